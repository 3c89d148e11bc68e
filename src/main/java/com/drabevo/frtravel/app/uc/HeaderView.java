/*
 * Title bar view with a title, picture, back button, phone button and home button. The constructor
 * reads the text and image from the HeaderView XML attributes; onFinishInflate then inflates the
 * header layout into this view, applies both and attaches the three buttons to onClick.
 * setHeaderImage and setHeaderText use views found in onFinishInflate, so they only work after
 * inflation. The context must be an Activity, because onClick casts it.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.Welcome;
import com.drabevo.frtravel.app.util.ExitApplication;

public class HeaderView extends LinearLayout implements View.OnClickListener {

	private TextView tvText;
	private ImageView iv;
	private Button btnBack;
	private ImageView ivTel;
	private ImageView ivHome;
	
	private String headerText = "";
	
	private Context context;
	
	private Drawable headerImage;
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Attribute index 0 holds the title and index 1 the image; the TypedArray is recycled once
		// both are read.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
		headerText = typedArray.getString(0);
		headerImage = typedArray.getDrawable(1);
		typedArray.recycle();
	}
	
	public void setHeaderImage(Drawable drawable) {
		
		iv.setBackgroundDrawable(drawable);
	}
	
	public void setHeaderText(String text) {
		
		tvText.setText(text);
	}
	
	@Override
	protected void onFinishInflate() {
		
		super.onFinishInflate();
		
		LayoutInflater.from(getContext()).inflate(R.layout.header, this);
		
		tvText = (TextView) findViewById(R.id.header_title);
		tvText.setText(headerText);
		iv = (ImageView) findViewById(R.id.header_image);
		iv.setBackgroundDrawable(headerImage);
		btnBack = (Button) findViewById(R.id.header_back);
		ivTel = (ImageView) findViewById(R.id.header_tel);
		ivHome = (ImageView) findViewById(R.id.header_home);
		
		btnBack.setOnClickListener(this);
		ivHome.setOnClickListener(this);
		ivTel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_back:
			// The activity is removed from the ExitApplication list before it finishes.
			ExitApplication.getInstance().remove((Activity) context);
			((Activity) context).finish();
			break;
		case R.id.header_tel:
			// ACTION_CALL dials the service number directly, which Android allows only when the
			// app holds the CALL_PHONE permission.
			Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + context.getResources().getString(R.string.service_number)));  
			context.startActivity(i);
			break;
		case R.id.header_home:
			// Clears the ExitApplication list, then returns to Welcome; FLAG_ACTIVITY_CLEAR_TOP
			// closes the activities above an existing Welcome in the task.
			ExitApplication.getInstance().clear();
			Intent iHome=new Intent(context, Welcome.class);
            iHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ((Activity) context).startActivity(iHome);
        
			break;
		}
	}

}
