/*
 * Describes one nearby shop or place as a serializable bean. BoomMenuButton puts lists of these
 * into Intent extras and single ones into a Bundle, which is why every field is a String or an
 * ArrayList of String that serializes along with it. The url field decides how a shop is opened
 * there: a non-empty url goes through JumpInterfaceUtil, and an empty one opens the shop detail
 * screen.
 */
package com.valmelia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 附近商家（推荐商家或地图搜到的地点）
 */
public class NearShopInfo implements Serializable {
	/**
	 * Pinned at 1, so the serialization version check does not depend on the compiler-computed id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Has a setter but no getter here, so the picture list is carried when the object is
	 * serialized but is not read back through this class.
	 */
	private ArrayList<String> list_picture;
	private String picture;
	/**
	 * Kept as text. When it is non-empty, BoomMenuButton shows it followed by the metre unit and
	 * then the snippet.
	 */
	private String distance;
	private String title;
	/**
	 * When non-empty, the menu opens this address instead of the shop detail screen.
	 */
	private String url;
	private String add;
	private String tel;
	/**
	 * Direction and latLonPoint, like shopInfoStr below, have setters only in this class.
	 */
	private String direction;
	private String latLonPoint;
	private String snippet;
	private String shopLng;
	private String shopLat;
	private String type;
	/** 商家信息的json，交给网页用 */
	private String shopInfoStr;

	public void setList_picture(ArrayList<String> list_picture) {
		this.list_picture = list_picture;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAdd() {
		return add;
	}

	public void setAdd(String add) {
		this.add = add;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setLatLonPoint(String latLonPoint) {
		this.latLonPoint = latLonPoint;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public String getShopLng() {
		return shopLng;
	}

	public void setShopLng(String shopLng) {
		this.shopLng = shopLng;
	}

	public String getShopLat() {
		return shopLat;
	}

	public void setShopLat(String shopLat) {
		this.shopLat = shopLat;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setShopInfoStr(String shopInfoStr) {
		this.shopInfoStr = shopInfoStr;
	}
}
