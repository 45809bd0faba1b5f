/*
 * Four String settings plus a BaseUiItemInfo list; all five fields are package-private, so
 * same-package code can bypass the accessors.
 */
package com.valmelia.bean;

import java.util.ArrayList;

/**
 * Category:首页配置
 */
public class BaseUiInfo {

	String c_name;
	String c_style;
	String peizhi_name;
	String scale;

	/**
	 * Null until set; the setter keeps the caller's list and the getter returns that same list, so
	 * edits through either side are shared.
	 */
	ArrayList<BaseUiItemInfo> categoryInfo;

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_style() {
		return c_style;
	}

	public void setC_style(String c_style) {
		this.c_style = c_style;
	}

	public String getPeizhi_name() {
		return peizhi_name;
	}

	public void setPeizhi_name(String peizhi_name) {
		this.peizhi_name = peizhi_name;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public ArrayList<BaseUiItemInfo> getCategoryInfo() {
		return categoryInfo;
	}

	public void setCategoryInfo(ArrayList<BaseUiItemInfo> categoryInfo) {
		this.categoryInfo = categoryInfo;
	}
}
