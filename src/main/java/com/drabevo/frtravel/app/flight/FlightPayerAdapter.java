/*
 * Lists passengers, each row showing a map's "name" and "cardno" beside a radio button, and makes
 * the buttons act as one group across rows. Checking one clears every button kept in alButtons,
 * checks it again and sends the handler message 7 with the row index as a string.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * 乘机人选择填写  adapter 页面
 *
 */
public class FlightPayerAdapter extends BaseAdapter{

	private List<LinkedHashMap<String, String>> data;
	private Context context;
	private int count;
	private Handler handler;
	
	private ArrayList<RadioButton>alButtons = new ArrayList<RadioButton>();
	
	public FlightPayerAdapter(Context c,Handler handler,List<LinkedHashMap<String, String>> mapList){
		context = c;
		this.handler = handler;
		data = mapList;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup arg2) {
		
		// A fresh row is inflated on each call, and the recycled view is ignored.
		LinearLayout ll = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.flight_payer_list_item, null);
		RadioButton rb = (RadioButton)ll.findViewById(R.id.fpli_rb);
		rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.radio_button));
		rb.setTag(String.valueOf(index));
		TextView tvName = (TextView)ll.findViewById(R.id.fpli_tv_name);
		TextView tvIdcard=(TextView)ll.findViewById(R.id.fpli_tv_idcard);
		tvName.setText(data.get(index).get("name"));
		tvIdcard.setText(data.get(index).get("cardno"));
		// Replacing the entry at an existing index keeps the list pointing at the button currently
		// on screen for that row.
		if (index >= alButtons.size()){
			alButtons.add(rb);
		}else{
			alButtons.remove(index);
			alButtons.add(index,rb);
		}
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton v, boolean isChecked) {

				RadioButton temp = (RadioButton)v;
				if (isChecked){
					for (int i = 0;i < alButtons.size();i++){
						alButtons.get(i).setChecked(false);
					}
					// The loop also cleared this button, so it is checked again. The false branch
					// does nothing, so clearing the other buttons sends no message.
					temp.setChecked(true);
					handler.obtainMessage(7,temp.getTag().toString()).sendToTarget();
				}
			}
		});
		// The listener is already attached, so this default check also sends message 7 with "0".
		if (index == 0){
			rb.setChecked(true);
		}
		return ll;
	}
}
