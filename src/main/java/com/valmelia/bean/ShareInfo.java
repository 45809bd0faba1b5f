package com.valmelia.bean;

/**
 * 分享信息(登录页只声明了这个字段, 没有用到成员)
 */
public class ShareInfo {
}
