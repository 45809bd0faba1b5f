/*
 * Builds a scrolling home screen whose blocks are created in code from a JSON layout description.
 * onCreate fixes the request address and reads the user id. onCreateView measures the screen,
 * renders any JSON cached in the "user" preferences under SAVESTRING, and then calls
 * request_content. request_content caches a changed response, clears the container and renders
 * again through init_data and addView. addView walks the parsed BaseUiInfo list in order and hands
 * each block, by its peizhi_name and c_style, to static builders in the basewidget package,
 * passing screen width and the spacing fields. Up to three background threads post handler
 * messages every `time` milliseconds to rotate the "hot" text rows, and onDestroy interrupts them.
 */
package com.valmelia.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.activity.LoginActivity;
import com.valmelia.activity.Sign_Activity;
import com.valmelia.activity.User_Info_Activity;
import com.valmelia.basewidget.ValmeliaAdvertising;
import com.valmelia.basewidget.ValmeliaHot;
import com.valmelia.basewidget.ValmeliaNavigation;
import com.valmelia.basewidget.ValmeliaPopular;
import com.valmelia.basewidget.ValmeliaSlider;
import com.valmelia.basewidget.ValmeliaSpaceAndLine;
import com.valmelia.basewidget.ValmeliaTitle;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.bean.Pvbean;
import com.valmelia.interfaces.ScrollViewListener;
import com.valmelia.news.utils.MyNetUtils;
import com.valmelia.parse.MyBaseUIParse;
import com.valmelia.parse.MyParse;
import com.valmelia.shaxian.R;
import com.valmelia.util.AdViewpagerUtil;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyLog;
import com.valmelia.util.ViewsAutoVerticalScrollTextView;
import com.valmelia.view.AutoTextView;
import com.valmelia.view.ObservableScrollView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

