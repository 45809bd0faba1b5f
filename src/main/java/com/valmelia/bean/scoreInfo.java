/*
 * Seven String properties, each with a getter and setter that store the value without checks, so
 * each reads null until set.
 */
package com.valmelia.bean;

/**
 * 积分数据
 *
 */
public class scoreInfo {
	private String adddesc;

	/**
	 * addnum, baccountnum and eaccountnum are text; arithmetic on them needs parsing first, and
	 * blank or non-numeric values make Integer.parseInt throw.
	 */
	private String addnum;

	private String baccountnum;

	/**
	 * cdate is plain text, so its format is whatever the setter was given.
	 */
	private String cdate;

	private String eaccountnum;

	private String returnCode;

	private String seqno;

	public String getAdddesc() {
		return adddesc;
	}

	public void setAdddesc(String adddesc) {
		this.adddesc = adddesc;
	}

	public String getAddnum() {
		return addnum;
	}

	public void setAddnum(String addnum) {
		this.addnum = addnum;
	}

	public String getBaccountnum() {
		return baccountnum;
	}

	public void setBaccountnum(String baccountnum) {
		this.baccountnum = baccountnum;
	}

	public String getCdate() {
		return cdate;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public String getEaccountnum() {
		return eaccountnum;
	}

	public void setEaccountnum(String eaccountnum) {
		this.eaccountnum = eaccountnum;
	}

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
}
