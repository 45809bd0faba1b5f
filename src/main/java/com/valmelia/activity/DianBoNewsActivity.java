/*
 * Finds one video-on-demand programme by walking a paged server list, then opens Movie2Activity
 * for it. request(page) posts to the video server, parses the page and looks for an entry whose id
 * equals vodData[2]. A match goes into the static movieInfo before Movie2Activity starts. A page
 * without a match loads the next page; an empty page, a parse error or a network failure shows a
 * not-found message and closes.
 */
package com.valmelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.bean.MovieInfo;
import com.valmelia.parse.MyParse;
import com.valmelia.request.Myurl;
import com.valmelia.shaxian.R;
import com.valmelia.util.SharedUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 网页里的点播链接：vodData = {qb 栏目(全部) 或 dl 单个频道, 栏目或频道 id, 节目 id}。
 * 在点播服务器上逐页找到这个节目，放进 movieInfo，由 Movie2Activity 播放
 */
public class DianBoNewsActivity extends Activity {

	/**
	 * Filled just before Movie2Activity starts and kept statically across screens.
	 */
	public static MovieInfo movieInfo;
	private String[] vodData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_null);
		((TextView) findViewById(R.id.title)).setText("点播");
		findViewById(R.id.public_pro_relative).setVisibility(View.VISIBLE);
		vodData = getIntent().getStringArrayExtra("vodData");
		request(1);
	}

	private void request(final int page) {
		// "qb" in vodData[0] selects Myurl.movie, any other value Myurl.movie2, with vodData[1]
		// appended. For example, {"qb","5","77"} first posts to the video IP plus movie plus
		// "5&page=1".
		String url = SharedUtils.getVideoIP(this) + ("qb".equals(vodData[0]) ? Myurl.movie : Myurl.movie2) + vodData[1];
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url + "&page=" + page, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					ArrayList<MovieInfo> list = MyParse.Parser_channel2(responseInfo.result);
					for (MovieInfo info : list) {
						// vodData[2] is on the left, so a null id in the list cannot throw here.
						if (vodData[2].equals(info.getId())) {
							movieInfo = info;
							startActivity(new Intent(DianBoNewsActivity.this, Movie2Activity.class));
							finish();
							return;
						}
					}
					// The search goes one page at a time until a match or an empty page, so a
					// programme on page n takes n requests.
					if (list.isEmpty()) {
						notFound();
					} else {
						request(page + 1);
					}
				} catch (JSONException e) {
					notFound();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				notFound();
			}
		});
	}

	private void notFound() {
		Toast.makeText(this, "该节目暂无播放地址", Toast.LENGTH_SHORT).show();
		finish();
	}
}
