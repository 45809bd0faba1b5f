// 代替讯飞语音合成的 TtsDemo：不朗读，只显示要读的新闻标题和正文
package com.iflytek.voicedemo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TtsDemo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("newsTitle") + "\n" + getIntent().getStringExtra("newsStr"));
        setContentView(text);
    }
}
