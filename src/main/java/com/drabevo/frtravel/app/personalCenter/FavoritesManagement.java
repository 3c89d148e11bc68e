/*
 * Lists the favourite categories from the favorites_type string array and opens the flight or
 * hotel favourites screen for a result. When a child returns RESULT_OK with a non-empty pageIndex,
 * that index is rebroadcast under PAGE_CHANGE so a listener elsewhere can switch pages.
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

public class FavoritesManagement extends Activity {
	private Resources r;
	public final static String PAGE_CHANGE = "com.drabevo.frtravel.app.pc.pagechange";
	private ListView lv;
	private FavoritesAdapter fa;
	private final int DETAIL_RETURN = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_favorites_management);
		r = getResources();
		
		initiali();
	}

	private void initiali(){
		lv = (ListView) findViewById(R.id.pfm_lv);
		fa = new FavoritesAdapter(FavoritesManagement.this, r.getStringArray(R.array.favorites_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				// Row 0 opens flight favourites and row 1 opens hotel favourites; any other row
				// does nothing. No "source" extra is added, so the hotel screen gets no source.
				switch(index){
				case 0:
					startActivityForResult(new Intent(FavoritesManagement.this, FavoritesFlightList.class),DETAIL_RETURN);
					break;
				case 1:
					startActivityForResult(new Intent(FavoritesManagement.this, FavoritesHotelList.class),DETAIL_RETURN);
					break;
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case DETAIL_RETURN:
			if (resultCode == RESULT_OK){
				String pageIndex = data.getExtras().getString("pageIndex");
				// The favourites tab in the child returns an empty pageIndex, which means stay
				// here, so nothing is broadcast.
				if (!"".equals(pageIndex)){
					Intent i = new Intent(PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
		}
		return false;
	}
}
