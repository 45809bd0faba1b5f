/*
 * Fetches a user's red-packet income and withdrawal records from the server and lists them
 * read-only. onCreate reads the server base address from SharedUtils and the "uid" extra, shows
 * the loading overlay, then calls getMingxi, which sends an asynchronous GET through xUtils
 * HttpUtils. The success callback hides the overlay, parses the JSON array into RedMingxiInfo
 * objects held in RedInfos, and attaches MyAdapter only when that field is non-null; the failure
 * callback only hides the overlay. MyAdapter formats each row from the record's flag and ctype
 * codes.
 */
package com.valmelia.valmelia_gaode_demo.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.BaseActivity;
import com.valmelia.valmelia_gaode_demo.R;
import com.valmelia.valmelia_gaode_demo.bean.RedMingxiInfo;
import com.valmelia.valmelia_gaode_demo.utils.SharedUtils;
import com.valmelia.valmelia_gaode_demo.utils.UrlTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红包收入、提现明细
 */
public class RedBagMingXiActivity extends BaseActivity {

	private String mUid = "";
	private ListView mListview;
	private String mRedbagIP; // 红包服务地址
	/**
	 * Parsed records; set to null when the server returns an empty array, and the adapter is
	 * attached only while this is non-null.
	 */
	private ArrayList<RedMingxiInfo> RedInfos;
	/**
	 * Loading overlay, shown before the request and hidden in both callbacks.
	 */
	private RelativeLayout mPublicDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redbagmingxi);
		mRedbagIP = SharedUtils.getDomain_redBag(this);
		mUid = getIntent().getStringExtra("uid");
		mPublicDialog = (RelativeLayout) findViewById(R.id.public_dialog);
		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("红包明细");
		LinearLayout mClose = (LinearLayout) findViewById(R.id.line_close);
		mClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListview = (ListView) findViewById(R.id.list_mingxi);
		// Show the overlay before starting the request so it covers the wait for the response.
		mPublicDialog.setVisibility(View.VISIBLE);
		getMingxi(mUid);
	}

	/**
	 * 获取红包收入/提现明细
	 * @param uid
	 */
	public void getMingxi(String uid) {
		// Read from a static field of BasicmapActivity, so it holds whatever value that class last
		// stored there.
		String areaID = BasicmapActivity.areaID;
		// The uid is appended straight after the path constant, then the area id and the current
		// time in milliseconds, which makes each request URL unique; for uid "42" and area "7" the
		// tail is "42&areaid=7&time=" followed by the millisecond count.
		String url = mRedbagIP + UrlTools.TIXIANDETAIL + uid + "&areaid=" + areaID + "&time=" + System.currentTimeMillis();
		Log.i("JSON", "获取红包明细地址：" + url);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				
				// On failure only the overlay is hidden; no adapter is set, so the list stays
				// empty, and nothing is retried.
				mPublicDialog.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				Log.i("JSON", "获取红包明细数据："+result);
				mPublicDialog.setVisibility(View.GONE);
				// A fresh list for each response, so earlier results are replaced, not appended
				// to.
				RedInfos = new ArrayList<>();
				try {
					JSONArray jsonArray = new JSONArray(result);
					// An empty array sets RedInfos to null, which the finally block uses to skip
					// attaching the adapter.
					if (jsonArray == null  || jsonArray.length() < 1) {
						RedInfos = null;
					}else {
						for (int i = 0; i < jsonArray.length(); i++) {
							RedMingxiInfo info = new RedMingxiInfo();
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String alipayno ,businessname ,ctype ,customerid ,flag ,handledate ,momey , receivedate;
							// Each field that is missing or JSON null becomes "", so the getters
							// the adapter compares with equals never return null for records built
							// here; non-string values come back as text, for example 5 becomes
							// "5".
							if (jsonObject.isNull("alipayno")) {
								alipayno = "";
							}else {
								alipayno = jsonObject.getString("alipayno");
							}
							if (jsonObject.isNull("businessname")) {
								businessname = "";
							}else {
								businessname = jsonObject.getString("businessname");
							}
							if (jsonObject.isNull("ctype")) {
								ctype = "";
							}else {
								ctype = jsonObject.getString("ctype");
							}
							if (jsonObject.isNull("customerid")) {
								customerid = "";
							}else {
								customerid = jsonObject.getString("customerid");
							}
							if (jsonObject.isNull("flag")) {
								flag = "";
							}else {
								flag = jsonObject.getString("flag");
							}
							if (jsonObject.isNull("handledate")) {
								handledate = "";
							}else {
								handledate = jsonObject.getString("handledate");
							}
							if (jsonObject.isNull("momey")) {
								momey = "";
							}else {
								momey = jsonObject.getString("momey");
							}
							if (jsonObject.isNull("receivedate")) {
								receivedate = "";
							}else {
								receivedate = jsonObject.getString("receivedate");
							}
							info.setAlipayno(alipayno);
							info.setBusinessname(businessname);
							info.setCtype(ctype);
							info.setCustomerid(customerid);
							info.setFlag(flag);
							info.setHandledate(handledate);
							info.setMomey(momey);
							info.setReceivedate(receivedate);
							RedInfos.add(info);
						}
					}
				} catch (JSONException e) {
					Log.i("JSON", "红包收入提现明细解析错误");
				}finally{
					// Runs after both a full parse and a parse error; a null list here means the
					// server sent no records.
					if (RedInfos != null) {
						mListview.setAdapter(new MyAdapter());
					}else {
						Log.i("JSON", "红包明细为空");
					}
				}
			}
		});
	}
	
	/**
	 * Adapter that reads RedInfos directly and uses the row position as the item id.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return RedInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return RedInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodel viewHodel = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(RedBagMingXiActivity.this).inflate(R.layout.item_mingxi, null);
				viewHodel = new ViewHodel();
				viewHodel.name = (TextView) convertView.findViewById(R.id.name_item);
				viewHodel.num = (TextView) convertView.findViewById(R.id.num_item);
				viewHodel.time = (TextView) convertView.findViewById(R.id.time_item);
				viewHodel.state = (TextView) convertView.findViewById(R.id.state_item);
				convertView.setTag(viewHodel);
			}else {
				viewHodel = (ViewHodel) convertView.getTag();
			}
			// Flag "0" is income: the name reads "来自" + businessname + "的红包", or the generic label
			// when businessname is empty, the amount gets a red "+" and the status is cleared;
			// businessname "A" with momey "3.5" shows "来自A的红包" and "+3.5".
			if (RedInfos.get(position).getFlag().equals("0")) {
				if (TextUtils.isEmpty(RedInfos.get(position).getBusinessname())) {
					viewHodel.name.setText("红包获取");
				}else {
					viewHodel.name.setText("来自"+RedInfos.get(position).getBusinessname()+"的红包");
				}
				viewHodel.num.setText("+"+RedInfos.get(position).getMomey());
				viewHodel.num.setTextColor(Color.RED);
				viewHodel.time.setText(RedInfos.get(position).getReceivedate());
				viewHodel.state.setText("");
			}else if (RedInfos.get(position).getFlag().equals("1")) {
				viewHodel.name.setText(RedInfos.get(position).getBusinessname());
				viewHodel.num.setText("-"+RedInfos.get(position).getMomey());
				viewHodel.num.setTextColor(Color.BLACK);
				viewHodel.time.setText(RedInfos.get(position).getReceivedate());
				if (RedInfos.get(position).getCtype().equals("0")) {
					viewHodel.state.setText("提现处理中");
				}else if (RedInfos.get(position).getCtype().equals("1")) {
					viewHodel.state.setText("提现成功");
				}else {
					viewHodel.state.setText("");
				}
			}else {
				viewHodel.name.setText("");
				viewHodel.num.setText("");
				viewHodel.time.setText("");
				viewHodel.state.setText("");
			}
			return convertView;
		}
		/**
		 * Rows are disabled, so the list is display-only.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
	/**
	 * Holds a row's four text views and is stored in the row's tag.
	 */
	class ViewHodel{
		TextView name;
		TextView num;
		TextView time;
		TextView state;
	}
}
