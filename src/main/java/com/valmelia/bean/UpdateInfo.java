/*
 * Holds result fields as plain Strings: returnCode, returnMsg, success, vnResult, vsResultmsg and
 * thirty-one numbered slots, vsOutData0 through vsOutData30. Each field has one getter and one
 * setter that store and return the value as given, with no parsing or checks, so every field reads
 * null until its setter runs. The class has no logic of its own, so any meaning of a slot lives in
 * the code that fills or reads it.
 */
package com.valmelia.bean;

/**
 * Does not implement Serializable, unlike AdvertimentItemInfo, MainInfo and LiveGrid, so it can't
 * be written with Java object serialization as is.
 */
public class UpdateInfo {

	private String returnCode;

	private String returnMsg;

	/**
	 * success is text, not a boolean, so a caller tests it by string comparison; null means the
	 * setter was never called.
	 */
	private String success;

	/**
	 * vnResult is also text; numeric checks on it need parsing, and Integer.parseInt throws on
	 * null or non-numeric content.
	 */
	private String vnResult;

	/**
	 * Slots are numbered from 0, so the last index, 30, is one less than the slot count of 31;
	 * there is no array or indexed accessor, so reading slot 12 means calling getVsOutData12 by
	 * name.
	 */
	private String vsOutData0;

	private String vsOutData1;

	private String vsOutData2;

	private String vsOutData3;

	private String vsOutData4;

	private String vsOutData5;

	private String vsOutData6;

	private String vsOutData7;

	private String vsOutData8;

	private String vsOutData9;

	private String vsOutData10;

	private String vsOutData11;

	private String vsOutData12;

	private String vsOutData13;

	private String vsOutData14;

	private String vsOutData15;

	private String vsOutData16;

	private String vsOutData17;

	private String vsOutData18;

	private String vsOutData19;

	private String vsOutData20;

	private String vsOutData21;

	private String vsOutData22;

	private String vsOutData23;

	private String vsOutData24;

	private String vsOutData25;

	private String vsOutData26;

	private String vsOutData27;

	private String vsOutData28;

	private String vsOutData29;

	private String vsOutData30;

	/**
	 * vsResultmsg is kept separately from returnMsg; setting one does not touch the other.
	 */
	private String vsResultmsg;

	/**
	 * Accessors are grouped out of field order: vnResult, success and returnCode, then slots 21 to
	 * 30, 16 to 20, returnMsg, 11 to 15, vsResultmsg and finally 0 to 10, so find them by name
	 * rather than position.
	 */
	public String getVnResult() {
		return vnResult;
	}

