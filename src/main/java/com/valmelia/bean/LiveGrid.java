/*
 * Serializable holder for three Strings with serialVersionUID fixed at 1L, so field changes don't
 * alter the stream ID.
 */
package com.valmelia.bean;

import java.io.Serializable;

public class LiveGrid implements Serializable{
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String liveMessage;
	private String liveContent;
	/**
	 * Arguments map as url to imageUrl, liveName to liveMessage and no to liveContent.
	 */
	public LiveGrid(String url,String liveName,String no){
		imageUrl = url;
		liveMessage = liveName;
		liveContent = no;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getLiveMessage() {
		return liveMessage;
	}
	public void setLiveMessage(String liveMessage) {
		this.liveMessage = liveMessage;
	}
	public String getLiveContent() {
		return liveContent;
	}
	public void setLiveContent(String liveContent) {
		this.liveContent = liveContent;
	}

}
