/*
 * Shows one of two fixed lists of title and detail entries in a read-only ListView, chosen by the
 * "type" string extra of the launching intent. onCreate takes the list from DataTast and sets the
 * matching heading, makes the close bar call finish(), then attaches MyAdapter. The adapter reads
 * the InfoTast field on every call, so the field must be filled before the adapter is set.
 * ViewHodel caches the two text views of each row view for reuse.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.valmelia_gaode_demo.utils.DataTast;
import com.valmelia.valmelia_gaode_demo.utils.InfoTast;

import java.util.ArrayList;

/**
 * 红包攻略/常见问题
 */
public class MoreQuestionActivity extends BaseActivity {
	/**
	 * Entries behind the list; filled once in onCreate and read by every adapter call.
	 */
	private ArrayList<InfoTast> InfoTast;
	private String mType = "1"; //判断是红包攻略还是常见问题 1：红包攻略
	private ListView mListview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_morequestion);
		// The extra replaces the default above; both checks below compare it with "1", and any
		// other value falls through to the question list and heading.
		mType = getIntent().getStringExtra("type");
		if (mType.equals("1")) {
			InfoTast = DataTast.getData_Help();
		}else {
			InfoTast = DataTast.getData_MoreQustion();
		}
		TextView mTitle = (TextView) findViewById(R.id.title);
		if (mType.equals("1")) {
			mTitle.setText("红包攻略");
		}else {
			mTitle.setText("常见问题");
		}
		LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListview = (ListView) findViewById(R.id.list_question);
		mListview.setAdapter(new MyAdapter());
	}
	/**
	 * Adapter over InfoTast that uses the row position as the item id.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return InfoTast.size();
		}

		@Override
		public Object getItem(int position) {
			return InfoTast.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodel viewHodel = null;
			// Inflate and tag a row only when there is no recycled view; a recycled row gets its
			// ViewHodel back from the tag, so findViewById runs once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(MoreQuestionActivity.this).inflate(R.layout.item_question, null);
				viewHodel = new ViewHodel();
				viewHodel.title = (TextView) convertView.findViewById(R.id.title_item);
				viewHodel.details = (TextView) convertView.findViewById(R.id.details_item);
				convertView.setTag(viewHodel);
			}else {
				viewHodel = (ViewHodel) convertView.getTag();
			}
			viewHodel.title.setText(InfoTast.get(position).getTitle());
			viewHodel.details.setText(InfoTast.get(position).getDetails());
			return convertView;
		}
		/**
		 * Every row reports disabled, so rows can't be clicked or selected and the list only
		 * displays text.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
	class ViewHodel{
		TextView title;
		TextView details;
	}
}