@SuppressLint({"ResourceAsColor", "NewApi", "HandlerLeak"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class New_Find_Fragment extends Fragment implements
        android.view.View.OnClickListener, ScrollViewListener {
    // Static, so it is shared by every instance of the fragment. It is the POST target of
    // request_content, the base of the visit-count address in request_pv and the base that
    // load_img resolves image addresses against.
    public static String str_interface;//接口
    // Set to true in onDestroy and after the login or user-info screen is launched from onClick.
    public static boolean is_refresh_head_img = true;
    // Full-screen loading overlay from the layout. It is shown only when no cached JSON exists,
    // hidden when a request finishes either way, and also handed to JumpInterfaceUtil on every
    // item click.
    private RelativeLayout mPublicDialog;
    Context mcontext;
    // Raw display width in pixels from Display.getWidth. Most block heights derive from it, for
    // example half of it (540 for a 1080 screen) for sliders and the ad pager.
    int screenWidth;
    // A quarter of the screen width, for example 270 on a 1080-pixel screen.
    int width_four_img;
    // Horizontal padding applied to each icon in create_menu_vp_gd, picked in onCreateView from a
    // screen-width bucket.
    int width_four_img_jian;
    // Preference key under the "user" file that holds the last full layout response.
    // request_content also compares it with "shouye" to decide whether the visit count is fetched.
    private final String SAVESTRING = "newfind";

    // Pixel spacing handed to every builder. The vertical and horizontal values are both 25, so
    // blocks sit 25 px apart and 25 px from the side edges.
    int height_jiange = 25;
    int width_jiange = 25;

    // Parsed layout blocks, replaced as a whole by init_data. The block index doubles as the id
    // passed to builders. Click listeners call arrayList.get(id) when the click happens, so they
    // read whatever list is current at that moment.
    ArrayList<BaseUiInfo> arrayList;
    // Container that addView appends every block to. request_content empties it before each new
    // render so blocks are not duplicated.
    LinearLayout lin;


    private BitmapUtils bitmapUtils;
    private static final String INTERFACE = "interface";

    private String my_id;
    LinearLayout LinearLayout1;
    TextView PV_RelaText;

    String INTERFACE_SHOUYE = "/MIS/visualization/android";

    String INTERFACE_PV = "/Interface/Recodrd/Save_vivit.do?uniqeID=";
    private SharedPreferences preferences;

    private String get_score;
    private LinearLayout group;
    private String img;
    private ImageView[] ivPoints;
    private List<String> listDatas;
    private ArrayList<View> listViews;
    private String name;
    private String password;
    private String phone;
    private String string_tuijian;
    private int totalPage;
    private ViewPager viewPager;
    private List<View> viewPagerList;
    private ArrayList<View> views;

    // Limits the error recovery in addView to one refetch. It is set to true in onCreate and on
    // pull-to-refresh, and cleared once the recovery request has been sent.
    private boolean isFirstLoad = true;
    // Filled in addView from the "me_more" preference. The stored text is a ';'-separated list of
    // "title>thumb>url" triples.
    private String me_more = "";//个人中心更多新闻文章
    boolean isMeFace = true;
    // Number of icons per grid page in create_menu_viewpager. With four columns, 8 gives two rows
    // per page.
    private int mPageSize = 8;
    private int number = 0;
    // Only the value "0" has an effect: it makes addView append the visit-count line and lets
    // request_pv post message 3.
    String strfangwenliang_state = "";
    String PV_num = "";   //访问量

    // Handler created on field initialisation, so it belongs to the looper of the thread that
    // constructs the fragment. The ticker threads post to it so that view updates run on that
    // thread rather than on the ticker threads.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 comes from request_pv after PV_num has been stored. PV_RelaText exists
            // only after create_text has run, hence the null check.
            if (msg.what == 3) {
                if (!TextUtils.isEmpty(PV_num)) {
                    if (PV_RelaText != null) {
                        PV_RelaText.setText("总访问量：" + PV_num);
                    }

                }
            } else if (msg.what == 1001) {
                // Each tick animates to the next line and then advances the shared counter. The
                // text shown is item myNums % textSize: with myNums starting at 9 and four items,
                // the first tick makes it 10 and shows item 2.
                autoTextView.next();
                myNums++;
                // With no hot items, every tick shows a toast and starts another full layout
                // request. This repeats every `time` milliseconds until data arrives or the thread
                // stops.
                if (shouyeitembeans != null && shouyeitembeans.size() >= 1) {
                    if (textSize > 0) {
                        autoTextView.setText(shouyeitembeans.get(myNums % textSize).getTitle());
                    }

                } else {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        // Without an address nothing can load, so only the spinner is stopped.
                        swipeLayout.setRefreshing(false);
                    }

                }
            } else if (msg.what == 1002) {
                // Same rotation as message 1001, but for the second hot row, using autoTextView2,
                // myNums2 and textSize2.
                autoTextView2.next();
                myNums2++;
                if (shouyeitembeans2 != null && shouyeitembeans2.size() >= 1) {
                    if (textSize2 > 0) {
                        autoTextView2.setText(shouyeitembeans2.get(myNums2 % textSize2).getTitle());

                    }

                } else {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }

                }
            } else if (msg.what == 1003) {
                // Same rotation for the third hot row. Each row has its own counter, so the rows
                // advance independently even though they share one handler.
                autoTextView3.next();
                myNums3++;

                if (shouyeitembeans3 != null && shouyeitembeans3.size() >= 1) {
                    if (textSize3 > 0) {
                        autoTextView3.setText(shouyeitembeans3.get(myNums3 % textSize3).getTitle());

                    }


                } else {
                    Toast.makeText(getActivity(), "加载中请稍后...", Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(str_interface)) {
                        request_content();
                    } else {
                        swipeLayout.setRefreshing(false);
                    }

                }
            }
        }
    };


    // One view per hot-row slot. create_hot picks a slot by its num argument (1, 2 or 3), and each
    // slot maps to message code 1001, 1002 or 1003.
    private AutoTextView autoTextView;
    private AutoTextView autoTextView2;
    private AutoTextView autoTextView3;
    // Item list of the first hot row, read by the handler to pick the next title. Its size is also
    // copied into textSize.
    private List<BaseUiItemInfo> shouyeitembeans;//热点文本数据
    private List<BaseUiItemInfo> shouyeitembeans2;//热点文本数据
    private List<BaseUiItemInfo> shouyeitembeans3;//热点文本数据
    // One ticker thread per hot row. create_hot and onDestroy interrupt the previous thread before
    // it is replaced or when the fragment goes away.
    private Thread hotTimeThread, hotTimeThread2, hotTimeThread3;


    ViewsAutoVerticalScrollTextView autoVerticalScrollTextView;


    // The framework needs an empty public constructor to re-create the fragment. Arguments must be
    // set through newInstance rather than here.
    public New_Find_Fragment() {
    }

    // Stores the address under "interface", the same key as the INTERFACE constant that onCreate
    // reads, so the two must stay equal.
    public static New_Find_Fragment newInstance(String Interface) {
        New_Find_Fragment f = new New_Find_Fragment();


        Bundle b = new Bundle();
        b.putString("interface", Interface);
        f.setArguments(b);

        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance. A fragment built with the bare constructor has no
        // Bundle, and getArguments returns null here.
        str_interface = getArguments().getString(INTERFACE);
        // Removes every space from the address passed in.
        if (str_interface.contains(" ")) {
            str_interface = str_interface.replace(" ", "");
        }
        isFirstLoad = true;

        // Assigned unconditionally, so from here on the fixed address replaces the one that came
        // through the arguments.
        str_interface = "http://cms.example/index.php?m=content&c=sitePeizhiInfo&a=showDetail&domain=me.cms.example";
        preferences = getActivity().getSharedPreferences("user", 0);
        // Read once at creation. An empty id makes onClick treat the user as logged out, and a
        // login made later is not seen until the fragment is created again.
        my_id = preferences.getString("id", "");
        // Image loader that is shared with the basewidget builders and with MyAdapter.
        bitmapUtils = new BitmapUtils(getActivity());
    }

    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The builders all create views with mcontext, so none of them may run before this
        // assignment.
        mcontext = getActivity();

        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // here. The fragment container supplies them when the view is attached.
        View view = inflater.inflate(R.layout.fragment_find, null);
        mPublicDialog = (RelativeLayout) view
                .findViewById(R.id.public_pro_relative);
        mPublicDialog.setVisibility(View.GONE);

        lin = (LinearLayout) view.findViewById(R.id.ll_channel_list);

        // Pull-to-refresh: a new request renders again only if the response differs from the
        // cached JSON, and the spinner is always stopped in the request's callbacks.
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        //下拉刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!TextUtils.isEmpty(str_interface)) {
                    // 重新获取数据
                    isFirstLoad = true;
                    request_content();
                } else {
                    swipeLayout.setRefreshing(false);
                }

            }
        });
        // Four colour resources, cycled by the refresh spinner.
        swipeLayout.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);



        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // getWidth is the display width in pixels at the current orientation, and it is read only
        // once per view creation.
        screenWidth = display.getWidth();
        Log.v("ceshi", "宽度：" + screenWidth);


        width_four_img = screenWidth / 4;


        // Buckets for the icon padding: below 720 gives 30, 720 to 1079 gives 50, 1080 to 1535
        // gives 70, and 1536 or more gives 100. A 1080-wide screen therefore gets 70 px on each
        // side of every icon.
        if (screenWidth >= 1080 && screenWidth < 1536) {
            width_four_img_jian = 70;
        } else if (screenWidth >= 720 && screenWidth < 1080) {
            width_four_img_jian = 50;
        } else if (screenWidth >= 1536) {
            width_four_img_jian = 100;
        } else {
            width_four_img_jian = 30;
        }


        // This local variable hides the field of the same name, but both read the same "user"
        // preference file.
        SharedPreferences preferences = mcontext.getSharedPreferences("user", 0);
        String mBaseUiData = preferences.getString(SAVESTRING, "");


        // The spinner starts before the cached render so it stays visible while the network
        // request is in flight.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(true);
        }
        // A cached layout is drawn at once. The request below replaces it only when the server
        // returns different JSON.
        if (!TextUtils.isEmpty(mBaseUiData)) {
            /**
             * 加载缓存首页数据
             */
            init_data(mBaseUiData);

        } else {
            // With nothing cached, the overlay covers the empty screen until request_content
            // succeeds or fails.
            mPublicDialog.setVisibility(View.VISIBLE);
        }
        // If the address is empty, both loading indicators are cleared so the screen is not left
        // in a loading state.
        if (!TextUtils.isEmpty(str_interface)) {
            request_content();
        } else {
            swipeLayout.setRefreshing(false);
            mPublicDialog.setVisibility(View.GONE);
        }


        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        is_refresh_head_img = true;
        if (hotTimeThread != null) {
            try {
                isRunning = false;
                hotTimeThread.interrupt();
            } catch (Exception e) {

            }
        }
        if (hotTimeThread2 != null) {
            try {
                isRunning2 = false;
                hotTimeThread2.interrupt();
            } catch (Exception e) {

            }
        }
        if (hotTimeThread3 != null) {
            try {
                isRunning3 = false;
                hotTimeThread3.interrupt();
            } catch (Exception e) {

            }
        }


    }

    /**
     * 动态创建代码
     */
    public void create_title_bar(LinearLayout lineLayout, String str) {
        /**
         * 标题栏
         */
        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        // Builds a wrap-content row made of a 10 px accent bar followed by the title text at 16
        // sp, with 25 px margins on the top and sides and none below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
        mLinearLayout.setLayoutParams(lp);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);

        ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 0, 0, 0);
        // The bar is 10 px wide and takes the full row height, minus an 8 px top and bottom
        // margin.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);

        final TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(0xFF333333);
        RelaText.setTextSize(16);
        RelaText.setText(str);


        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 40 px gap between the accent bar and the title.
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);

    }


    // Builds one "hot" row: a red label followed by a rotating title that cycles through the
    // block's items. num picks slot 1, 2 or 3 and any other value adds only the label. The block
    // must have at least one item, because item 0 is read unconditionally.
    public void create_hot(LinearLayout lineLayout, final int id, int num) {
        /**
         * 标题栏
         */
        LinearLayout mLinearLayout = new LinearLayout(mcontext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLinearLayout.setLayoutParams(lp);
        // The margins are set after setLayoutParams, but they go on the same params object. They
        // still apply because the row is added to its parent only afterwards.
        lp.setMargins(width_jiange, height_jiange, width_jiange, 0);
        mLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        lineLayout.addView(mLinearLayout);


        ImageView imageView = new ImageView(mcontext);
        imageView.setBackgroundColor(0x953C45);
        imageView.setBackgroundResource(R.drawable.shouyeimage_bg);
        imageView.setPadding(0, 3, 0, 3);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(10,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp1.setMargins(2, 8, 0, 8);
        mLinearLayout.addView(imageView, lp1);

        TextView RelaText = new TextView(mcontext);
        RelaText.setTextColor(0xFFff0000);
        RelaText.setTextSize(16);
        RelaText.setText("热点");


        List<BaseUiItemInfo> list_textvies = new ArrayList<BaseUiItemInfo>();
        List<BaseUiItemInfo> list_textvies_two = new ArrayList<BaseUiItemInfo>();

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(40, 0, 0, 0);
        mLinearLayout.addView(RelaText, lp2);


        // The three branches are identical apart from which slot's view, list, counter, size,
        // thread and message code they use.
        if (num == 1) {

            autoTextView = new AutoTextView(mcontext);

            // Only a non-empty first title adds the rotating view and starts a ticker. Otherwise
            // the view is created and given a click listener but never added to the row.
            if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())) {
                autoTextView.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView);
                // The item count becomes the modulus the handler uses. Because it is at least 1
                // here, the handler never divides by zero.
                textSize = arrayList.get(id).getCategoryInfo().size();

                shouyeitembeans = arrayList.get(id).getCategoryInfo();
                // A layout render from a refresh calls this again, so the previous ticker is
                // interrupted first to keep a single thread per slot.
                if (hotTimeThread != null) {
                    try {
                        isRunning = false;
                        hotTimeThread.interrupt();
                    } catch (Exception e) {

                    }
                }
                // The ticker sleeps `time` ms (4000) and then posts 1001. All view work happens in
                // the handler, not on this thread.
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
                // The flag is set, but the loop itself stops only on the thread's interrupt
                // status.
                isRunning = true;
                hotTimeThread.start();
            }
            autoTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the item the row last showed: with myNums at 10 and four items, index
                    // 10 % 4 = 2 is used. The size is read again at click time from the current
                    // arrayList.
                    to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums % arrayList.get(id).getCategoryInfo().size()).getUrl());
                }
            });

        } else if (num == 2) {

            autoTextView2 = new AutoTextView(mcontext);
            if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())) {
                autoTextView2.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView2.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView2);
                textSize2 = arrayList.get(id).getCategoryInfo().size();

                shouyeitembeans2 = arrayList.get(id).getCategoryInfo();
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
                    // Same index rule as the first slot, but driven by myNums2.
                    to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums2 % arrayList.get(id).getCategoryInfo().size()).getUrl());
                }
            });

        } else if (num == 3) {

            autoTextView3 = new AutoTextView(mcontext);
            if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(0).getTitle())) {
                autoTextView3.setText(arrayList.get(id).getCategoryInfo().get(0).getTitle());
                LinearLayout.LayoutParams params_auto_text = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params_auto_text.setMargins(width_jiange, 0, 0, 0);
                autoTextView3.setLayoutParams(params_auto_text);
                mLinearLayout.addView(autoTextView3);
                textSize3 = arrayList.get(id).getCategoryInfo().size();

                shouyeitembeans3 = arrayList.get(id).getCategoryInfo();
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
                    // Same index rule, driven by myNums3.
                    to_intent_web(arrayList.get(id).getCategoryInfo().get(myNums3 % arrayList.get(id).getCategoryInfo().size()).getUrl());
                }
            });
        }


    }

    private boolean isCanOne = true;
    private boolean isCanTwo = true;
    private boolean isCanThree = true;
    // Set to true when each ticker starts and to false just before it is interrupted.
    private boolean isRunning = true;
    private boolean isRunning2 = true;
    private boolean isRunning3 = true;

    // Acts only if the thread reports RUNNABLE at the moment of the check. A ticker inside its
    // timed sleep reports TIMED_WAITING and is left alone. When it does act, it blocks the calling
    // thread for 500 ms before interrupting.
    private void destroyThread(Thread thread) {

        try {
            if (thread != null
                    && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            // Errors from the state check or the interrupt are only logged.
            Log.i("OTH", "中断线程错误");
        }


    }

    // Interval in milliseconds between hot-row rotations, shared by all three ticker threads.
    int time = 4000;//滚动文本时间
    // Starts at 1 so the handler's modulus is valid even before create_hot sets the real count.
    private int textSize = 1;
    // The counters start at 9, not 0, so the first rotation shows item 10 % count. For example,
    // with three items it shows item 1.
    private int myNums = 9;
    private int textSize2 = 1;
    private int myNums2 = 9;
    private int textSize3 = 1;
    private int myNums3 = 9;

    // Appends an empty centred line for the visit count. Its text is filled in later by handler
    // message 3 from PV_num.
    public void create_text(LinearLayout lineLayout, String str) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is double the spacing (50 px) and the bottom margin is 25 px.
        lp11.setMargins(0, height_jiange + height_jiange, 0, height_jiange);
        relaLayout.setLayoutParams(lp11);


        // Kept in a field so the handler can reach it. Each call replaces the reference, so only
        // the most recent line is updated.
        PV_RelaText = new TextView(mcontext);
        PV_RelaText.setTextColor(0xFF000000);
        PV_RelaText.setTextSize(15);    //设置文字大小
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
        lp2.addRule(13, -1);
        lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relaLayout.addView(PV_RelaText, lp2);

        lineLayout.addView(relaLayout);
    }

    // A full-width 20 px light-grey band with a 25 px top margin, used as a block separator.
    public void create_space(LinearLayout lineLayout, final int id) {
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        relaLayout.setBackgroundColor(0xFFEAEAEA);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 20);
        lp11.setMargins(0, height_jiange, 0, 0);
        relaLayout.setLayoutParams(lp11);
        lineLayout.addView(relaLayout);

    }

    @SuppressLint("ResourceAsColor")
    public void create_line(LinearLayout lineLayout, final int id) {
        // A 3 px separator row with a 25 px top margin. The container's side padding insets the
        // line by width_jiange on each side.
        RelativeLayout relaLayout = new RelativeLayout(mcontext);
        LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 3);

        relaLayout.setPadding(width_jiange, 0, width_jiange, 0);

        lp11.setMargins(0, height_jiange, 0, 0);
        TextView textView = new TextView(mcontext);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 3);
        textView.setBackgroundColor(0xFF888888);
        // A 30 % alpha applied over the grey background gives the faint line.
        textView.setAlpha(0.3f);

        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relaLayout.addView(textView, lp2);

        lineLayout.addView(relaLayout, lp11);


    }


    // Banner pager whose height is half the screen width, for example 540 px on a 1080-wide
    // screen. It has a caption on the left and page dots on the right in an 80 px strip along the
    // bottom.
    public void create_ad_viewpager(LinearLayout lineLayout, final int id) {
        RelativeLayout relativeLayout = new RelativeLayout(mcontext);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (screenWidth * 1 / 2));
        relativeLayout.setLayoutParams(params2);
        lineLayout.addView(relativeLayout);


        ViewPager viewPager = new ViewPager(mcontext);
        RelativeLayout.LayoutParams params_vp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params_vp);
        // Clipping is turned off on both the container and the pager, so page content may draw
        // outside their bounds. The pager also keeps a 30 px margin between pages.
        relativeLayout.setClipChildren(false);
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(30);
        relativeLayout.addView(viewPager);


        RelativeLayout Rel = new RelativeLayout(mcontext);
        RelativeLayout.LayoutParams params_line = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 80);
        params_line.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params_line.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(Rel, params_line);


        final TextView tx = new TextView(mcontext);
        // White caption with a black shadow, limited to one line, so it stays readable on top of
        // the image.
        tx.setShadowLayer(1, 3, 3, 0xff000000);
        tx.setTextColor(0xffffffff);
        tx.setMaxLines(1);
        tx.setPadding(20, 0, 0, 0);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params6.addRule(RelativeLayout.CENTER_VERTICAL);
        params6.setMargins(width_jiange, 0, 10, 0);
        Rel.addView(tx, params6);


        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout relativeLayout2 = new RelativeLayout(mcontext);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        Rel.addView(relativeLayout2, params_rela);


        final LinearLayout lin_dots = new LinearLayout(mcontext);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.setMargins(width_jiange, 30, 30, 0);
        params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout2.addView(lin_dots, params4);

        // Three parallel arrays indexed by item position: images, titles and URLs. Concatenating
        // with "" turns a null field into the text "null" rather than a null reference.
        final String[] img_str = new String[arrayList.get(id).getCategoryInfo().size()];
        final List<String> string_list = new ArrayList<String>();
        final List<String> string_url = new ArrayList<String>();
        for (int i = 0; i < arrayList.get(id).getCategoryInfo().size(); i++) {
            img_str[i] = "" + (arrayList.get(id).getCategoryInfo().get(i)).getThumb();
            string_list.add("" + arrayList.get(id).getCategoryInfo().get(i).getTitle());
            string_url.add("" + arrayList.get(id).getCategoryInfo().get(i).getUrl());
        }


        // Any exception while the pager is set up is swallowed, which leaves the banner area
        // without pages or caption.
        try {

            // An empty block gets no caption and no pager adapter.
            if (arrayList.get(id).getCategoryInfo().size() != 0) {
                tx.setText("" + string_list.get(0));


                AdViewpagerUtil adViewpagerUtil = new AdViewpagerUtil(mcontext, viewPager, lin_dots, 5, 0, img_str);
                adViewpagerUtil.initVps();

                adViewpagerUtil.setOnAdItemClickListener(new AdViewpagerUtil.OnAdItemClickListener() {
                    @Override
                    public void onItemClick(View v, int flag) {

                        // flag is used directly as an index into the URL list, so it has to be a
                        // real item position.
                        to_intent_web(string_url.get(flag).toString());
                    }
                });


                adViewpagerUtil.setOnAdPageChangeListener(new AdViewpagerUtil.OnAdPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Maps the pager index to a caption. 0 is treated as 1 and length+1 as
                        // length, and every other i is used as is; the caption shown is
                        // realPosition-1. With three images, i=0 shows caption 0, i=2 shows
                        // caption 1 and i=4 shows caption 2.
                        int realPosition = 0; //真实的item位置=i-切换需要前进的一个item
                        if (i == 0) {
                            i = 1;
                        }

                        if (i != img_str.length + 1) {
                            realPosition = i;
                        } else {
                            realPosition = img_str.length;
                        }

                        tx.setText("" + string_list.get(realPosition - 1).toString());
                    }


                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });


            }
        } catch (Exception e) {

        }
    }


    // Icon grid split into pages of mPageSize items, with a dot row added below when there is more
    // than one page. Items without a title are left out before paging.
    public void create_menu_viewpager(LinearLayout lineLayout, final int id, int width_four_img_jian) {
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0x00);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);

        final LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(0x00);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(width_jiange, width_jiange / 3, width_jiange, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        final LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(0xFFFFFFFF);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);

        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(getActivity());
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        linlayoutGroup.addView(adViewPager);


        /**
         * 获取gridview 融入adapter
         */
        final List<View> views = new ArrayList<View>();
        // Items with an empty title are dropped here. This is why MyAdapter can call toString on
        // every title.
        List<BaseUiItemInfo> tempList = new ArrayList<>();   //剔除无文章类型名称集合
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
        if (arrayList.get(id) != null) {
            for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(j).getTitle())) {
                    BaseUiItemInfo BaseUiItemInfo1 = arrayList.get(id).getCategoryInfo().get(j);
                    tempList.add(BaseUiItemInfo1);
                }
            }
            // Each item becomes a map with the keys "image", "title" and "url", which MyAdapter
            // and the item-click listener read back.
            for (int i = 0; i < tempList.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", tempList.get(i).getThumb());
                mapView.put("title", tempList.get(i).getTitle());
                mapView.put("url", tempList.get(i).getUrl());
                listView.add(mapView);
            }
        }

        // Holds the selected page index, which AdPageChangeListener writes on every page change.
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        System.out.println("getGridView" + listView.size());
        // 每页一个 GridView，最后一页装剩余的项（列表为空时也生成一页）
        int next = 0;
        boolean mark = true;
        while (mark) {
            int end = next + mPageSize;
            System.out.println("result" + end);
            if ((listView.size() != 0) && (end < listView.size())) {
                System.out.println("result+kkkkkkkkkk" + end);
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int m = next; m < end; m++) {
                    list.add(listView.get(m));
                }
                MyGridView gridView = new MyGridView(getActivity());
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(4);
                MyAdapter myAdapter = new MyAdapter(list);
                gridView.setAdapter(myAdapter);
                next = end;
                views.add(gridView);
            } else {
                mark = false;
                // Always true when reached, because next never exceeds the list size, so end minus
                // size is at most mPageSize.
                if ((end - listView.size()) <= (mPageSize)) {
                    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                    for (int m = next; m < listView.size(); m++) {
                        list.add(listView.get(m));
                    }

                    MyGridView gridView = new MyGridView(getActivity());
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter myAdapter = new MyAdapter(list);
                    gridView.setAdapter(myAdapter);
                    views.add(gridView);
                }
            }
        }

        /** 轮播图的滚动小圆点 */
        if ((listView == null) || (listView.size() <= mPageSize)) {
        } else {
            System.out.println("initCirclePoint()");
            // When this branch is skipped, imageViews stays null and the page-change listener
            // receives null.
            imageViews = new ImageView[views.size()];
            for (int ii = 0; ii < views.size(); ii++) {
                ImageView image = new ImageView(getActivity());
                // Each dot is 12 px square with 5 px of space on each side.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        2 * 6, 2 * 6);
                layoutParams.setMargins(5, 0, 5, 0);
                image.setLayoutParams(layoutParams);
                imageViews[ii] = image;
                if (ii == 0) {
                    imageViews[ii]
                            .setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[ii]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[ii]);
            }

        }


        AdPageAdapter adapter = new AdPageAdapter(views);
        // The limit is the page count divided by mPageSize, which is 0 for fewer than 8 pages.
        // ViewPager raises values below 1 to 1.
        adViewPager.setOffscreenPageLimit(views.size() / mPageSize);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener(
                imageViews, atomicInteger));

        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);


        /**
         * 给gridview绑定监听
         */
        for (int i = 0; i < views.size(); i++) {
            // The cast relies on each page being the MyGridView built above.
            GridView view = (GridView) views.get(i);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View vie,
                                        int position, long id) {
                    // getItemAtPosition returns the adapter's map for that cell, and its "url"
                    // entry is passed on to JumpInterfaceUtil.
                    Map<String, String> item = (Map<String, String>) parent
                            .getItemAtPosition(position);
                    to_intent_web("" + item.get("url").toString());

                }
            });

        }


        relativeLayout_vp_gd.addView(linlayoutGroup);
        // Same threshold as the dot-building branch, so the dot row is attached exactly when dots
        // exist.
        if (listView == null || (listView.size() <= mPageSize)) {

        } else {
            relativeLayout_vp_gd.addView(linlayoutpoint);

        }
    }


    // Fixed row of four equal-weight icon columns. The block needs at least four items, because
    // items 0–3 are read without a size check.
    public void create_menu_vp_gd(LinearLayout lineLayout, final int id, int width_four_img_jian) {
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(0xFFFFFFFF);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_rela.setMargins(width_jiange, height_jiange, width_jiange, 0);
        relativeLayout_vp_gd.setOrientation(LinearLayout.HORIZONTAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);


        for (int i = 0; i < 4; i++) {
            final LinearLayout layout = new LinearLayout(mcontext);
            // Only items with a URL get a click listener. The URL is kept in the view's tag and
            // read back when the column is clicked.
            if (!TextUtils.isEmpty(arrayList.get(id).getCategoryInfo().get(i).getUrl())) {
                layout.setTag("" + arrayList.get(id).getCategoryInfo().get(i).getUrl());
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        to_intent_web("" + layout.getTag());
                    }
                });
            }

            layout.setOrientation(LinearLayout.VERTICAL);

            // Zero width with weight 1 splits the row into four equal columns whatever the text
            // length.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 1.0);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER);


            ImageView imageView = new ImageView(mcontext);
            LinearLayout.LayoutParams param_img = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(param_img);
            // The bucketed padding shrinks each icon inside its column. On a 1080 screen each
            // column is about 257 px wide, less 70 px on each side.
            imageView.setPadding(width_four_img_jian, 10, width_four_img_jian, 10);
            // Goes through load_img so that thumbnail addresses are resolved against
            // str_interface.
            load_img(arrayList.get(id).getCategoryInfo().get(i).getThumb(),imageView);
            layout.addView(imageView);

            TextView textView = new TextView(mcontext);
            LinearLayout.LayoutParams param_txt = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(param_txt);
            textView.setText(arrayList.get(id).getCategoryInfo().get(i).getTitle());
            textView.setTextSize(15);
            textView.setTextColor(0xFF000000);
            textView.setSingleLine();
            layout.addView(textView);


            relativeLayout_vp_gd.addView(layout);
        }

        lineLayout.addView(relativeLayout_vp_gd);

    }


    // Full-width image of the block's first item, with 25 px margins on the top and sides. The
    // block index also becomes the view id, and a click opens item 0's URL.
    public void create_img(LinearLayout lineLayout, final int id) {
        ImageView img = new ImageView(mcontext);
        img.setId(id);
        img.setAdjustViewBounds(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(width_jiange, height_jiange, width_jiange, 0);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_intent_web("" + arrayList.get(id).getCategoryInfo().get(0).getUrl());
            }
        });
        load_img(arrayList.get(id).getCategoryInfo().get(0).getThumb(), img);
        img.setLayoutParams(params);
        lineLayout.addView(img);
    }


    // Black placeholder that fills the container when the parsed layout has no blocks.
    public void create_error(LinearLayout lineLayout) {
        RelativeLayout relativeLayout_vp_gd = new RelativeLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundResource(R.color.black);
        RelativeLayout.LayoutParams params_rela = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params_rela.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);

        lineLayout.addView(relativeLayout_vp_gd);


        }



    /**
     * 新接口解析展示页面
     */
    private void addView(LinearLayout lineLayout) {
        // Renders each block in list order, so the order of the server JSON is the order on
        // screen. Blocks with an empty peizhi_name are skipped.
        String firstUrl = "";

        // With no blocks, the error placeholder is shown and nothing else is built.
        if (arrayList.size() == 0 || arrayList == null) {
            /**
             * 首页数据为空
             */
            create_error(lineLayout);
            return;
        } else {

            for (int i = 0; i < arrayList.size(); i++) {
                final int id = i;
                if (!TextUtils.isEmpty(arrayList.get(i).getPeizhi_name())) {
                    MyLog.i("Peizhi_name:" + arrayList.get(i).getPeizhi_name());

                    // Before the second block, a navigation strip is inserted from the "me_more"
                    // preference. Each ';'-separated entry must have the form "title>thumb>url",
                    // for example "A>b>c?showStyle=1".
                    if(id==1) {
                        me_more = preferences.getString("me_more", "");
                        ArrayList<BaseUiInfo> mBaseUiInfos = new ArrayList<BaseUiInfo>();
                        BaseUiInfo mBaseUiInfo = new BaseUiInfo();

                        ArrayList<BaseUiItemInfo> meMoreList = new ArrayList<>();
                        try {
                            MyLog.i("动态加载缓存数据:" + me_more);
                            // An empty preference splits into a single empty string. Its str2 then
                            // has no index 1, the exception is caught below, and no strip is
                            // added.
                            moreStr = me_more.split("\\;");
                            if (moreStr.length != 0) {
                                for (int j = 0; j < moreStr.length; j++) {
                                    String[] str2 = moreStr[j].split(">");
                                    BaseUiItemInfo mBaseUiItemInfo = new BaseUiItemInfo();
                                    // An entry with fewer than three '>' parts throws here, and
                                    // the whole strip is abandoned rather than just that entry.
                                    mBaseUiItemInfo.setTitle("" + str2[0]);
                                    mBaseUiItemInfo.setThumb("" + str2[1]);
                                    mBaseUiItemInfo.setUrl("" + str2[2]);
                                    MyLog.i("tite:" + str2[0] + ",thump:" + str2[1] + ",url:" + str2[2]);
                                    meMoreList.add(mBaseUiItemInfo);
                                }

                                mBaseUiInfo.setCategoryInfo(meMoreList);
                                mBaseUiInfos.add(mBaseUiInfo);

                                if(mBaseUiInfos.size()>=1){
                                    try {
                                        // The first entry's URL picks the strip style. Empty,
                                        // showStyle=0, 5 or no match give the 15 layout; 1 gives
                                        // 34, 2 gives 25, 3 gives 35, 4 gives 14 and 6 gives 13.
                                        // The test is a substring test, so showStyle=1 also
                                        // matches longer numbers that start with 1.
                                        firstUrl = mBaseUiInfos.get(0).getCategoryInfo().get(0).getUrl();
                                    } catch (Exception e) {
                                        firstUrl = "";
                                    }
                                    if (TextUtils.isEmpty(firstUrl)) {
                                        ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                    } else {
                                        if (firstUrl.contains("showStyle=0")) {
                                            ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=1")) {
                                            ValmeliaNavigation.CreateNav_viewpager_34(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=2")) {
                                            ValmeliaNavigation.CreateNav_viewpager_25(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=3")) {
                                            ValmeliaNavigation.CreateNav_viewpager_35(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=4")) {
                                            ValmeliaNavigation.CreateNav_viewpager_14(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=5")) {
                                            ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else if (firstUrl.contains("showStyle=6")) {
                                            ValmeliaNavigation.CreateNav_viewpager_13(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        } else {
                                            ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, 0, mcontext, mBaseUiInfos, screenWidth, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);
                                        }

                                    }

                                }


                            }
                        } catch (Exception e) {

                        }
                    }


                    // The try wraps each block separately, so one failing block triggers the
                    // recovery below and the loop still goes on to the blocks after it.
                    try {
                        // Slider blocks get a title with a spacer before it, the spacer only when
                        // the block is not the first. Styles default, flip, flow, fade and zoomout
                        // all use the default slider, rotate and card use the card slider with
                        // different final arguments, and depth uses the gallery. Any other style
                        // draws nothing.
                        if (arrayList.get(i).getPeizhi_name().equals("slider")) {
                            if (arrayList.get(i).getCategoryInfo() != null || arrayList.get(i).getCategoryInfo().size() >= 1) {
                                if (!TextUtils.isEmpty(arrayList.get(id).getC_name())) {
                                    if (i != 0) {
                                        ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
                                    }
                                    ValmeliaTitle.CreateTitle_addDown(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
                                }
                                if (arrayList.get(id).getC_style().equals("default")) {
				    /*
				     * 默认 default
				     */
                                    ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("rotate")) {
				    /*
				     * 旋转 rotate
				     */
                                    ValmeliaSlider.CreateSlider_card(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 2);
                                } else if (arrayList.get(id).getC_style().equals("flip")) {
				    /*
				     * 翻转 flip
				     */
                                    ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("depth")) {
				    /*
				     * 画廊 depth
				     */
                                    ValmeliaSlider.CreateSlider_card_gallery(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("flow")) {
				    /*
				     * 流动 flow
				     */
                                    ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("card")) {
				    /*
				     * 卡片 card
				     */
                                    ValmeliaSlider.CreateSlider_card(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("fade")) {
				    /*
				     * 渐变 fade
				     */
                                    ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                } else if (arrayList.get(id).getC_style().equals("zoomout")) {
				    /*
				     * 缩小 zoomout
				     */
                                    ValmeliaSlider.CreateSlider_default(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, 0);
                                }
                            }
                        } else if (arrayList.get(i).getPeizhi_name().equals("hot")) {
                            // Hot blocks get only a spacer and no title. Style "1" builds the 3D
                            // variant and "2" the 2D variant.
                            if (!TextUtils.isEmpty(arrayList.get(id).getC_name())) {
                                if (i != 0) {
                                    ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
                                }
                            }

                            if (arrayList.get(i).getCategoryInfo() != null || arrayList.get(i).getCategoryInfo().size() >= 1) {
                                if (arrayList.get(i).getC_style().equals("1")) {
                                    ValmeliaHot.CreateHot_3D_1(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);
                                } else if (arrayList.get(i).getC_style().equals("2")) {
                                    ValmeliaHot.CreateHot_2D_1(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                }
                            }
                        } else if (arrayList.get(i).getPeizhi_name().equals("adv")) {
                            // Advertising blocks get a spacer and title only when they have a name
                            // and are not first. Their image height comes from the block's scale
                            // through GetViewHeight.
                            if (!TextUtils.isEmpty(arrayList.get(id).getC_name())) {
                                if (i != 0) {

                                    ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
                                    ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
                                }
                            }
                            if (arrayList.get(i).getCategoryInfo() != null || arrayList.get(i).getCategoryInfo().size() >= 1) {
                                // For example, scale "3" on a 1080-wide screen gives a height of
                                // 360 px, shared by every image in this block.
                                int viewHeight = GetViewHeight(arrayList.get(i).getScale());

                                // Styles "1" to "11" each select a different advertising layout.
                                // Any other value draws nothing after the title.
                                if (arrayList.get(i).getC_style().equals("1")) {
                                    ValmeliaAdvertising.CreateAdv_1(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);
                                } else if (arrayList.get(i).getC_style().equals("2")) {
                                    ValmeliaAdvertising.CreateAdv_11(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("3")) {
                                    ValmeliaAdvertising.CreateAdv_12(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("4")) {
                                    ValmeliaAdvertising.CreateAdv_21(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("5")) {
                                    ValmeliaAdvertising.CreateAdv_13(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("6")) {
                                    ValmeliaAdvertising.CreateAdv_31(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("7")) {
                                    ValmeliaAdvertising.CreateAdv_111(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("8")) {
                                    ValmeliaAdvertising.CreateAdv_1111(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("9")) {
                                    ValmeliaAdvertising.CreateAdv_212(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("10")) {
                                    ValmeliaAdvertising.CreateAdv_122(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("11")) {
                                    ValmeliaAdvertising.CreateAdv_221(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, viewHeight, bitmapUtils);

                                }
                            }
                        } else if (arrayList.get(i).getPeizhi_name().equals("nav")) {
                            if (!TextUtils.isEmpty(arrayList.get(id).getC_name())) {
                                if (i != 0) {
                                    ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
                                    ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
                                }
                            }
                            // Logs the style and item count of the navigation block before the
                            // layout is chosen.
                            MyLog.i("导航菜单"+arrayList.get(id).getC_style()+":"+arrayList.get(i).getCategoryInfo().size());
                            if (arrayList.get(i).getCategoryInfo() != null || arrayList.get(i).getCategoryInfo().size() >= 1) {
                                // Navigation styles: 1→13, 2→14, 3→15, 4→24, 5→34, 6→25, 7→35.
                                // Unknown styles draw nothing.
                                if (arrayList.get(i).getC_style().equals("1")) {
                                    ValmeliaNavigation.CreateNav_viewpager_13(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("2")) {
                                    ValmeliaNavigation.CreateNav_viewpager_14(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("3")) {
                                    ValmeliaNavigation.CreateNav_viewpager_15(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("4")) {
                                    ValmeliaNavigation.CreateNav_viewpager_24(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("5")) {
                                    ValmeliaNavigation.CreateNav_viewpager_34(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("6")) {
                                    ValmeliaNavigation.CreateNav_viewpager_25(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                } else if (arrayList.get(i).getC_style().equals("7")) {
                                    ValmeliaNavigation.CreateNav_viewpager_35(lineLayout, id, mcontext, arrayList, id, width_jiange, height_jiange, screenWidth / 2, bitmapUtils);

                                }
                            }
                        } else if (arrayList.get(i).getPeizhi_name().equals("popular")) {
                            if (!TextUtils.isEmpty(arrayList.get(id).getC_name())) {
                                if (i != 0) {
                                    ValmeliaSpaceAndLine.CreateSpace(lineLayout, mcontext, width_jiange, height_jiange);
                                    ValmeliaTitle.CreateTitle(lineLayout, arrayList.get(id).getC_name(), mcontext, width_jiange, height_jiange);
                                }
                            }
                            if (arrayList.get(i).getCategoryInfo() != null || arrayList.get(i).getCategoryInfo().size() >= 1) {
                                // Popular styles "1" to "5" map to the five builders, and "6"
                                // reuses the fifth.
                                if (arrayList.get(i).getC_style().equals("1")) {
                                    ValmeliaPopular.CreatePop_style_one(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);
                                } else if (arrayList.get(i).getC_style().equals("2")) {
                                    ValmeliaPopular.CreatePop_style_two(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                } else if (arrayList.get(i).getC_style().equals("3")) {
                                    ValmeliaPopular.CreatePop_style_three(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                } else if (arrayList.get(i).getC_style().equals("4")) {
                                    ValmeliaPopular.CreatePop_style_four(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                } else if (arrayList.get(i).getC_style().equals("5")) {
                                    ValmeliaPopular.CreatePop_style_five(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                } else if (arrayList.get(i).getC_style().equals("6")) {
                                    ValmeliaPopular.CreatePop_style_five(lineLayout, id, mcontext, arrayList, screenWidth, width_jiange, height_jiange, screenWidth / 2);

                                }
                            }
                        }
                    } catch (Exception e) {
                        /**
                         * 此处是清除缓存数据
                         */
                        MyLog.i("!!!!!!!!!!!!!!!!!!!!1");
                        // Clears the cached JSON so the failing layout is not drawn again from the
                        // cache on the next start.
                        SharedPreferences preferences = mcontext.getSharedPreferences("user", 0/* MODE_PRIVATE */);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString(SAVESTRING, "");
                        editor.commit();

                        // Because the cache is now empty, any non-empty response counts as
                        // different, so the refetch always renders again. isFirstLoad stops a
                        // second failure from starting yet another request.
                        if (isFirstLoad) {
                            /**
                             * 重新加载一遍服务器数据
                             */
                            request_content();
                            isFirstLoad = false;
                        }
                    }

                }

            }

            // The visit-count line is appended after all blocks, and only when the state is "0".
            if (TextUtils.isEmpty(strfangwenliang_state)) {
                /**
                 * 是否显示访问量为空
                 */
            } else {
                if (strfangwenliang_state.equals("0")) {
                    create_text(lineLayout, strfangwenliang_state);
                }

            }
        }


    }


    // Adapter for one grid page. It inflates a fresh item view on every getView call instead of
    // reusing convertView.
    @SuppressLint("ViewHolder")
    private class MyAdapter extends BaseAdapter {

        List<Map<String, String>> listgrid;

        private MyAdapter(List<Map<String, String>> listgrid) {
            this.listgrid = listgrid;
        }

        @Override
        public int getCount() {
            // The page's list is fixed at construction, so the count never changes while the page
            // exists.
            return listgrid.size();
        }

        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id. The click listener looks items up by position, not by
            // id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.grid_view_item, null);

            ImageView getViewLinear = (ImageView) view
                    .findViewById(R.id.getViewLinear);

            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // Titles here are never empty, because create_menu_viewpager filtered out empty titles
            // before paging.
            mTitle.setText(listgrid.get(position).get("title").toString());
                // A missing image shows the empty-photo drawable. Present values go straight to
                // bitmapUtils, without the str_interface resolution done in load_img.
                if (listgrid.get(position).get("image") == null) {
                    getViewLinear.setImageResource(R.drawable.empty_photo);
                } else {
                    bitmapUtils.display(
                            getViewLinear,
                            listgrid.get(position).get("image").toString());
                }
            return view;
        }
    }


    // Serves a fixed list of prebuilt page views. instantiateItem adds the stored view to the
    // pager and returns that same view, which is why isViewFromObject can compare by identity.
    private final class AdPageAdapter extends PagerAdapter {
        private List<View> views = null;


        public AdPageAdapter(List<View> views) {
            this.views = views;

        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(views.get(arg1));

        }

        @Override
        public int getCount() {
            // The page count is the size of the list passed in, with no looping beyond it.
            return views.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(views.get(arg1), 0);
            return views.get(arg1);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }


    }


    /**
     * AdPageChangeListener 滚动监听
     *
     */
    private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * The same AtomicInteger that create_menu_viewpager created, updated here to the selected
         * page.
         */
        private AtomicInteger atomicInteger;
        private ImageView[] imageViews;

        public AdPageChangeListener(ImageView[] points, AtomicInteger index) {
            this.atomicInteger = index;
            this.imageViews = points;

        }

        public void onPageScrollStateChanged(int arg0) {

        }


        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }


        /**
         * Marks the dot at position as focused and every other dot as unfocused. With three dots
         * and position 1, dot 1 is focused and dots 0 and 2 are not.
         */
        public void onPageSelected(int position) {
            atomicInteger.getAndSet(position);
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position]
                        .setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i]
                            .setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }

    }

    // POSTs to str_interface through xUtils HttpUtils. Both outcomes stop the spinner and hide the
    // overlay, and only a changed, non-empty body is cached and rendered again.
    public void request_content() {
        Log.v("ceshi", str_interface);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, str_interface,
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        // Prints download progress as bytes received over the total.
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.v("ceshi", "原生首页获取失败");
                        // On failure, whatever is already on screen (for example the cached
                        // layout) is left as it is.
                        swipeLayout.setRefreshing(false);
                        mPublicDialog.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        swipeLayout.setRefreshing(false);
                        Log.v("ceshi", "原生首页获取成功：" + responseInfo.result);
                        mPublicDialog.setVisibility(View.GONE);

                        SharedPreferences preferences = mcontext.getSharedPreferences("user", 0);
                        String mBaseUiData = preferences.getString(SAVESTRING, "");
                        // An empty body is ignored, so the current views and the cache stay
                        // untouched.
                        if (!TextUtils.isEmpty(responseInfo.result)) {

                            // The visit count is fetched only when the cache key is "shouye".
                            if (SAVESTRING.equals("shouye")) {
                                request_pv();
                            }
                            // An identical response skips the render, which also avoids restarting
                            // the ticker threads that create_hot starts.
                            if (mBaseUiData.equals(responseInfo.result)) {
                                Log.v("ceshi", "一样");
                            } else {
                                Log.v("ceshi", "不一样");
                                /**
                                 * 缓存新数据
                                 */
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString(SAVESTRING, responseInfo.result);
                                editor.commit();
                                // Old blocks are removed before the new render, because addView
                                // only appends.
                                lin.removeAllViews();
                                init_data(responseInfo.result);


                            }
                        }

                    }

                });
    }

    /**
     * 请求pv数据
     */
    public void request_pv(){
        // POSTs to str_interface followed by the visit-count path. On success it caches the value
        // under "pv" and may post message 3.
        HttpUtils http = new HttpUtils();
        Log.v("ceshi","访问量接口地址："+str_interface + "/Interface/Recodrd/visitCount");
        http.send(HttpRequest.HttpMethod.POST, str_interface + "/Interface/Recodrd/visitCount",
                new RequestCallBack<String>() {

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        System.out.println(current + "/" + total);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        SharedPreferences preferences = mcontext.getSharedPreferences("user", 0);
                        // On failure, PV_num falls back to the last cached value without posting
                        // message 3.
                        PV_num = preferences.getString("pv", "");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The returned data is stored under "pv" whatever the return code. It is
                        // shown only when the display state is "0" and the return code is "0".
                        Pvbean pvbean = MyParse.parse_pv(responseInfo.result);
                        SharedPreferences preferences = mcontext.getSharedPreferences("user", 0);
                        String pv = pvbean.getData();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("pv", pv);
                        editor.commit();
                        if( !TextUtils.isEmpty(strfangwenliang_state)
                                && strfangwenliang_state.equals("0")
                                && pvbean.getReturnCode().equals("0")){
                            PV_num = pvbean.getData();
                            handler.sendEmptyMessage(3);
                        }

                    }
                });
    }


    // Parses the JSON and renders into lin. If parsing throws, arrayList stays the fresh empty
    // list, addView is not called, and a container that request_content has just cleared stays
    // empty.
    public void init_data(String s) {
        arrayList = new ArrayList<BaseUiInfo>();
        try {
            arrayList = MyBaseUIParse.parse_baseUI(s);
            addView(lin);
        } catch (JSONException ee1) {
            MyLog.i("装载数据异常");
        }
    }

    // Passes the image address together with str_interface to CheckStartWithHttpUtil.isStartHttp
    // and displays whatever address it returns.
    public void load_img(String img_url, ImageView image) {

        img_url = CheckStartWithHttpUtil.isStartHttp(str_interface, img_url);
        bitmapUtils.display(image, img_url);

    }

    // Every item click in this screen goes through here and hands the URL and the overlay to
    // JumpInterfaceUtil.
    public void to_intent_web(String url) {
        JumpInterfaceUtil.setData(getActivity(), url, mPublicDialog, null);
    }

    @Override
    public void onClick(View v) {
        // The routing uses my_id as it was read in onCreate. An empty id sends the photo and login
        // entries to LoginActivity; otherwise they go to User_Info_Activity.
        switch (v.getId()) {
            case R.id.cover_user_photo:
                if (TextUtils.isEmpty(my_id)) {
                    Intent it = new Intent();
                    it.setClass(mcontext, LoginActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setClass(mcontext, User_Info_Activity.class);
                    startActivity(it);
                }
                is_refresh_head_img = true;
                break;
            case R.id.denglu_now:
                if (TextUtils.isEmpty(my_id)) {
                    Intent it = new Intent();
                    it.setClass(mcontext, LoginActivity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent();
                    it.setClass(mcontext, User_Info_Activity.class);
                    startActivity(it);
                }
                is_refresh_head_img = true;
                break;
            // Signing in requires both a stored user id and a network connection, and each missing
            // condition shows its own toast.
            case R.id.mine_sign:
                if (!TextUtils.isEmpty(my_id)) {
                    if (MyNetUtils.isConnected(mcontext)) {
                        Intent it3 = new Intent(mcontext, Sign_Activity.class);
                        startActivity(it3);
                    } else {
                        Toast.makeText(mcontext, R.string.no_net,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mcontext, "请先登录", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            default :


                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    // Holds the split entries of the last "me_more" value read by addView.
    private String[] moreStr;
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
    }


    // One-method callback for passing a string value.
    public interface CallBackValue {
        void SendMessageValue(String strValue);
    }


    /**
     * 根据比例 动态获取imageview高度
     */
    public int GetViewHeight(String scale) {
        // Treats scale as a width-to-height ratio and returns screenWidth / scale. An empty,
        // unparseable or non-positive scale falls back to 2, so "abc" on a 1080 screen gives 540
        // and "2.5" gives 432.
        Double percent = 2.0;
        if (TextUtils.isEmpty(scale)) {
            percent = 2.0;
        }

        try {
            // A null scale makes parseDouble throw, and the catch below turns that into the
            // default of 2.
            percent = Double.parseDouble(scale);
        } catch (Exception e) {
            percent = 2.0;
        }
        if (percent <= 0) {
            percent = 2.0;
        }
        int i = screenWidth / 2;
        try {
            i = (int) (screenWidth / percent);
        } catch (Exception e) {
            i = screenWidth / 2;
        }
        // A result truncated to 0 falls back to half the width. For example, scale "5000" on 1080
        // gives 0.216, which truncates to 0 and becomes 540; "NaN" also casts to 0 and takes the
        // same path.
        if (i == 0) {
            i = screenWidth / 2;
        }
        return i;
    }

}
