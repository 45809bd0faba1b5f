/*
 * Wraps a private preferences file holding one first-launch flag: isFristComein reports true until
 * setComeState stores false synchronously through commit.
 */
package com.valmelia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyDamaipreference {
	private SharedPreferences preference;
	private String PREFERENCE_NAME = "myDamai_preferece";

	public MyDamaipreference(final Context context) {
		preference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public boolean isFristComein(){
		return preference.getBoolean("isFristCome", true);
	}

	public void setComeState(){
		preference.edit().putBoolean("isFristCome", false).commit();
	}
}
