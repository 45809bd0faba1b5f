/*
 * Shows a download screen for one fixed APK. The start button alternates between sending a start
 * command and a stop command to DownloadService, both carrying the same FileIfo. A receiver
 * registered for ACTION_UPDATE moves the progress bar and percentage text as the service reports
 * progress. The receiver is registered in onCreate and unregistered in onDestroy, so those two
 * calls must stay paired.
 */
package com.valmelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelia.bean.FileIfo;
import com.valmelia.service.DownloadService;
import com.valmelia.shaxian.R;

public class Down_yyp2p_Activity extends Activity
{
    private Button start, stop,back;
    private ProgressBar pBar;
    private TextView pro_text;
    FileIfo fileIfo;
    /**
     * 0 means idle and 1 means downloading; the start button reads it to pick which command to
     * send, and every progress broadcast sets it back to 1.
     */
    int downloadState = 0;
    TextView msg;
    RelativeLayout relativeLayout;

    private TextView name;
    /**
     * Static so that another component can mark the download finished; onResume checks it, closes
     * the screen and resets it to false so the next visit stays open.
     */
    public static boolean is_down_ok = false;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down);
        initView();
        setFinishOnTouchOutside(false);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE");
        // Registered before any click can start the service, so the first progress broadcast
        // reaches this screen.
        registerReceiver(broadcastReceiver, intentFilter);
        fileIfo = new FileIfo(0, "yyshadt.apk" , "http://downloads.example:8010/Shadtp2p.apk", 0, 0);

        name.setText("智能看家下载");
        start.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (downloadState == 0)
                {
                    Intent intent = new Intent(Down_yyp2p_Activity.this, DownloadService.class);
                    intent.setAction("ACTION_START");
                    // The FileIfo object itself travels as an extra, so FileIfo must be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("fileifo", fileIfo);
                    startService(intent);
                    msg.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                    start.setText("暂停");
                    downloadState = 1;
                }
                else
                {
                    Intent intent = new Intent(Down_yyp2p_Activity.this, DownloadService.class);
                    // Stop is sent as another startService action with the same FileIfo, so the
                    // service can tell which file to pause.
                    intent.setAction("ACTION_STOP");
                    intent.putExtra("fileifo", fileIfo);
                    startService(intent);
                    start.setText("下载");
                    downloadState = 0;
                }
            }
        });
        stop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

    }

    private void initView()
    {
        start = (Button) findViewById(R.id.download_bt);
        stop = (Button) findViewById(R.id.stop_bt);
        name = (TextView) findViewById(R.id.name_tv);
        pBar = (ProgressBar) findViewById(R.id.myprogressBar);
        pro_text=(TextView)findViewById(R.id.pro_text);
        msg=(TextView)findViewById(R.id.msg);
        relativeLayout=(RelativeLayout)findViewById(R.id.relate);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("ACTION_UPDATE".equals(intent.getAction()))
            {
                // A missing extra reads as 0; a value of 42 sets the bar to 42 and the text to
                // "42%".
                int finished = intent.getIntExtra("finished", 0);
                pBar.setProgress(finished);
                pro_text.setText(finished+"%");
                Log.v("ceshi", "下载");
                msg.setVisibility(View.GONE);
                relativeLayout.setVisibility(View.VISIBLE);
                // Each update also puts the toggle back into the downloading state, so if the
                // screen is reopened mid-download the next click sends stop rather than a second
                // start.
                downloadState = 1;
                start.setText("暂停");

            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.v("ceshi", "ondesto:");
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(is_down_ok)
        {
            finish();
            is_down_ok=false;
        }
    }

}
