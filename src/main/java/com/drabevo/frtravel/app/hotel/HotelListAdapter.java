/*
 * Renders each hotel row of the list from the HotelInfo at the same index. It fills the name,
 * business-area text, price, thumbnail and star icons, and greys out sold-out hotels. The row
 * count is not taken from the list: it is whatever the owner last passed to setCount, so the owner
 * must call setCount and notifyDataSetChanged after changing the list it shares with this adapter.
 * Thumbnails come from AsyncImageLoader, either as its direct return value or later through its
 * callback.
 */
package com.drabevo.frtravel.app.hotel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.AsyncImageLoader;
import com.drabevo.frtravel.app.util.Common;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.model.hotel.HotelInfo;

import java.util.ArrayList;
import java.util.Random;

public class HotelListAdapter extends BaseAdapter{
	
	private Context context = null;
	/**
	 * One loader instance serves every row this adapter builds.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();

	public HotelListAdapter(Context context, ArrayList<HotelInfo> hl) {
		this.context = context;
		this.hotelList = hl;
	}
	
	/**
	 * The constructor keeps the caller's list reference, so items the caller appends later appear
	 * once the count is raised.
	 */
	private ArrayList<HotelInfo> hotelList;
	/**
	 * Reported row count; it starts at 0, so no rows show until setCount is called, and it can
	 * differ from hotelList.size().
	 */
	private int count;
	
	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A new row is inflated on every call and convertView is never reused, so each row starts with
	 * the layout's own colours and visibility and an empty star container; the sold-out branch
	 * therefore only ever has to grey things out.
	 */
	public View getView(final int index, View convertView, ViewGroup parent) {

			LayoutInflater li = LayoutInflater.from(context);
			LinearLayout ll = (LinearLayout) li.inflate(
					R.layout.hotel_list_item, null);
			
			ImageView iv = (ImageView) ll.findViewById(R.id.hli_iv);
			TextView tvHotel = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
			TextView tvLocation = (TextView) ll.findViewById(R.id.hli_tv_location);		
			LinearLayout llStar = (LinearLayout) ll.findViewById(R.id.hli_ll_star);
			TextView tvScoreTitle = (TextView) ll.findViewById(R.id.hli_tv_score_title);
			TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);
			TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
			TextView tvRMB = (TextView) ll.findViewById(R.id.hli_tv_rmb);
			TextView tvAbove = (TextView) ll.findViewById(R.id.hli_tv_above);
			
			// Positions at or past the list size, possible when count exceeds the list, get an
			// unfilled row that still receives a score.
			if (index < hotelList.size())
			{
				boolean blnSoldout = false;
				// 酒店名称
				tvHotel.setText(Common.getFirstNString(hotelList.get(index).getName(), 12));
				// 商圈
				String location = hotelList.get(index).getCommercial();
				// The literal "anyType{}" is shown as an empty business area.
				tvLocation.setText("anyType{}".equals(location) ? "" :  location);
				// 价格
				String strLowestPrice = "";
				try
				{				
					double dblLowestPrice = Double.parseDouble(hotelList.get(index).getLowestPrice());
					// A price of zero or less marks the hotel sold out: the price shows the
					// sold-out text, the texts turn grey, and tvRMB and tvAbove are hidden.
					if (dblLowestPrice <= 0)
					{
						strLowestPrice = "已订完";
						blnSoldout = true;
						tvHotel.setTextColor(Color.GRAY);
						tvLocation.setTextColor(Color.GRAY);
						tvScoreTitle.setTextColor(Color.GRAY);
						tvScore.setTextColor(Color.GRAY);
						tvPrice.setTextColor(Color.GRAY);
						tvRMB.setVisibility(View.GONE);
						tvAbove.setVisibility(View.GONE);
					}
					else
					{
						strLowestPrice = String.valueOf(dblLowestPrice);
						// String.valueOf on a double always has a decimal part, so whole prices
						// end in ".0", which is stripped: 268.0 becomes "268", while 268.5 stays
						// "268.5".
						if (strLowestPrice.length() >= 2 && ".0".equals(strLowestPrice.substring(strLowestPrice.length() - 2)))
						{
							strLowestPrice = strLowestPrice.substring(0, strLowestPrice.length() - 2);
						}
					}
				
				}
				catch (Exception ex)
				{
					// A price that does not parse, null included, shows the fixed error text and
					// hides tvAbove, but keeps normal colours and the sold-out flag false.
					strLowestPrice = "价格有误";
					tvAbove.setVisibility(View.GONE);
				}
				tvPrice.setText(strLowestPrice);
				// 图片处理
				if (!"".equals(hotelList.get(index).getThumbImage()) 
						&& !"anyType{}".equals(hotelList.get(index).getThumbImage())
						&& !"0".equals(Constant.DEFAULT_SHOW_PIC))
				{
					// A thumbnail is fetched only when its URL is non-empty, is not the
					// placeholder, and Constant.DEFAULT_SHOW_PIC is not "0"; otherwise
					// default_hotel is set as the view's background.
					loadImage(hotelList.get(index).getThumbImage(), iv, blnSoldout);
				}
				else
				{
					iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_hotel));
				}
				// 星级显示
				try
				{
					// One star icon is added per unit of the parsed value, so "3" adds three; a
					// non-numeric value throws and adds none, and zero or a negative value skips
					// the loop.
					int star = Integer.parseInt(hotelList.get(index).getStar());
					
					for (int i =0; i < star; i++)
					{
						ImageView ivTemp = new ImageView(context);
						ivTemp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.star));
						ivTemp.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						llStar.addView(ivTemp);
					}	
				}
				catch (Exception ex)
				{
					
				}
				
			}
			// 酒店评分处理 暂时写死
			Random random = new Random();
			// nextInt(14) yields 0 to 13, so score is 35 to 48 and the shown value is 3.5 to 4.8,
			// drawn anew on every getView call.
			int score = random.nextInt(14) + 35;
			tvScore.setText(String.valueOf(score / 10.0));			
			return ll;

	}
	/**
	 * Applies the sold-out greyscale on both paths: the callback puts the filter on the drawable
	 * itself, while a drawable returned at once gets the filter on the ImageView. A ColorMatrix
	 * with saturation 0 maps every colour to grey.
	 */
	private void loadImage(String url, final ImageView iv, final boolean blnSoldout) {

		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new AsyncImageLoader.ImageCallback() {

					public void imageLoaded(Drawable imageDrawable) {
						if (blnSoldout)
						{
							ColorMatrix cm = new ColorMatrix();
							cm.setSaturation(0);
							ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
							imageDrawable.setColorFilter(cf);
						}
						iv.setImageDrawable(imageDrawable);
					}
				});
		// A non-null return means the image is available now, so it is shown here instead of
		// waiting for the callback.
		if (cacheImage != null) {
			if (blnSoldout)
			{
				ColorMatrix cm = new ColorMatrix();
				cm.setSaturation(0);
				iv.setColorFilter(new ColorMatrixColorFilter(cm));
			}
			iv.setImageDrawable(cacheImage);
		}
	}
	
}
