/*
 * Runs a news search screen with a query box, a list of past queries and a paged result list. Past
 * queries are kept in the "shared_search_content" preferences and shown as suggestions that are
 * filtered as the user types. A search starts from the keyboard's search key, from the button
 * while it reads "搜索", or from a tapped suggestion, and each of these resets mPagerNum to 1 and
 * calls GetNewsInfo. GetNewsInfo sends a GET request through HttpUtils and, in its callback,
 * parses the reply into NewsInfos and advances mPagerNum. Pull-to-refresh, load-more and
 * scroll-to-end all call GetNewsInfo too, and the isLoading flag keeps requests from overlapping.
 */
package com.valmelia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.nhaarman.listviewanimations.swinginadapters.prepared.ScaleInAnimationAdapter;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.adapter.SeachContentAdapter;
import com.valmelia.adapter.SearchNewsListAdapter;
import com.valmelia.news.info.NewsInfo;
import com.valmelia.news.utils.MyLogUtils;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.news.utils.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;
import com.valmelia.view.mlistview.XListView;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;

public class SearchNewsActivity extends BaseActivity implements OnClickListener,
       AbsListView.OnScrollListener, XListView.IXListViewListener{
 
	private EditText mEditContent;
	private ImageView mImgDelete;
	private ImageView mImgSearch;
	private Button mBtnCancel;
	private XListView mListView;
	private SeachContentAdapter mContentAdapter;
	/**
	 * Suggestions from the history that contain the current trimmed text; the suggestion click
	 * handler indexes into it while the box is not empty.
	 */
	private ArrayList<String> mContentList = new ArrayList<String>();
	private SearchNewsListAdapter mNewAdapter;
	/**
	 * All results shown so far across pages; the result click handler reads it at position - 1.
	 */
	private ArrayList<NewsInfo> NewsInfos = null;
	private ArrayList<NewsInfo> addNewsInfos = null;
	private HttpUtils httpUtils;
	private Handler mHandler = new Handler();
	/**
	 * lastItem is set in onScroll and count is set to NewsInfos.size() after each successful page;
	 * when the two are equal and scrolling stops, the next page is loaded.
	 */
	private int lastItem, count, firstItem;
	private ListView mListView_search;
	private RelativeLayout mPublicDialog;
	/**
	 * Set before a request is sent and cleared on every success and failure path; while it is
	 * true, GetNewsInfo sends nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Number of the next page to request; a first-page success leaves it at 2.
	 */
	private int mPagerNum = 1;
	private String mChannelID = "1";
	/**
	 * Suffix for the preference key that stores the raw first-page reply; it stays 1 here, so the
	 * key is "info_data1".
	 */
	private int mPosition = 1;
	/**
	 * Raw text of the last first-page reply; a first-page reply equal to it is not parsed or shown
	 * again.
	 */
	private String Info_data;
	private LinearLayout mNoNewsText;
	private ArrayList<String> mSearchContentList;
	private SharedPreferences.Editor mEditor;
	private SharedPreferences mSharedPreferences;
	private boolean isInit = false;
	private SharedPreferences preferences;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_news);
        // initData must run before initViews, because initViews attaches mContentAdapter, which
        // initData creates.
        initData();
        initViews();
        initLinstener();
    }
    
    private void initData() {
    	mSharedPreferences = getSharedPreferences("shared_search_content", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mSearchContentList = new ArrayList<String>();
        // History is stored as a count under "shared_search_size" plus entries "content_0" through
        // "content_{count-1}".
        int contentSize = mSharedPreferences.getInt("shared_search_size", 0);
        if(contentSize != 0){
        	for (int i=0; i< contentSize; i++) {
        		mSearchContentList.add(mSharedPreferences.getString("content_"+i, null));
    		}
        }      
        mContentAdapter = new SeachContentAdapter(this, mSearchContentList,mEditor);
		httpUtils = new HttpUtils();
		NewsInfos = new ArrayList<NewsInfo>();
    }
    
   
    private void initViews(){
    	mEditContent=(EditText) findViewById(R.id.mEditContent);
    	mImgDelete=(ImageView)findViewById(R.id.mImgDelete);
    	mImgSearch = (ImageView) findViewById(R.id.mImgSearch);
    	mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
    	mListView_search = (ListView) findViewById(R.id.mListView_search);
    	mListView = (XListView) findViewById(R.id.mListView_news);
    	mListView_search.setAdapter(mContentAdapter);
    	mListView_search.setVisibility(View.VISIBLE);    
    	mPublicDialog = (RelativeLayout) findViewById(R.id.public_dialog);
    	mPublicDialog.setVisibility(View.GONE);
    	mNoNewsText = (LinearLayout) findViewById(R.id.nonewstext);
    	mNoNewsText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(MyNetUtils.isConnected(SearchNewsActivity.this)){
	    			mPublicDialog.setVisibility(View.VISIBLE);
	    			mPagerNum = 1;
	    			// Tapping the empty-result view retries the first page when the network is
	    			// connected.
	    			GetNewsInfo(mChannelID, "1");
	    			
	    		}else{
	    			Toast.makeText(SearchNewsActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
	    		}
			}
		});
    	mEditContent.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					mListView_search.setVisibility(View.GONE);
					searchContent();
					mPagerNum = 1;
	    			mPublicDialog.setVisibility(View.VISIBLE);
	    			GetNewsInfo(mChannelID, mPagerNum+"");
				}
				// Returning false lets the editor's default handling of the action continue.
				return false;
			}
		});
    	mEditContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every string contains "", so an empty box lists the whole history. For example,
				// with history ["abc","xbz"], typing "b" keeps both entries and "ab" keeps only
				// "abc".
				String content = mEditContent.getText().toString().trim();
				mContentList.clear();
				for (int i = 0; i < mSearchContentList.size(); i++) {
					if(mSearchContentList.get(i).contains(content)){
						mContentList.add(mSearchContentList.get(i));
					}
				}
				// A new adapter is built on each change, so the suggestion list always shows the
				// current mContentList.
				mContentAdapter = new SeachContentAdapter(SearchNewsActivity.this, mContentList, mEditor);
				mListView_search.setAdapter(mContentAdapter);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// onClick decides what to do by comparing the button text to these two exact
				// labels, so the labels here and there must match.
				if(TextUtils.isEmpty(mEditContent.getText().toString().trim())){
					mBtnCancel.setText("取消");
				}else{
					mBtnCancel.setText("搜索");
				}
			}
		});
    }
    /**
     * 相应监听
     */
    private void initLinstener(){
    	mImgDelete.setOnClickListener(this);
    	mImgSearch.setOnClickListener(this);
    	mBtnCancel.setOnClickListener(this);
    	mEditContent.setOnClickListener(this);
    	mListView_search.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListView_search.setVisibility(View.GONE);
				mPublicDialog.setVisibility(View.VISIBLE);
				// While the box has text the suggestion list shows the filtered mContentList,
				// otherwise the full history, so the clicked position is looked up in the same
				// list. Setting the text then runs the TextWatcher again.
				if(mEditContent.getText().toString() != null && mEditContent.getText().toString().length() !=0){
					mEditContent.setText(mContentList.get(position));
				}else{
					mEditContent.setText(mSearchContentList.get(position));
				}
				// Moves the cursor to the end of the inserted text.
				mEditContent.setSelection(mEditContent.getText().toString().length());
				mPagerNum = 1;
				mPublicDialog.setVisibility(View.VISIBLE);
				GetNewsInfo(mChannelID, mPagerNum+"");
			}
		});
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnScrollListener(this);
		mListView.setHeaderDividersEnabled(false);
		mListView.setFooterDividersEnabled(false);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is not a result row, so rows start at 1 and map to NewsInfos index
				// position - 1.
				if(position >=1 ){
				Intent intent = new Intent();
	            intent.setClassName(SearchNewsActivity.this, "com.valmelia.activity.WebActivity");
	            String url = NewsInfos.get(position-1).getRecordJumpUrl();
	            // Adds the onapp flag with the right separator. For example, "…/a?id=3" becomes
	            // "…/a?id=3&onapp=yes" and "…/a" becomes "…/a?onapp=yes".
	            if(url.contains("?")){
	            	url = url + "&onapp=yes";
	            }else{
	            	url = url + "?onapp=yes";
	            }
	            intent.putExtra("url", url);
				startActivity(intent);
				mNewAdapter.setUpList(position-1);
				mNewAdapter.notifyDataSetChanged();
				}
			}
			
		});
    }
   @Override
	public void onClick(View v) {
	    final String content = mEditContent.getText().toString().trim();
		// Clearing the text makes the TextWatcher switch the button to "取消" and list the full
		// history again.
		if (v.getId() == R.id.mImgDelete) {
			mEditContent.setText("");
		} else if(v.getId() == R.id.mEditContent){
			mEditContent.requestFocus();
			// trim() never returns null, so only the empty case matters here; it shows the full
			// history instead of the filtered list.
			if(content == null || content.length() == 0){
				mContentAdapter = new SeachContentAdapter(this,mSearchContentList,mEditor);
			}
			mContentAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.mBtnCancel){
			// "取消" hides the keyboard and closes the screen; "搜索" saves the query and loads the
			// first page.
			if(mBtnCancel.getText().toString().trim().equals("取消")){
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
				inputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				finish();
			}else if(mBtnCancel.getText().toString().trim().equals("搜索")){
				mListView_search.setVisibility(View.GONE);
				searchContent();
				mPagerNum = 1;
    			mPublicDialog.setVisibility(View.VISIBLE);
    			GetNewsInfo(mChannelID, mPagerNum+"");
			}else{
				finish();
			}
		}
		
	}
	private void searchContent(){
	    final String mContent = mEditContent.getText().toString().trim();
		// Blank queries are neither saved nor sent through this path.
		if(mContent !=null && !mContent.equals("")){
			mListView_search.setVisibility(View.GONE);
			mSearchContentList.add(mContent);
	        // The HashSet removes duplicates, and its iteration order is unspecified, so the saved
	        // history can be reordered. For example, ["a","b"] plus "a" gives two entries in
	        // either order.
	        HashSet<String> hashSet = new HashSet<String>(mSearchContentList);
			mSearchContentList.clear();
			mSearchContentList.addAll(hashSet);
			
			// Rewrites the count and every content_j key to match the deduplicated list, and
			// commit() writes them before it returns.
			mEditor.putInt("shared_search_size", mSearchContentList.size());
			for (int j = 0; j < mSearchContentList.size(); j++) {
				mEditor.remove("content_" + j);
				mEditor.putString("content_" + j, mSearchContentList.get(j));
			}
			mEditor.commit();
		}
	}
	private void onLoad() {
		// Ends the header refresh and footer load-more animations, then sets the shown refresh
		// time to "刚刚".
		mListView.stopRefresh();// 停止刷新
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh() {
		Log.i("BUL", "刷新最新");
		// Waits 2 s, requests page 1 if the network is connected, and stops the indicators whether
		// or not a request was sent.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(MyNetUtils.isConnected(SearchNewsActivity.this)){
	    			GetNewsInfo(mChannelID, "1");
	    		}
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onLoadMore() {
		//加载更多
		Log.i("BUL", "加载更多");
		if(MyNetUtils.isConnected(SearchNewsActivity.this)){
			// Requests page mPagerNum; the indicators are stopped after 2 s, whether or not the
			// reply has come back.
			GetNewsInfo(mChannelID, mPagerNum+"");
		}else{
			Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
		}
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// For example, with first=3 and visible=11, onScroll sets lastItem to 10, so with count 10
		// a stop in scrolling loads the next page.
		if(lastItem == count&&scrollState==SCROLL_STATE_IDLE){
			Log.i("OTH", lastItem + "到最后项的时候加载");
			if(MyNetUtils.isConnected(SearchNewsActivity.this)){
    			GetNewsInfo(mChannelID, mPagerNum+"");
    		}else{
    			Toast.makeText(SearchNewsActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
    		}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					onLoad();
				}
			}, 2000);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The offset of 4 means lastItem is the visible window end minus 4, which is compared with
		// count.
		lastItem = firstVisibleItem+visibleItemCount -4;
		Log.i("OTH", lastItem + "最后项数量");
		Log.i("OTH", count + "总数数量");
		firstItem = firstVisibleItem;
	}
	/**
	 * The keyboard and suggestion list are hidden even when a request is already running and no
	 * new one is sent.
	 */
	public void GetNewsInfo(final String channelID, String pagerNum) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		inputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		mBtnCancel.requestFocus();
		mListView_search.setVisibility(View.GONE);
		if (!isLoading) {
			isLoading = true;
			final String pageNum = pagerNum;
			// The page size of 10 matches the count < 10 check that disables load-more.
			String  getSize="10";
			String mContent = mEditContent.getText().toString().trim();
			// The query is percent-encoded with Uri.encode; the base address comes from
			// SharedUtils.getCMSIP.
			final String  url = SharedUtils.getCMSIP(this) + Myurl.search_news + "searchContent=" + Uri.encode(mContent) + 
					"&pageNum=" +pageNum+"&getSize="+getSize;
			MyLogUtils.i("JSON", "获取对应栏目的新闻信息：" + url );
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					mPublicDialog.setVisibility(View.GONE);
					String s = arg0.result;
					MyLogUtils.i("JSON", "获取栏目对应的新闻信息成功：" + s);
					// A first-page reply identical to Info_data is not re-rendered; if mPagerNum
					// is still 1, it is moved to 2 so the next load asks for page 2.
					if ( mPagerNum !=1 && pageNum.equals("1") && s.equals(Info_data)) {
						isLoading = false;
					} else if(mPagerNum==1 && pageNum.equals("1") && s.equals(Info_data)){
						mPagerNum++;
				        isLoading = false;
					}else{
						try {
							// If parsing throws, the finally block still runs with addNewsInfos
							// null before the catch's return completes, so the empty-state
							// handling below also applies to parse errors.
							addNewsInfos = MyParse.NewsInfoParser(s);
						} catch (JSONException e) {
							MyLogUtils.i("JSON", "解析错误2");
							addNewsInfos = null;
							isLoading = false;
							return;
						}finally{
							// The non-short-circuit & evaluates all three tests. Only first-page
							// replies are cached, both in preferences and in Info_data.
							if(pageNum.equals("1")&(addNewsInfos!=null)&(NewsInfos!=null)){
								 SharedPreferences preferences = getSharedPreferences("news_data", MODE_PRIVATE);
					  		     SharedPreferences.Editor editor = preferences.edit();
					 		     editor.putString("info_data"+mPosition,s);
					 		     editor.commit();
					 		     Info_data = s;
							}
						// With no new items, an existing list is kept; if the list is empty, the
						// adapter is removed, load-more is turned off and the empty view is shown.
						if (addNewsInfos==null && NewsInfos.size()>0) {
							Log.i("OTH", "已无更多信息");
							mNoNewsText.setVisibility(View.GONE);
						}else if (addNewsInfos==null && NewsInfos.size()==0) {
							mListView.setAdapter(null);
							mListView.setPullLoadEnable(false);
							mNoNewsText.setVisibility(View.VISIBLE);
						}else{
							// Page 1 replaces the list and later pages append to it. For example,
							// 7 items on page 1 give count 7 and turn load-more off, and 10 items
							// keep it on.
							if(pageNum.equals("1")){
								NewsInfos.clear();
							}
							NewsInfos.addAll(addNewsInfos);
							count = NewsInfos.size();
							if(count < 10){
								mListView.setPullLoadEnable(false);
							}else{
								mListView.setPullLoadEnable(true);
							}
							if(pageNum.equals("1")){
								mNoNewsText.setVisibility(View.GONE);
								// The first page gets a new adapter wrapped in a scale-in
								// animation; later pages are added to the existing adapter through
								// addData.
								mNewAdapter = new SearchNewsListAdapter(SearchNewsActivity.this, addNewsInfos);
								ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(mNewAdapter,0.0f);
								scaleInAnimationAdapter.setAbsListView(mListView);
								mListView.setAdapter(scaleInAnimationAdapter);
								// Set to 1 and then incremented below, so after page 1 the next
								// request asks for page 2.
								mPagerNum = 1;
							}else{
								if(mNewAdapter != null){
									mNewAdapter.addData(addNewsInfos);
								}
							}
							mPagerNum++;
						}
						isLoading = false;
						}
				}
			}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					MyLogUtils.i("JSON", "获取栏目对应的新闻信息失败：原因--》" + arg0 + " , " + arg1);
					mPublicDialog.setVisibility(View.GONE);
					 // The failure is shown as an empty list only while no first-page reply has
					 // been cached.
					 if(TextUtils.isEmpty(Info_data)){
						 mListView.setAdapter(null);
						 mListView.setPullLoadEnable(false);
						 mNoNewsText.setVisibility(View.VISIBLE);
					  }
					isLoading = false;
				}
			});
		}
	}
	/**
	 * Parses a stored reply and shows it with a plain adapter, without the animation wrapper. If
	 * parsing throws, addNewsInfos keeps its previous value, because the catch does not reset it.
	 */
	public void initInfoData(String s){
		try {
			addNewsInfos = MyParse.NewsInfoParser(s);
		} catch (JSONException e) {
			MyLogUtils.i("JSON", "解析错误2");
		}finally{
			if (addNewsInfos==null && NewsInfos.size()>0) {
				Toast.makeText(this, "无更多信息", Toast.LENGTH_SHORT).show();
				mNoNewsText.setVisibility(View.GONE);
			}else if (addNewsInfos==null || (addNewsInfos.size()==0 && NewsInfos==null)) {
				mListView.setAdapter(null);
				mListView.setPullLoadEnable(false);
				mNoNewsText.setVisibility(View.VISIBLE);
			}else{
				mNoNewsText.setVisibility(View.GONE);
				NewsInfos.addAll(addNewsInfos);
				count = NewsInfos.size();
				if(count < 10){
					mListView.setPullLoadEnable(false);
				}
				mNewAdapter = new SearchNewsListAdapter(this, addNewsInfos);
				mListView.setAdapter(mNewAdapter);
			}
		}
	}
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		// Hides the keyboard on every key press, then leaves the key to default handling, such as
		// back closing the screen.
		inputMethodManager.hideSoftInputFromWindow(mEditContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		return super.onKeyDown(keyCode, event); 
	}
		
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHiding;
		// While a view has focus, a touch that reaches the activity hides the keyboard, and the
		// return value reports whether it was hidden.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			isHiding = mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		} else {
			isHiding = super.onTouchEvent(event);
		}
	
		return isHiding;
	}

	/**
	 * Applies the same end-of-list loading rule as the activity's own listener, but with an offset
	 * of 3. It writes the same lastItem and firstItem fields.
	 */
	public class OnScroll implements OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(lastItem == count&&scrollState==SCROLL_STATE_IDLE){
				//更新数据
				if(MyNetUtils.isConnected(SearchNewsActivity.this)){
					GetNewsInfo(mChannelID, mPagerNum+"");
				}else{
					Toast.makeText(SearchNewsActivity.this, "网络未连接", Toast.LENGTH_SHORT).show();
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						onLoad();
					}
				}, 2000);
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			lastItem = firstVisibleItem+visibleItemCount - 3;
			firstItem = firstVisibleItem;
		}

	}
}
