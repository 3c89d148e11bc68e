/*
 * Renders each withdrawal record in the given list as a row showing date, amount, masked card
 * number and status text. The count follows the list size directly.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.model.member.GetCashBean;

import java.util.ArrayList;
import java.util.List;

public class GetCashAdapter extends BaseAdapter {
	private Context context;
	private List<GetCashBean> data = new ArrayList<GetCashBean>();
	
	public GetCashAdapter(Context context, List<GetCashBean> data){
		this.context = context;
		this.data = data;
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
	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pc_pi_get_cash_listitem, null);
		TextView tvDate = (TextView) ll.findViewById(R.id.ppgli_tv_date);
		TextView tvAmount = (TextView) ll.findViewById(R.id.ppgli_tv_amount);
		TextView tvCardNo = (TextView) ll.findViewById(R.id.ppgli_tv_card_no);
		TextView tvStatus = (TextView) ll.findViewById(R.id.ppgli_tv_status);
		
		GetCashBean bean = data.get(index);
		tvDate.setText(getDate(bean.getDate()));
		tvAmount.setText("￥" + Common.getIntStrFromDoubleStr(bean.getMoney()));
		tvCardNo.setText(getCardNo(bean.getCardNo()));
		tvStatus.setText(getState(bean.getStatus()));
		
		return ll;
	}
	
	private String getDate(String date){
		// The literal "anyType{}" is shown as blank. Values longer than ten characters go through
		// Common.getDatePart with 0 and 10; shorter ones are shown as they are.
		return ("anyType{}".equals(date)) ? "" : (date.length() > 10) ? Common.getDatePart(date, 0, 10) : date;
	}
	
	private String getState(String state){
		try{
			// The status string is used as an index into Constant.GETCASH_STATE. Any failure, such
			// as a non-numeric or out-of-range value, falls through, and the raw status is shown
			// instead.
			return Constant.GETCASH_STATE[Integer.parseInt(state)];
		}catch(Exception e){
			
		}
		return state;
	}
	
	private String getCardNo(String cardno){
		// Numbers of eight or more characters keep their first and last four characters with one
		// star between, so "1234567890123456" becomes "1234*3456". Shorter numbers are shown
		// unmasked.
		return (cardno.length() >= 8) ? cardno.substring(0, 4) + "*" + cardno.substring(cardno.length() - 4, cardno.length()) : cardno;
	}

}
