/*
 * Stores per-thread download progress in download.db so a paused download can resume from its
 * saved position. Rows are keyed by the pair url and thread_id: insertThread adds one,
 * updateThread rewrites only finished, deleteThread removes it and getThread returns every row for
 * a url. Each method is synchronized on this instance, so threads sharing one object never use the
 * connection at the same time through it.
 */
package com.valmelia.mysql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valmelia.bean.ThreadIfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程的进度存在本地数据库里，暂停后再下载从断点继续；参数db是下载地址
 */
public class ThreadDaoImpl implements ThreadDao {
	private SQLiteDatabase db;

	public ThreadDaoImpl(Context context) {
		db = context.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS thread_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, url TEXT, start INTEGER, end INTEGER, finished INTEGER)");
	}

	@Override
	public synchronized List<ThreadIfo> getThread(String url) {
		List<ThreadIfo> list = new ArrayList<ThreadIfo>();
		Cursor c = db.rawQuery("SELECT * FROM thread_info WHERE url = ?", new String[]{url});
		while (c.moveToNext()) {
			list.add(new ThreadIfo(c.getInt(c.getColumnIndex("thread_id")), url, c.getInt(c.getColumnIndex("start")),
					c.getInt(c.getColumnIndex("end")), c.getInt(c.getColumnIndex("finished"))));
		}
		c.close();
		return list;
	}

	@Override
	public synchronized void insertThread(ThreadIfo info) {
		ContentValues values = new ContentValues();
		values.put("thread_id", info.getId());
		values.put("url", info.getUrl());
		values.put("start", info.getStart());
		values.put("end", info.getEnd());
		values.put("finished", info.getFinished());
		db.insert("thread_info", null, values);
	}

	@Override
	public synchronized void updateThread(String url, int thread_id, int finished) {
		// Only finished changes; start and end stay as first inserted, so a resume reads the
		// original range plus the progress made.
		db.execSQL("UPDATE thread_info SET finished = ? WHERE url = ? AND thread_id = ?", new Object[]{finished, url, thread_id});
	}

	@Override
	public synchronized void deleteThread(String url, int thread_id) {
		db.execSQL("DELETE FROM thread_info WHERE url = ? AND thread_id = ?", new Object[]{url, thread_id});
	}

	@Override
	public synchronized boolean isexists(String url, int thread_id) {
		// thread_id is passed as text because rawQuery binds only strings; the answer is simply
		// whether a first row exists.
		Cursor c = db.rawQuery("SELECT * FROM thread_info WHERE url = ? AND thread_id = ?", new String[]{url, String.valueOf(thread_id)});
		boolean exists = c.moveToNext();
		c.close();
		return exists;
	}
}
