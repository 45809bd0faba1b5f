/*
 * Only compile-time String constants, which Java copies into each class that uses them, so a
 * changed value takes effect only after those classes are recompiled.
 */
package com.valmelia.bean;

/**
 * describe：常量类
  */
public class Constant {

    public static final String MAP_SEARCH_CONTENT = "map_search_content";

    public static final String MAP_SEARCH_SIZE = "map_search_size";

    public static final String MAP_LIST_KEY = "map_content_";

    public static final String SHARED_SEARCH_CONTENT = "shared_search_content";

    public static final String SHARED_SEARCH_SIZE = "shared_search_size";

    public static final String SHARE_LIST_KEY = "content_";
}
