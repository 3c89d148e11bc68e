/*
 * Lets the user pick a passenger from Constant.DEFAULT_BOARD_LIST, hiding any whose getZjhm value
 * already appears in the "exists" extra. It returns the chosen name, card number and phone to the
 * caller as a RESULT_OK result.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.model.member.GuestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 登机人选择类
 */
public class BoardSelector extends Activity {
	private List<GuestBean> lBoard;
	private ListView lv;
	
	private List<HashMap<String,String>> mapList = new ArrayList<HashMap<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.board_selector);
		
		initialParams();
		
		initialControls();
	}
	
	private void initialParams(){
		lBoard = Constant.DEFAULT_BOARD_LIST;
		if(lBoard == null){
			lBoard = new ArrayList<GuestBean>();
		}
		// Matching is by substring: a guest is skipped when indexOf finds its getZjhm value
		// anywhere in this string, so "A1,B2" hides a guest with "B2".
		String cards = this.getIntent().getStringExtra("exists");
		for(int i=0;i<lBoard.size();i++){
			if(cards.indexOf(lBoard.get(i).getZjhm()) == -1){
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("name", lBoard.get(i).getLkxm());
				map.put("cardno", lBoard.get(i).getZjhm());
				map.put("tel", lBoard.get(i).getSj());
				
				mapList.add(map);
			}			
		}
	}
	
	private void initialControls(){
		lv = (ListView)findViewById(R.id.bs_lv_board);
		// Only name and card number are displayed; "tel" stays in the row map so it can be
		// returned in the result.
		SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.board_selector_item, new String[]{"name","cardno"}, new int[]{R.id.bsi_tv_name,R.id.bsi_tv_cardno});
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// Reads from mapList, not lBoard, because the filtered rows no longer line up with
				// lBoard positions.
				HashMap<String,String>temp = mapList.get(index);
				Intent i = new Intent();
				i.putExtra("name", temp.get("name"));
				i.putExtra("cardno", temp.get("cardno"));
				i.putExtra("tel", temp.get("tel"));
				setResult(RESULT_OK,i);
				finish();
			}						
		});
	}
}
