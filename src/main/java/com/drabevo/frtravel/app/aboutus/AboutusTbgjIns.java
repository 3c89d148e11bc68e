/*
 * Shows a description text and a share image, in the same way as the other description screen but
 * with its own layout; both are set up once from onCreate.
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
 * Title: 关于我们 - 说明页
 */
public class AboutusTbgjIns extends TempusActivity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aboutus_tbgj_ins);
		context = this;

		initialControls();
	}

	private void initialControls() {
		TextView tvDesc = (TextView) findViewById(R.id.auti_tv_desc);
		// Line height becomes the normal height times 1.5 plus 3.4 px.
		tvDesc.setLineSpacing(3.4f, 1.5f);
		// The leading spaces indent the first line of the paragraph.
		tvDesc.setText("        "
				+ context.getResources().getString(R.string.aboutus_description));
		
		ImageView ivShareToBlog = (ImageView) findViewById(R.id.auti_iv_share_to_blog);
		// A click passes the share string and a chooser title to Common.shareToOthers, using the
		// context set in onCreate.
		ivShareToBlog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Common.shareToOthers(context,"请选择",context.getResources().getString(R.string.aboutus_share_content));
			}
		});
	}

}
