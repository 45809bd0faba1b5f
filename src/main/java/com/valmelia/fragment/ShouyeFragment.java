/*
 * Builds a home screen from a JSON layout that a server sends, and caches that JSON in the "user"
 * preferences under SAVESTRING. onCreateView draws any cached copy at once and then calls
 * request_content. A response that differs from the cache is stored, the container `lin` is
 * cleared and init_data parses it again. init_data posts message 1, and the handler then runs
 * addView, which picks a create_* builder by each section's control id and appends the result to
 * `lin`. Up to three "hot" ticker rows each have a background thread that posts a message every
 * `time` ms so the handler can rotate their titles. Taps go through to_intent_web, and a
 * visit-count request after each non-empty response fills a label through message 3.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.valmelia.adapter.ViewsLiveListAdapter;
import com.valmelia.adapter.ViewsMyGridViewAddTitleAdpter;
import com.valmelia.adapter.ViewsMyGridViewAdpter;
import com.valmelia.basewidget.ValmeliaNavigation_old;
import com.valmelia.bean.Pvbean;
import com.valmelia.bean.shouyebean;
import com.valmelia.bean.shouyeitembean;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.AdViewpagerUtil;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyListView;
import com.valmelia.util.MyLog;
import com.valmelia.util.ViewsAutoVerticalScrollTextView;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.json.JSONException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint({"ResourceAsColor", "NewApi", "HandlerLeak"})
public class ShouyeFragment extends Fragment {
    // The "user" preferences file opened in onCreate: it supplies my_id, and init_data uses it to
    // blank the cached layout after a parse failure. Other methods reopen the same file through
    // mcontext.
    private SharedPreferences preferences;
    Context mcontext;
    // Preference key holding the raw layout JSON. request_content compares each fresh response
    // with it, and both addView and init_data reset it to empty after a failure, so the next load
    // does not reuse bad data.
    private final String SAVESTRING = "shouye";
    LinearLayout LinearLayout1;
    // Bundle key under which newInstance stores the base address and onCreate reads it back.
    private static final String INTERFACE = "interface";
    private BitmapUtils bitmapUtils;
    // Base address put in front of every request path and passed to CheckStartWithHttpUtil for
    // image URLs. Because the field is static, all instances share one value, and the most recent
    // onCreate decides it.
    public static String str_interface;

    ViewsAutoVerticalScrollTextView autoVerticalScrollTextView;
    // Total-visits label built by create_text. It stays null until a layout whose visit state is
    // "0" has been drawn, which is why message 3 checks it before writing.
    TextView PV_RelaText;
    // Display width in pixels. It sets the slider height (half the width) and picks the icon
    // padding tier in onCreateView.
    int screenWidth;
    // Parsed sections in server order. A section's index here is the `id` passed to every create_*
    // builder, and the click listeners look their items up through this field when tapped, so they
    // read the list as it stands at click time.
    ArrayList<shouyebean> arrayList;
    // Progress overlay. It is shown when no cached layout exists and hidden when a request
    // finishes or when there is no base address. It is also handed to JumpInterfaceUtil on every
    // tap.
    private RelativeLayout mPublicDialog;
    // Set in onAttach by casting the host activity, so any host must implement
    // New_Mine_Fragment.CallBackValue, or the cast throws ClassCastException.
    private New_Mine_Fragment.CallBackValue callBackValue;

    // Items of the first hot ticker row. The handler treats null or empty as "not loaded yet" and
    // asks for the layout again.
    private List<shouyeitembean> shouyeitembeans;
    // Items of the second hot ticker row, checked by message 1002 the same way.
    private List<shouyeitembean> shouyeitembeans2;
    // Items of the third hot ticker row, checked by message 1003 the same way.
    private List<shouyeitembean> shouyeitembeans3;


    // A quarter of the screen width in pixels, worked out in onCreateView.
    int width_four_img;
    // Left and right padding put around each icon in the four-cell menu row, picked from the
    // screen-width tiers in onCreateView.
    int width_four_img_jian;
    // Vertical spacing in pixels used as the top margin for most section views.
    int height_jiange = 25;
    // Horizontal spacing in pixels used as the side margins for most section views.
    int width_jiange = 25;
    // Ticker interval in milliseconds: each hot thread sleeps this long between messages.
    int time = 4000;
    // Path appended to str_interface for the layout request.
    String INTERFACE_SHOUYE = "/MIS/visualization/android";
    String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";
    // Limits addView's error recovery to one extra request per load. onCreate and pull-to-refresh
    // set it true, and the first failing section sets it false after re-requesting.
    private boolean isFirstLoad = true;
    private ArrayList<View> views;
    private List<String> listDatas;
    private ImageView[] ivPoints;
    private int totalPage;
    private int mPageSize = 8;
    private int number = 0;
    //为"0"时显示总访问量
    String strfangwenliang_state = "";


    private ArrayList<View> listViews;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private LinearLayout group;

    // User id read from the "user" preferences key "id", or empty when absent.
    private String my_id;
    private SwipeRefreshLayout swipeLayout;
    // Container that every section view is appended to. request_content empties it before a new
    // layout is drawn, because addView only appends.
    LinearLayout lin;
    // Visit-count text shown by message 3. It comes from a successful visit-count reply or from
    // the cached "pv" preference after a failed layout request.
    String PV_num = "";

    // Ticker view for hot slot 1, created by create_hot and advanced by message 1001.
    private AutoTextView autoTextView;
    private AutoTextView autoTextView2;
    private AutoTextView autoTextView3;
    // Created with the no-argument constructor, so it is bound to the looper of the thread that
    // builds the fragment. The ticker threads post here so that view changes run on that thread
    // and not on the threads themselves.
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            // Message 1 comes from init_data after a successful parse and draws all sections into
            // `lin`.
            if (msg.what == 1) {
                addView(lin);
            } else if (msg.what == 3) {
                if (!TextUtils.isEmpty(PV_num) && PV_RelaText != null) {
                    PV_RelaText.setText("总访问量：" + PV_num);
                }
            } else if (msg.what == 1001) {
                autoTextView.next();
                myNums++;
                // While slot 1 has no items, every tick shows a "loading" toast and fires a new
                // layout request, or stops the spinner when there is no base address to request
                // from.
                if (shouyeitembeans == null || shouyeitembeans.size() < 1) {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                } else {
                    // Guard against a modulo by zero when a row has been given an empty list.
                    if (textSize > 0) {
                        autoTextView.setText(shouyeitembeans.get(myNums % textSize).getTITLE());
                    }
                }

            } else if (msg.what == 1002) {
                autoTextView2.next();
                myNums2++;
                if (shouyeitembeans2 == null || shouyeitembeans2.size() < 1) {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                } else {
                    if (textSize2 > 0) {
                        autoTextView2.setText(shouyeitembeans2.get(myNums2 % textSize2).getTITLE());
                    }
                }


            } else if (msg.what == 1003) {
                autoTextView3.next();
                myNums3++;
                if (shouyeitembeans3 == null || shouyeitembeans3.size() < 1) {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }
                } else {
                    if (textSize3 > 0) {
                        autoTextView3.setText(shouyeitembeans3.get(myNums3 % textSize3).getTITLE());
                    }
                }


            }

        }

    };

    // Factory that stores the base address in the fragment arguments. The framework keeps
    // arguments when it recreates a fragment, so onCreate can read the address again.
    public static ShouyeFragment newInstance(String Interface) {
        ShouyeFragment f = new ShouyeFragment();
        Bundle b = new Bundle();
        b.putString(INTERFACE, Interface);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be built through newInstance with a non-null address,
        // because the contains call below throws NullPointerException on null.
        str_interface = getArguments().getString(INTERFACE);
        // Every space is removed from the address before it is used to build request URLs.
        if (str_interface.contains(" ")) {
            str_interface = str_interface.replace(" ", "");
        }
        // A new fragment allows one recovery request from addView.
        isFirstLoad = true;
        preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        my_id = preferences.getString("id", "");
        // Shared image loader for load_img, MyAdapter and the ValmeliaNavigation_old builders.
        bitmapUtils = new BitmapUtils(getActivity());


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (New_Mine_Fragment.CallBackValue) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the activity as the Context used to build every dynamic view and to open
        // preferences.
        mcontext = getActivity();

        View view = inflater.inflate(R.layout.views_fragment_shouye, null);
        ScrollView view1 = (ScrollView) view.findViewById(R.id.sv_channel);

        mPublicDialog = (RelativeLayout) view.findViewById(R.id.public_pro_relative);
        mPublicDialog.setVisibility(View.GONE);
        lin = (LinearLayout) view.findViewById(R.id.ll_channel_list);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        // Pull-to-refresh sets isFirstLoad back to true, so addView may retry once more, and
        // requests the layout again. Without a base address it only stops the spinner.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(str_interface)) {
                    isFirstLoad = true;
                    request_content();
                } else {
                    swipeLayout.setRefreshing(false);
                }

            }
        });

        swipeLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);


        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Width in raw pixels, so the tiers below depend on the device's pixel count and not on
        // density.
        screenWidth = display.getWidth();

        width_four_img = screenWidth / 4;

        // Padding tiers by width: 1080 up to 1535 gives 70, 720 up to 1079 gives 50, 1536 and up
        // gives 100, and anything narrower gives 30. For example, 1440 gives 70 and 480 gives 30.
        if (screenWidth >= 1080 && screenWidth < 1536) {
            width_four_img_jian = 70;
        } else if (screenWidth >= 720 && screenWidth < 1080) {
            width_four_img_jian = 50;
        } else if (screenWidth >= 1536) {
            width_four_img_jian = 100;
        } else {
            width_four_img_jian = 30;
        }
        // The cached JSON is drawn right away so the page has content before the network answers.
        // Without a cache, the overlay covers the empty page until the request finishes.
        String shouye = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE).getString(SAVESTRING, "");
        // The spinner stays on until a request callback turns it off, or the no-address branch
        // below does.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
        if (!TextUtils.isEmpty(shouye)) {
            init_data(shouye);
        } else {
            mPublicDialog.setVisibility(View.VISIBLE);
        }

        // The network request always follows the cached draw. request_content only redraws when
        // the reply differs from that cache.
        if (!TextUtils.isEmpty(str_interface)) {
            request_content();
        } else {
            swipeLayout.setRefreshing(false);
            mPublicDialog.setVisibility(View.GONE);

        }


        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ShouyeFragment.this.hotTimeThread != null) {
            try {
                isRunning = false;
                ShouyeFragment.this.hotTimeThread.interrupt();
            } catch (Exception e) {

            }
        }
        if (ShouyeFragment.this.hotTimeThread2 != null) {
            try {
                isRunning2 = false;
                ShouyeFragment.this.hotTimeThread2.interrupt();
            } catch (Exception e) {

            }
        }
        if (ShouyeFragment.this.hotTimeThread3 != null) {
            try {
                isRunning3 = false;
                ShouyeFragment.this.hotTimeThread3.interrupt();
            } catch (Exception e) {

            }
        }

    }

    // Builds a section heading: a horizontal row holding a 10-pixel-wide decorative bar and 16sp
    // dark text.
    public void create_title_bar(LinearLayout lineLayout, String str) {
        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        ImageView imageView = new ImageView(mcontext);
        // The background resource set on the next line replaces this color, so the drawable is
        // what appears.
        imageView.setBackgroundColor(9780293);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);

        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(0xFF333333);
        RelaText.setTextSize(16);
        RelaText.setText(str);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);
    }

    // Builds hot ticker row number `num` (1, 2 or 3, as given out by addView) for section `id`.
    // Each slot has its own view, item list, counters and sleeping thread, which are read by
    // handler messages 1001, 1002 and 1003.
    public void create_hot(LinearLayout lineLayout, final int id, int num) {

        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(9780293);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10, ViewGroup.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);

        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(0xFFff0000);
        RelaText.setTextSize(16);
        preferences.getString("hotName", "热点");
        // The label text is picked by comparing Myurl.Area_id with a fixed code; every other value
        // shows the default label.
        if (Myurl.Area_id.equals("18hbhl")) {
            RelaText.setText("提示");
        } else {
            RelaText.setText("热点");
        }


        final ArrayList<String> title = new ArrayList<String>();
        final ArrayList<String> url = new ArrayList<String>();
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);
        // Slot 1. This needs a non-empty item list, which addView checks, because item 0 is read
        // here without a bounds check.
        if (num == 1) {
            autoTextView = new AutoTextView(mcontext);

            // Only when the first title is non-empty is the ticker attached, its item list
            // recorded and its thread started. Otherwise the view is built but never added to the
            // row.
            if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(0).getTITLE())) {
                autoTextView.setText(arrayList.get(id).getShouyeitembeans().get(0).getTITLE());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView);
                // The count and list recorded here are what message 1001 uses for its modulo and
                // its title lookup.
                textSize = arrayList.get(id).getShouyeitembeans().size();
                shouyeitembeans = arrayList.get(id).getShouyeitembeans();

                // On a redraw the previous slot-1 thread is interrupted before a new one starts,
                // so a slot keeps a single live thread.
                if (hotTimeThread != null) {
                    try {
                        isRunning = false;
                        hotTimeThread.interrupt();
                    } catch (Exception e) {
                    }
                }
                // The loop posts message 1001 every `time` ms until the thread is interrupted. Any
                // exception ends the loop.
                hotTimeThread = new Thread() {

                    @Override
                    public void run() {

                        while (!isInterrupted()) {
                            try {

                                SystemClock.sleep(time);
                                handler.sendEmptyMessage(1001);

                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                };
                isRunning = true;
                hotTimeThread.start();

            }
            // The tap opens the item at the same myNums % size index the handler last displayed,
            // so the link matches the visible title.
            autoTextView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    to_intent_web(arrayList.get(id).getShouyeitembeans().get(myNums % arrayList.get(id).getShouyeitembeans().size()).getURL());
                }
            });
        } else if (num == 2) {
            // Slot 2 follows the slot 1 steps with autoTextView2, textSize2, shouyeitembeans2,
            // hotTimeThread2 and message 1002.
            autoTextView2 = new AutoTextView(mcontext);

            if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(0).getTITLE())) {

                autoTextView2.setText(arrayList.get(id).getShouyeitembeans().get(0).getTITLE());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView2.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView2);
                textSize2 = arrayList.get(id).getShouyeitembeans().size();

                shouyeitembeans2 = arrayList.get(id).getShouyeitembeans();

                if (hotTimeThread2 != null) {
                    try {
                        isRunning2 = false;
                        hotTimeThread2.interrupt();
                    } catch (Exception e) {

                    }
                }
                hotTimeThread2 = new Thread() {

                    @Override
                    public void run() {

                        while (!isInterrupted()) {
                            try {

                                SystemClock.sleep(time);
                                handler.sendEmptyMessage(1002);

                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                };
                isRunning2 = true;
                hotTimeThread2.start();
            }
            autoTextView2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    to_intent_web(arrayList.get(id).getShouyeitembeans().get(myNums2 % arrayList.get(id).getShouyeitembeans().size()).getURL());
                }
            });
        } else if (num == 3) {
            // Slot 3 follows the slot 1 steps with autoTextView3, textSize3, shouyeitembeans3,
            // hotTimeThread3 and message 1003.
            autoTextView3 = new AutoTextView(mcontext);

            if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(0).getTITLE())) {

                autoTextView3.setText(arrayList.get(id).getShouyeitembeans().get(0).getTITLE());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView3.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView3);
                textSize3 = arrayList.get(id).getShouyeitembeans().size();

                shouyeitembeans3 = arrayList.get(id).getShouyeitembeans();

                if (hotTimeThread3 != null) {
                    try {
                        isRunning3 = false;
                        hotTimeThread3.interrupt();
                    } catch (Exception e) {
                    }
                }
                hotTimeThread3 = new Thread() {

                    @Override
                    public void run() {

                        while (!isInterrupted()) {
                            try {

                                SystemClock.sleep(time);
                                handler.sendEmptyMessage(1003);

                            } catch (Exception e) {
                                break;
                            }
                        }
                    }
                };
                isRunning3 = true;
                hotTimeThread3.start();

            }

            autoTextView3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    to_intent_web(arrayList.get(id).getShouyeitembeans().get(myNums3 % arrayList.get(id).getShouyeitembeans().size()).getURL());
                }
            });
        }

    }


    // Starting at 1 keeps the handler's modulo defined before create_hot sets the real item count.
    private int textSize = 1;
    // Rotation counter for slot 1. It starts at 9, only ever grows, and is not reset on a redraw,
    // so the rotation continues from where it was.
    private int myNums = 9;

    private int textSize2 = 1;
    private int myNums2 = 9;

    private int textSize3 = 1;
    private int myNums3 = 9;

    // Interrupts the given thread, but only when it reports RUNNABLE, and first pauses the calling
    // thread for 500 ms. Any failure is logged and not thrown.
    private void destroyThread(Thread thread) {
        try {
            if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            thread = null;
        } catch (Exception e) {
            MyLog.i("中断线程错误");
        } finally {
            thread = null;
        }
    }

    // One ticker thread per hot slot, replaced in create_hot and interrupted in onDestroy.
    private Thread hotTimeThread;
    private Thread hotTimeThread2;
    private Thread hotTimeThread3;
    // Slot-free flags for the three hot rows. init_data sets all of them to true, and addView
    // claims them in order, so at most three "hot" sections per layout get a ticker and any
    // further one is skipped.
    private boolean isCanOne = true;
    private boolean isCanTwo = true;
    private boolean isCanThree = true;

    private boolean isRunning = true;
    private boolean isRunning2 = true;
    private boolean isRunning3 = true;

    // Adds a centered total-visits label below the sections. Its text arrives later through
    // message 3, once PV_num is known.
    public void create_text(LinearLayout lineLayout, String str) {

        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp11.setMargins(0, height_jiange + height_jiange, 0, height_jiange);
        relaLayout.setLayoutParams(lp11);

        PV_RelaText = new TextView(mcontext);
        PV_RelaText.setTextColor(0xFF000000);
        PV_RelaText.setTextSize(15);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relaLayout.addView(PV_RelaText, lp2);
        lineLayout.addView(relaLayout);
    }

    // Adds a full-width light-gray band 20 pixels high, used as a section separator.
    public void create_space(LinearLayout lineLayout, int id) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        relaLayout.setBackgroundColor(0xFFEAEAEA);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20);
        lp11.setMargins(0, height_jiange, 0, 0);

        relaLayout.setLayoutParams(lp11);
        lineLayout.addView(relaLayout);
    }

    @SuppressLint("ResourceAsColor")
    public void create_line(LinearLayout lineLayout, int id) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        relaLayout.setPadding(width_jiange, 0, width_jiange, 0);
        lp11.setMargins(0, height_jiange, 0, 0);

        TextView textView = new TextView(mcontext);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
        textView.setBackgroundColor(0xFF888888);
        textView.setAlpha(0.3f);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        relaLayout.addView(textView, lp2);

        lineLayout.addView(relaLayout, lp11);
    }

    // Builds the image slider for section `id`: a pager half as tall as the screen is wide, with
    // an 80-pixel caption strip along its bottom holding the title text and a dots container on
    // the right. Paging, dots and clicks are left to AdViewpagerUtil, which gets the image URLs.
    public void create_ad_viewpager(LinearLayout lineLayout, int id) {
        RelativeLayout relativeLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 1 / 2);
        relativeLayout.setLayoutParams(params2);
        lineLayout.addView(relativeLayout);

        ViewPager viewPager = new ViewPager(mcontext);
        RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params_vp);
        relativeLayout.addView(viewPager);

        RelativeLayout Rel = new RelativeLayout(mcontext);// 存放文字的布局
        RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 80);
        params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        params_line.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(Rel, params_line);

        final TextView tx = new TextView(mcontext);
        tx.setShadowLayer(1, 3, 3, 0xff000000);//设置字体shadow
        tx.setTextColor(0xffffffff);
        tx.setMaxLines(1);
        tx.setPadding(20, 0, 0, 0);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.setMargins(width_jiange, 0, 10, 0);

        Rel.addView(tx, params6);

        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        Rel.addView(relativeLayout2, params_rela);

        LinearLayout lin_dots = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(width_jiange, 30, 30, 0);

        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        relativeLayout2.addView(lin_dots, params4);

        // Three parallel arrays keyed by item index hold image, title and URL. Appending "" turns
        // a null field into the text "null", not an empty string.
        final String[] img_str = new String[arrayList.get(id).getShouyeitembeans().size()];
        final List<String> string_list = new ArrayList<String>();
        final List<String> string_url = new ArrayList<String>();
        for (int i = 0; i < arrayList.get(id).getShouyeitembeans().size(); i++) {
            img_str[i] = arrayList.get(id).getShouyeitembeans().get(i).getIMG() + "";
            string_list.add(arrayList.get(id).getShouyeitembeans().get(i).getTITLE() + "");
            string_url.add(arrayList.get(id).getShouyeitembeans().get(i).getURL() + "");
        }
        try {
            // An empty list skips the pager setup. Any exception inside is swallowed so the rest
            // of the layout still draws.
            if (arrayList.get(id).getShouyeitembeans().size() != 0) {
                tx.setText(string_list.get(0) + "");
                AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(mcontext, viewPager, lin_dots, 5, 0, img_str);
                adViewpagerUtil.initVps();
                adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {

                    @Override
                    public void onItemClick(View v, int flag) {
                        // `flag` is used directly as an index into the URL list, so it must be an
                        // item index from 0 to count minus 1.
                        to_intent_web(string_url.get(flag) + "");
                    }
                });
                adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // The caption mapping treats pages 1 to length as the real images:
                        // position 0 is raised to 1 and length+1 is lowered to length, and then
                        // one is subtracted. With 3 images, position 4 becomes 3 and shows title
                        // index 2, while position 0 becomes 1 and shows title index 0.
                        if (position == 0) {
                            position = 1;
                        }
                        int positionflag;
                        if (position == img_str.length + 1) {
                            positionflag = img_str.length;
                        } else {
                            positionflag = position;
                        }

                        tx.setText(string_list.get(positionflag - 1) + "");
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } catch (Exception e) {
        }

    }

    // Builds a paged icon menu: items are split into pages of 8, each a 4-column grid, inside a
    // pager whose height wraps its content. Dots are added only when there are more than 8 items.
    public void create_menu_viewpager(LinearLayout lineLayout, int id, int width_four_img_jian) {


        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();

        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        ImageView[] imageViews = null;
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(0);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(0xFFffffff);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        MyLog.i("导航栏数量:" + arrayList.get(id).getShouyeitembeans().size());
        for (int i = 0; i < arrayList.get(id).getShouyeitembeans().size(); i++) {
            Log.i("OTH", "title:" + arrayList.get(id).getShouyeitembeans().get(i).getTITLE());
            Log.i("OTH", "_imag:" + arrayList.get(id).getShouyeitembeans().get(i).getIMG());
            Log.i("OTH", "__url:" + arrayList.get(id).getShouyeitembeans().get(i).getURL());
        }
        // Only items with a null title are dropped. Empty-string titles pass the second check and
        // are kept.
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean bean = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(bean);
                } else {
                    if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                        shouyeitembean bean = arrayList.get(id).getShouyeitembeans().get(j);
                        arrayListRemoveNoTitle.add(bean);
                    }
                }
            }
            // Each kept item becomes a map with "image", "title" and "url", with null replaced by
            // "", which MyAdapter and the click listener read.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", (arrayListRemoveNoTitle.get(i).getIMG() == null) ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", (arrayListRemoveNoTitle.get(i).getTITLE() == null) ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", (arrayListRemoveNoTitle.get(i).getURL() == null) ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }
        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        // Paging trace for 20 items: result 8 < 20 gives page [0,8), result 16 gives page [8,16),
        // then result 24 fails, 24 - 20 = 4 ≤ 8 gives the last page [16,20) and the loop ends.
        // Exactly 8 items make one page, and 0 items make one empty page.
        while (bool) {
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                if ((result - listView.size()) <= 8) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(getActivity());
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter myAdapter = new MyAdapter(gridlist);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {

                    bool = false;
                }
            }
        }

        // Dots exist only when there are more than 8 items. The first dot starts focused.
        // Otherwise imageViews stays null and no dots row is attached.
        if (listView == null || listView.size() > 8) {


            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }

                linlayoutpoint.addView(imageViews[i]);
            }
        }


        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        // The offscreen limit is pages divided by 8, so fewer than 8 pages give 0, which ViewPager
        // raises to its minimum of 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            // Each grid gets a listener that reads the tapped cell's map from its own adapter and
            // opens its "url" entry.
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString());

                }
            });

        }
        relativeLayout_vp_gd.addView(linlayoutGroup);

        if (listView == null || listView.size() > 8) {
            // The dots row goes under the pager only in the same more-than-8 case in which dots
            // were created.
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }


    }

    // Same build as create_menu_viewpager, but `next` starts at 100, so the first pass computes
    // result 108. For any list under 100 items both paging branches fail, and the result == 108
    // branch puts every item into one grid page. For example, 12 items give a single 12-cell grid
    // and no dots.
    public void create_menu_viewpager_nopage(LinearLayout lineLayout, int id, int width_four_img_jian) {

        ArrayList<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();

        List<View> gridViewlist = new ArrayList<View>();
        int next = 100;
        AtomicInteger atomicInteger = new AtomicInteger(0);
        ImageView[] imageViews = null;
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(0);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(0xFFffffff);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        linlayoutGroup.addView(adViewPager);


        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();


        // Same filter as the paged menu: only items with a null title are left out.
        if (arrayList.get(id) != null) {

            for (int j = 0; j < arrayList.get(id).getShouyeitembeans().size(); j++) {
                if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean bean = arrayList.get(id).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(bean);
                } else {
                    if (TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(j).getTITLE())) {
                        if (arrayList.get(id).getShouyeitembeans().get(j).getTITLE() != null) {
                            shouyeitembean bean = arrayList.get(id).getShouyeitembeans().get(j);
                            arrayListRemoveNoTitle.add(bean);
                        }
                    }
                }
            }
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", (arrayListRemoveNoTitle.get(i).getIMG() == null) ? "" : arrayListRemoveNoTitle.get(i).getIMG());
                mapView.put("title", (arrayListRemoveNoTitle.get(i).getTITLE() == null) ? "" : arrayListRemoveNoTitle.get(i).getTITLE());
                mapView.put("url", (arrayListRemoveNoTitle.get(i).getURL() == null) ? "" : arrayListRemoveNoTitle.get(i).getURL());
                listView.add(mapView);
            }
        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            int result = next + 8;
            System.out.println("result" + result);
            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter myAdapter = new MyAdapter(gridlist);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                if ((result - listView.size()) <= 8) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(getActivity());
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter myAdapter = new MyAdapter(gridlist);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {

                    // 首次循环(next 从 100 开始)时把全部条目放进同一个 GridView
                    if (result == 108) {
                        List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < listView.size(); i++) {
                            gridlist.add(listView.get(i));
                        }
                        MyGridView gridView = new MyGridView(getActivity());
                        gridView.setPadding(25, 0, 25, 0);
                        gridView.setSelector(R.drawable.x1);
                        gridView.setNumColumns(4);
                        MyAdapter myAdapter = new MyAdapter(gridlist);
                        gridView.setAdapter(myAdapter);
                        gridViewlist.add(gridView);
                        bool = false;

                    } else {
                        bool = false;
                    }
                }
            }
        }


        // The listener gets the null imageViews, since this variant never makes dots.
        AdPageAdapter adapter = new AdPageAdapter(gridViewlist);
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView view = (GridView) gridViewlist.get(i);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                    Map<String, String> item = (Map<String, String>) parent.getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString());

                }
            });

        }
        relativeLayout_vp_gd.addView(linlayoutGroup);

        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }


    }

    // Builds one row of four equal-weight cells, each an icon above a single-line title, from
    // items 0 to 3. At least four items are needed; fewer throw IndexOutOfBoundsException, which
    // addView's catch handles.
    public void create_menu_vp_gd(LinearLayout lineLayout, int id, int width_four_img_jian) {
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0xFFffffff);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
        relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);

        for (int i = 0; i < 4; i++) {
            final LinearLayout layout = new LinearLayout(mcontext);
            // Only cells with a URL are clickable. The URL is kept in the view tag and read back
            // on tap.
            if (!TextUtils.isEmpty(arrayList.get(id).getShouyeitembeans().get(i).getURL())) {
                layout.setTag("" + arrayList.get(id).getShouyeitembeans().get(i).getURL());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        to_intent_web("" + layout.getTag());

                    }
                });


            }

            layout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1.0 gives each of the four cells a quarter of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(mcontext);
            LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(param_img);
            // The screen-width padding tier shrinks the icon inside its quarter cell.
            imageView.setPadding(width_four_img_jian, 10, width_four_img_jian, 10);
            load_img(arrayList.get(id).getShouyeitembeans().get(i).getIMG(), imageView);
            layout.addView(imageView);

            TextView textView = new TextView(mcontext);
            LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(param_txt);
            textView.setText(arrayList.get(id).getShouyeitembeans().get(i).getTITLE());
            textView.setTextSize(15);
            textView.setTextColor(0xFF000000);
            textView.setSingleLine();
            layout.addView(textView);

            relativeLayout_vp_gd.addView(layout);
        }
        lineLayout.addView(relativeLayout_vp_gd);


    }

    // Adds a `num`-column grid of all items in section `mid` through ViewsMyGridViewAdpter. A
    // tapped cell's position indexes the same unfiltered list for its URL.
    public void create_gd(LinearLayout lineLayout, final int mid, int num) {
        MyGridView gridView = new MyGridView(mcontext);
        gridView.setNumColumns(num);
        gridView.setId(mid);
        // Transparent selector and no focus, so the grid shows no highlight and does not take
        // focus from the enclosing scroll view.
        gridView.setSelector(io.vov.vitamio.R.color.transparent);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        ViewsMyGridViewAdpter gridViewAdpter2 = new ViewsMyGridViewAdpter(mcontext, arrayList.get(mid).getShouyeitembeans());
        gridView.setAdapter(gridViewAdpter2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(width_jiange, height_jiange, width_jiange, 0);
        gridView.setLayoutParams(params1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                to_intent_web("" + arrayList.get(mid).getShouyeitembeans().get(position).getURL());
            }
        });
        lineLayout.addView(gridView);

    }

    // Same grid as create_gd but through ViewsMyGridViewAddTitleAdpter. Items whose title is null
    // or empty are dropped first.
    public void create_gd_addTitle(LinearLayout lineLayout, final int mid, int num) {
        final List<shouyeitembean> arrayListRemoveNoTitle = new ArrayList<shouyeitembean>();
        if (arrayList.get(mid).getShouyeitembeans() != null && arrayList.get(mid).getShouyeitembeans().size() > 0) {
            for (int j = 0; j < arrayList.get(mid).getShouyeitembeans().size(); j++) {
                if (!TextUtils.isEmpty(arrayList.get(mid).getShouyeitembeans().get(j).getTITLE())) {
                    shouyeitembean bean = arrayList.get(mid).getShouyeitembeans().get(j);
                    arrayListRemoveNoTitle.add(bean);
                }
            }
        }
        MyGridView gridView = new MyGridView(mcontext);
        gridView.setNumColumns(num);
        gridView.setId(mid);
        gridView.setSelector(io.vov.vitamio.R.color.transparent);
        gridView.setFocusable(false);
        gridView.setFocusableInTouchMode(false);
        ViewsMyGridViewAddTitleAdpter gridViewAdpter2 = new ViewsMyGridViewAddTitleAdpter(mcontext, arrayListRemoveNoTitle);
        gridView.setAdapter(gridViewAdpter2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, 0, 0, 0);
        gridView.setLayoutParams(params1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tap indexes the filtered list, the same one the adapter shows, so positions
                // line up after items are dropped.
                to_intent_web("" + arrayListRemoveNoTitle.get(position).getURL());
            }
        });
        lineLayout.addView(gridView);

    }

    // Adds an article list for section `mid` using ViewsLiveListAdapter, with 1-pixel dividers. No
    // item click listener is set here.
    public void create_list_news(LinearLayout lineLayout, final int mid) {
        MyListView listview = new MyListView(mcontext);
        listview.setId(mid);
        listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
        listview.setDividerHeight(1);
        listview.setFocusable(false);
        listview.setFocusableInTouchMode(false);
        listview.setBackgroundColor(0xFFffffff);
        ViewsLiveListAdapter liveListAdapter = new ViewsLiveListAdapter(arrayList.get(mid).getShouyeitembeans(), mcontext);
        listview.setAdapter(liveListAdapter);
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params11.setMargins(width_jiange, height_jiange, width_jiange, 0);
        listview.setLayoutParams(params11);
        lineLayout.addView(listview);

    }

    // Adds one full-width image from the section's first item. A GifImageView is used so that GIFs
    // loaded by load_img can animate. A tap opens the first item's URL.
    public void create_img(LinearLayout lineLayout, final int id) {
        GifImageView img = new GifImageView(mcontext);
        img.setId(id);
        img.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(width_jiange, height_jiange, width_jiange, 0);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_intent_web("" + arrayList.get(id).getShouyeitembeans().get(0).getURL());
            }
        });
        load_img(arrayList.get(id).getShouyeitembeans().get(0).getIMG(), img);
        img.setLayoutParams(params);
        lineLayout.addView(img);

    }

    // Shown when the parsed layout has no sections: an empty black panel that fills the container.
    public void create_error(LinearLayout lineLayout) {
        RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundResource(R.color.black);
        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

    }

    // Walks the sections in order and picks a builder by control id. Sections with no control id,
    // or with an unknown one, add nothing.
    private void addView(LinearLayout lineLayout) {

        if (arrayList.size() != 0 && arrayList != null) {


            for (int i = 0; i < arrayList.size(); i++) {
                final int id = i;
                if (TextUtils.isEmpty(arrayList.get(i).getControlId())) {
                    continue;
                }
                // Failures are caught per section: the cached layout is blanked, one new request
                // is made per load while isFirstLoad holds, and drawing moves on to the next
                // section.
                try {
                    if (arrayList.get(i).getControlId().equals("slider")) {
                        if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                            create_ad_viewpager(lineLayout, id);
                        }
                    } else if (arrayList.get(i).getControlId().equals("hot")) {
                        // Each "hot" section takes the first free of the three ticker slots. Once
                        // all three are taken, further hot sections add nothing.
                        if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                            if (isCanOne) {
                                create_hot(lineLayout, id, 1);
                                isCanOne = false;
                            } else if (isCanTwo) {
                                create_hot(lineLayout, id, 2);
                                isCanTwo = false;
                            } else if (isCanThree) {
                                create_hot(lineLayout, id, 3);
                                isCanThree = false;
                            }


                        }

                    } else if (arrayList.get(i).getControlId().equals("navIcon")) {
                        // The first item's URL decides the navigation style. A missing list or
                        // item falls back to "" through the catch.
                        String firstUrl = "";
                        try {
                            firstUrl = arrayList.get(i).getShouyeitembeans().get(0).getURL();
                        } catch (Exception e) {
                            firstUrl = "";
                        }
                        // No URL, "showStyle=0" or an unmatched value all give the built-in menus:
                        // up to 5 items use the four-cell row, and more use the paged grid. Values
                        // 1 to 5 hand over to the ValmeliaNavigation_old builders.
                        if (TextUtils.isEmpty(firstUrl)) {
                            if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                            } else {
                                create_menu_viewpager(lineLayout, id, width_four_img_jian);
                            }
                        } else {


                            if (firstUrl.contains("showStyle=0")) {
                                if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                    create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                                } else {
                                    create_menu_viewpager(lineLayout, id, width_four_img_jian);
                                }
                            } else if (firstUrl.contains("showStyle=1")) {
                                ValmeliaNavigation_old.CreateNav_viewpager_34(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);
                            } else if (firstUrl.contains("showStyle=2")) {

                                ValmeliaNavigation_old.CreateNav_viewpager_25(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);

                            } else if (firstUrl.contains("showStyle=3")) {
                                ValmeliaNavigation_old.CreateNav_viewpager_35(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);

                            } else if (firstUrl.contains("showStyle=4")) {
                                ValmeliaNavigation_old.CreateNav_viewpager_4line_nopager(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);

                            } else if (firstUrl.contains("showStyle=5")) {
                                ValmeliaNavigation_old.CreateNav_viewpager_5line_nopager(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 1, bitmapUtils);

                            } else {
                                if (arrayList.get(i).getShouyeitembeans().size() <= 5) {
                                    create_menu_vp_gd(lineLayout, id, width_four_img_jian);
                                } else {
                                    create_menu_viewpager(lineLayout, id, width_four_img_jian);
                                }
                            }
                        }

                    } else if (arrayList.get(i).getControlId().equals("space")) {
                        create_space(lineLayout, id);
                    } else if (arrayList.get(i).getControlId().equals("line")) {
                        create_line(lineLayout, id);
                    } else if (arrayList.get(i).getControlId().equals("title")) {
                        // The heading text is the first item's title. An empty item list throws
                        // here and lands in the catch.
                        create_title_bar(lineLayout, arrayList.get(i).getShouyeitembeans().get(0).getTITLE());
                    } else if (arrayList.get(i).getControlId().equals("articleList")) {
                        if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() >= 1) {
                            create_list_news(lineLayout, id);
                        }
                    } else if (arrayList.get(i).getControlId().equals("threeColumnAd")) {
                        // The first item's title picks the grid: an empty title gives the plain
                        // grid, otherwise the titled grid with untitled items removed.
                        if (arrayList.get(i).getShouyeitembeans() != null && arrayList.get(i).getShouyeitembeans().size() > 0) {
                            if (TextUtils.isEmpty(arrayList.get(i).getShouyeitembeans().get(0).getTITLE()))
                                create_gd(lineLayout, id, 3);
                            else
                                create_gd_addTitle(lineLayout, id, 3);
                        }
                    } else if (arrayList.get(i).getControlId().equals("oneColumnAd")) {
                        // No size check, so an empty list throws inside create_img and is handled
                        // by the catch.
                        create_img(lineLayout, id);
                    } else if (arrayList.get(i).getControlId().equals("twoColumnAd")) {
                        // Two-column variant of the same title-based choice. Item 0 is read
                        // without a size check.
                        if (TextUtils.isEmpty(arrayList.get(i).getShouyeitembeans().get(0).getTITLE()))
                            create_gd(lineLayout, id, 2);
                        else
                            create_gd_addTitle(lineLayout, id, 2);
                    }
                } catch (Exception e) {
                    MyLog.i("首页数据装载异常");

                    SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(SAVESTRING, "");
                    editor.commit();
                    if (isFirstLoad) {
                        request_content();
                        isFirstLoad = false;
                    }
                    continue;
                }
            }
            // The total-visits label is added only when the layout's visit state is "0".
            if (!TextUtils.isEmpty(strfangwenliang_state)) {
                if (strfangwenliang_state.equals("0")) {
                    create_text(lineLayout, strfangwenliang_state);
                }
            }
        } else {
            create_error(lineLayout);
        }


    }

    // POSTs to the base address plus INTERFACE_SHOUYE. The callbacks turn off the spinner and
    // overlay and decide whether to redraw.
    public void request_content() {
        MyLog.i("首页数据地址：" + str_interface + INTERFACE_SHOUYE);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, str_interface + INTERFACE_SHOUYE, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String message) {
                MyLog.i("原生首页获取失败");
                // On failure the page keeps what it had, and the last cached visit count is shown
                // through message 3.
                swipeLayout.setRefreshing(false);

                SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);
                PV_num = preferences.getString("pv", "");
                handler.sendEmptyMessage(3);
                mPublicDialog.setVisibility(View.GONE);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                swipeLayout.setRefreshing(false);
                mPublicDialog.setVisibility(View.GONE);
                SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);

                String shouye = preferences.getString(SAVESTRING, "");

                // An empty reply changes nothing. SAVESTRING is the constant "shouye", so any
                // non-empty reply also starts a visit-count request.
                if (!TextUtils.isEmpty(responseInfo.result)) {

                    if ("shouye".equals(SAVESTRING)) {
                        request_pv();
                    }

                    // A reply identical to the cache is not redrawn, so a page already drawn from
                    // the cache is not built twice.
                    if (shouye.equals(responseInfo.result)) {
                        MyLog.i("首页数据一样");
                    } else {
                        MyLog.i("首页数据不一样");
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(SAVESTRING, responseInfo.result);
                        editor.commit();

                        // The old views are cleared before init_data, because addView only appends
                        // to `lin`.
                        lin.removeAllViews();
                        init_data(responseInfo.result);
                    }
                }
            }
        });
    }

    // POSTs to the visit-count path. On success the reply's data is stored under "pv" and shown
    // through message 3, but only when the visit state is "0" and the return code is "0".
    public void request_pv() {
        HttpUtils http = new HttpUtils();
        MyLog.i("访问量接口地址：" + str_interface + "/Interface/Recodrd/visitCount");
        http.send(HttpRequest.HttpMethod.POST, str_interface + "/Interface/Recodrd/visitCount", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String message) {
                SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);

                // On failure the cached count is only loaded into PV_num and no message 3 is
                // posted, so the label changes only when a later message 3 arrives.
                PV_num = preferences.getString("pv", "");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                System.out.println(current + "/" + total);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The parse result is used without a null check, so MyParse.parse_pv must return
                // an object with data and a return code.
                Pvbean parse_pv = MyParse.parse_pv(responseInfo.result);
                SharedPreferences preferences = mcontext.getSharedPreferences("user", Context.MODE_PRIVATE);

                String pv = parse_pv.getData();
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("pv", pv);
                editor.commit();

                if (!TextUtils.isEmpty(strfangwenliang_state)) {
                    if (strfangwenliang_state.equals("0") && parse_pv.getReturnCode().equals("0")) {
                        PV_num = parse_pv.getData();
                        handler.sendEmptyMessage(3);
                    }
                }

            }

        });
    }

    // Frees all three ticker slots, parses the layout and the visit state, and posts message 1 so
    // that drawing happens later on the handler's thread.
    public void init_data(String s) {
        isCanOne = true;
        isCanTwo = true;
        isCanThree = true;
        // A fresh empty list is assigned before parsing, so arrayList is not null even when
        // parse_shouye throws.
        arrayList = new ArrayList<shouyebean>();
        try {
            arrayList = MyParse.parse_shouye(s);

            strfangwenliang_state = MyParse.parse_fangwenliang_state(s);
            handler.sendEmptyMessage(1);

        } catch (JSONException e) {
            MyLog.i("首页数据解析异常");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(SAVESTRING, "");
            editor.commit();
        }
    }

    // Turns img_url into a full address against str_interface, then loads it. A ".gif" suffix in
    // any of its eight letter-case forms means the raw bytes are fetched and decoded as an
    // animated GifDrawable, and anything else goes to BitmapUtils.
    public void load_img(String img_url, final ImageView imageView) {
        img_url = CheckStartWithHttpUtil.isStartHttp(str_interface, img_url);
        if (img_url.endsWith(".gif") || img_url.endsWith(".GIF") || img_url.endsWith(".Gif") || img_url.endsWith(".GIf") || img_url.endsWith(".gIF") || img_url.endsWith(".GiF") || img_url.endsWith(".giF") || img_url.endsWith(".gIf")) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(img_url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    GifDrawable gifFromAssets = null;
                    try {
                        gifFromAssets = new GifDrawable(responseBody);
                    } catch (IOException e) {
                        MyLog.i("加载图失败");
                    }
                    // A failed decode leaves the drawable null, which clears the image view
                    // instead of keeping an old picture.
                    imageView.setImageDrawable(gifFromAssets);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable
                        e) {
                }
            });
        } else {
            bitmapUtils.display(imageView, img_url);
        }

    }

    // GridView的数据适配器
    @SuppressLint("ViewHolder")
    private class MyAdapter extends BaseAdapter {
        /**
         * One page's slice of item maps, at most 8 in the paged menu.
         */
        List<Map<String, String>> listgrid;

        private MyAdapter(List<Map<String, String>> listgrid) {
            this.listgrid = listgrid;
        }

        @Override
        public int getCount() {
            return listgrid.size();
        }

        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell layout on every call and fills its title and icon from the map
            // at this position.
            View view = getActivity().getLayoutInflater().inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            mTitle.setText(listgrid.get(position).get("title").toString());
            // A null "image" entry shows the placeholder drawable. The menus above store "" rather
            // than null.
            if (listgrid.get(position).get("image") == null) {
                getViewLinear.setImageResource(R.drawable.empty_photo);
            } else {
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image").toString());
            }


            return view;
        }
    }

    // ViewPage的适配器
    private final class AdPageAdapter extends PagerAdapter {

        /**
         * <code>views</code> <br>
         * 方法说明:每个view作为viewpager的一页
         */
        private List<View> views = null;

        /**
         * Pages are grid views built ahead of time, one per list entry, in page order.
         */
        public AdPageAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

    // ViewPage监听器
    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Holds the index of the selected page, written on every selection.
         */
        private AtomicInteger atomicInteger;
        /**
         * One dot per page. It is null when the menu has a single page or was built by the no-page
         * variant.
         */
        private ImageView[] imageViews;

        public AdPageChangeListener(ImageView[] imageViews,
                                    AtomicInteger atomicInteger) {
            this.atomicInteger = atomicInteger;
            this.imageViews = imageViews;
        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }

        }

    }

    // Every tap on the page goes through here. JumpInterfaceUtil gets the activity, the URL, the
    // overlay and a fixed source label.
    public void to_intent_web(String url) {
        JumpInterfaceUtil.setDate2(getActivity(), url, mPublicDialog, null, "首页");
    }

    // Sends a GET to a fixed address and does nothing in either callback.
    public void lookNum() {
        final String URL = "https://hm.baidu.com/hm.js?YOUR_SITE_ID";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

        });
    }
}
