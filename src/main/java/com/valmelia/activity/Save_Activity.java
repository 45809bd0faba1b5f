/*
 * Lists the user's saved items from the local database through DBManager in a swipe-to-delete
 * QQListView. Tapping a row opens WebActivity with the saved url plus the item's id. The delete
 * button removes the row from the database and then from the adapter. The adapter holds the same
 * list object as persons, so both stay in step after a removal.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.mysql.DBManager;
import com.valmelia.mysql.Person;
import com.valmelia.shaxian.R;
import com.valmelia.util.QQListView;

import java.util.ArrayList;
import java.util.List;

public class Save_Activity extends BaseActivity {
	MyAdapter adapter;
	private DBManager mgr;
	private QQListView listView;
	private Context mContext = Save_Activity.this;
	/**
	 * Same list object the adapter wraps; removals through the adapter also shrink this list,
	 * keeping click positions aligned with the rows.
	 */
	List<Person> persons;
	private ImageView back;
	private TextView tx_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_save);
		listView = (QQListView) findViewById(R.id.list);
		mgr = new DBManager(this);
		tx_title = (TextView) findViewById(com.daasuu.ei.R.id.title);
		// Page heading, the user's "我的收藏" list.
		tx_title.setText("我的收藏");
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		query();
		// 添加点击监听事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(mContext, WebActivity.class);
				// Appends the id as a uniqueID query parameter; the stored url must already
				// contain a query string for "&" to join correctly.
				it.putExtra("url", persons.get(position).url + "&uniqueID=" + persons.get(position).myid);
				startActivity(it);
			}
		});

		// 设置删除按钮,点击事件监听
		listView.setDelButtonClickListener(new QQListView.DelButtonClickListener() {
			@Override
			public void clickHappend(int position) {
				// The row leaves the list only when the database delete reports success; otherwise
				// a "删除失败" toast appears and the row stays.
				if (mgr.delete(persons.get(position).myid)) {
					adapter.remove(adapter.getItem(position));
				} else {
					Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Reloads all rows and installs a fresh adapter; the listeners above read the persons field at
	 * click time, so they follow the new list.
	 */
	public void query() {
		persons = mgr.query();
		adapter = new MyAdapter(persons, mContext);
		listView.setAdapter(adapter);
	}

	/**
	 * Binds Person rows to save_item views, showing title, content and an image loaded by
	 * BitmapUtils.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<Person> mList;
		private LayoutInflater mInflater;
		BitmapUtils bitmapUtils;

		/**
		 * Keeps the given list by reference rather than copying it, which is what lets persons and
		 * mList share removals.
		 */
		public MyAdapter(List<Person> list, Context mContext) {
			super();
			this.mList = list;
			this.mInflater = LayoutInflater.from(mContext);
			bitmapUtils = new BitmapUtils(mContext);
		}

		@Override
		public int getCount() {
			// A null list shows as zero rows rather than throwing.
			return this.mList != null ? this.mList.size() : 0;
		}

		/**
		 * Removes by object equality and refreshes the view at once.
		 */
		public void remove(Object object) {
			mList.remove(object);
			notifyDataSetChanged();
		}

		public List<Person> getmList() {
			return mList;
		}

		public void setmList(ArrayList<Person> mList) {
			this.mList = mList;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return this.mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id; stable ids are not used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHdler viewHdler;
			// Only new rows are inflated; recycled rows reuse the holder stored in their tag and
			// skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.save_item, null);
				viewHdler = new ViewHdler();
				viewHdler.imageView = (ImageView) convertView.findViewById(R.id.img);
				viewHdler.title = (TextView) convertView.findViewById(com.daasuu.ei.R.id.title);
				viewHdler.content = (TextView) convertView.findViewById(R.id.content);
				convertView.setTag(viewHdler);
			} else {
				viewHdler = (ViewHdler) convertView.getTag();
			}
			viewHdler.title.setText(mList.get(position).title);
			viewHdler.content.setText(mList.get(position).content);
			// An empty image path falls back to the bundled logo; any other value is handed to
			// BitmapUtils to load and display.
			if (mList.get(position).img.equals("") || mList.get(position).img.length() == 0) {
				viewHdler.imageView.setImageResource(R.drawable.mylogo);
			} else {
				bitmapUtils.display(viewHdler.imageView, mList.get(position).img);

			}
			return convertView;
		}

		/**
		 * Unlike remove and setmList, this does not call notifyDataSetChanged, so the caller must
		 * refresh the list itself.
		 */
		public void addItem(Person item) {
			mList.add(item);
		}

		/**
		 * Holds the row's views once they are found, so getView can rebind recycled rows directly.
		 */
		class ViewHdler {
			ImageView imageView;
			TextView title;
			TextView content;
		}

	}
}
