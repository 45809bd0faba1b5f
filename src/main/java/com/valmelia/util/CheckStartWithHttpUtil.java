package com.valmelia.util;

/**
 * 与 news.utils.CheckStartWithHttpUtil 同一个: isStartHttp 继承自它
 */
public class CheckStartWithHttpUtil extends com.valmelia.news.utils.CheckStartWithHttpUtil {
}
