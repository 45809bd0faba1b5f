/*
 * Fixed record of one download thread: its id, its source address, the byte range from start to
 * end that it covers, and how much of that range is finished. All values are set once in the
 * constructor. Positions are int, so offsets beyond Integer.MAX_VALUE cannot be held.
 */
package com.valmelia.bean;

/**
 * 下载线程的记录：线程id、下载地址、负责的区间[start, end]、已下载长度
 */
public class ThreadIfo {
	private int id;
	private String url;
	private int start;
	private int end;
	private int finished;

	public ThreadIfo(int id, String url, int start, int end, int finished) {
		this.id = id;
		this.url = url;
		this.start = start;
		this.end = end;
		this.finished = finished;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getFinished() {
		return finished;
	}
}
