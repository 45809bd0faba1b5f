/*
 * Holds three ChannelSunSun lists; each is null until set, and setters keep the caller's list
 * itself, so later edits to it show through the getters.
 */
package com.valmelia.bean;

import java.util.List;

public class Screen {
	private List<ChannelSunSun> typeList;
	private List<ChannelSunSun> spaceList;
	private List<ChannelSunSun> timeList;

	public List<ChannelSunSun> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<ChannelSunSun> typeList) {
		this.typeList = typeList;
	}

	public List<ChannelSunSun> getSpaceList() {
		return spaceList;
	}

	public void setSpaceList(List<ChannelSunSun> spaceList) {
		this.spaceList = spaceList;
	}

	public List<ChannelSunSun> getTimeList() {
		return timeList;
	}

	public void setTimeList(List<ChannelSunSun> timeList) {
		this.timeList = timeList;
	}
	
	
	
}
