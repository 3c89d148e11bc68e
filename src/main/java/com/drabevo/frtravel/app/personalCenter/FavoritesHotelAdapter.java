/*
 * Builds one row per favourite hotel from the caller's list, in one of two modes chosen by the
 * source string. With an empty source, each row shows either an order button or a delete button,
 * switched by setEdit. Delete asks for confirmation, calls FavouriteHotelManage.delHotel and, on
 * an empty result, removes the hotel from the shared list and redraws. With any other source, both
 * buttons are hidden and only the name is shown. The row count comes from setCount rather than the
 * list, so callers must keep it in step.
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
import com.drabevo.frtravel.app.hotel.HotelSearch;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ToastMessage;
import com.drabevo.frtravel.model.member.Hotel;
import com.drabevo.frtravel.net.member.FavouriteHotelManage;

import java.util.List;

public class FavoritesHotelAdapter extends BaseAdapter {
	private Context context;
	private List<Hotel> data;
	private String source;
	/**
	 * Row count reported to the ListView. It stays 0 until setCount is called and is reset to
	 * data.size() after each successful delete.
	 */
	private int count;
	/**
	 * Set through setEdit and read only in getView, so a change shows after the next
	 * notifyDataSetChanged.
	 */
	private boolean blnEdit = false;
	
	public FavoritesHotelAdapter(Context context,List<Hotel> data, String source){
		this.context = context;
		this.data = data;
		this.source = source;
	}
	
	public void setEdit(boolean bln){
		blnEdit = bln;
	}
	
	public void setCount(int count){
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
		final Hotel hotel = data.get(index);
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pc_fm_hotel_list_item, null);
		RelativeLayout rlOrder = (RelativeLayout) ll.findViewById(R.id.pfhl_rl_order);
		RelativeLayout rlDelete = (RelativeLayout) ll.findViewById(R.id.pfhl_rl_delete);
		Button btnDelete = (Button) ll.findViewById(R.id.pfhl_btn_delete);
		Button btnOrder = (Button) ll.findViewById(R.id.pfhl_btn_order);
		TextView tvHotel = (TextView) ll.findViewById(R.id.pfhl_tv_hotel);
		
		// An empty source means the screen manages favourites rather than picking one, so the
		// order and delete actions are wired up.
		if ("".equals(source)){
			if (blnEdit){
				rlOrder.setVisibility(View.GONE);
				rlDelete.setVisibility(View.VISIBLE);
			}else{
				rlOrder.setVisibility(View.VISIBLE);
				rlDelete.setVisibility(View.GONE);
			}
			// The row position is stored on the button and read back from the tag when the delete
			// is confirmed.
			btnDelete.setTag(index);
			btnDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					Resources r = context.getResources();
					AlertDialog.Builder ab = new AlertDialog.Builder(context);
					ab.setTitle(r.getString(R.string.hint));
					ab.setMessage(r.getString(R.string.ensure_delete));
					ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int index = Integer.parseInt(((Button) v).getTag().toString());
							FavouriteHotelManage fhm = new FavouriteHotelManage(context);
							// An empty result counts as success; any other text is shown as an
							// error and the list is left unchanged.
							String result = fhm.delHotel(data.get(index).getHid());
							if (!"".equals(result)){
								DialogHelper.showErrorDialog(context,result, true);
							}else{
								// data is the same list object the caller passed in, so the
								// caller's list shrinks too. count is then resynced, so deleting
								// row 1 of 3 leaves count at 2.
								data.remove(index);
								count = data.size();
								FavoritesHotelAdapter.this.notifyDataSetChanged();
								ToastMessage.showToast(context, context.getResources().getString(R.string.delete_success));
							}
						}
					});
					ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					ab.create().show();
				}
			});
			
			btnOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the hotel search with this hotel's id and name and its city id and
					// name as extras.
					Intent i = new Intent(context, HotelSearch.class);
					i.putExtra("hotelId", hotel.getHotelid());
					i.putExtra("hotelName", hotel.getHotelname());
					i.putExtra("cityId", hotel.getCityid());
					i.putExtra("cityName", hotel.getCityname());
					context.startActivity(i);
				}
			});
		}else{
			rlOrder.setVisibility(View.GONE);
			rlDelete.setVisibility(View.GONE);
		}
		
		tvHotel.setText(hotel.getHotelname());
		
		return ll;
	}

}
