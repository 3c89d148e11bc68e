/*
 * Adapts a list of GuestBean or BankCardBean rows into pc_mi_list_item views, and the type string
 * chooses how each element is read. "board" shows a name and document number, and "bank" shows a
 * bank name and a masked card number. The list is held by reference, so getCount follows later
 * changes made to it by the owner.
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
import com.drabevo.frtravel.model.member.BankCardBean;
import com.drabevo.frtravel.model.member.GuestBean;

import java.util.ArrayList;
import java.util.List;

public class InfoManagementAdapter<T> extends BaseAdapter {
	private List<T> data = new ArrayList<T>();
	private Context context;
	private int count = 0;
	private String type;
	private final String BOARD = "board";
	private final String BANK = "bank";

	/**
	 * type must be "board" or "bank" and must match the element class, since getView casts each
	 * element; any other type leaves both text views as inflated.
	 */
	public InfoManagementAdapter(Context c, String type, List<T> data) {
		this.context = c;
		this.data = data;
		this.type = type;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return this.data.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pc_mi_list_item, null);
		TextView tvName = (TextView) ll.findViewById(R.id.pli_tv_name);
		TextView tvIdcard = (TextView) ll.findViewById(R.id.pli_tv_idcard);
		if (BOARD.equals(this.type)) {
			GuestBean guest = (GuestBean) this.data.get(position);
			tvName.setText(guest.getLkxm());
			tvIdcard.setText(guest.getZjhm());
		} else if (BANK.equals(this.type)) {
			// Width 0 with weights 42 and 48 lets the parent LinearLayout split the row by weight,
			// giving the card column the larger share for bank rows.
			tvName.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 42));
			tvIdcard.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 48));
			BankCardBean bank = (BankCardBean) this.data.get(position);
			tvName.setText(bank.getBankName());
			tvIdcard.setText(getCardNo(bank.getCardNo()));
		}
		return ll;
	}
	private String getCardNo(String cardno){
		// Keeps the first and last four characters with nine asterisks between them;
		// "6222020200112233" (16 characters) becomes "6222*********2233". Numbers shorter than 8
		// characters are shown unchanged.
		if(cardno.length() >= 8){
			return cardno.substring(0, 4) + "*********" + cardno.substring(cardno.length()-4,cardno.length());
		}else{
			return cardno;
		}
	}
}
