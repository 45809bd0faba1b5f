package com.valmelia.util;

/**
 * 工具类的基类
 */
public class DefaultTools {

}
