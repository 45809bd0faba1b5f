/*
 * Serializable. pictrue has a getter but no setter, so it stays null unless set directly.
 */
package com.valmelia.bean;

import java.io.Serializable;

/**
 * 栏目(子标签)：名称>地址
 */
public class Mebean implements Serializable {
	private String name;
	private String url;
	private String pictrue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPictrue() {
		return pictrue;
	}
}
