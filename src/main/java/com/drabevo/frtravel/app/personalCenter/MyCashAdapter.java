/*
 * Shows a list of bank cards, one row per BankCardBean, each with a radio button, a bank name, a
 * masked card number and an account name. Every rendered button is kept in alButtons, so checking
 * one row unchecks the rest. The checked row's index is then sent as a string to the handler
 * passed in.
 */
package com.drabevo.frtravel.app.personalCenter;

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
import com.drabevo.frtravel.model.member.BankCardBean;

import java.util.ArrayList;
import java.util.List;

public class MyCashAdapter extends BaseAdapter {

	private List<BankCardBean> data = new ArrayList<BankCardBean>();
	private Context context;
	private Handler handler;
	/**
	 * Holds the latest radio button drawn for each row position; the check listener walks this
	 * list to clear the other rows.
	 */
	private ArrayList<RadioButton> alButtons = new ArrayList<RadioButton>();
	
	public MyCashAdapter(Context c,Handler h,List<BankCardBean> d){
		context = c;
		handler = h;
		data = d;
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
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		LinearLayout ll = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.pc_pi_my_cash_listitem, null);
		RadioButton rb = (RadioButton)ll.findViewById(R.id.ppmli_rb);
		TextView tvBankName = (TextView)ll.findViewById(R.id.ppmli_tv_bankname);
		TextView tvCardNo = (TextView)ll.findViewById(R.id.ppmli_tv_cardno);
		TextView tvName = (TextView)ll.findViewById(R.id.ppmli_tv_name);
		BankCardBean bean = data.get(index);
		tvBankName.setText(bean.getBankName());
		tvCardNo.setText(getCardNo(bean.getCardNo()));
		tvName.setText(bean.getAccountName());
		rb.setTag(String.valueOf(index));
		// A new row and radio button are inflated on every call, since convertView is not reused.
		// A position at or past the list size is appended at the end, and a redraw replaces the
		// old button in its slot.
		if(index >= alButtons.size()){
			alButtons.add(rb);
		}else{
			alButtons.remove(index);
			alButtons.add(index, rb);
		}
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				RadioButton temp = (RadioButton)arg0;
				if(arg1){
					for(int i=0;i<alButtons.size();i++){
						alButtons.get(i).setChecked(false);
					}
					temp.setChecked(true);
					// Message code 7 carries the row index tag set above, e.g. "2" for the third
					// card.
					handler.obtainMessage(7,temp.getTag().toString()).sendToTarget();
				}
			}
		});
		// The listener is attached before this line, so checking a card whose state is "1" also
		// runs it and notifies the handler during rendering.
		if("1".equals(bean.getState())){
			rb.setChecked(true);
		}
		return ll;
	}
	
	/**
	 * Keeps the first and last four characters with nine asterisks between them, e.g.
	 * "1234567890123456" becomes "1234*********3456". Numbers under 8 characters are shown
	 * unmasked.
	 */
	private String getCardNo(String cardno){
		if(cardno.length()>=8){
			return cardno.substring(0,4) + "*********" + cardno.substring(cardno.length()-4, cardno.length());
		}else{
			return cardno;
		}
	}
}
