/*
 * Directory paths on external storage, built from one base when the class loads. PIC_NAME is the
 * only mutable field.
 */
package com.valmelia.reporter.util;

import android.os.Environment;

public class OtherFinals {

    public final static String PATH_SD = Environment.getExternalStorageDirectory().getPath() + "/News/";

    /**
     * Each ends with a slash, so file names can be appended directly.
     */
    public final static String DIR_IMG=PATH_SD + "image/";
    public final static String DIR_CACHE=PATH_SD + "cache/";

    public static String PIC_NAME="";

    public final static String LOC_IMG = PATH_SD + "image2/";
}
