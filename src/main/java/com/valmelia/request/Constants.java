/*
 * Action name strings grouped in a nested class. Each is the package prefix joined directly to an
 * upper-case suffix with no separator, so receivers must compare against these constants exactly.
 */
package com.valmelia.request;

public class Constants {

    public static class Action {
        public static final String MAIN_SWITCHTO_FIRSTPAGE = "com.valmelia.shaxian"
                + "MAIN_SWITCHTO_FIRSTPAGE";
        public static final String MAIN_SWITCHTO_NEWS = "com.valmelia.shaxian"
                + "MAIN_SWITCHTO_NEWS";
        public static final String MAIN_SWITCHTO_FIND = "com.valmelia.shaxian"
                + "MAIN_SWITCHTO_FIND";
        public static final String MAIN_SWITCHTO_CLASSFIY ="com.valmelia.shaxian"
                + "MAIN_SWITCHTO_CLASSFIY";
        public static final String MAIN_SWITCHTO_MINE = "com.valmelia.shaxian"
                + "MAIN_SWITCHTO_MINE";

    }

}
