/*
 * Builds paged icon-grid navigation blocks. Each public CreateNav_viewpager_* method reads the
 * item list of one BaseUiInfo entry and turns every kept item into a map with image, title and url
 * keys. It splits those maps into fixed-size pages and shows each page as a MyGridView inside a
 * WrapContentHeightViewPager, which is appended to the caller's LinearLayout. The builders vary in
 * page size (80, 8, 10, 12 or 15 cells), column count and cell adapter, and some use percent == 0
 * to trim the list to the first four or five titled entries. MyAdapter_13, MyAdapter_24 and
 * MyAdapter_25 inflate one cell per map and load its thumbnail through the passed BitmapUtils,
 * while AdPageAdapter_24 serves the prebuilt grids as pager pages. When the cells exceed one page,
 * a row of dot ImageViews goes below the pager, AdPageChangeListener_24 moves the focused dot to
 * the selected page, and tapping a cell hands its url to JumpInterfaceUtil.setData.
 */
package com.valmelia.basewidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.BaseUiInfo;
import com.valmelia.bean.BaseUiItemInfo;
import com.valmelia.fragment.MyGridView;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;
import com.valmelia.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ValmeliaNavigation {


    /**
     * Builds the three-column variant: every entry of arrayList.get(id) becomes a cell, with no
     * title filter and no percent branch, and the cells are cut into pages of up to 80. The id
     * must be a valid index, because ArrayList.get throws IndexOutOfBoundsException otherwise; a
     * null entry at that index only leaves the cell list empty. The whole block is appended to
     * lineLayout.
     */
    public static void CreateNav_viewpager_13(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {

        // Collects the BaseUiItemInfo entries in list order before they are turned into maps; in
        // this method every entry is kept.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();

        // Holds one MyGridView per page, in page order; the pager adapter, the dot count and the
        // click wiring all read this same list.
        List<View> gridViewlist = new ArrayList<View>();
        // Index in listView of the first item not yet placed on a page; the loop below moves it
        // forward one full page at a time.
        int next = 0;
        // Holds the selected page index for the page-change listener; it starts at 0 to agree with
        // the first dot being drawn focused.
        AtomicInteger atomicInteger = new AtomicInteger(0);

        // Stays null when every item fits on one page, because the dots are then never built; it
        // is still handed to the page-change listener.
        ImageView[] imageViews = null;

        // Outer vertical, centered container, appended to lineLayout at once; the pager group and
        // the dot row are added to it only at the end, which keeps the pager above the dots.
        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        // Dot row for the page indicators: it wraps its content, lays the dots out horizontally
        // and sits leftWidth from each side and topWidth / 3 below the pager, e.g. topWidth 30
        // gives a 10 px gap.
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);

        // White wrapper whose only child is the pager, so the grids show on white while the outer
        // container stays transparent.
        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        // One map per cell with the keys image, title and url; MyAdapter_13.getView and the click
        // listener read these exact keys, so renaming a key means changing those readers too.
        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        // A null entry skips both loops and leaves listView empty; the paging loop then still
        // builds one empty grid.
        if (arrayList.get(id) != null) {
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    // The cast assumes every element of getCategoryInfo() is a BaseUiItemInfo; any
                    // other type throws ClassCastException here.
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
                for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                    Map<String, String> mapView = new HashMap<String, String>();
                    // Thumb, title and url are copied as they are, nulls included, since HashMap
                    // accepts null values; getView tests image for emptiness, but title and url
                    // get toString calls later and so must not be null.
                    mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                    mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                    mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                    listView.add(mapView);
                }

        }

        // Debug output to standard out; the printed size is the total cell count before paging.
        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        // Cuts listView into pages of 80. With 170 items, result 80 < 170 builds [0, 80) and
        // result 160 < 170 builds [80, 160). Result 240 is not below 170 and 240 - 170 = 70 <= 80,
        // so the last page [160, 170) is built and the loop stops with three grids.
        while (bool) {
            // Exclusive end index that a full page starting at next would have.
            int result = next + 8 * 10;
            System.out.println("result" + result);

            // A full page is built only while at least one item lies beyond it, so the last page,
            // full or partial, always goes through the else branch.
            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                // 25 px of padding on the left and right; setPadding takes raw pixels, not
                // density-independent units.
                gridView.setPadding(25, 0, 25,0);
                gridView.setSelector(R.drawable.x1);
                gridView.setNumColumns(3);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                // Copies exactly 80 maps, positions next to result - 1; the same map objects are
                // shared with listView.
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Each page gets its own adapter over its own sublist, so cell positions restart
                // at 0 on every page.
                MyAdapter_13 myAdapter = new MyAdapter_13(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                // The next page begins where this one ended.
                next = result;
                gridViewlist.add(gridView);
            } else {
                // Since next never passes listView.size(), result - size is at most 80 and this
                // branch takes the remaining items. For example, 50 items give result 80 and 80 -
                // 50 = 30, so one page holds all 50. With no items, 80 - 0 = 80 still enters here
                // and adds a single empty grid.
                if (result - listView.size() <= 8 * 10) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25,0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(3);
                    MyAdapter_13 myAdapter = new MyAdapter_13(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    // Ends the loop once the final page has been added.
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots appear only when listView holds more than 80 items, that is more than one page, so
        // a single page gets no indicator. One dot is made per grid, and dot 0 starts focused
        // because the pager opens on page 0.
        if (listView == null || listView.size() > 8 * 10) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                // Each dot is 12 by 12 px with 5 px on either side; LayoutParams sizes here are
                // raw pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                // Dots are appended in page order, so imageViews[i] is the dot for page i, which
                // the page-change listener relies on.
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        // All grids were built above; the adapter only attaches and detaches these existing views
        // and never creates pages.
        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Page count divided by 80 in integer math, e.g. 3 pages give 0; the support ViewPager
        // raises any limit below 1 to its default of 1, so one page stays loaded on each side
        // until there are 160 or more pages.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8 / 10);
        adViewPager.setAdapter(adapter);
        // The listener receives the dot array, which is null when there is a single page, together
        // with the shared index holder.
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        // Every element was created as a MyGridView, which this code already uses as a GridView,
        // so the cast holds; each grid gets its own listener that captures mcontext.
        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The position is local to the tapped page, and getItemAtPosition returns that
                // page adapter's map, so no offset into listView is needed.
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);

                    // Only the url is forwarded, with null for the other two arguments; mcontext
                    // is reachable here because the parameter is final.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }

        // Added after the dots were built but before the dot row, so the pager sits above the dots
        // in the vertical container.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 8 * 10) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    /**
     * Adapter for one three-column page: it serves that page's maps and draws each one as a
     * grid_view_item_3lie cell with a thumbnail and a title.
     */
    private static class MyAdapter_13 extends BaseAdapter {
        /**
         * This page's sublist of cell maps, at most 80 entries; indexes here are page-local.
         */
        List<Map<String, String>> listgrid;
        Context context;
        /**
         * BitmapUtils passed in by the caller and used for every thumbnail on the page.
         */
        BitmapUtils bitmapUtils;

        private MyAdapter_13(Context context, List<Map<String, String>> list, BitmapUtils bitmapUtils) {
            this.listgrid = list;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
        }

        /**
         * Cell count equals the page's map count, so a final partial page shows fewer cells.
         */
        @Override
        public int getCount() {

            return listgrid.size();
        }

        /**
         * Returns the cell's map; the click listener reads url from this value through
         * getItemAtPosition.
         */
        @Override
        public Object getItem(int position) {
            return listgrid.get(position);
        }

        /**
         * The page-local position doubles as the id, so ids repeat across pages.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh cell on each call and ignores convertView, which is what the ViewHolder
         * lint check flags and the annotation silences. With a null root, the layout's root
         * attributes are not applied as LayoutParams, so GridView supplies its own.
         */
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, final ViewGroup parent) {


            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.grid_view_item_3lie, null);
            // Both ids must exist in grid_view_item_3lie, because findViewById returns null for a
            // missing id and the calls below use the results directly.
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // The title must be non-null, since toString is called on it.
            mTitle.setText(listgrid.get(position).get("title").toString());


            //图片不为空
            if (!TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                // A non-empty image value goes to BitmapUtils.display, which fills the ImageView
                // from that URI.
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image") + "");
            } else {
                // TextUtils.isEmpty is true for both null and an empty string, so a missing
                // thumbnail shows the empty_photo drawable.
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }

            return view;
        }
    }

    /**
     * 每个GridView
     * 4列, 每页最多80项
     */
    public static void CreateNav_viewpager_14(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {

        // Four-column pages of up to 80 cells. When percent is 0, only indexes 0 to 3 are examined
        // and entries with empty titles are dropped, giving at most four cells on one page; any
        // other percent keeps every entry, titled or not.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();
        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);


        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {
            // Example with titles A, empty, C, D, E: indexes 0 to 3 are checked, the empty one is
            // skipped and A, C, D are kept, while E at index 4 is never looked at.
            if (percent == 0) {

                for (int j = 0; j < 4 && j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    if (!TextUtils.isEmpty(((BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j)).getTitle())) {

                        BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                        arrayListRemoveNoTitle.add(baseUiItemInfo);
                    }
                }
            } else {
                // With a non-zero percent, every entry is kept in order with no title check, so
                // cells may carry empty titles.
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
            }

            // Same image, title and url maps as in the other builders; MyAdapter_24 and the click
            // listener read these keys.
            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                listView.add(mapView);
            }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        // Same paging as the three-column builder with page size 80; for example, 90 items give a
        // full page [0, 80) and a last page [80, 90).
        while (bool) {
            int result = next + 8 * 10;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Four columns, so a full page of 80 cells spans 20 rows.
                gridView.setNumColumns(4);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                // MyAdapter_24 draws grid_view_item cells; the two-row and three-row four-column
                // builders below reuse it.
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                // The last page takes the remaining items from next to the end; with percent 0
                // this is the only page and holds up to four cells.
                if (result - listView.size() <= 8 * 10) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots need more than 80 cells, which the percent 0 path can never reach.
        if (listView == null || listView.size() > 8 * 10) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // Integer division by 80, e.g. 2 pages give 0, which the ViewPager lifts to its minimum of
        // 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8 / 10);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            // Same click handling as the other builders: the tapped cell's url goes to
            // JumpInterfaceUtil.setData with the other two arguments null.
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);

                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);

                }
            });
        }


        // The pager group goes in first and the dots second, so the indicator row is placed under
        // the pager.
        relativeLayout_vp_gd.addView(linlayoutGroup);

        if (listView == null || listView.size() > 8 * 10) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }

    }

    /**
     * Cell adapter shared by the four-column builders; it differs from MyAdapter_13 only in
     * inflating grid_view_item.
     */
    private static class MyAdapter_24 extends BaseAdapter {
        /**
         * Page-local list: up to 80 maps for the 80-cell builder and up to 8 or 12 for the two-row
         * and three-row ones.
         */
        List<Map<String, String>> listgrid;
        Context context;
        BitmapUtils bitmapUtils;

        private MyAdapter_24(Context context, List<Map<String, String>> list, BitmapUtils bitmapUtils) {
            this.listgrid = list;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
        }

        /**
         * The position is used as the id.
         */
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

        /**
         * Builds a new cell per call with convertView unused; the suppression covers the
         * ViewHolder lint warning.
         */
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, final ViewGroup parent) {


            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.grid_view_item, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // The title must be non-null because of the toString call.
            mTitle.setText(listgrid.get(position).get("title").toString());


            //图片不为空
            if (!TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                // A non-empty image URI is loaded into the cell through BitmapUtils.display.
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image") + "");
            } else {
                // A null or empty image shows the empty_photo drawable instead.
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }

            return view;
        }
    }

    /**
     * 每个GridView
     * 5列, 每页最多80项
     */
    public static void CreateNav_viewpager_15(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {


        // Five-column pages of up to 80 cells. With percent 0, only indexes 0 to 4 are checked and
        // empty titles are dropped, giving at most five cells on one page; other percent values
        // keep every entry.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();
        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);


        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {
            if (percent == 0) {

                // Both bounds matter: j < 5 caps the scan and j < size stops it for shorter lists,
                // e.g. a list of 3 entries examines indexes 0 to 2 only.
                for (int j = 0; j < 5 && j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    if (!TextUtils.isEmpty(((BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j)).getTitle())) {
                        BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                        arrayListRemoveNoTitle.add(baseUiItemInfo);
                    }
                }
            } else {
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
            }

            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                listView.add(mapView);
            }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            // Page size 80 as in the other 80-cell builders; 200 items give [0, 80), [80, 160) and
            // a final [160, 200).
            int result = next + 8 * 10;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Five columns, so an 80-cell page is 16 rows.
                gridView.setNumColumns(5);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                // MyAdapter_25 inflates grid_view_item_5lie cells and is shared with the two-row
                // and three-row five-column builders.
                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                if (result - listView.size() <= 8 * 10) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(5);
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots appear only above 80 cells, and each grid in gridViewlist gets one.
        if (listView == null || listView.size() > 8 * 10) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // pages / 8 / 10 equals pages / 80 in integer math; e.g. 3 pages give 0, which ViewPager
        // raises to 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8 / 10);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    // Forwards the cell's url; the map came from this page's MyAdapter_25.getItem.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }

        // The pager goes in before the optional dot row, keeping the dots underneath.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 8 * 10) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    /**
     * Cell adapter for the five-column builders; it has the same logic as MyAdapter_24 but
     * inflates grid_view_item_5lie.
     */
    private static class MyAdapter_25 extends BaseAdapter {
        /**
         * Page-local maps: up to 80, 10 or 15, depending on the builder.
         */
        List<Map<String, String>> listgrid;
        Context context;
        BitmapUtils bitmapUtils;

        private MyAdapter_25(Context context, List<Map<String, String>> list, BitmapUtils bitmapUtils) {
            this.listgrid = list;
            this.context = context;
            this.bitmapUtils = bitmapUtils;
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

        /**
         * Inflates a fresh cell per call with convertView ignored, hence the ViewHolder lint
         * suppression.
         */
        @Override
        @SuppressLint("ViewHolder")
        public View getView(final int position, View convertView, final ViewGroup parent) {


            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.grid_view_item_5lie, null);
            ImageView getViewLinear = (ImageView) view.findViewById(R.id.getViewLinear);
            TextView mTitle = (TextView) view.findViewById(R.id.gridview_text1);
            // A non-null title is required here as in the other adapters.
            mTitle.setText(listgrid.get(position).get("title").toString());


            //图片不为空
            if (!TextUtils.isEmpty(listgrid.get(position).get("image"))) {
                // A non-empty image is handed to BitmapUtils.display for this cell's ImageView.
                bitmapUtils.display(getViewLinear, listgrid.get(position).get("image") + "");
            } else {
                // A null or empty image falls back to empty_photo.
                getViewLinear.setImageResource(R.drawable.empty_photo);
            }

            return view;
        }
    }

    /**
     * 每个GridView
     * 目前是2*4的排列
     */
    public static void CreateNav_viewpager_24(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {

        // Two rows of four: pages hold 8 cells in four columns. With percent 0, at most the first
        // four titled entries are kept, filling half a page; other values keep every entry.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();
        List<View> gridViewlist = new ArrayList<View>();

        // next advances by 8 per full page.
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);


        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {
            if (percent == 0) {

                // Same four-entry title filter as the 80-cell four-column builder; e.g. with index
                // 1 untitled, indexes 0, 2 and 3 are kept.
                for (int j = 0; j < 4 && j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    if (!TextUtils.isEmpty(((BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j)).getTitle())) {

                        BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                        arrayListRemoveNoTitle.add(baseUiItemInfo);
                    }
                }
            } else {
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
            }

            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                listView.add(mapView);
            }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            // Page size 8. Tracing 20 items: result 8 < 20 builds [0, 8) and result 16 < 20 builds
            // [8, 16). Result 24 is not below 20 and 24 - 20 = 4 <= 8, so [16, 20) is built,
            // making three grids.
            int result = next + 8;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Four columns turn an 8-cell page into two rows of four.
                gridView.setNumColumns(4);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                // Reuses MyAdapter_24, so cells use grid_view_item like the 80-cell four-column
                // builder.
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                // The final page holds the leftover cells; with 5 items that is the only page, [0,
                // 5).
                if (result - listView.size() <= 8) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots are shown once more than 8 cells exist; the 20-item trace above gets three dots.
        if (listView == null || listView.size() > 8) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // pages / 8 in integer math: 3 pages give 0, raised to 1 by ViewPager, and 16 pages give
        // 2.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 8);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);


        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    // Passes the tapped cell's url on, with the other two arguments null.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }


        // The pager group is added first so the dot row, when present, lands below it.
        relativeLayout_vp_gd.addView(linlayoutGroup);

        if (listView == null || listView.size() > 8) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }

    }

    /**
     * 每个GridView
     * 目前是3*4的排列
     */
    public static void CreateNav_viewpager_34(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {


        // Three rows of four: every entry of arrayList.get(id) is kept with no title filter, and
        // pages hold 12 cells in four columns.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();

        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {
                // No title filter here, so entries with empty titles also become cells.
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }

                for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                    Map<String, String> mapView = new HashMap<String, String>();
                    mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                    mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                    mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                    listView.add(mapView);
                }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            // 6 * 2 = 12 cells per page. With 30 items, [0, 12) and [12, 24) are built, then
            // result 36 gives 36 - 30 = 6 <= 12 and the last page [24, 30).
            int result = next + 6 * 2;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Four columns make a full 12-cell page three rows tall.
                gridView.setNumColumns(4);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }
                MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                // Leftover cells become the final page, so 12 or fewer items make a single page.
                if (result - listView.size() <= 6 * 2) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(4);
                    MyAdapter_24 myAdapter = new MyAdapter_24(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots appear only when more than 12 cells exist, one per grid.
        if (listView == null || listView.size() > 6 * 2) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // pages / 6 / 2 equals pages / 12 in integer math; e.g. 4 pages give 0, which is lifted to
        // 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() / 6 / 2);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    // The url from the tapped cell's map is forwarded as in the other builders.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }

        // The pager is placed above the optional dot row.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 6 * 2) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }


    /**
     * 每个GridView
     * 目前是2*5的排列
     */
    public static void CreateNav_viewpager_25(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {

        // Two rows of five: pages hold 10 cells in five columns. With percent 0, only the first
        // five entries are scanned and empty titles are dropped, giving at most one half-filled
        // page; otherwise all entries are kept.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();

        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {
            if (percent == 0) {

                // The scan stops at index 4 or at the list's end, whichever comes first.
                for (int j = 0; j < 5 && j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    if (!TextUtils.isEmpty(((BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j)).getTitle())) {
                        BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                        arrayListRemoveNoTitle.add(baseUiItemInfo);
                    }
                }

            } else {
                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
            }

            for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                Map<String, String> mapView = new HashMap<String, String>();
                mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                listView.add(mapView);
            }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            // Page size 10. With 23 items, [0, 10) and [10, 20) are built, then result 30 gives 30
            // - 23 = 7 <= 10 and the last page [20, 23).
            int result = next + 10;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Five columns make a full page two rows of five.
                gridView.setNumColumns(5);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }

                // MyAdapter_25 gives these cells the grid_view_item_5lie layout.
                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                // The remaining cells form the final page; 10 or fewer items end up on this single
                // page.
                if (result - listView.size() <= 10) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(5);
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // The dot row appears once more than 10 cells exist.
        if (listView == null || listView.size() > 10) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // pages / 10, e.g. 3 pages give 0, which ViewPager treats as 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() /  10);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    // Forwards the tapped cell's url with the other two arguments null.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }

        // The pager goes first, then the dots when there is more than one page.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 10) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }

    /**
     * 每个GridView
     * 目前是3*5的排列
     */
    public static void CreateNav_viewpager_35(LinearLayout lineLayout, int id, final Context mcontext, ArrayList<BaseUiInfo> arrayList, int screenWidth, int leftWidth, int topWidth, int percent, BitmapUtils bitmapUtils) {

        // Three rows of five: all entries are kept with no title filter, in pages of 15 cells over
        // five columns.
        ArrayList<BaseUiItemInfo> arrayListRemoveNoTitle = new ArrayList<>();

        List<View> gridViewlist = new ArrayList<View>();
        int next = 0;
        AtomicInteger atomicInteger = new AtomicInteger(0);

        ImageView[] imageViews = null;

        LinearLayout relativeLayout_vp_gd = new LinearLayout(mcontext);
        relativeLayout_vp_gd.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_rela = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout_vp_gd.setGravity(Gravity.CENTER);
        relativeLayout_vp_gd.setOrientation(LinearLayout.VERTICAL);
        relativeLayout_vp_gd.setLayoutParams(params_rela);
        lineLayout.addView(relativeLayout_vp_gd);


        // 页面指示点
        LinearLayout linlayoutpoint = new LinearLayout(mcontext);
        linlayoutpoint.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams params_lin2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin2.setMargins(leftWidth, topWidth / 3, leftWidth, 0);
        linlayoutpoint.setOrientation(LinearLayout.HORIZONTAL);
        linlayoutpoint.setLayoutParams(params_lin2);


        LinearLayout linlayoutGroup = new LinearLayout(mcontext);
        linlayoutGroup.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params_lin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_lin.setMargins(0, 0, 0, 0);
        linlayoutGroup.setOrientation(LinearLayout.VERTICAL);
        linlayoutGroup.setLayoutParams(params_lin);
        WrapContentHeightViewPager adViewPager = new WrapContentHeightViewPager(mcontext);
        linlayoutGroup.addView(adViewPager);

        ArrayList<Map<String, String>> listView = new ArrayList<Map<String, String>>();

        if (arrayList.get(id) != null) {


                for (int j = 0; j < arrayList.get(id).getCategoryInfo().size(); j++) {
                    BaseUiItemInfo baseUiItemInfo = (BaseUiItemInfo) arrayList.get(id).getCategoryInfo().get(j);
                    arrayListRemoveNoTitle.add(baseUiItemInfo);
                }
                for (int i = 0; i < arrayListRemoveNoTitle.size(); i++) {
                    Map<String, String> mapView = new HashMap<String, String>();
                    mapView.put("image", arrayListRemoveNoTitle.get(i).getThumb());
                    mapView.put("title", arrayListRemoveNoTitle.get(i).getTitle());
                    mapView.put("url", arrayListRemoveNoTitle.get(i).getUrl());
                    listView.add(mapView);
                }

        }

        System.out.println("getGridView" + listView.size());
        boolean bool = true;
        while (bool) {
            // 3 * 5 = 15 cells per page. With 40 items, [0, 15) and [15, 30) are built, then
            // result 45 gives 45 - 40 = 5 <= 15 and the last page [30, 40).
            int result = next + 3 * 5;
            System.out.println("result" + result);

            if (listView.size() != 0 && result < listView.size()) {
                System.out.println("result+kkkkkkkkkk" + result);
                MyGridView gridView = new MyGridView(mcontext);
                gridView.setPadding(25, 0, 25, 0);
                gridView.setSelector(R.drawable.x1);
                // Five columns make a full 15-cell page three rows tall.
                gridView.setNumColumns(5);
                List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                for (int i = next; i < result; i++) {
                    gridlist.add(listView.get(i));
                }

                MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                gridView.setAdapter(myAdapter);
                next = result;
                gridViewlist.add(gridView);
            } else {
                // The final page takes whatever is left after the full pages.
                if (result - listView.size() <= 3 * 5) {
                    List<Map<String, String>> gridlist = new ArrayList<Map<String, String>>();
                    for (int i = next; i < listView.size(); i++) {
                        gridlist.add(listView.get(i));
                    }
                    MyGridView gridView = new MyGridView(mcontext);
                    gridView.setPadding(25, 0, 25, 0);
                    gridView.setSelector(R.drawable.x1);
                    gridView.setNumColumns(5);
                    MyAdapter_25 myAdapter = new MyAdapter_25(mcontext, gridlist, bitmapUtils);
                    gridView.setAdapter(myAdapter);
                    next = listView.size() - 1;
                    gridViewlist.add(gridView);
                    bool = false;
                } else {
                    bool = false;
                }
            }
        }

        // Dots appear only when more than 15 cells exist.
        if (listView == null || listView.size() > 3 * 5) {
            System.out.println("initCirclePoint()");
            imageViews = new ImageView[gridViewlist.size()];
            for (int i = 0; i < gridViewlist.size(); i++) {
                ImageView imageView = new ImageView(mcontext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(12, 12);
                layoutParams.setMargins(5, 0, 5, 0);
                imageView.setLayoutParams(layoutParams);
                imageViews[i] = imageView;
                if (i == 0) {
                    // 默认选中第一张图片
                    imageViews[i].setBackgroundResource(R.drawable.point_focused);
                } else {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
                linlayoutpoint.addView(imageViews[i]);
            }
        }

        AdPageAdapter_24 adapter = new AdPageAdapter_24(gridViewlist);
        // pages / 3 / 5 equals pages / 15 in integer math; fewer than 15 pages give 0, which
        // ViewPager raises to 1.
        adViewPager.setOffscreenPageLimit(gridViewlist.size() /  3 / 5);
        adViewPager.setAdapter(adapter);
        adViewPager.setOnPageChangeListener(new AdPageChangeListener_24(imageViews, atomicInteger));
        LinearLayout.LayoutParams params_lin_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adViewPager.setLayoutParams(params_lin_pager);

        for (int i = 0; i < gridViewlist.size(); i++) {
            GridView g = (GridView) gridViewlist.get(i);
            g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {


                    Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
                    // The cell's url is handed to JumpInterfaceUtil.setData as in the other
                    // builders.
                    JumpInterfaceUtil.setData(mcontext, map.get("url").toString(), null, null);
                }
            });
        }

        // The pager is placed above the optional dot row.
        relativeLayout_vp_gd.addView(linlayoutGroup);
        if (listView == null || listView.size() > 3 * 5) {
            relativeLayout_vp_gd.addView(linlayoutpoint);
        }
    }


    /**
     * Page-change listener shared by every builder: on each page selection it records the index
     * and repaints the dots so that only the selected page's dot is focused.
     */
    private final static class AdPageChangeListener_24 implements ViewPager.OnPageChangeListener {

        /**
         * Index holder created by the builder; the listener writes the selected page into it.
         */
        private AtomicInteger atomicInteger = null;
        /**
         * Dots in page order, one per grid; null when the builder made no dot row.
         */
        private ImageView[] imageViews = null;

        public AdPageChangeListener_24(ImageView[] imageViews, AtomicInteger atomicInteger) {
            this.atomicInteger = atomicInteger;
            this.imageViews = imageViews;
        }

        /**
         * Scroll state and scroll progress are ignored; only a settled selection changes the dots.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Requires imageViews to be non-null and position to index a dot, which holds when there
         * is one dot per page.
         */
        @Override
        public void onPageSelected(int position) {
            // getAndSet stores the new index, and the returned old value is discarded.
            atomicInteger.getAndSet(position); // 记录当前选中的index
            // Each pass re-marks the selected dot as focused and unfocuses dot i unless it is the
            // selected one. With 3 dots and position 1, i = 0 unfocuses dot 0, i = 1 leaves dot 1
            // focused and i = 2 unfocuses dot 2.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.point_focused);
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.point_unfocused);
                }
            }
        }
    }

    /**
     * PagerAdapter over a fixed list of prebuilt page views, each used as its own page key.
     */
    private final static class AdPageAdapter_24 extends PagerAdapter {

        /**
         * The builder's gridViewlist itself is kept, so the page count and order follow that list.
         */
        private List<View> views = null;

        public AdPageAdapter_24(List<View> views) {
            this.views = views;
        }

        /**
         * Detaches the page view from the pager; the view stays in views, so the same grid with
         * its adapter and listener is attached again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        /**
         * The page count is the grid count.
         */
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * instantiateItem returns the view itself as the key, so an identity comparison matches a
         * page to its view.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Uses the View-container overloads, which PagerAdapter's ViewGroup versions call. It adds
         * the existing grid at child index 0, and the ViewPager positions pages by their index,
         * not by child order. destroyItem must have removed the grid first, since a view that
         * already has a parent cannot be added again.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Returning the view itself is what isViewFromObject compares against.
            return views.get(position);
        }
    }


}
