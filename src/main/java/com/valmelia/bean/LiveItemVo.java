/*
 * Public mutable fields only: ids and text as String, duration as int.
 */
package com.valmelia.bean;

public class LiveItemVo {
	
	public String itemId;
	
	public String title;
	
	public String description;
	
	public int duration;
	
	public String starDate;

}
