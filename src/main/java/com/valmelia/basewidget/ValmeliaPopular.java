/*
 * Builds the "popular" blocks of a home screen from a list of BaseUiInfo entries. Each static
 * CreatePop_style_* method takes the entry at index id, wraps its category items in a list or grid
 * view with a matching adapter, and appends that view to the given LinearLayout. Style six splits
 * titled items into pages of four, shows each page as a grid inside a ViewPager, and adds a row of
 * dots that a page-change listener keeps in step. The adapters inflate a row layout, show the
 * title and thumbnail through BitmapUtils, and open the item's url through JumpInterfaceUtil when
 * tapped.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.fragment.MyGridView;
import com.valmelia.fragment.ShouyeFragment;
import com.valmelia.shaxian.R;
import com.valmelia.util.CheckStartWithHttpUtil;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.util.MyListView;
import com.valmelia.view.MinRoundImageView;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds only static builder methods and nested adapter and listener types. Every builder creates
 * new views and adapters on each call, so calling one twice adds two blocks to the layout.
 */
public class ValmeliaPopular {
	
	//第一种样式
	public static void CreatePop_style_one(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// id is both the new view's id and the index into arrayList, so it must be a valid index;
		// otherwise arrayList.get(id) throws IndexOutOfBoundsException.
		MyListView listview = new MyListView(mcontext);
		listview.setId(id);
		// Rows are separated by a 2 px divider drawn from the qianhui colour resource.
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
		listview.setDividerHeight(2);
		// With focus turned off, the nested list does not take focus from the layout it sits in.
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		PopOneListAdapter liveListAdapter = new PopOneListAdapter(arrayList.get(id).getCategoryInfo(), mcontext);
		listview.setAdapter(liveListAdapter);
		// The list fills the parent's width less leftWidth on each side, has no top or bottom
		// margin, and wraps its height.
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);
		lineLayout.addView(listview);
	}
	
	//第二种样式
	public static void CreatePop_style_two(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// Same construction as style one; only the adapter differs, and it inflates pop_style_two
		// rows.
		MyListView listview = new MyListView(mcontext);
		listview.setId(id);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
		listview.setDividerHeight(2);
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		PopTwoListAdapter liveListAdapter = new PopTwoListAdapter(arrayList.get(id).getCategoryInfo(), mcontext);
		listview.setAdapter(liveListAdapter);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);
		lineLayout.addView(listview);		
	}
	
	//第三种样式
	public static void CreatePop_style_three(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// Same construction as style one, with PopThreeListAdapter inflating pop_style_three rows.
		MyListView listview = new MyListView(mcontext);
		listview.setId(id);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
		listview.setDividerHeight(2);
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		PopThreeListAdapter liveListAdapter = new PopThreeListAdapter(arrayList.get(id).getCategoryInfo(), mcontext);
		listview.setAdapter(liveListAdapter);	
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);
		lineLayout.addView(listview);			
	}
	
	//第四种样式
	public static void CreatePop_style_four(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// Two-column grid whose gaps are half the side margin; for example, leftWidth 20 gives 10
		// px between cells both ways.
		MyGridView gridView = new MyGridView(mcontext);
		gridView.setNumColumns(2);
		gridView.setHorizontalSpacing(leftWidth/2);
		gridView.setVerticalSpacing(leftWidth/2);
		gridView.setId(id);
		// The transparent selector means no highlight is drawn behind a pressed cell.
		gridView.setSelector(io.vov.vitamio.R.color.transparent);
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
		PopFourGridAdapter gridViewAdpter2 = new PopFourGridAdapter(mcontext, arrayList.get(id).getCategoryInfo());
		gridView.setAdapter(gridViewAdpter2);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Unlike the list styles, the grid is pushed down by topWidth as well as inset by
		// leftWidth on both sides.
		params1.setMargins(leftWidth, topWidth, leftWidth, 0);
		gridView.setLayoutParams(params1);
		// Taps are handled by the click listener that PopFourGridAdapter sets on each cell's
		// layout, not by this grid-level listener.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		lineLayout.addView(gridView);
	}
	
	//第五种样式
	public static void CreatePop_style_five(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// Same construction as style one, with PopFiveListAdapter supplying the rows.
		MyListView listview = new MyListView(mcontext);
		listview.setId(id);
		listview.setDivider(mcontext.getResources().getDrawable(R.color.qianhui));
		listview.setDividerHeight(2);
		listview.setFocusable(false);
		listview.setFocusableInTouchMode(false);
		listview.setBackgroundColor(Color.WHITE);
		PopFiveListAdapter liveListAdapter = new PopFiveListAdapter(arrayList.get(id).getCategoryInfo(), mcontext);
		listview.setAdapter(liveListAdapter);
		LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params11.setMargins(leftWidth, 0, leftWidth, 0);
		listview.setLayoutParams(params11);
		lineLayout.addView(listview);
	}
	
	//这里为一行显示4个
	public static void CreatePop_style_six_2(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent){
		// Four-column version of style four; its adapter, PopSixGridAdapter, inflates the same
		// pop_style_four cell.
		MyGridView gridView = new MyGridView(mcontext);
		gridView.setNumColumns(4);
		gridView.setHorizontalSpacing(leftWidth/2);
		gridView.setVerticalSpacing(leftWidth/2);
		gridView.setId(id);
		gridView.setSelector(io.vov.vitamio.R.color.transparent);
		gridView.setFocusable(false);
		gridView.setFocusableInTouchMode(false);
		PopSixGridAdapter gridViewAdpter2 = new PopSixGridAdapter(mcontext, arrayList.get(id).getCategoryInfo());
		gridView.setAdapter(gridViewAdpter2);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params1.setMargins(leftWidth, topWidth, leftWidth, 0);
		gridView.setLayoutParams(params1);
		// As in style four, the cell listener set in the adapter is the one that opens the url.
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		lineLayout.addView(gridView);		
	}
	
	
	
	//这里为一行显示4个
	public static void CreatePop_style_six(LinearLayout lineLayout,int id,Context mcontext,ArrayList<BaseUiInfo> arrayList,int screenWidth,int leftWidth,int topWidth,int percent,
			BitmapUtils bitmapUtils){
		// arrayListRemoveNoTitle collects the items that have titles, list22222 collects one grid
		// view per page, next is the index where the next page starts, and atomicInteger is handed
		// to the page listener to record the selected page.
		ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();
		WrapContentHeightViewPager adViewPager = null;
		final List<View> list22222 = new ArrayList<>();
		LinearLayout relativeLayout_vp_gd = null;
		int next = 0;
		AtomicInteger atomicInteger = new AtomicInteger(0);
		ImageView[] imageViews = null;
		boolean bool = true;
		
		// Outer vertical container, centred and pushed down by topWidth. It is attached to
		// lineLayout first and filled at the end with the pager group and, when there is more than
		// one page, the dot row.
		relativeLayout_vp_gd = new LinearLayout(mcontext);
		relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_rela.setMargins(0, topWidth, 0, 0);
		relativeLayout_vp_gd.setGravity(Gravity.CENTER);
		relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
		relativeLayout_vp_gd.setLayoutParams(params_rela);
		lineLayout.addView(relativeLayout_vp_gd);
		
		
		// Horizontal row for the page dots, inset by leftWidth and placed topWidth/3 below the
		// pager; for example, topWidth 30 gives a 10 px gap.
		LinearLayout linlayoutpoint = new LinearLayout(mcontext);
		linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_lin2.setMargins(leftWidth,
				topWidth / 3, leftWidth, 0);
		linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
		linlayoutpoint.setLayoutParams(params_lin2);
		
		
		// White vertical group whose only child is the pager, so the pages sit on a white
		// background.
		LinearLayout linlayoutGroup = new LinearLayout(mcontext);
		linlayoutGroup.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params_lin.setMargins(0, 0, 0, 0);
		linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
		linlayoutGroup.setLayoutParams(params_lin);
		adViewPager = new WrapContentHeightViewPager(mcontext);
		linlayoutGroup.addView(adViewPager);
		
		
		// Each map holds the keys image, title and url. MyAdapter_24 and the grid click listener
		// below read items in this form.
		ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();
		if (arrayList.get(id) != null) {
			// When percent is 0, only the first four category items are examined, so at most one
			// page results; any other value examines all items. In both cases, items with a null
			// or empty title are dropped. For example, with 6 items where item 2 has no title and
			// percent is 0, items 0, 1 and 3 are kept.
			if (percent==0) {
				for (int j = 0; j <4 && j < arrayList.get(id).getCategoryInfo().size(); j++) {
					if (!TextUtils.isEmpty(arrayList.get(id)
							.getCategoryInfo().get(j).getTitle())) {
						BaseUiItemInfo BaseUiItemInfo1 = arrayList
								.get(id).getCategoryInfo().get(j);
						arrayListRemoveNoTitle.add(BaseUiItemInfo1);
					}
				}
			} else {
				for (int j = 0; j < arrayList.get(id)
						.getCategoryInfo().size(); j++) {	
					if (!TextUtils.isEmpty(arrayList.get(id)
							.getCategoryInfo().get(j).getTitle())) {						
						BaseUiItemInfo BaseUiItemInfo1 = arrayList
								.get(id).getCategoryInfo().get(j);
						arrayListRemoveNoTitle.add(BaseUiItemInfo1);
					}
				}
			}
			// Copies thumb, title and url of each kept item into a map, keeping their order.
			for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
				Map<String, String> mapView = new HashMap<String, String>();
				 mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
				mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
				mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
				listView.add(mapView);
			}
		}
		
		System.out.println("getGridView" + listView.size());
		
		// Each pass computes result = next + 4. If that is still below the item count, it makes a
		// full page [next, result) and continues. Otherwise it makes a last page [next, size) and
		// stops. For 10 items the pages are 0–3, 4–7 and 8–9. For 8 items they are 0–3 and 4–7.
		// For 0 items a single empty page is made.
		while(bool){
		int result = next + 4;
		System.out.println("result"+result);
			if (listView.size()!=0&&result<listView.size()) {
				System.out.println("result+kkkkkkkkkk"+result);
				// Full pages get leftWidth side padding and leftWidth/2 horizontal spacing, and
				// use the x1 drawable as their selector.
				MyGridView gridView = new MyGridView(mcontext);
				gridView.setHorizontalSpacing(leftWidth/2);
				gridView.setPadding(leftWidth,0,leftWidth,0);
				gridView.setSelector(R.drawable.x1);
				gridView.setNumColumns(4);
				List<Map<String, String>> gridlist = new ArrayList<>();
				for (int i=next;i<result;i++){
					gridlist.add(listView.get(i));
				}
				MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,
						bitmapUtils);
				gridView.setAdapter(myAdapter);
				next=result;
				list22222.add(gridView);
			}else if (result-listView.size() <= 4) {
				// The last page takes whatever items remain, from next to the end of the list,
				// which is between zero and four items.
				List<Map<String, String>> gridlist = new ArrayList<>();
				for (int i=next;i<listView.size();i++){
					gridlist.add(listView.get(i));
				}
				// The last page uses a fixed 25 px side padding and does not set horizontal
				// spacing.
				MyGridView gridView = new MyGridView(mcontext);
				gridView.setPadding(25,0,25,0);
				gridView.setSelector(R.drawable.x1);
				gridView.setNumColumns(4);
				MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist,
						bitmapUtils);
				gridView.setAdapter(myAdapter);
				next=listView.size()-1;
				list22222.add(gridView);
				bool=false;
			}else{
				bool = false;
			}
		}
		
		// Dots are built only when there are more than four items, that is, when there is more
		// than one page. There is one 12×12 px dot per page with 5 px side margins, and the first
		// dot starts out focused to match the pager's first page.
		if (listView==null||listView.size()>4) {		
			System.out.println("initCirclePoint()");
			imageViews = new ImageView[list22222.size()];
			for (int i = 0; i < list22222.size(); i++) {
				ImageView imageView = new ImageView(mcontext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12,12);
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
		
		// The pager shows the prebuilt grids in list order.
		AdPageAdapter_24 adapter = new AdPageAdapter_24(list22222);
		// The limit is pages/4, so for example 3 pages give 0. ViewPager raises values below 1 to
		// 1, which keeps at least the neighbouring pages attached.
		adViewPager.setOffscreenPageLimit(list22222.size()/4);
		adViewPager.setAdapter(adapter);
		// The listener gets the same dot array that was just filled, so selecting a page recolours
		// these dots.
		adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews,atomicInteger));
		LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		adViewPager.setLayoutParams(params_lin_pager);
		
		 // Each page's grid opens the tapped item's url. getItemAtPosition returns the map from
		 // MyAdapter_24.getItem, which is why the unchecked cast to Map<String, String> holds.
		 // Items with an empty url are ignored.
		 for (int i = 0; i < list22222.size(); i++) {
			 GridView view = (GridView) list22222.get(i);
			 view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Map<String, String> item = (Map<String, String>)parent.getItemAtPosition(position);
						if (!TextUtils.isEmpty(item.get("url"))) {
							JumpInterfaceUtil.setData(mcontext,
									item.get("url").toString(), null, null);
						}
					}
			 });
		 }
		 // The pager group is added before the dot row, so the dots appear below the pages.
		 relativeLayout_vp_gd.addView(linlayoutGroup);
		 if (listView==null||listView.size()>4) {
			 relativeLayout_vp_gd.addView(linlayoutpoint);
		 }
	}
		
	/**
	 * Row holder stored as a view's tag, so a recycled row can reuse its views without looking
	 * them up again. imageView2 and imageView3 are filled only by PopFiveListAdapter's
	 * pop_style_five rows.
	 */
	static class  ViewHdler {
		MinRoundImageView imageView;
		MinRoundImageView imageView2;
		MinRoundImageView imageView3;
		LinearLayout rela;
		TextView text_title;
		TextView text_time;
	}

	// ====================>>列表样式一
	static class PopOneListAdapter extends BaseAdapter {

		/**
		 * Items to show, held by reference. It may be null, in which case getCount reports 0 rows.
		 * setmList replaces it and redraws.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		/**
		 * Each adapter creates its own BitmapUtils and shows defalt_bg when an image fails to
		 * load.
		 */
		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		public PopOneListAdapter(List<BaseUiItemInfo> list, Context context) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			// getCount allows a null list, but getItem and getView index mList directly, so both
			// need a non-null list and a position below its size.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is simply its position.
			return position;
		}

		/**
		 * Stores the position in defItem and asks the list to redraw.
		 */
		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler = null;

			// On first use, the method inflates pop_style_one, looks up the image, title and
			// clickable row layout, and keeps them in a ViewHdler tag. A recycled view takes its
			// holder from the tag instead.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pop_style_one, null);
				hdler = new ViewHdler();
				hdler.imageView = (MinRoundImageView) convertView
						.findViewById(R.id.popimage1);
				hdler.imageView.setAdjustViewBounds(true);
				hdler.text_title = (TextView) convertView
						.findViewById(R.id.poptext1);
				hdler.rela = (LinearLayout) convertView
						.findViewById(R.id.layout_popstyle_one);
				convertView.setTag(hdler);
			} else {
				hdler = (ViewHdler) convertView.getTag();
			}
			// The listener is replaced on every bind, so a recycled row opens the url for the
			// position it now shows. mList is read at click time, so after setmList a tap uses the
			// new list's item at that position.
			hdler.rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
						String url = mList.get(position).getUrl();
						JumpInterfaceUtil.setData(mContext,
								url, null, null);
					}
				}
			});
			// Appending "" turns a null title into the text "null" instead of passing null to
			// setText.
			hdler.text_title.setText(mList.get(position).getTitle() + "");
			String img_url = mList.get(position).getThumb();
			// The thumb string is passed, together with ShouyeFragment.str_interface, to
			// CheckStartWithHttpUtil.isStartHttp, and BitmapUtils loads whatever string comes
			// back.
			img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
			bitmapUtils.display(hdler.imageView, img_url);
			return convertView;
		}
	}

	// ====================>>列表样式二
	static class PopTwoListAdapter extends BaseAdapter {

		/**
		 * Same fields and behaviour as PopOneListAdapter; only the row layout and row id differ.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		public PopTwoListAdapter(List<BaseUiItemInfo> list, Context context) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler = null;

			if (convertView == null) {
				// Rows come from pop_style_two, and the clickable area is layout_popstyle_two.
				convertView = mInflater.inflate(R.layout.pop_style_two, null);
				hdler = new ViewHdler();
				hdler.imageView = (MinRoundImageView) convertView
						.findViewById(R.id.popimage1);
				hdler.imageView.setAdjustViewBounds(true);
				hdler.text_title = (TextView) convertView
						.findViewById(R.id.poptext1);
				hdler.rela = (LinearLayout) convertView
						.findViewById(R.id.layout_popstyle_two);
				convertView.setTag(hdler);
			} else {
				hdler = (ViewHdler) convertView.getTag();
			}
			hdler.rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
						String url = mList.get(position).getUrl();
						JumpInterfaceUtil.setData(mContext,
								url, null, null);
					}
				}
			});
			hdler.text_title.setText(mList.get(position).getTitle() + "");
			String img_url = mList.get(position).getThumb();
			img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
			bitmapUtils.display(hdler.imageView, img_url);
			return convertView;
		}
	}
	
	// ====================>>列表样式三
	static class PopThreeListAdapter extends BaseAdapter {

		/**
		 * Same fields and behaviour as PopOneListAdapter, using the style-three layout.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		public PopThreeListAdapter(List<BaseUiItemInfo> list, Context context) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler = null;

			if (convertView == null) {
				// Rows come from pop_style_three, and the clickable area is layout_popstyle_three.
				convertView = mInflater.inflate(R.layout.pop_style_three, null);
				hdler = new ViewHdler();
				hdler.imageView = (MinRoundImageView) convertView
						.findViewById(R.id.popimage1);
				hdler.imageView.setAdjustViewBounds(true);
				hdler.text_title = (TextView) convertView
						.findViewById(R.id.poptext1);
				hdler.rela = (LinearLayout) convertView
						.findViewById(R.id.layout_popstyle_three);
				convertView.setTag(hdler);
			} else {
				hdler = (ViewHdler) convertView.getTag();
			}
			hdler.rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
						String url = mList.get(position).getUrl();
						JumpInterfaceUtil.setData(mContext,
								url, null, null);
					}
				}
			});
			hdler.text_title.setText(mList.get(position).getTitle() + "");
			String img_url = mList.get(position).getThumb();
			img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
			bitmapUtils.display(hdler.imageView, img_url);
			return convertView;
		}
	}
	
	// ====================>>列表样式四
	static class PopFourGridAdapter extends BaseAdapter {

		/**
		 * Grid version of the list adapters, used by style four. Its constructor takes the context
		 * first.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		public PopFourGridAdapter(Context context,List<BaseUiItemInfo> list) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler = null;

			if (convertView == null) {
				// Cells come from pop_style_four. Unlike the list rows, setAdjustViewBounds is not
				// set on the image.
				convertView = mInflater.inflate(R.layout.pop_style_four, null);
				hdler = new ViewHdler();
				hdler.imageView = (MinRoundImageView) convertView
						.findViewById(R.id.popimage1);
				hdler.text_title = (TextView) convertView
						.findViewById(R.id.poptext1);
				hdler.rela = (LinearLayout) convertView
						.findViewById(R.id.layout_popstyle_four);
				convertView.setTag(hdler);
			} else {
				hdler = (ViewHdler) convertView.getTag();
			}
			hdler.rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
						String url = mList.get(position).getUrl();
						JumpInterfaceUtil.setData(mContext, url, null, null);
					}
				}
			});
			hdler.text_title.setText(mList.get(position).getTitle() + "");
			String img_url = mList.get(position).getThumb();
			img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
			bitmapUtils.display(hdler.imageView, img_url);
			return convertView;
		}
	}
	
	// ====================>>列表样式六
	static class PopSixGridAdapter extends BaseAdapter {

		/**
		 * Used by the four-column grid; its getView matches PopFourGridAdapter's.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		public PopSixGridAdapter(Context context,List<BaseUiItemInfo> list) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler = null;

			if (convertView == null) {
				// Reuses the pop_style_four cell and its layout_popstyle_four click area, so six_2
				// cells look like style four cells.
				convertView = mInflater.inflate(R.layout.pop_style_four, null);
				hdler = new ViewHdler();
				hdler.imageView = (MinRoundImageView) convertView
						.findViewById(R.id.popimage1);
				hdler.text_title = (TextView) convertView
						.findViewById(R.id.poptext1);
				hdler.rela = (LinearLayout) convertView
						.findViewById(R.id.layout_popstyle_four);
				convertView.setTag(hdler);
			} else {
				hdler = (ViewHdler) convertView.getTag();
			}
			hdler.rela.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
						String url = mList.get(position).getUrl();
						JumpInterfaceUtil.setData(mContext, url, null, null);
					}
				}
			});
			hdler.text_title.setText(mList.get(position).getTitle() + "");
			String img_url = mList.get(position).getThumb();
			img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
			bitmapUtils.display(hdler.imageView, img_url);
			return convertView;
		}
	}
	
	/**
	 * Adapter for one page of style six. It reads the maps built in CreatePop_style_six and shares
	 * the BitmapUtils passed into that method, rather than creating its own.
	 */
	private static class MyAdapter_24 extends BaseAdapter {

		List<Map<String, String>> listgrid;
		Context context;
		BitmapUtils bitmapUtils;

		private MyAdapter_24(Context context,
				List<Map<String, String>> listgrid, BitmapUtils bitmapUtils) {
			this.listgrid = listgrid;
			this.context = context;
			this.bitmapUtils = bitmapUtils;
		}

		@Override
		public int getCount() {
			// listgrid must be non-null; CreatePop_style_six always passes a new list, which may
			// be empty for an empty last page.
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

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A new pop_style_six view is inflated on every call and convertView is not reused;
			// the ViewHolder lint warning is suppressed for this reason.
			View view = inflater.inflate(R.layout.pop_style_six, null);
			ImageView getViewLinear = (ImageView) view.findViewById(R.id.popimage1);
			TextView mTitle = (TextView) view.findViewById(R.id.poptext1);
			// Titles cannot be null or empty here, because CreatePop_style_six drops untitled
			// items before building the maps, so toString is called on a real string.
			mTitle.setText(listgrid.get(position).get("title").toString());
			// Items without a thumb show the empty_photo placeholder. Other thumbs are loaded as
			// given, without the isStartHttp step the list adapters use.
			if (listgrid.get(position).get("image") == null) {
				getViewLinear.setImageResource(R.drawable.empty_photo);
			} else {
				bitmapUtils.display(getViewLinear, listgrid.get(position)
						.get("image").toString());
			}
			return view;
		}

	}
	
	/**
	 * Keeps the dot row in step with the pager. It holds the dot array and the shared counter
	 * built in CreatePop_style_six.
	 */
	private static final class AdPageChangeListener_24 implements
			OnPageChangeListener {
		private ImageView[] imageViews;
		private AtomicInteger atomicInteger;

		public AdPageChangeListener_24(ImageView[] imageViews,
				AtomicInteger atomicInteger) {
			this.atomicInteger = atomicInteger;
			this.imageViews = imageViews;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Records the newly selected page in the counter shared with CreatePop_style_six.
			atomicInteger.getAndSet(position);
			// Marks the dot at position as focused and every other dot as unfocused. For example,
			// with 3 dots and position 1, dot 1 is focused and dots 0 and 2 are unfocused.
			// imageViews must be non-null and longer than position.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.point_focused);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}
	}
	
	/**
	 * Pager adapter over a fixed list of prebuilt page views; no pages are created or inflated on
	 * demand.
	 */
	private static final class AdPageAdapter_24 extends PagerAdapter {
		/** 界面列表 */
		private List<View> views = null;

		public AdPageAdapter_24(List<View> views) {
			this.views = views;
		}

		/**
		 * Detaches the page view from the pager. The view stays in the list, so instantiateItem
		 * can attach the same view again later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		/**
		 * The page count equals the number of prebuilt views.
		 */
		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Attaches the prebuilt view and returns that same view as the page key, which is what
		 * isViewFromObject compares.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		/**
		 * Matches a page by identity, because the key returned from instantiateItem is the view
		 * itself.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	// ====================>>列表样式五
	static class PopFiveListAdapter extends BaseAdapter {

		/**
		 * Items to show. As in the other list adapters, it may be null for getCount but must be
		 * non-null for getItem and getView.
		 */
		private List<BaseUiItemInfo> mList;

		private Context mContext;

		private LayoutInflater mInflater;

		private static final String TAG = "LiveListAdapter";

		private BitmapUtils bitmapUtils;

		private int defItem;

		public List<BaseUiItemInfo> getmList() {
			return mList;
		}

		public void setmList(List<BaseUiItemInfo> mList) {
			this.mList = mList;
			this.notifyDataSetChanged();
		}

		/**
		 * Builds its own BitmapUtils with the defalt_bg image for failed loads.
		 */
		public PopFiveListAdapter(List<BaseUiItemInfo> list, Context context) {
			super();
			this.mList = list;
			mContext = context;
			mInflater = LayoutInflater.from(context);
			bitmapUtils = new BitmapUtils(mContext);
			bitmapUtils.configDefaultLoadFailedImage((R.drawable.defalt_bg));
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		/**
		 * Every position reports type 1, so getView always takes the pop_style_two branch.
		 */
		@Override
		public int getItemViewType(int position) {
			return 1;
		}
		/**
		 * Tells the ListView to keep three separate recycle pools, one per view type.
		 */
		@Override
		public int getViewTypeCount() {
			return 3;
		}
		
		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setDefSelect(int position) {
			defItem = position;
			this.notifyDataSetChanged();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHdler hdler1 = null;
			ViewHdler hdler2 = null;
			
			// The type decides which layout is inflated and which holder is filled.
			int type = getItemViewType(position);

			if (convertView == null) {
				if(type==1){
					// For type 1, the row is a pop_style_two row with one image, a title and the
					// layout_popstyle_two click area.
					convertView = mInflater.inflate(R.layout.pop_style_two, null);
					hdler1 = new ViewHdler();
					hdler1.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
					hdler1.imageView.setAdjustViewBounds(true);
					hdler1.text_title = (TextView) convertView.findViewById(R.id.poptext1);
					hdler1.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_two);
					convertView.setTag(hdler1);
				}else{
					// For any other type, the row is a pop_style_five row with three images, a
					// title and the layout_popstyle_five click area.
					convertView = mInflater.inflate(R.layout.pop_style_five, null);
					hdler2 = new ViewHdler();
					hdler2.imageView = (MinRoundImageView) convertView.findViewById(R.id.popimage1);
					hdler2.imageView2 = (MinRoundImageView) convertView.findViewById(R.id.popimage2);
					hdler2.imageView3 = (MinRoundImageView) convertView.findViewById(R.id.popimage3);
					hdler2.imageView.setAdjustViewBounds(true);
					hdler2.text_title = (TextView) convertView.findViewById(R.id.poptext1);
					hdler2.rela = (LinearLayout) convertView.findViewById(R.id.layout_popstyle_five);
					convertView.setTag(hdler2);
				}
		
			} else {
				// A recycled view carries the holder stored when it was inflated; the type decides
				// which variable receives it.
				hdler1 = (ViewHdler) convertView.getTag();
				if(type==1){
					hdler1 = (ViewHdler) convertView.getTag();
				}else{
					hdler2 = (ViewHdler) convertView.getTag();
				}
			}
			
			// Binds the single-image row: a click listener that opens the url, the title text, and
			// the thumbnail.
			if(type==1){
				hdler1.rela.setOnClickListener(new OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
							String url = mList.get(position).getUrl();
							JumpInterfaceUtil.setData(mContext,
									url, null, null);
						}
					}
				});
				hdler1.text_title.setText(mList.get(position).getTitle() + "");
				String img_url = mList.get(position).getThumb();
				img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
				bitmapUtils.display(hdler1.imageView, img_url);
			}else{
				// Binds the three-image row with the same click and title handling as the
				// single-image row.
				hdler2.rela.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(mList.get(position).getUrl())) {
							String url = mList.get(position).getUrl();
							JumpInterfaceUtil.setData(mContext,
									url, null, null);
						}
					}
				});
				hdler2.text_title.setText(mList.get(position).getTitle() + "");
				String img_url = mList.get(position).getThumb();
				img_url = CheckStartWithHttpUtil.isStartHttp(ShouyeFragment.str_interface, img_url);
				// All three image views load the same thumbnail url.
				bitmapUtils.display(hdler2.imageView, img_url);
				bitmapUtils.display(hdler2.imageView2, img_url);
				bitmapUtils.display(hdler2.imageView3, img_url);
			}
			return convertView;
		}
	}

}
