/*
 * Holds one video-on-demand programme as a getter/setter bean. The text fields stay null until
 * set. The two list fields start as empty ArrayLists, so a fresh object returns a non-null list
 * from getChildItem and getChannelList. The lists are handed out and stored by reference: adding
 * to a returned list changes this object, and a setter replaces the list outright, null included.
 */
package com.valmelia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播节目（VodServlet?interface=getNewItem 的一项）：播放地址 url（reserve2 为备用地址）、海报 path、导演、主演、简介，剧集 childItem
 */
public class MovieInfo {
	private String id;
	private String name;
	private String path;
	private String url;
	/**
	 * Backup play address, read through getReserve2 only; this class assigns it nowhere, so it
	 * holds null unless filled from outside the class.
	 */
	private String reserve2;
	private String actor;
	private String director;
	private String showIntro;
	private String channelType;
	private String playNo;
	private String sort;
	/**
	 * Episodes of the programme; it starts empty rather than null, so callers can iterate or call
	 * size without a null check.
	 */
	private List<MovieItemInfo> childItem = new ArrayList<MovieItemInfo>();
	/**
	 * Channels the programme belongs to, with the same empty-list default as childItem.
	 */
	private List<channelList> channelList = new ArrayList<channelList>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getReserve2() {
		return reserve2;
	}

	public String getActor() {
		return actor;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getShowIntro() {
		return showIntro;
	}

	public void setShowIntro(String showIntro) {
		this.showIntro = showIntro;
	}

	public String getChannelType() {
		return channelType;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getPlayNo() {
		return playNo;
	}

	public void setPlayNo(String playNo) {
		this.playNo = playNo;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<MovieItemInfo> getChildItem() {
		return childItem;
	}

	public void setChildItem(List<MovieItemInfo> childItem) {
		this.childItem = childItem;
	}

	public List<channelList> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<channelList> channelList) {
		this.channelList = channelList;
	}
}
