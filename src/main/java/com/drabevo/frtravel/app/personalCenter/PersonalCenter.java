/*
 * Hosts the personal-centre pages in a three-tab TabHost: PersonalInfoList, InfoManagementList and
 * FavoritesManagement at indexes 0, 1 and 2. onCreate registers a receiver for a page-change
 * action and then builds the tabs. The receiver selects the tab named by the pageIndex extra and
 * recolours the labels, black for selected and gray otherwise. The tab-change listener applies the
 * same colouring to user taps. The receiver is released in onDestroy.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusTabActivity;

@SuppressWarnings("deprecation")
public class PersonalCenter extends TempusTabActivity 
{
	private Resources r;
	
	/** 控件 */
	private TabHost myTabhost;
	private TabWidget tw;
	
	private LinearLayout tabIndicator1,tabIndicator2,tabIndicator4;
    
    private BroadcastReceiver receiver;
    private IntentFilter filter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/** Called when the activity is first created. */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center);
        r = getResources();
        registerReceiver();
        bindTab();
	}
	
	private void registerReceiver()
	{
		// Listens for a literal action, so a sender must broadcast exactly this string with a
		// pageIndex extra.
		filter = new IntentFilter("com.drabevo.frtravel.app.pc.pagechange");
		receiver = new BroadcastReceiver()
		{
			public void onReceive(Context arg0, Intent i)
			{
				// Stays 0, the personal-info tab, when pageIndex is missing or not an integer.
				int index = 0;
				try{
					index = Integer.parseInt(i.getStringExtra("pageIndex"));
				}
				catch(Exception ex){}
				
				// The raw index goes to setCurrentTab, but the colouring below treats 0 and 1
				// specially and any other value, out-of-range ones included, as the third tab.
				myTabhost.setCurrentTab(index);
				
				/** 切换文字颜色 */
				if(index == 0)
				{
					((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
					((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView)tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
				}
				else if(index == 1)
				{
					((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.BLACK);
					((TextView)tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
				}
				else
				{
					((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView)tabIndicator4.getChildAt(0)).setTextColor(Color.BLACK);
				}
			}
		};
		registerReceiver(receiver, filter);//注册接收器
	}
	
	private void bindTab()
    {
    	myTabhost = getTabHost();  													//获取系统控件
        tw = (TabWidget)findViewById(android.R.id.tabs); 							//获取TabWidget控件
        
        // The l, c and r indicator layouts are used for the left, centre and right tab positions.
        tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l, tw, false);  
 		((TextView)tabIndicator1.getChildAt(0)).setText("个人信息");
 		((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
 		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
 															 .setIndicator(tabIndicator1)
                                                             .setContent(new Intent(this,PersonalInfoList.class));
 		myTabhost.addTab(mTabHot1);
 	        
 		
		tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_c, tw, false); 
		((TextView)tabIndicator2.getChildAt(0)).setText("信息管理");
		((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
                                                            .setIndicator(tabIndicator2)
                                                            .setContent(new Intent(this,InfoManagementList.class));
		myTabhost.addTab(mTabHot2);
				
		tabIndicator4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_r, tw, false);
		((TextView)tabIndicator4.getChildAt(0)).setText("收藏管理");
		((TextView)tabIndicator4.getChildAt(0)).setTextColor(Color.GRAY);
		// The tag is "TAB_4", but this is the third tab added, so its index is 2. The receiver
		// selects by index, not by tag.
		TabHost.TabSpec mTabHot4 = myTabhost.newTabSpec("TAB_4")
                                                             .setIndicator(tabIndicator4)
                                                             .setContent(new Intent(this,FavoritesManagement.class));
		myTabhost.addTab(mTabHot4);
			
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() 			//切换标签时更新文字颜色
		{
			public void onTabChanged(String tabTag) 
			{
				int tabId = myTabhost.getCurrentTab();
				// Covers all three indicators, relying on each being a LinearLayout with a
				// TextView as its first child.
				for(int i=0;i<tw.getChildCount();i++)
				{
					TextView tv = (TextView)((LinearLayout)tw.getChildAt(i)).getChildAt(0);
		            tv.setTextColor((i == tabId ? Color.BLACK:Color.GRAY));
				}
			}
		});
    }

	@Override
	protected void onDestroy()
	{
		// Releases the receiver registered in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
