/*
 * Base for the reporter screens: every click goes through onClick to the subclass's
 * onClickListener, one progress dialog is created on first use and reused, and the server address
 * is read from the "user" preferences. Subclasses fill title and line_back themselves in
 * initPages.
 */
package com.valmelia.reporter.activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelia.util.CustomProgressDialog;

/**
 * 随手拍页面的基类：标题栏、点击分发、加载框、服务器地址
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    //标题
    TextView title;
    //返回
    LinearLayout line_back;
    //加载框
    private CustomProgressDialog dialog;

    public abstract void initPages();

    public abstract void onClickListener(View v);

    @Override
    public void onClick(View v) {
        onClickListener(v);
    }

    /**
     * 随手拍服务器地址：应用信息下发的CMS地址
     */
    public String get_sharePreferences_fuwuqi() {
        // If no "ip" key is stored this returns an empty string, so URLs built from it are only
        // the relative path.
        return getSharedPreferences("user", MODE_PRIVATE).getString("ip", "");
    }

    public void showdialog() {
        if (dialog == null) {
            dialog = new CustomProgressDialog(this);
        }
        // Skips showing once the activity is finishing, so no dialog is attached to a closing
        // window.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    public void hidedialogs() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
