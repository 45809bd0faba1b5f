/*
 * Three String properties with plain getters and setters that accept any value, including null,
 * and return null until set.
 */
package com.valmelia.bean;

public class ThirdUserInfo {

	private String adtype;
	
	private String thirdid;
	
	private String userpic;

	public String getAdtype() {
		return adtype;
	}

	public void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	public String getThirdid() {
		return thirdid;
	}

	public void setThirdid(String thirdid) {
		this.thirdid = thirdid;
	}

	public String getUserpic() {
		return userpic;
	}

	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}
	
	
}
