/*
 * Holds nine String properties, each with a getter and setter that store and return the value
 * unchanged and unchecked, so any field may hold null or empty text.
 */
package com.valmelia.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class shape;
 * adding or removing a field changes it and copies serialized earlier then fail to read back.
 */
public class AdvertimentItemInfo implements Serializable {
	private String adanswer;
	
	/**
	 * Text, not a number: any arithmetic on it needs parsing first.
	 */
	private String adcoins;
	
	private String addesc;
	
	private String adquestion;
	
	private String adquestionitem;
	
	private String adtitle;
	
	private String advideoid;
	
	private String picurl;
	
	private String videourl;

	public String getAdanswer() {
		return adanswer;
	}

	public void setAdanswer(String adanswer) {
		this.adanswer = adanswer;
	}

	public String getAdcoins() {
		return adcoins;
	}

	public void setAdcoins(String adcoins) {
		this.adcoins = adcoins;
	}

	public String getAddesc() {
		return addesc;
	}

	public void setAddesc(String addesc) {
		this.addesc = addesc;
	}

	public String getAdquestion() {
		return adquestion;
	}

	public void setAdquestion(String adquestion) {
		this.adquestion = adquestion;
	}

	public String getAdquestionitem() {
		return adquestionitem;
	}

	public void setAdquestionitem(String adquestionitem) {
		this.adquestionitem = adquestionitem;
	}

	public String getAdtitle() {
		return adtitle;
	}

	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}

	public String getAdvideoid() {
		return advideoid;
	}

	public void setAdvideoid(String advideoid) {
		this.advideoid = advideoid;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getVideourl() {
		return videourl;
	}

	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}

}
