/*
 * Holds the external storage root path, captured once at class load.
 */
package com.valmelia.request;

import android.os.Environment;

public class Config {

    public static final String SDCARD_DIR =  Environment.getExternalStorageDirectory().getAbsolutePath();

}
