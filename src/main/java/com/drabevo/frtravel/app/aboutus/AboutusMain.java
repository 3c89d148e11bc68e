/*
 * Acts as the about menu: each of seven rows in the layout gets this activity as its click
 * listener, and onClick picks the action by view id. Three rows start other about screens, one
 * opens a dialog built in showMicroblog, and three start a phone call to a number read from string
 * resources.
 */
package com.drabevo.frtravel.app.aboutus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;

/**
 * <p/>
 * Title: 关于我们 - 主页面<br>
 */
public class AboutusMain extends TempusActivity implements View.OnClickListener {

    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_main);

        // Must be set before initialControls and any click, because onClick and showMicroblog
        // build intents, inflaters and dialogs from it.
        context = this;
        initialControls();
    }

    /**
     * Only registers listeners; what each row does is decided in onClick, so a new row needs both
     * an entry here and a case there.
     */
    private void initialControls() {
        RelativeLayout rlVersion = (RelativeLayout) findViewById(R.id.au_rl_version);
        RelativeLayout rlTbfrDesc = (RelativeLayout) findViewById(R.id.au_rl_tbfr_desc);
        RelativeLayout rlTbgjDesc = (RelativeLayout) findViewById(R.id.au_rl_tbgj_desc);
        RelativeLayout rlOurMicroblog = (RelativeLayout) findViewById(R.id.au_rl_our_microblog);

        RelativeLayout rlOrderTel = (RelativeLayout) findViewById(R.id.au_rl_order_tel);
        RelativeLayout rlZqTel = (RelativeLayout) findViewById(R.id.au_rl_zq_tel);
        RelativeLayout rlZjTel = (RelativeLayout) findViewById(R.id.au_rl_zj_tel);

        rlVersion.setOnClickListener(this);
        rlTbfrDesc.setOnClickListener(this);
        rlTbgjDesc.setOnClickListener(this);
        rlOurMicroblog.setOnClickListener(this);
        rlOrderTel.setOnClickListener(this);
        rlZqTel.setOnClickListener(this);
        rlZjTel.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {

        // The single Intent variable i is declared in the first case and reused by later cases,
        // since all cases share one switch scope.
        switch (arg0.getId()) {
            case R.id.au_rl_version:

                Intent i = new Intent(context, AboutusHistoryVersion.class);
                context.startActivity(i);

                break;
            case R.id.au_rl_tbfr_desc:

                i = new Intent(context, AboutusTbfrIns.class);
                context.startActivity(i);

                break;
            case R.id.au_rl_tbgj_desc:

                i = new Intent(context, AboutusTbgjIns.class);
                context.startActivity(i);

                break;
            case R.id.au_rl_our_microblog:

                showMicroblog();

                break;
            case R.id.au_rl_order_tel:

                // ACTION_CALL with a "tel:" URI asks the system to place the call directly, not
                // just open the dialer; the number is whatever the string resource holds.
                i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + context.getResources().getString(R.string.fp_service_number)));
                context.startActivity(i);

                break;
            case R.id.au_rl_zq_tel:

                i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getResources().getString(R.string.zq_tel)));
                context.startActivity(i);

                break;
            case R.id.au_rl_zj_tel:

                i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getResources().getString(R.string.zj_tel)));
                context.startActivity(i);

                break;
        }
    }

    // 显示"我们的微博"
    private void showMicroblog() {
        // The layout is inflated without a parent because the dialog sets it as content itself.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.aboutus_our_microblog, null);
        Dialog dd = new Dialog(context, R.style.dialog);

        dd.setContentView(ll);
        // Lets a tap outside the dialog close it, in addition to back.
        dd.setCanceledOnTouchOutside(true);

        Window w = dd.getWindow();
        Display d = w.getWindowManager().getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);

        WindowManager.LayoutParams p = w.getAttributes();
        // Converts 20 dp to pixels with integer math and subtracts it from the display width, so
        // the dialog is narrower than the screen; e.g. at 240 dpi, 240 * 20 / 160 = 30, and a 480
        // px wide display gives a 450 px dialog.
        p.width = d.getWidth() - ((dm.densityDpi * 20) / 160);
        w.setAttributes(p);

        dd.show();
    }

}
