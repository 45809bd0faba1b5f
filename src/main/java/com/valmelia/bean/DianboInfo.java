/*
 * A channel group with id, name and sub-channels. channelList starts as an empty list, not null,
 * while id and name have no setters.
 */
package com.valmelia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播栏目：id、名称和它的子频道（VodServlet?interface=getChannel 的一项）
 */
public class DianboInfo {
	private String id;
	private String name;
	private List<ChannelSunSun> channelList = new ArrayList<ChannelSunSun>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<ChannelSunSun> getChannelList() {
		return channelList;
	}
}
