/*
 * Shows one NearShopInfo passed as the Serializable extra "array": picture, name, address, phone
 * and a link that opens through JumpInterfaceUtil. The distance line appears in metres only when a
 * distance is present and is blank otherwise. Every field is read from the extra straight away, so
 * the extra has to be there.
 */
package com.valmelia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.valmelia.bean.NearShopInfo;
import com.valmelia.shaxian.R;
import com.valmelia.util.JumpInterfaceUtil;

/**
 * 附近商家详情：Bundle 里 "array" 的商家，图片、名称、地址、电话、距离，有链接的点链接打开
 */
public class MoreNearShop_detail_Activity extends BaseCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_shop_detail);
		final NearShopInfo shop = (NearShopInfo) getIntent().getSerializableExtra("array");

		TextView tx_title = findViewById(R.id.title);
		tx_title.setText("商家详情");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView img = findViewById(R.id.img);
		// With no picture URL the bundled default image is shown; otherwise xUtils BitmapUtils
		// loads the picture into the view asynchronously.
		if (!TextUtils.isEmpty(shop.getPicture())) {
			new BitmapUtils(this).display(img, shop.getPicture());
		} else {
			img.setImageResource(R.drawable.defalt_bg);
		}
		((TextView) findViewById(R.id.text_title)).setText(shop.getTitle());
		((TextView) findViewById(R.id.text_add)).setText("地址：" + shop.getAdd());
		((TextView) findViewById(R.id.text_tel)).setText("电话：" + shop.getTel());
		((TextView) findViewById(R.id.text_distance)).setText(TextUtils.isEmpty(shop.getDistance()) ? "" : "距离：" + shop.getDistance() + "米");

		TextView text_url = findViewById(R.id.text_url);
		text_url.setText(shop.getUrl());
		text_url.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link line can be tapped even when blank; an empty URL does nothing.
				if (!TextUtils.isEmpty(shop.getUrl())) {
					JumpInterfaceUtil.setData(MoreNearShop_detail_Activity.this, shop.getUrl(), null, null);
				}
			}
		});
	}
}
