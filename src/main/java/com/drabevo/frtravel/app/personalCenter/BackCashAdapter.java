/*
 * Turns a list of BackCashBean records into cashback list rows. Each row shows the date, shortened
 * through Common.getDatePart when it is longer than ten characters, and the business type looked
 * up from its numeric code. Income and balance are shown with a currency sign. BackCashList reads
 * these row texts back when an item is clicked, so the formatting here also decides what the
 * detail screen shows.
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
import com.drabevo.frtravel.model.member.BackCashBean;

import java.util.ArrayList;
import java.util.List;

public class BackCashAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The initial empty list is replaced by the constructor argument. A null list passed in would
	 * fail in getCount.
	 */
	private List<BackCashBean> data = new ArrayList<BackCashBean>();
	
	public BackCashAdapter(Context cxt,List<BackCashBean> bean) {
		this.context = cxt;
		this.data = bean;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup customView) {
        // convertView is not reused; a new row is inflated on each call.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        LinearLayout ll=(LinearLayout) inflater.inflate(R.layout.pc_pi_backcash_listitem,null);
        TextView tvDate = (TextView) ll.findViewById(R.id.ppbl_tv_date);
        TextView tvBusinessType = (TextView) ll.findViewById(R.id.ppbl_tv_business_type);
        TextView tvIncome = (TextView) ll.findViewById(R.id.ppbl_tv_income);
        TextView tvBalance = (TextView) ll.findViewById(R.id.ppbl_tv_balance);
        
        BackCashBean bean = data.get(position);
        tvDate.setText(getDate(bean.getExchargeDate()));
        tvBusinessType.setText(getBusinessType(bean.getBusinessType()));
        // Amount strings go through Common.getIntStrFromDoubleStr and are prefixed with the
        // fullwidth yen sign U+FFE5.
        tvIncome.setText("\uffe5" + Common.getIntStrFromDoubleStr(bean.getIncome()));
        tvBalance.setText("\uffe5" + Common.getIntStrFromDoubleStr(bean.getBalance()));
        
        return ll;
	}

	/**
	 * Dates longer than ten characters are passed to Common.getDatePart with the range 0 to 10;
	 * shorter ones are returned as they are. The date must not be null.
	 */
	private String getDate(String date){
		if(date.length()>10){
			date = Common.getDatePart(date,0,10);
		}
		return date;
	}
	/**
	 * Example: "2" becomes BACKCASH_BUSINESS_TYPE[2]. A non-numeric or out-of-range code makes the
	 * lookup throw, the exception is swallowed and the raw code is shown instead.
	 */
	private String getBusinessType(String type){
		try{
			type = Constant.BACKCASH_BUSINESS_TYPE[Integer.parseInt(type)];
		}catch(Exception e){}
		return type;
	}
}
