/*
 * Downloads one file through DownloadService and shows its progress, with a pause and resume
 * button. Progress arrives as ACTION_UPDATE broadcasts, which the receiver writes into a
 * MoreDownloadInfo. Each change there notifies the watcher, which calls holder.refresh to redraw
 * the name, bar, percentage and button label. Button taps send ACTION_START or ACTION_STOP intents
 * to the service and flip the local downloading flag. The download starts as soon as the screen
 * opens.
 */
package com.valmelia.download.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelia.bean.FileIfo;
import com.valmelia.download.service.BaseMoreDownloadHolder;
import com.valmelia.download.service.MoreDownloadInfo;
import com.valmelia.download.service.Watcher;
import com.valmelia.service.DownloadService;
import com.valmelia.shaxian.R;

/**
 * 下载插件apk(或视频)：extra "loadUrl" 下载地址，"fileName" 保存的文件名；打开就开始下载，可暂停、继续
 */
public class DownloadMainActivity extends Activity {
    private MoreDownloadInfo downloadInfo;
    private Button start;
    private ProgressBar pBar;
    private TextView pro_text;
    private TextView name;

    /** 进度变了就刷新界面 */
    private final Watcher watcher = new Watcher() {
        @Override
        public void ontifyDownloadDataChange() {
            // Runs on the thread that calls notifyObservers; here that is the broadcast receiver
            // or a click handler, both on the main thread, so refresh touches views from the main
            // thread.
            holder.refresh();
        }
    };

    private final BaseMoreDownloadHolder holder = new BaseMoreDownloadHolder() {
        @Override
        public void refresh() {
            // The label reads 完成 at 100 or more; otherwise it reads 暂停 while downloading and 继续
            // when paused.
            name.setText(downloadInfo.getFileName());
            pBar.setProgress(downloadInfo.getProgress());
            pro_text.setText(downloadInfo.getProgress() + "%");
            if (downloadInfo.getProgress() >= 100) {
                start.setText("完成");
            } else {
                start.setText(downloadInfo.isDownloading() ? "暂停" : "继续");
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast carries the percentage under "finished", and a missing extra reads as
            // 0. setProgress then marks the download as running below 100 and stopped at 100.
            downloadInfo.setProgress(intent.getIntExtra("finished", 0));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down);
        start = (Button) findViewById(R.id.download_bt);
        pBar = (ProgressBar) findViewById(R.id.myprogressBar);
        pro_text = (TextView) findViewById(R.id.pro_text);
        name = (TextView) findViewById(R.id.name_tv);
        findViewById(R.id.msg).setVisibility(View.GONE);
        findViewById(R.id.relate).setVisibility(View.VISIBLE);

        String loadUrl = getIntent().getStringExtra("loadUrl");
        String fileName = getIntent().getStringExtra("fileName");
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(loadUrl).getLastPathSegment();
        }
        downloadInfo = new MoreDownloadInfo(loadUrl, fileName);
        holder.setDownloadInfo(downloadInfo);
        // The observer is attached before the first download call, so the setDownloading call it
        // triggers already refreshes the screen with the name and a 0% bar.
        downloadInfo.addObserver(watcher);
        // Progress reaches this screen only through broadcasts with this action. The receiver is
        // paired with the unregister in onDestroy.
        registerReceiver(receiver, new IntentFilter("ACTION_UPDATE"));
        download("ACTION_START");

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the download is complete the button does nothing; otherwise it toggles
                // according to the local downloading flag.
                if (downloadInfo.getProgress() < 100) {
                    download(downloadInfo.isDownloading() ? "ACTION_STOP" : "ACTION_START");
                }
            }
        });
        findViewById(R.id.stop_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen; no stop action is sent to the service.
                finish();
            }
        });
    }

    private void download(String action) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction(action);
        // Only the name and address are filled in; the numeric arguments are 0.
        intent.putExtra("fileifo", new FileIfo(0, downloadInfo.getFileName(), downloadInfo.getUrl(), 0, 0));
        startService(intent);
        // The flag is set as soon as the intent is sent, before the service reports anything, so
        // the button label flips immediately.
        downloadInfo.setDownloading("ACTION_START".equals(action));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the observer and the receiver, so no later update reaches this activity's
        // views.
        downloadInfo.deleteObserver(watcher);
        unregisterReceiver(receiver);
    }
}
