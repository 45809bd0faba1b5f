/*
 * Serializable record of eleven String properties, each with a getter and setter that store and
 * return the value unchanged; serialVersionUID is fixed at 1L.
 */
package com.valmelia.bean;

import java.io.Serializable;

public class MainInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	private String belongsapptype;

	private String mdico;

	private String mdtpyename;

	/**
	 * ordernum and seqno are text, so comparing them as strings puts "10" before "9"; parse them
	 * to numbers before ordering.
	 */
	private String ordernum;

	private String seqno;

	private String systype;
	
	private String uRLADR;
	
	private String v1;
	
	private String v2;
	
	private String remark;
	
	private String v3;
	
	

	/**
	 * Accessors for v3, remark, v2 and v1 come first, in reverse of field order.
	 */
	public String getV3() {
		return v3;
	}

	public void setV3(String v3) {
		this.v3 = v3;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getV2() {
		return v2;
	}

	public void setV2(String v2) {
		this.v2 = v2;
	}

	public String getV1() {
		return v1;
	}

	public void setV1(String v1) {
		this.v1 = v1;
	}

	/**
	 * Accessor names keep the field's leading lowercase u (getuRLADR, setuRLADR), so callers must
	 * use that exact spelling.
	 */
	public String getuRLADR() {
		return uRLADR;
	}

	public void setuRLADR(String uRLADR) {
		this.uRLADR = uRLADR;
	}

	public String getBelongsapptype() {
		return belongsapptype;
	}

	public void setBelongsapptype(String belongsapptype) {
		this.belongsapptype = belongsapptype;
	}

	public String getMdico() {
		return mdico;
	}

	public void setMdico(String mdico) {
		this.mdico = mdico;
	}

	public String getMdtpyename() {
		return mdtpyename;
	}

	public void setMdtpyename(String mdtpyename) {
		this.mdtpyename = mdtpyename;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getSeqno() {
		return seqno;
	}

	public void setSeqno(String seqno) {
		this.seqno = seqno;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}
}
