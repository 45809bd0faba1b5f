/*
 * An ad entry. adtype, id and name can only be set. url and link can be both read and written.
 */
package com.valmelia.bean;

/**
 * 广告：类型、编号、名称、图片地址、跳转地址
 */
public class GuanggaoInfo {
	private String adtype;
	private String id;
	private String name;
	private String url;
	private String link;

	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
