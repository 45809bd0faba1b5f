/*
 * Shows one submitted manuscript. onCreate reads id, key, userid, title and checkStatus from the
 * launching Intent, finds the views, shows the loading dialog and posts an XML body to the server
 * address plus Contacts.GET_RECORD_DETAIL. The response is parsed twice from fresh byte streams:
 * first for the result code, then for the records. The first record's title, time and body pieces
 * are then added to the screen.
 */
package com.valmelia.reporter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valmelia.reporter.adpter.MainAdapter;
import com.valmelia.reporter.bean.ExamineBean;
import com.valmelia.reporter.bean.ResultBean;
import com.valmelia.reporter.bean.txtandpicBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.reporter.util.XMLParserUtil;
import com.valmelia.shaxian.R;

import org.apache.http.entity.StringEntity;

import java.io.ByteArrayInputStream;

/**
 * 我的稿件详情：标题、时间、审核状态、正文文字和图片
 */
public class MyNewsDetailActivity extends BaseActivity {
    //稿件id
    String id = "";
    //频道id
    String key = "";
    String userid = "";
    TextView tv_title;
    TextView tv_time;
    TextView tv_status;
    //正文
    LinearLayout line_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_reporter);
        Intent it = getIntent();
        id = it.getStringExtra("id");
        key = it.getStringExtra("key");
        userid = it.getStringExtra("userid");
        // Must run before the two setText calls below; title and tv_status are null until the
        // views are found here.
        initPages();
        title.setText(it.getStringExtra("title"));
        // The status code is mapped through the shared adapter helper, so a missing or unknown
        // code shows as an empty string.
        tv_status.setText(MainAdapter.getCheckStatus(this, it.getStringExtra("checkStatus")));
        // The dialog shown here is hidden in both the failure and the success callback.
        showdialog();
        request();
    }

    @Override
    public void initPages() {
        title = (TextView) findViewById(R.id.title);
        line_back = (LinearLayout) findViewById(R.id.line_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_status = (TextView) findViewById(R.id.tv_status);
        line_content = (LinearLayout) findViewById(R.id.line_content);
        line_back.setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        if (v.getId() == R.id.line_back) {
            finish();
        }
    }

    //根据稿件id获取详情
    public void request() {
        // A missing extra is null here and is written into the body as the text null.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><xml><EveryUserId>" + userid + "</EveryUserId><channelId>"
                + key + "</channelId><id>" + id + "</id></xml>";
        RequestParams params = new RequestParams();
        params.setBodyEntity(new StringEntity(xml, "UTF-8"));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, get_sharePreferences_fuwuqi() + Contacts.GET_RECORD_DETAIL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                hidedialogs();
                Toast.makeText(MyNewsDetailActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hidedialogs();
                try {
                    // The string is turned back into UTF-8 bytes to match the UTF-8 the parser is
                    // given.
                    ResultBean resultBean = XMLParserUtil.parse_result(new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8")));
                    // Only the exact text false counts as a failure; any other code goes on to
                    // read the records.
                    if (resultBean.getRetrun_code().equals("false")) {
                        Toast.makeText(MyNewsDetailActivity.this, resultBean.getRetrun_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty record list makes get(0) throw, which is caught below, so
                        // nothing is shown and no message appears.
                        show(XMLParserUtil.examineparse(new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8"))).get(0));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the dialog was already hidden before the try.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds one view per body piece in the order the parser found them: a TextView when the piece
     * has text, otherwise an ImageView loaded from the server address plus the piece's pic path.
     */
    private void show(ExamineBean bean) {
        tv_title.setText(bean.getTitle());
        tv_time.setText(bean.getAddTime());
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        for (txtandpicBean item : bean.getList()) {
            if (!TextUtils.isEmpty(item.getTxt())) {
                TextView txt = new TextView(this);
                txt.setText(item.getTxt());
                line_content.addView(txt);
            } else {
                ImageView img = new ImageView(this);
                // Lets the image keep its aspect ratio when the layout sizes it.
                img.setAdjustViewBounds(true);
                line_content.addView(img);
                bitmapUtils.display(img, get_sharePreferences_fuwuqi() + item.getPic());
            }
        }
    }
}