	public void setVnResult(String vnResult) {
		this.vnResult = vnResult;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Slots 21 to 30 each have a getter followed by its setter, the same pattern used for every
	 * other slot.
	 */
	public String getVsOutData21() {
		return vsOutData21;
	}

	public void setVsOutData21(String vsOutData21) {
		this.vsOutData21 = vsOutData21;
	}

	public String getVsOutData22() {
		return vsOutData22;
	}

	public void setVsOutData22(String vsOutData22) {
		this.vsOutData22 = vsOutData22;
	}

	public String getVsOutData23() {
		return vsOutData23;
	}

	public void setVsOutData23(String vsOutData23) {
		this.vsOutData23 = vsOutData23;
	}

	public String getVsOutData24() {
		return vsOutData24;
	}

	public void setVsOutData24(String vsOutData24) {
		this.vsOutData24 = vsOutData24;
	}

	public String getVsOutData25() {
		return vsOutData25;
	}

	public void setVsOutData25(String vsOutData25) {
		this.vsOutData25 = vsOutData25;
	}

	public String getVsOutData26() {
		return vsOutData26;
	}

	public void setVsOutData26(String vsOutData26) {
		this.vsOutData26 = vsOutData26;
	}

	public String getVsOutData27() {
		return vsOutData27;
	}

	public void setVsOutData27(String vsOutData27) {
		this.vsOutData27 = vsOutData27;
	}

	public String getVsOutData28() {
		return vsOutData28;
	}

	public void setVsOutData28(String vsOutData28) {
		this.vsOutData28 = vsOutData28;
	}

	public String getVsOutData29() {
		return vsOutData29;
	}

	public void setVsOutData29(String vsOutData29) {
		this.vsOutData29 = vsOutData29;
	}

	public String getVsOutData30() {
		return vsOutData30;
	}

	public void setVsOutData30(String vsOutData30) {
		this.vsOutData30 = vsOutData30;
	}

	/**
	 * Slots 16 to 20 sit between the 21 to 30 group and returnMsg.
	 */
	public String getVsOutData16() {
		return vsOutData16;
	}

	public void setVsOutData16(String vsOutData16) {
		this.vsOutData16 = vsOutData16;
	}

	public String getVsOutData17() {
		return vsOutData17;
	}

	public void setVsOutData17(String vsOutData17) {
		this.vsOutData17 = vsOutData17;
	}

	public String getVsOutData18() {
		return vsOutData18;
	}

	public void setVsOutData18(String vsOutData18) {
		this.vsOutData18 = vsOutData18;
	}

	public String getVsOutData19() {
		return vsOutData19;
	}

	public void setVsOutData19(String vsOutData19) {
		this.vsOutData19 = vsOutData19;
	}

	public String getVsOutData20() {
		return vsOutData20;
	}

	public void setVsOutData20(String vsOutData20) {
		this.vsOutData20 = vsOutData20;
	}

	/**
	 * Here the setter precedes the getter, the reverse of the other pairs.
	 */
	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	/**
	 * Slots 11 to 15 follow returnMsg.
	 */
	public String getVsOutData11() {
		return vsOutData11;
	}

	public void setVsOutData11(String vsOutData11) {
		this.vsOutData11 = vsOutData11;
	}

	public String getVsOutData12() {
		return vsOutData12;
	}

	public void setVsOutData12(String vsOutData12) {
		this.vsOutData12 = vsOutData12;
	}

	public String getVsOutData13() {
		return vsOutData13;
	}

	public void setVsOutData13(String vsOutData13) {
		this.vsOutData13 = vsOutData13;
	}

	public String getVsOutData14() {
		return vsOutData14;
	}

	public void setVsOutData14(String vsOutData14) {
		this.vsOutData14 = vsOutData14;
	}

	public String getVsOutData15() {
		return vsOutData15;
	}

	public void setVsOutData15(String vsOutData15) {
		this.vsOutData15 = vsOutData15;
	}

	public String getVsResultmsg() {
		return vsResultmsg;
	}

	public void setVsResultmsg(String vsResultmsg) {
		this.vsResultmsg = vsResultmsg;
	}

	/**
	 * Slots 0 to 10 come last even though they are declared first.
	 */
	public String getVsOutData0() {
		return vsOutData0;
	}

	public void setVsOutData0(String vsOutData0) {
		this.vsOutData0 = vsOutData0;
	}

	public String getVsOutData1() {
		return vsOutData1;
	}

	public void setVsOutData1(String vsOutData1) {
		this.vsOutData1 = vsOutData1;
	}

	public String getVsOutData2() {
		return vsOutData2;
	}

	public void setVsOutData2(String vsOutData2) {
		this.vsOutData2 = vsOutData2;
	}

	public String getVsOutData3() {
		return vsOutData3;
	}

	public void setVsOutData3(String vsOutData3) {
		this.vsOutData3 = vsOutData3;
	}

	public String getVsOutData4() {
		return vsOutData4;
	}

	public void setVsOutData4(String vsOutData4) {
		this.vsOutData4 = vsOutData4;
	}

	public String getVsOutData5() {
		return vsOutData5;
	}

	public void setVsOutData5(String vsOutData5) {
		this.vsOutData5 = vsOutData5;
	}

	public String getVsOutData6() {
		return vsOutData6;
	}

	public void setVsOutData6(String vsOutData6) {
		this.vsOutData6 = vsOutData6;
	}

	public String getVsOutData7() {
		return vsOutData7;
	}

	public void setVsOutData7(String vsOutData7) {
		this.vsOutData7 = vsOutData7;
	}

	public String getVsOutData8() {
		return vsOutData8;
	}

	public void setVsOutData8(String vsOutData8) {
		this.vsOutData8 = vsOutData8;
	}

	public String getVsOutData9() {
		return vsOutData9;
	}

	public void setVsOutData9(String vsOutData9) {
		this.vsOutData9 = vsOutData9;
	}

	public String getVsOutData10() {
		return vsOutData10;
	}

	public void setVsOutData10(String vsOutData10) {
		this.vsOutData10 = vsOutData10;
	}
}
