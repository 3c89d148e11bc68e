/*
 * Lists bank cards from lBank by bank name and card number, and on a tap returns the chosen card's
 * name and number to the caller as a RESULT_OK result. A null lBank is replaced by an empty list,
 * which gives an empty list view.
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
import com.drabevo.frtravel.model.member.BankCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信用卡选择类
 */
public class BankCardSelector extends Activity {
	private List<BankCardBean> lBank;
	private ListView lv;
	
	private List<HashMap<String,String>> mapList = new ArrayList<HashMap<String,String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bankcard_selector);
		
		initialParams();
		
		initialControls();
	}
	
	private void initialParams(){
		if(lBank == null){
			lBank = new ArrayList<BankCardBean>();
		}
		
		// One row per card, in list order, so a row's position is also the card's index in lBank,
		// which the click handler relies on.
		for(int i=0;i<lBank.size();i++){
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("name", lBank.get(i).getBankName());
			map.put("cardno", lBank.get(i).getCardNo());			
			mapList.add(map);
		}
	}
	
	private void initialControls(){
		lv = (ListView)findViewById(R.id.bs_lv_bank);
		// Binds the "name" and "cardno" keys filled in initialParams to the row's two text views.
		SimpleAdapter adapter = new SimpleAdapter(this, mapList, R.layout.board_selector_item, new String[]{"name","cardno"}, new int[]{R.id.bsi_tv_name,R.id.bsi_tv_cardno});
		lv.setAdapter(adapter);
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				BankCardBean bb = lBank.get(index);
				Intent i = new Intent();
				i.putExtra("name", bb.getBankName());
				i.putExtra("cardno", bb.getCardNo());
				setResult(RESULT_OK,i);
				finish();
			}						
		});
	}
}
