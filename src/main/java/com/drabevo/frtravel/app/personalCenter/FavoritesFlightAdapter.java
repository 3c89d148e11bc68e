/*
 * Renders saved flight routes as rows that switch between an order mode and a delete mode. The
 * hosting list sets the mode with setEdit and the row count with setCount, then calls
 * notifyDataSetChanged. getView then shows either the order panel or the delete panel according to
 * blnEdit. Order opens FlightSearch with the route's start and arrival cities. Delete asks for
 * confirmation and calls FavouriteFlightManage; on success it removes the entry from the list it
 * was given and resets count to the new size.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.flight.FlightSearch;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.Flightcity;
import com.drabevo.frtravel.net.member.FavouriteFlightManage;

import java.util.List;

/**
 * 个人中心>收藏机票列表Adapter
 */
public class FavoritesFlightAdapter extends BaseAdapter {
	private Context context;
	private List<Flightcity> data;
	private Resources r;

	/**
	 * The number of rows reported to the ListView, kept apart from data. It must be updated
	 * whenever the list changes, as the delete path does.
	 */
	private int count;
	private boolean blnEdit = false;

	public FavoritesFlightAdapter(Context c, Resources r, List<Flightcity> data) {
		context = c;
		this.data = data;
		this.r = r;
	}

	public void setEdit(boolean bln) {
		this.blnEdit = bln;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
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
	public View getView(final int index, View convertView, ViewGroup parent) {
		// index must stay below data.size(). A count larger than the list would fail at this call.
		final Flightcity flight = data.get(index);
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pc_fm_hotel_flight_list_item, null);
		TextView tv = (TextView) ll.findViewById(R.id.pfhfli_tv_name);

		RelativeLayout rlOrder = (RelativeLayout) ll
				.findViewById(R.id.pfhfli_rl_order);
		RelativeLayout rlDelete = (RelativeLayout) ll
				.findViewById(R.id.pfhfli_rl_delete);

		Button btnOrder = (Button) ll.findViewById(R.id.pfhfli_btn_order);
		Button btnCancel = (Button) ll.findViewById(R.id.pfhfli_btn_cancel);
		// The row index is stored as the button's tag and parsed back when the user confirms the
		// dialog.
		btnCancel.setTag(index);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_delete));
				ab.setPositiveButton(r.getString(R.string.ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								int idx = Integer.parseInt(((Button) v).getTag()
										.toString());
								FavouriteFlightManage ffm = new FavouriteFlightManage(
										context);
								String result = ffm.delFlightcity(data.get(idx)
										.getSid());
								// An empty string from delFlightcity means the delete succeeded;
								// any other text is shown as the error.
								if (!"".equals(result)) {
									DialogHelper.showErrorDialog(context,
											result, true);
								} else {
									// data is the same List reference the caller passed in, so the
									// removal also shows in the caller's list.
									data.remove(idx);
									count = data.size();
									FavoritesFlightAdapter.this
											.notifyDataSetChanged();
									ToastMessage.showToast(context,
											r.getString(R.string.delete_success));
								}
							}
						});
				ab.setNegativeButton(r.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				ab.create().show();
			}
		});
		btnOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, FlightSearch.class);
				i.putExtra("startCityName", flight.getStartcity());
				i.putExtra("startCityId", flight.getStartcityid());
				i.putExtra("arriveCityName", flight.getEndcity());
				i.putExtra("arriveCityId", flight.getEndcityid());
				context.startActivity(i);
			}
		});

		if (blnEdit) {
			rlOrder.setVisibility(View.GONE);
			rlDelete.setVisibility(View.VISIBLE);
		} else {
			rlOrder.setVisibility(View.VISIBLE);
			rlDelete.setVisibility(View.GONE);
		}

		// The label joins the start and end city names with "--"; for example, a route from A to B
		// reads "A--B".
		tv.setText(flight.getStartcity() + "--" + flight.getEndcity());
		return ll;
	}
}
