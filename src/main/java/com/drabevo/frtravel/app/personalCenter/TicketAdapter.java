/*
 * Turns a list of ticket beans into list rows, each showing an amount label, a status label and a
 * validity date. getView inflates a new row for each position and fills its three text views from
 * the bean at that index, using getStatus and getVadility to turn raw codes and time strings into
 * display text. TicketList reads these same text views back on item click, so the view ids here
 * also feed the detail screen.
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
import com.drabevo.frtravel.model.member.TicketBean;

import java.util.ArrayList;
import java.util.List;

public class TicketAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this initial list with the caller's list reference, so getCount and
	 * getView see later changes the caller makes to it.
	 */
	private List<TicketBean> data = new ArrayList<TicketBean>();
	private Context context;

	public TicketAdapter(Context c, List<TicketBean> data) {
		context = c;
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
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pc_pi_ticket_listitem, null);
		TextView tvName = (TextView) ll.findViewById(R.id.pptli_tv_name);
		TextView tvStatus = (TextView) ll.findViewById(R.id.pptli_tv_status);
		TextView tvVadility = (TextView) ll
				.findViewById(R.id.pptli_tv_vadility);
		TicketBean bean = data.get(index);
		// The money string goes through Common.getIntStrFromDoubleStr and then gets a fixed text
		// suffix.
		tvName.setText(Common.getIntStrFromDoubleStr(bean.getMoney()) + "元代金券");
		tvStatus.setText(getStatus(bean.getStatus()));
		tvVadility
				.setText(getVadility(bean.getActivationTime(), bean.getEffectTimeSY()));
		return ll;
	}

	/**
	 * If the activation time is not the literal "anyType{}", its first ten characters and
	 * effectTimeSY (parsed as an int) go to Common.getDate. Any exception, such as effectTimeSY
	 * "abc" failing Integer.parseInt, leaves the result "".
	 */
	private String getVadility(String activateTime, String effectTimeSY) {
		String v = "";
		if ("anyType{}".equals(activateTime) == false) {
			try {
				String activateDate = Common.getDatePart(activateTime, 0, 10);
				v = Common.getDate(activateDate, Integer.parseInt(effectTimeSY));
			} catch (Exception ep) {
				// unparsable dates leave the validity empty
			}
		}
		return v;
	}

	/**
	 * Only the codes "1", "2" and "3" get a label. Any other code, null included, gives "" because
	 * the literal's equals is false for null.
	 */
	private String getStatus(String code) {
		String v = "";
		if ("1".equals(code)) {
			v = "未激活";
		} else if ("2".equals(code)) {
			v = "未使用";
		} else if ("3".equals(code)) {
			v = "已使用";
		}
		return v;
	}
}
