/*
 * Keeps favourite items as Person rows in the app-private SQLite database save.db: the constructor
 * opens it and creates the person table if needed, add inserts each item, query reads every row
 * back and delete removes rows by myid. All methods share the one open connection, so closeDB must
 * be the last call.
 */
package com.valmelia.mysql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：本地数据库
 */
public class DBManager {
	private SQLiteDatabase db;

	public DBManager(Context context) {
		db = context.openOrCreateDatabase("save.db", Context.MODE_PRIVATE, null);
		// IF NOT EXISTS lets every construction run this against an existing file; _id is assigned
		// by SQLite and is only filled back into objects by query.
		db.execSQL("CREATE TABLE IF NOT EXISTS person (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, url TEXT, myid TEXT, img TEXT)");
	}

	public void add(ArrayList<Person> persons) {
		for (Person person : persons) {
			ContentValues values = new ContentValues();
			values.put("title", person.title);
			values.put("content", person.content);
			values.put("url", person.url);
			values.put("myid", person.myid);
			values.put("img", person.img);
			db.insert("person", null, values);
		}
	}

	public List<Person> query() {
		ArrayList<Person> persons = new ArrayList<Person>();
		Cursor c = db.rawQuery("SELECT * FROM person", null);
		while (c.moveToNext()) {
			Person person = new Person(c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("content")),
					c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("myid")), c.getString(c.getColumnIndex("img")));
			person._id = c.getInt(c.getColumnIndex("_id"));
			persons.add(person);
		}
		c.close();
		return persons;
	}

	/**
	 * 按myid删除，删掉了返回true
	 */
	public boolean delete(String myid) {
		return db.delete("person", "myid = ?", new String[]{"" + myid}) > 0;
	}

	public void closeDB() {
		db.close();
	}
}
