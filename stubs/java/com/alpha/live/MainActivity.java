// 代替另一个直播应用的 MainActivity（那个应用不在这里）
package com.alpha.live;

import android.app.Activity;

public class MainActivity extends Activity {
}
