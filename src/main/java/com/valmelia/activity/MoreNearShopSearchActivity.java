/*
 * Turns a search term into a launch of MoreClassifyNearShop_Activity. The term comes from the edit
 * box, through the keyboard's search action or the search button, or from a tapped category row.
 * search then filters MoreNearShop_Activity's static recommended list and sends the matches with
 * the term, which serves as both title and query.
 */
package com.valmelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelia.bean.NearShopInfo;
import com.valmelia.shaxian.R;

import java.util.ArrayList;

/**
 * 附近商家搜索：输入关键字或点一个分类，到分类列表去搜；
 * 推荐商家（MoreNearShop_Activity.mArrayList_tuijian 里服务器给的）中名称含关键字或属于这个分类的一起带过去
 */
public class MoreNearShopSearchActivity extends BaseCompatActivity {
	private EditText mEditContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_search);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mEditContent = findViewById(R.id.mEditContent);
		mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed; any other action returns false and gets
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search(mEditContent.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search(mEditContent.getText().toString().trim());
			}
		});
		ListView list_type = findViewById(R.id.list_type);
		list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A category row is searched by its toString text, which matches shops whose type
				// equals it exactly.
				search(parent.getItemAtPosition(position).toString());
			}
		});
	}

	private void search(String searchStr) {
		if (TextUtils.isEmpty(searchStr)) {
			Toast.makeText(this, "请输入要搜索的商家", Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<NearShopInfo> tuijianData = new ArrayList<NearShopInfo>();
		// A null list counts as empty; the search screen still opens, with no recommended shops.
		for (int i = 0; MoreNearShop_Activity.mArrayList_tuijian != null && i < MoreNearShop_Activity.mArrayList_tuijian.size(); i++) {
			NearShopInfo shop = MoreNearShop_Activity.mArrayList_tuijian.get(i);
			// 地图搜到的兴趣点没有类型，不是推荐的
			if (!TextUtils.isEmpty(shop.getType()) && (searchStr.equals(shop.getType()) || shop.getTitle().contains(searchStr))) {
				// A shop is kept when its type equals the term or its title contains it; for
				// example, "tea" keeps a shop typed "tea" or titled "Green tea house". contains is
				// case-sensitive.
				tuijianData.add(shop);
			}
		}
		Intent it = new Intent(this, MoreClassifyNearShop_Activity.class);
		it.putExtra("titleStr", searchStr);
		it.putExtra("searchStr", searchStr);
		// The ArrayList travels in the Intent as a Serializable extra.
		it.putExtra("tuijianData", tuijianData);
		startActivity(it);
	}
}
