/*
 * A category name and its channels. channelList has no initializer or setter, so it stays null
 * unless set directly.
 */
package com.valmelia.bean;

import java.util.ArrayList;

/**
 * 直播分类：分类名和它下面的频道（LiveServlet?interface=getChannel 的一项）
 */
public class LiveInfo {
	private String name;
	private ArrayList<Liveiteminfo> channelList;

	public String getName() {
		return name;
	}

	public ArrayList<Liveiteminfo> getChannelList() {
		return channelList;
	}
}
