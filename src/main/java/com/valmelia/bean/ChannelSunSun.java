/*
 * Holds an id and a name with no setters or constructor, so both stay null unless set directly.
 */
package com.valmelia.bean;

/**
 * 点播子频道：id、名称
 */
public class ChannelSunSun {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
