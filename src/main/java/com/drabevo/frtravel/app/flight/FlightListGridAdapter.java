/*
 * Fills a grid with one cell per cabin fare of a flight, skipping the first entry of the fare
 * list, and reports a tapped fare to the handler. The count, item and id methods all shift by one,
 * so grid position 0 shows data index 1. getView formats price, discount, class, cashback and
 * availability, and copies the fare's fields into an array for the cell's click listener. A tap on
 * a sold-out fare sends message 9. Any other tap fills the shared FlightSelectedInfo and sends it
 * as message 0.
 */
package com.drabevo.frtravel.app.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.model.flight.FlightSelectedInfo;
import com.drabevo.frtravel.model.flight.OutqueryFlightServicBerthInfo;

import java.util.List;

public class FlightListGridAdapter extends BaseAdapter {
	
	private Context context;
	private List<OutqueryFlightServicBerthInfo> data;
	/**
	 * Size including the skipped first entry. It defaults to 0, so getCount returns -1 until
	 * setCount is called.
	 */
	private int count;
	private Handler handler;
	/**
	 * One shared object that every tap overwrites before it is sent to the handler.
	 */
	private FlightSelectedInfo flightSelInfo;
	
	public FlightListGridAdapter(Context context, Handler handler, FlightSelectedInfo flightSelInfo, List<OutqueryFlightServicBerthInfo> data){
		this.context = context;
		this.handler = handler;
		this.flightSelInfo = flightSelInfo;
		this.data = data;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	@Override
	public int getCount() {
		// Drops the skipped first entry; for example, setCount(5) gives four cells, showing data
		// indices 1 to 4.
		return count-1;
	}

	@Override
	public Object getItem(int position) {
		// Grid position 0 maps to data index 1, matching the offset that getView uses.
		return data.get(position+1);
	}
	
	@Override
	public long getItemId(int position) {
		return position+1;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Each call inflates a fresh cell; convertView is not used.
		final LinearLayout root = (LinearLayout)inflater.inflate(R.layout.flight_grid_item, null);
		TextView tvPrice = (TextView)root.findViewById(R.id.fgi_tv_price);
		TextView tvDiscount = (TextView)root.findViewById(R.id.fgi_tv_discount);
		TextView tvClass = (TextView)root.findViewById(R.id.fgi_tv_class);
		TextView tvBackcash = (TextView)root.findViewById(R.id.fgi_tv_backcash);
		ImageView ivHorizontal = (ImageView)root.findViewById(R.id.fgi_iv_h);
		ImageView ivVertical = (ImageView)root.findViewById(R.id.fgi_iv_v);
		final ImageView ivLackOfTicket = (ImageView)root.findViewById(R.id.fgi_iv_lackof_ticket);
		final LinearLayout llBackCash = (LinearLayout)root.findViewById(R.id.fgi_ll_backcash);
		
		// Positions 0 and 1 of every three (index%3) show the vertical divider, and every cell
		// from index 3 onward shows the horizontal one. For example, index 4 shows both, while
		// index 2 shows neither.
		if(index%3==0 || index%3==1){
			ivVertical.setVisibility(View.VISIBLE);
			if(index>=3) ivHorizontal.setVisibility(View.VISIBLE);
		}else{
			if(index>=3){
				ivHorizontal.setVisibility(View.VISIBLE);
			}
		}
		OutqueryFlightServicBerthInfo classTypeInfo = (OutqueryFlightServicBerthInfo) data.get(index+1);
		tvPrice.setText("￥"+classTypeInfo.getPrice()); 
		String strDiscount = classTypeInfo.getDiscount(); 
        try{
        	// A discount of 10 or more shows the whole-price text, and "8.5" becomes "8.5折". A
        	// null or non-numeric discount throws and leaves the text empty.
        	if (Double.parseDouble(strDiscount)>=10){
        		strDiscount = context.getResources().getString(R.string.whole_price);  
        	}else{
        		strDiscount = strDiscount+"折";
        	}                      
        }catch(Exception exp){
        	strDiscount = "";
        }
        
       
		tvDiscount.setText(strDiscount);
		String classTypeDisplay = classTypeInfo.getClasstype();	
		String classTypeValue = classTypeInfo.getClasstype() + classTypeInfo.getCabin();
		
		// The first grade name found inside the class type replaces it for display, and the cabin
		// is then appended. If no grade matches, the raw class type is kept. classTypeValue keeps
		// the unshortened form for the selection.
		String[] classTypes = context.getResources().getStringArray(R.array.class_grade_display);
		for(int i=0; i<classTypes.length; i++){
			if(classTypeDisplay.indexOf(classTypes[i])!=-1){
				classTypeDisplay = classTypes[i];
				break;
			}
		}
		classTypeDisplay += classTypeInfo.getCabin();
		tvClass.setText(classTypeDisplay);
		
		// hide the cashback row when there is no (or no parsable) cashback amount
		try{
			if(Double.parseDouble(classTypeInfo.getBackcash()) == 0.0){
				llBackCash.setVisibility(View.GONE);
			}else{
				tvBackcash.setText("￥"+Common.getIntStrFromDoubleStr(classTypeInfo.getBackcash()));
			}
			
		}catch(Exception e){
			llBackCash.setVisibility(View.GONE);
		}
				
		// A count of "0" shows the sold-out image, "A" shows no image, and any other value,
		// including null, shows the low-stock image.
		if ("0".equals(classTypeInfo.getCount())){
			ivLackOfTicket.setVisibility(View.VISIBLE);
			ivLackOfTicket.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sold_out));
		}else if (!"A".equals(classTypeInfo.getCount()) ){
			ivLackOfTicket.setVisibility(View.VISIBLE);
			ivLackOfTicket.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lackof_ticket));
		}
		// onClick reads the same fields by position (0 to 10) from tagFields, so their order here
		// must match those indices.
		final String[] tagFields = new String[]{""+classTypeInfo.getPrice(), classTypeValue, ""+classTypeInfo.getDiscount(),
				""+classTypeInfo.getTgqinfo(), ""+classTypeInfo.getChildprice(), ""+classTypeInfo.getBabyprice(),
				""+classTypeInfo.getTkprice(), ""+classTypeInfo.getAllPrice(), ""+classTypeInfo.getCount(),
				""+classTypeInfo.getCabin(), ""+classTypeInfo.getBackcash()};
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] strMessage = tagFields;
				// Slot 8 is the seat count. A sold-out fare sends only message 9 and leaves
				// flightSelInfo unchanged.
				if("0".equals(strMessage[8])){
					handler.obtainMessage(9).sendToTarget();
				}else{
					String comment = "";
					String temp = strMessage[4];
					// Prices equal to "anyType{}" are left out of the comment text but are still
					// copied into flightSelInfo below.
					if(!"anyType{}".equals(temp)){
						comment += "儿童价：￥" + strMessage[4] + "\n";
					}
					temp = strMessage[5];
					if(!"anyType{}".equals(temp)){
						comment += "婴儿价：￥" + strMessage[5] + "\n";
					}
					temp = strMessage[6];
					if(!"anyType{}".equals(temp)){
						comment += "调控价：￥" + strMessage[6] + "\n";
					}
			
					flightSelInfo.setCarbinCode(strMessage[9]);
					flightSelInfo.setPrice(strMessage[0]);
					flightSelInfo.setChildPrice(strMessage[4]);
					flightSelInfo.setBabyPrice(strMessage[5]);
					flightSelInfo.setTkPrice(strMessage[6]);
					flightSelInfo.setClassType(strMessage[1]);
					flightSelInfo.setDiscount(strMessage[2]);
					flightSelInfo.setRefundAndTransfer(strMessage[3]);
					flightSelInfo.setComment(comment);
					flightSelInfo.setAllPrice(strMessage[7]);
					flightSelInfo.setBackCash(strMessage[10]);
					// Message 0 carries the shared selection object.
					handler.obtainMessage(0,flightSelInfo).sendToTarget();
				}
			}
		});
		return root;
	}

}
