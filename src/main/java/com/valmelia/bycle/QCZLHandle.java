/*
 * Gives static access to the application object as a Context, through MyApp.getMyApplication.
 */
package com.valmelia.bycle;

import android.content.Context;

import com.valmelia.application.MyApp;

/**
 * 全局Context(即 MyApp)
 */
public class QCZLHandle {

	public static Context getContext() {
		return MyApp.getMyApplication();
	}
}
