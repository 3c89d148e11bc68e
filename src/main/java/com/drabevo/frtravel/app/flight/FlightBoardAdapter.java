/*
 * Renders passenger rows for a flight booking list from a list of string maps and, in edit mode,
 * lets each row be deleted after a confirmation dialog. The row count is whatever setCount last
 * stored, so callers must set it to match the list before the adapter is shown. A deletion resets
 * the count to the list size itself. Each confirmed deletion removes the entry from the shared
 * list, redraws the rows, and sends the deleted card number to the owning handler as message 6.
 */
package com.drabevo.frtravel.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FlightBoardAdapter extends BaseAdapter {
	private Context context;
	private int count;
	private Handler handler;
	private ArrayList<LinkedHashMap<String, String>> data;
	/**
	 * Edit mode shows the delete control and the arrow on every row. setEdit does not redraw by
	 * itself, so visible rows change only on the next getView.
	 */
	private boolean blnEdit = false;
	
	public FlightBoardAdapter(Context context, ArrayList<LinkedHashMap<String, String>> data, Handler h) {
		this.context = context;
		this.data = data;
		this.handler = h;
	}
	
	public void setEdit(boolean bln) {
		this.blnEdit = bln;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return this.count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A new row is inflated on every call, and convertView is never reused.
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.flight_board_list_item, null);
		TextView tvName = (TextView) ll.findViewById(R.id.fbli_tv_name);
		TextView tvCardNo = (TextView) ll.findViewById(R.id.fbli_tv_card_no);
		TextView tvInsurance = (TextView) ll.findViewById(R.id.fbli_tv_insurance);
		LinearLayout llDelete = (LinearLayout) ll.findViewById(R.id.fbli_ll_delete);
		RelativeLayout rlArrow = (RelativeLayout) ll.findViewById(R.id.fbli_rl_arrow);
		
		HashMap<String, String> map = data.get(index);
		tvName.setText(map.get("name"));
		tvCardNo.setText(map.get("cardno"));
		if (blnEdit) {
			llDelete.setVisibility(View.VISIBLE);
			rlArrow.setVisibility(View.VISIBLE);
		} else {
			llDelete.setVisibility(View.GONE);
			rlArrow.setVisibility(View.GONE);
		}
		// The row's position is stored as a tag and read back in the confirm handler. After a
		// deletion, notifyDataSetChanged rebuilds the rows so the tags match the shortened list:
		// deleting index 1 of three rows moves the old index 2 to tag 1.
		llDelete.setTag(index);
		llDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				Resources r = context.getResources();
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_delete));
				ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int idx = Integer.parseInt(((LinearLayout)v).getTag().toString());
						String delCardNo = data.get(idx).get("cardno");
						data.remove(idx);
						count = data.size();
						notifyDataSetChanged();
						handler.obtainMessage(6, delCardNo).sendToTarget();
					}
				});
				ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {}
				});
				ab.create().show();
			}
		});
		return ll;
	}

}
