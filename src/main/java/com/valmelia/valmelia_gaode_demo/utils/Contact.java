/*
 * Holds one string constant, readable without an instance.
 */
package com.valmelia.valmelia_gaode_demo.utils;

public class Contact {

    /**
     * 分享APP的保存文件
     */
    public static final String SHARE_USER = "user";


}
