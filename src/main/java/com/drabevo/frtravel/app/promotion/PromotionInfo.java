/*
 * Activity that only displays the promotion layout, with no data loading or click handling.
 */
package com.drabevo.frtravel.app.promotion;

import android.app.Activity;
import android.os.Bundle;

import com.drabevo.frtravel.app.R;

/**
 * 活动详情
 */
public class PromotionInfo extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);
		
	}
	
}
