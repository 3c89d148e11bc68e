/*
 * Lists the labels of info_management_type and opens InformationManagement for the first row or
 * BankCardList for the second, both with request code DETAIL_RETURN. When either returns RESULT_OK
 * with a non-empty pageIndex, the value is rebroadcast under PAGE_CHANGE so a receiver can switch
 * pages.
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

public class InfoManagementList extends Activity {
	/**
	 * Action of the broadcast sent from onActivityResult; it carries the pageIndex extra.
	 */
	public static final String PAGE_CHANGE = "com.drabevo.frtravel.app.pc.pagechange";
	private Activity activity;
	private ListView lv;
	private FavoritesAdapter fa;
	private Resources r;
	private final int DETAIL_RETURN = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_info_management_list);
		activity = this;
		r = getResources();
		initiali();
	}
	private void initiali(){
		lv = (ListView) findViewById(R.id.piml_lv);
		fa = new FavoritesAdapter(this, r.getStringArray(R.array.info_management_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int index, long id) {
				// Positions beyond 1 open nothing.
				switch(index){
				case 0:
					startActivityForResult(new Intent(InfoManagementList.this.activity, InformationManagement.class), DETAIL_RETURN);
					break;
				case 1:
					startActivityForResult(new Intent(InfoManagementList.this.activity, BankCardList.class), DETAIL_RETURN);
					break;
				}		
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DETAIL_RETURN:{
			if(resultCode == RESULT_OK){
				// The extras are read only after RESULT_OK, and an empty pageIndex sends no
				// broadcast.
				String pageIndex = data.getExtras().getString("pageIndex");
				if(!"".equals(pageIndex)){
					Intent i = new Intent(InfoManagementList.PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		}
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}
}
