package com.valmelia.util;

/**
 * 各种工具类
 */
public class Tools extends DefaultTools{
	
}
