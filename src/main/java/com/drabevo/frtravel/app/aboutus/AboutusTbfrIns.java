/*
 * Shows a single description text and an image that opens a share chooser; both are set up once
 * from onCreate, and the share text and chooser title come from fixed strings.
 */
package com.drabevo.frtravel.app.aboutus;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Common;

/**
 * <p/>
 * Title: 关于我们 - 说明页 <br>
 */
public class AboutusTbfrIns extends TempusActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aboutus_tbfr_ins);
        context = this;

        initialControls();
    }


    private void initialControls() {
        TextView tvDesc = (TextView) findViewById(R.id.auti_tv_desc);
        // Adds 3.4 px to each line and multiplies the normal line height by 1.5, spacing the long
        // text out.
        tvDesc.setLineSpacing(3.4f, 1.5f);
        tvDesc.setText("        " + context.getResources().getString(R.string.aboutus_tbfr_ins));

        ImageView ivShareToBlog = (ImageView) findViewById(R.id.auti_iv_share_to_blog);
        // The anonymous listener uses the context field, which onCreate sets before
        // initialControls runs.
        ivShareToBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Common.shareToOthers(context, "请选择",
                        context.getResources().getString(R.string.aboutus_share_content));
            }
        });
    }
}
