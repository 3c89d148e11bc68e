/*
 * Presents the personal-centre menu as a list of six entries taken from a string array. Each tap
 * opens a detail screen for a result. When that screen returns RESULT_OK with a non-empty
 * "pageIndex", the value is rebroadcast as a PAGE_CHANGE intent for whatever receiver switches the
 * top-level page.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;

public class PersonalInfoList extends Activity {
	/**
	 * A receiver must register for exactly this action string to get page-change requests.
	 */
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.pc.pagechange";
	private Resources resources;
	private ListView lv;
	private FavoritesAdapter fa;
	/**
	 * Every entry uses this single request code, so onActivityResult cannot tell which detail
	 * screen returned.
	 */
	private final int DETAIL_RETURN = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_personal_info_list);
		resources = getResources();
		initiali();
	}
	private void initiali(){
		lv = (ListView)findViewById(R.id.ppil_lv);
		// The row order of personal_info_type must match cases 0–5 below.
		fa = new FavoritesAdapter(PersonalInfoList.this, resources.getStringArray(R.array.personal_info_type));
	    lv.setAdapter(fa);
	    lv.setOnItemClickListener( new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Positions outside 0–5 start nothing.
				switch(index){
				case 0:
					startActivityForResult(new Intent(PersonalInfoList.this,PersonalInfo.class),DETAIL_RETURN);
					break;
				case 1:
					startActivityForResult(new Intent(PersonalInfoList.this,MyCash.class),DETAIL_RETURN);
					break;
				case 2:
					startActivityForResult(new Intent(PersonalInfoList.this,ScoreList.class),DETAIL_RETURN);
					break;
				case 3:
					startActivityForResult(new Intent(PersonalInfoList.this,BackCashList.class),DETAIL_RETURN);
					break;
				case 4:
					startActivityForResult(new Intent(PersonalInfoList.this,GetCashList.class),DETAIL_RETURN);
					break;
				case 5:
					startActivityForResult(new Intent(PersonalInfoList.this,TicketList.class),DETAIL_RETURN);
					break;
				}
				
			}
	    });
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case DETAIL_RETURN:
			// The tab buttons in PersonalInfo and ScoreList always put "pageIndex" before
			// RESULT_OK. A plain back press gives RESULT_CANCELED and is ignored. Example:
			// ScoreList returns "2", so a broadcast carries "2". PersonalInfo returns "", so
			// nothing is sent.
			if(resultCode == RESULT_OK){
				String pageIndex = data.getExtras().getString("pageIndex");
				if(!"".equals(pageIndex)){
					Intent intent = new Intent(PAGE_CHANGE);
					intent.putExtra("pageIndex", pageIndex);
					sendBroadcast(intent);
				}
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
	    }

	    // Key events are never consumed here.
	    return false;

	}
}
