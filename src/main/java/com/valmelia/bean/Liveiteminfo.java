/*
 * A live channel. It is Serializable with a fixed serialVersionUID, so changes to its fields do
 * not change the stream version. Serializing it also requires itemVo's class to be Serializable,
 * or a NotSerializableException is thrown.
 */
package com.valmelia.bean;

import java.io.Serializable;

/**
 * 直播频道：名称、直播流地址(url)、台标(path)；itemVo 为当前节目
 */
public class Liveiteminfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chaId;
	/**
	 * Public, and also reachable through getName and setName.
	 */
	public String name;
	private String url;
	private String path;
	private String description;
	private LiveItemVo itemVo;

	public String getChaId() {
		return chaId;
	}

	public void setChaId(String chaId) {
		this.chaId = chaId;
	}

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public LiveItemVo getItemVo() {
		return itemVo;
	}

	public void setItemVo(LiveItemVo itemVo) {
		this.itemVo = itemVo;
	}
}
