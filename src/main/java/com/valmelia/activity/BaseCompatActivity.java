/*
 * Plain Activity subclass that adds no fields or methods.
 */
package com.valmelia.activity;

import android.app.Activity;

public class BaseCompatActivity extends Activity {

}
