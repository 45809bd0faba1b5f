/*
 * Shows one web page, from the URL passed to newInstance, in a WebView inside a pull-to-refresh
 * layout, and sets it up only once, after the views are found and the fragment is visible.
 * initView inflates and reuses the layout, initFindViewById picks the views and calls lazyLoad,
 * and lazyLoad hands them to initWebView. Links the page tries to follow are caught: fixed
 * "callapp", "calldp", "Callsm" and "callcms" markers start native screens, the fragment's own URL
 * reloads in place, and any other URL opens in WebActivity with app markers appended. Load
 * progress drives the refresh spinner, and a fault layout shown on an empty URL or a load error
 * doubles as a retry button.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.activity.CaptureActivity;
import com.valmelia.activity.DianBoNewsActivity;
import com.valmelia.activity.Dianbo_Activitys;
import com.valmelia.activity.WebActivity;
import com.valmelia.activity.Zhibo_Activity;
import com.valmelia.bean.LiveInfo;
import com.valmelia.bean.Liveiteminfo;
import com.valmelia.reporter.activity.MainActivity;
import com.valmelia.shaxian.R;
import com.valmelia.util.GetUUID;
import com.valmelia.util.MyLog;
import com.valmelia.util.WebUtils;
import com.valmelia.web.AndroidJSInterface;

import java.util.ArrayList;
import java.util.List;

public class web_fragment2 extends BaseFragment {
	private boolean isPrepared;  
	GridView Curstom_dianshiju;
	public static boolean is_refresh=false;
	public static ArrayList<LiveInfo> arrayList_dianshiju;
	public static ArrayList<Liveiteminfo> getmListall;
	View view;
	RelativeLayout Rel_fault1,Rel_fault2,Rel_fault3,Rel_fault4;
	private static final String URL = "url";  
    private static final String POSITION = "position"; 
	private WebView  webview1, webview2, webview3, webview4;	
	ImageView back;
	private int myposition=0;
	BitmapUtils bitmapUtils;
	List<Fragment> fragments_list=new ArrayList<Fragment>();
	/**
	 * onCreate reads url and position back from this Bundle, so instances must come from this
	 * factory, or getArguments() is null there and onCreate throws.
	 */
	public static web_fragment2 newInstance(String url,int position) {
		web_fragment2 f = new web_fragment2();  
		Bundle b = new Bundle();  
	    b.putString(URL, url);  
	    b.putInt(POSITION, position);  
	    f.setArguments(b);  
	    return f;  
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
    public static boolean is_news=false;
	
	private SwipeRefreshLayout swipeLayout1,swipeLayout2,swipeLayout3,swipeLayout4;
	
	Context context=null;
	WebUtils utils = new WebUtils();
	@Override
	public View initView(LayoutInflater inflater) {
		// The view is inflated once and kept; on later calls it is detached from its old parent
		// first, because a view can have only one parent and adding it again throws
		// IllegalStateException.
		if (view != null) {

			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {

				parent.removeView(view);

			}
		}else {
		
		
			view = inflater.inflate(R.layout.tab01, null);
			

		}
		
		return view;
		
		
	}
	
	
	
	
	String myurl="";
	@Override
	protected void initFindViewById(View view) {
		
		
		
		
		webview2 = (WebView) view.findViewById(R.id.web1);
		
		Rel_fault2 = (RelativeLayout) view.findViewById(R.id.Rel_fault);
		
		swipeLayout2 = (SwipeRefreshLayout) view
				.findViewById(R.id.swipe_container);
		// isPrepared is set only after the lookups above, so lazyLoad never reaches initWebView
		// with null views; calling lazyLoad here loads at once if the fragment is already visible.
		isPrepared = true;  
		lazyLoad();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myurl=getArguments().getString(URL);  
	    myposition = getArguments().getInt(POSITION);
	}
	
	@Override
	public void initData() {
		
	}
	
	@Override
	protected void noSeeNow() {
		
	}
/**
 * is_has makes initWebView run once per instance, so listeners are not stacked and the page is not
 * reloaded each time lazyLoad runs again.
 */
boolean is_has=false;
@Override
protected void lazyLoad() {
	 // Returns until both the views are prepared and the inherited isVisible flag is true.
	 if(!isPrepared || !isVisible) {  
         return;  
     }  
	 if(!is_has){
		initWebView(webview2, Rel_fault2, swipeLayout2, myurl);
		is_has=true;
	}

	
}

	 WebUtils is_net = new WebUtils();
	private Context mContext=this.getActivity();
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initWebView(final WebView mWebView,final RelativeLayout Rel_fault,final SwipeRefreshLayout swipeLayout,final String url) {
	// Returning true consumes the long press, so the WebView's own long-press handling does not
	// run.
	mWebView.setOnLongClickListener(new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			return true;
		}
	});
	// Reloads only when online and the URL is non-empty; otherwise the spinner is stopped here,
	// since no load will follow to clear it through onProgressChanged.
	swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			
			// 先判断是否有网络连接，没有就不刷新

			if (is_net.isNetworkConnected(getActivity())) {

				if (TextUtils.isEmpty(url)) {

					swipeLayout.setRefreshing(false);
				} else {

					mWebView.loadUrl(url);
				}
			} else {
				swipeLayout.setRefreshing(false);
			}
			
		}
		
	});
	 swipeLayout.setColorScheme(R.color.holo_blue_bright,
	 R.color.holo_green_light, R.color.holo_orange_light,
	 R.color.holo_red_light);
	// 重新加载
	Rel_fault.setOnClickListener(new View.OnClickListener() {
		 
		 @Override
		 public void onClick(View v) {
			 // Tapping the fault layout retries exactly like a pull refresh; onPageStarted hides
			 // the layout again once a load begins.
			 if (is_net.isNetworkConnected(getActivity())) {

		 if (TextUtils.isEmpty(url)) {

		 swipeLayout.setRefreshing(false);
		 } else {

		 mWebView.loadUrl(url);
		 }
		 } else {
		 swipeLayout.setRefreshing(false);
		 }
		 }
		 });
	// 网页加载中出来进度以及刷新的问题
	mWebView.setWebChromeClient(new WebChromeClient() {
		
		// The spinner follows progress: any value below 100 turns it on if off, and 100 turns it
		// off, so a refresh started by the pull gesture ends when the page completes.
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				// 加载完毕
				
				swipeLayout.setRefreshing(false);
				
				
			} else {

				if (!swipeLayout.isRefreshing()) {
					
					swipeLayout.setRefreshing(true);
					
				}
				
				

			}
			super.onProgressChanged(view, newProgress);
		}

	});

	
	mWebView.setVisibility(View.VISIBLE);
	
	mWebView.getSettings().setJavaScriptEnabled(true);
	
	// The cache mode is picked once, from the connectivity at setup: online means every load goes
	// to the network, offline means only cached copies are served.
	if (is_net.isNetworkConnected(getActivity())) {
		
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

	} else {

		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		
	
	}
	
	
	// With an empty URL nothing is loaded, so the fault layout is shown straight away and the
	// spinner cleared.
	if (TextUtils.isEmpty(url)) {
		swipeLayout.setRefreshing(false);
		Rel_fault.setVisibility(View.VISIBLE);
		
	}else {
		
		mWebView.loadUrl(url);
	}

	mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

	mWebView.getSettings().setDomStorageEnabled(true);
	mWebView.getSettings().setDatabaseEnabled(true);
	mWebView.getSettings().setAppCacheEnabled(false);
	mWebView.getSettings().setSupportZoom(true);
	mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	mWebView.getSettings().setJavaScriptEnabled(true);
	mWebView.getSettings().setDisplayZoomControls(false);
	mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	
	mWebView.requestFocus();
	mWebView.getSettings().setUseWideViewPort(true);
	mWebView.getSettings().setLoadWithOverviewMode(true);
	mWebView.getSettings().setBuiltInZoomControls(true);
	
	WebSettings webSettings = mWebView.getSettings();  
    webSettings.setJavaScriptEnabled(true);  
    webSettings.setAllowFileAccess(true);  
    webSettings.setBuiltInZoomControls(true);  
  
    // Page scripts reach AndroidJSInterface under the name returned by getInterface().
    AndroidJSInterface ajsi = new AndroidJSInterface(getActivity());  
    mWebView.addJavascriptInterface(ajsi,ajsi.getInterface());  
	
	mWebView.setWebViewClient(new WebViewClient() {
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Hides the fault layout so an error shown earlier clears when a new load starts.
			Rel_fault.setVisibility(View.GONE);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	    	MyLog.i("跳转地址:"+url);
	    	if(TextUtils.isEmpty(url)){
	    		MyLog.i("跳转地址为空");
	    	}else {
				// The callapp markers must match the whole URL, while "Callsm" and "callcms" only
				// need to appear in it, case-sensitively.
				if(url.equals("callapp:zhibo")){
					Intent it=new Intent(getActivity(), Zhibo_Activity.class);
					web_fragment2.this.startActivity(it);
				}else if (url.equals("callapp:dianbo")) {
					Intent it=new Intent(getActivity(), Dianbo_Activitys.class);
					web_fragment2.this.startActivity(it);
				}else if (url.contains("Callsm")) {
					Intent it=new Intent(getActivity(), CaptureActivity.class);
					web_fragment2.this.startActivity(it);
				}else if (url.contains("callcms")) {
					// Opening MainActivity needs a non-empty "id" in the "user" preferences;
					// otherwise a short toast is shown instead.
					SharedPreferences preferences=getActivity().getSharedPreferences("user", 0);
					String userid=preferences.getString("id", "");
					String address=preferences.getString("location", "");
					if(!TextUtils.isEmpty(userid)){
						Intent it=new Intent(getActivity(), MainActivity.class);
						it.putExtra("userid", userid);
						it.putExtra("address", address);
						web_fragment2.this.startActivity(it);
					}else {
						Toast.makeText(getActivity(), "请先登录", 0).show();
					}
				}else if (url.contains("calldp:qb")||url.contains("calldp:dl")) {
					Intent it=new Intent();
					// Everything after the first colon is split on colons, e.g. "calldp:qb:x:y"
					// gives ["qb","x","y"]; only exactly three parts start DianBoNewsActivity, any
					// other count is silently dropped.
					String vodinfo	 = url.substring(url.indexOf(":")+1, url.length());
					String[] vodData = vodinfo.split(":");
					if(vodData!=null&&vodData.length==3){
					it.putExtra("vodData", vodData);
					it.setClass(getActivity(), DianBoNewsActivity.class);
					web_fragment2.this.startActivity(it);
					}
				}else if (url.equals(myurl)) {
					view.loadUrl(""+url);	
				}else {
					String webviewUrl=null;
					// The markers join with "&" when a query exists, e.g. "page?a=1" becomes
					// "page?a=1&onapp=yes&uuid=<id>", and with "?" otherwise.
					if(url.contains("?")){
						 webviewUrl	 = url+"&onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
					}else {
						 webviewUrl	 = url+"?onapp=yes&uuid="+GetUUID.getMyUUID(getActivity());
					}
					Intent it=new Intent(getActivity(), WebActivity.class);
					it.putExtra("url", webviewUrl);
					web_fragment2.this.startActivity(it);
				} 
			}
			
			return true;  
	    }  
		 
		/** 加载完成后显示webView，这样就看不到正在加载的请求了 */  
	    @Override  
	    public void onPageFinished(WebView view, String url) {  
	       super.onPageFinished(view, url);  
	       mWebView.setVisibility(View.VISIBLE);  
	    }  
	    
	    @Override  
	    public void onReceivedError(WebView view, int errorCode,  
	           String description, String failingUrl) {  
	       super.onReceivedError(view, errorCode, description, failingUrl);  
	       view.loadUrl("www.dadsa");  
	       Log.v("ceshi","加载失败");
	       // Shows the fault layout so the user can tap it to retry.
	       Rel_fault.setVisibility(View.VISIBLE);
	    }  

	});
}

	
}
