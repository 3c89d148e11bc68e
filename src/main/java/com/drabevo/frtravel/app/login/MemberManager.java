/*
 * Hosts the login and register screens as two tabs of one tab host. The login tab receives the
 * caller's "source" extra; the register tab is started without it. A tab listener keeps the header
 * text and the tab label colors in step with the selected tab, starting from the login tab's black
 * label and the register tab's gray one.
 */
package com.drabevo.frtravel.app.login;

import android.content.Intent;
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
import com.drabevo.frtravel.app.uc.HeaderView;
import com.drabevo.frtravel.app.util.Common;

/**
 * 会员管理（登陆、注册共用）
 */
public class MemberManager extends TempusTabActivity {
	private TabHost myTabhost;
	private HeaderView hv;
	private Resources r;
	private TabWidget tw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.member_manager);
		
		r = this.getResources();
		hv = (HeaderView) this.findViewById(R.id.mm_hv);

		bindTab();
	}

	/**
	 * 绑定选项卡
	 */
	private void bindTab() {
		String source = Common.ObjectToString(this.getIntent().getStringExtra(
				"source"));
		myTabhost = this.getTabHost();

		// The indicators are inflated into this widget so the listener can later walk its children
		// to recolor the labels.
		tw = (TabWidget) findViewById(android.R.id.tabs);
		LinearLayout tabIndicator1 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_l, tw, false);
		((TextView) tabIndicator1.getChildAt(0)).setText("登录");
		((TextView) tabIndicator1.getChildAt(0))
				.setTextColor(Color.BLACK);
		
		Intent i = new Intent(this, Login.class);
		i.putExtra("source", source);
		
		TabHost.TabSpec mTabHot1 = myTabhost.newTabSpec("TAB_1")
				.setIndicator(tabIndicator1).setContent(i);
		myTabhost.addTab(mTabHot1);

		LinearLayout tabIndicator2 = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.tab_indicator_r, tw, false);
		((TextView) tabIndicator2.getChildAt(0)).setText("注册");
		((TextView) tabIndicator2.getChildAt(0))
				.setTextColor(Color.GRAY);
		TabHost.TabSpec mTabHot2 = myTabhost.newTabSpec("TAB_2")
				.setIndicator(tabIndicator2)
				.setContent(new Intent(this, Register.class));
		myTabhost.addTab(mTabHot2);

		myTabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabTag) {
				int tabId = myTabhost.getCurrentTab();
				// Index 0 is the login tab because it was added first; any other index shows the
				// register header.
				if (tabId == 0) {
					hv.setHeaderText(r.getString(R.string.user_login));
				} else {
					hv.setHeaderText(r.getString(R.string.user_register));					
				}
				// Each indicator is a LinearLayout whose first child is the label, as built above;
				// the selected label turns black and the rest gray, so choosing tab 1 gives gray
				// then black.
				for (int i = 0; i < tw.getChildCount(); i++) {
					TextView tv = ((TextView) ((LinearLayout) tw.getChildAt(i))
							.getChildAt(0));
					tv.setTextColor(i == tabId ? Color.BLACK : Color.GRAY);
				}
			}
		});
	}
}
