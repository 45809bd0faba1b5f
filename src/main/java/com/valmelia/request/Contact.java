/*
 * Holds one key name, SHARE_USER, as a compile-time string constant.
 */
package com.valmelia.request;

public class Contact {

    public static final String SHARE_USER = "user";

}
