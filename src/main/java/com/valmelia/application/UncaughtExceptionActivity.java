/*
 * An Activity subclass that declares no members of its own, so it keeps all behavior inherited
 * from Activity.
 */
package com.valmelia.application;

import android.app.Activity;

public class UncaughtExceptionActivity extends Activity {
}
