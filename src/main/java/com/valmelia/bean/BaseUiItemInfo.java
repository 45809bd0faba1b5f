/*
 * Plain data for one home page content entry. Only title, thumb and url have getters. The other
 * fields can be set but are read only by code in the same package, since they are package-private.
 */
package com.valmelia.bean;

/**
 * Category:首页配置的一项（contentData 里的一条）
 */
public class BaseUiItemInfo {

	String id;
	String title;
	String thumb;
	String url;
	String inputtime;
	String updatetime;
	String views;
	String support;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setSupport(String support) {
		this.support = support;
	}
}
