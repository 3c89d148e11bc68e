/*
 * Hosts the order lists in a two-tab TabHost: OrderDomesticFlightList at index 0 and
 * OrderHotelList at index 1. onCreate registers a receiver for OrderHotelList.PAGE_CHANGE and then
 * builds the tabs. The receiver switches to the broadcast pageIndex, and both it and the
 * tab-change listener colour the selected label black and the others gray. onDestroy unregisters
 * the receiver.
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
public class OrderManagement extends TempusTabActivity 
{
	private Resources r;
	
	/** 控件 */
	private TabHost myTabhost;
	private TabWidget tw;
	
	private LinearLayout tabIndicator1,tabIndicator2;
    
    private BroadcastReceiver receiver;
    private IntentFilter filter;

    @Override
	protected void onCreate(Bundle savedInstanceState)
	{
		/** Called when the activity is first created. */
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pc_order_management);
        r = getResources();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver();
        bindTab();
	}
    
    private void registerReceiver()
    {
    	filter = new IntentFilter(OrderHotelList.PAGE_CHANGE);
		receiver = new BroadcastReceiver()
		{
			public void onReceive(Context arg0, Intent i)
			{
				// A missing or non-numeric pageIndex makes parseInt throw; the empty catch keeps
				// the default 0, the flight tab.
				int index = 0;
				try{
					index = Integer.parseInt(i.getStringExtra("pageIndex"));
				}
				catch(Exception ex){}
				
				myTabhost.setCurrentTab(index);
				
				/** 切换文字颜色 */
				if(index == 0)
				{
					((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
					((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
				}
				else
				{
					((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.GRAY);
					((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.BLACK);
				}
			}
		};
		registerReceiver(receiver, filter);//注册接收器
    }
    
    private void bindTab()
    {
    	myTabhost = getTabHost();  													//获取系统控件
        tw = (TabWidget)findViewById(android.R.id.tabs); 							//获取TabWidget控件
        
        // Inflated against tw with attachToRoot false, so it gets tw's layout params and addTab
        // does the attaching. Child 0 is cast to TextView.
        tabIndicator1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_l, tw, false); 
        ((TextView)tabIndicator1.getChildAt(0)).setText("机票订单");
        ((TextView)tabIndicator1.getChildAt(0)).setTextColor(Color.BLACK);
 		// Tabs are indexed in the order added: TAB_1 is 0, which is what pageIndex "0" selects.
 		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
															 .setIndicator(tabIndicator1)
															 .setContent(new Intent(this,OrderDomesticFlightList.class));
 		myTabhost.addTab(mTabHot1);
 	        
 		tabIndicator2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_indicator_r, tw, false);
 		((TextView)tabIndicator2.getChildAt(0)).setText("酒店订单");
 		((TextView)tabIndicator2.getChildAt(0)).setTextColor(Color.GRAY);
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
									 .setIndicator(tabIndicator2)
									 .setContent(new Intent(this,OrderHotelList.class));
		myTabhost.addTab(mTabHot2);
			
		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener()	 //切换标签时更新文字颜色
		{
			public void onTabChanged(String tabTag) 
			{
				int tabId = myTabhost.getCurrentTab();
				// Walks every indicator in tw, relying on each being a LinearLayout whose first
				// child is a TextView, as inflated above.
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
		// Matches registerReceiver in onCreate; it runs before super.onDestroy.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
