/*
 * Builds a two-tab screen whose tabs host the SettingFlight and SettingHotel activities, each with
 * an inflated indicator whose first child is a TextView. The first tab's label starts black and
 * the second's gray, and a tab-change listener then repaints every indicator so only the current
 * tab's label is black.
 */
package com.drabevo.frtravel.app.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusTabActivity;

public class Setting extends TempusTabActivity {
	private TabHost myTabhost;
	private TabWidget tw;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        bindTab();
    }
	
	private void bindTab(){
		myTabhost=this.getTabHost();
		//获得TabWidget
		tw = (TabWidget)findViewById(android.R.id.tabs);
		//定义标签的头
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("机票设置");
		((TextView) tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
		// TAB_1 is the first tab added, so the TabHost shows it first, which is why its label
		// starts black.
		TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
				.setIndicator(tabIndicator1)
				.setContent(new Intent(this,SettingFlight.class));
		myTabhost.addTab(mTabHot1);
		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_r, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("酒店设置");
		((TextView) tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
				.setIndicator(tabIndicator2)
				.setContent(new Intent(this,SettingHotel.class));
		myTabhost.addTab(mTabHot2);
		
		myTabhost.setOnTabChangedListener(new OnTabChangeListener(){
			public void onTabChanged(String arg0) {
				int tabId = myTabhost.getCurrentTab();
				// Indicators sit in the TabWidget in addTab order, so child index i is compared
				// directly with the current tab index. Each child must be a LinearLayout holding a
				// TextView first, or the casts fail.
				for(int i = 0; i< tw.getChildCount(); i++){
					//更新每一个tab的样式
					((TextView) ((LinearLayout) tw.getChildAt(i)).getChildAt(0))
							.setTextColor(i==tabId?Color.BLACK:Color.GRAY);
				}
			}
		});
	}
}
