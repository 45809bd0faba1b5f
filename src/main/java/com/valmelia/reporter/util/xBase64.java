/*
 * Converts strings to and from Base64 with Android's codec, using the default charset and the
 * line-wrapped output of the DEFAULT flag.
 */
package com.valmelia.reporter.util;

import android.util.Base64;

public class xBase64 {
    public static String getBase64(String str){
        String result = new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
        return result;
    }
    public static String getBase64frmat(String str){
        String result = new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
        return result;
    }

}
