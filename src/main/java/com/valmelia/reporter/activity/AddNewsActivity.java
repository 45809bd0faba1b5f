/*
 * Lets a reporter write a story and submit it. onCreate reads userid, address and channelKey from
 * the starting intent, wires the views and calls request, which fetches the channel list; send
 * refuses to post until that list has arrived and always uses its first channel. Pictures come
 * from the camera or the gallery and end up as files under OtherFinals.DIR_IMG. Each is kept in
 * pics in the order added and shown as a thumbnail. The files are read back and encoded only when
 * send builds the XML body.
 */
package com.valmelia.reporter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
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
import com.valmelia.reporter.bean.ImageItem;
import com.valmelia.reporter.bean.PindaoBean;
import com.valmelia.reporter.bean.ResultBean;
import com.valmelia.reporter.util.Contacts;
import com.valmelia.reporter.util.OtherFinals;
import com.valmelia.reporter.util.XMLParserUtil;
import com.valmelia.reporter.util.xBase64;
import com.valmelia.shaxian.R;

import org.apache.http.entity.StringEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发表稿件：标题、内容和图片（拍照或相册），提交后等待审核
 */
public class AddNewsActivity extends BaseActivity {
    private static final int TAKE_PICTURE = 1;
    private static final int PICK_PICTURE = 2;
    String userid = "";
    String address = "";
    private String channelKey = "";
    //频道列表，发到第一个
    List<PindaoBean> title_list;
    //选中的图片
    private List<ImageItem> pics = new ArrayList<ImageItem>();
    EditText et_title;
    EditText et_content;
    LinearLayout line_pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news_reporter);
        Intent it = getIntent();
        userid = it.getStringExtra("userid");
        address = it.getStringExtra("address");
        channelKey = it.getStringExtra("channelKey");
        initPages();
        request();
    }

    @Override
    public void initPages() {
        title = (TextView) findViewById(R.id.title);
        line_back = (LinearLayout) findViewById(R.id.line_back);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        line_pics = (LinearLayout) findViewById(R.id.line_pics);
        title.setText("发表");
        line_back.setOnClickListener(this);
        findViewById(R.id.img_camera).setOnClickListener(this);
        findViewById(R.id.img_album).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClickListener(View v) {
        switch (v.getId()) {
            //拍照，照片存到 OtherFinals.DIR_IMG
            case R.id.img_camera:
                // PIC_NAME is static and read back in onActivityResult, so it must be set before
                // the camera starts; a millisecond timestamp gives each shot its own file.
                OtherFinals.PIC_NAME = System.currentTimeMillis() + ".jpg";
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(OtherFinals.DIR_IMG, OtherFinals.PIC_NAME)));
                startActivityForResult(camera, TAKE_PICTURE);
                break;
            //相册
            case R.id.img_album:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PICTURE);
                break;
            case R.id.tv_send:
                send();
                break;
            case R.id.line_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera path is rebuilt here by string concatenation, while the camera was given new
        // File(DIR_IMG, PIC_NAME); the two name the same file only when DIR_IMG ends with a path
        // separator.
        String path = OtherFinals.DIR_IMG + OtherFinals.PIC_NAME;
        if (requestCode == PICK_PICTURE) {
            //相册的图片复制到 OtherFinals.DIR_IMG
            path = OtherFinals.DIR_IMG + System.currentTimeMillis() + ".jpg";
            // Copying gives gallery picks a real file path, the same form as camera shots, so send
            // can read every picture with FileInputStream.
            try {
                copy(getContentResolver().openInputStream(data.getData()), new FileOutputStream(path));
            } catch (Exception e) {
                Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
                // On a failed copy nothing is added to pics or to the thumbnail row.
                return;
            }
        }
        ImageItem item = new ImageItem();
        item.imagePath = path;
        pics.add(item);
        ImageView img = new ImageView(this);
        // Thumbnails are a fixed 200 by 200 pixels, not scaled by density.
        line_pics.addView(img, new LinearLayout.LayoutParams(200, 200));
        new BitmapUtils(this).display(img, path);
    }

    /**
     * Streams in 8 KB chunks until read returns -1, then closes both streams, so callers hand over
     * both and must not reuse them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        out.close();
    }

    //根据频道标识key获取频道
    public void request() {
        // Sends channelKey as a query parameter of a POST with no body, to the server address
        // returned by get_sharePreferences_fuwuqi.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, get_sharePreferences_fuwuqi() + Contacts.GET_CHANNEL_INFO + "?channelKey=" + channelKey, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(AddNewsActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ResultBean resultBean = XMLParserUtil.parse_result(new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8")));
                    // The same response text is parsed twice, first as a result to check the
                    // return code, then as the channel list. A return code of "false" shows the
                    // server's message and leaves title_list unset.
                    if (resultBean.getRetrun_code().equals("false")) {
                        Toast.makeText(AddNewsActivity.this, resultBean.getRetrun_msg(), Toast.LENGTH_SHORT).show();
                    } else {
                        title_list = XMLParserUtil.parse_pindao(new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8")));
                    }
                } catch (Exception e) {
                    // Any parse error is only printed; title_list stays null and send then refuses
                    // with a channel error.
                    e.printStackTrace();
                }
            }
        });
    }

    //提交：标题和内容用 xBase64 编码，图片 Base64 编码
    public void send() {
        String txt_title = et_title.getText().toString().trim();
        String txt_content = et_content.getText().toString().trim();
        if (TextUtils.isEmpty(txt_title)) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(txt_content)) {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check keeps the order: request must have succeeded before anything is posted.
        if (title_list == null || title_list.isEmpty()) {
            Toast.makeText(this, "获取频道失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // TreeMap orders keys by case-sensitive string order, so the elements come out as
        // EveryUserId, address, channelId, content, title, because uppercase E sorts before the
        // lowercase keys.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("EveryUserId", userid);
        map.put("channelId", title_list.get(0).getId());
        map.put("title", xBase64.getBase64(txt_title));
        map.put("content", xBase64.getBase64(txt_content));
        map.put("address", address);
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
        sb.append("<xml>");
        for (Map.Entry<String, String> entity : map.entrySet()) {
            sb.append("<" + entity.getKey() + ">");
            sb.append(entity.getValue());
            sb.append("</" + entity.getKey() + ">");
        }
        try {
            for (ImageItem item : pics) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(new FileInputStream(item.imagePath), out);
                // Each picture is loaded whole into memory, and Base64.DEFAULT wraps the text with
                // a line break every 76 characters.
                sb.append("<pic>" + Base64.encodeToString(out.toByteArray(), Base64.DEFAULT) + "</pic>");
            }
        } catch (IOException e) {
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            // Any unreadable picture stops the whole post; no request is sent and no dialog is
            // shown.
            return;
        }
        sb.append("</xml>");
        RequestParams params = new RequestParams();
        // The XML goes out as the raw UTF-8 request body, not as form fields.
        params.setBodyEntity(new StringEntity(sb.toString(), "UTF-8"));
        showdialog();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, get_sharePreferences_fuwuqi() + Contacts.ADD_RECORD, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                hidedialogs();
                Toast.makeText(AddNewsActivity.this, "发表失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress dialog opened before sending is closed first in both callbacks.
                hidedialogs();
                try {
                    ResultBean resultBean = XMLParserUtil.parse_result(new ByteArrayInputStream(responseInfo.result.getBytes("UTF-8")));
                    // The server's message is shown whatever the outcome; only a return code other
                    // than "false" finishes the screen.
                    Toast.makeText(AddNewsActivity.this, resultBean.getRetrun_msg(), Toast.LENGTH_SHORT).show();
                    if (!resultBean.getRetrun_code().equals("false")) {
                        //回到列表时重新加载
                        MainActivity.is_update = true;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
