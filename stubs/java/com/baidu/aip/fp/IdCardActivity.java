// 代替百度人脸识别的 IdCardActivity（识别服务不在这里）
package com.baidu.aip.fp;

import android.app.Activity;

public class IdCardActivity extends Activity {
}
