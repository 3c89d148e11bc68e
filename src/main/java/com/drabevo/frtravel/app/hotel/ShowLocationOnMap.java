/*
 * Centres a map view on a hotel's coordinates, read from the "lat" and "lng" string extras, at
 * zoom 16, and pins a marker view showing the hotel's name over that point. If either coordinate
 * fails to parse, an error dialog is shown and onCreate returns before the map is centred or
 * marked.
 */
package com.drabevo.frtravel.app.hotel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.MapController;
import com.mapabc.mapapi.MapView;
import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.DialogHelper;

public class ShowLocationOnMap extends com.mapabc.mapapi.MapActivity{
	private MapView mMapView;
	private MapController mMapController;
	private GeoPoint point;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_map);
		      
        mMapView = (MapView) findViewById(R.id.myMapView);
        //启用内置缩放按钮
        mMapView.setBuiltInZoomControls(true);
        
        mMapController = mMapView.getController();
        // 用给定的经度和纬度创建一个GeoPoint, 单位是1E6 degree 
        double dblLatitude = 0;
        double dblLongitude = 0;
        try{        	
            // Double.parseDouble throws NullPointerException for a missing extra and
            // NumberFormatException for malformed text; the catch below handles both.
            dblLatitude = Double.parseDouble(getIntent().getStringExtra("lat"));//纬度      
            dblLongitude = Double.parseDouble(getIntent().getStringExtra("lng"));//经度
        }catch(Exception e){
        	//通用错误处理对话框
        	DialogHelper.showErrorDialog(ShowLocationOnMap.this, getResources().getString(R.string.hol_location_error), true);
        	return;
        }
        
        String strHotelName = getIntent().getStringExtra("hotelname");//酒店名字
        // GeoPoint takes microdegrees, so 31.2304 becomes 31230400; the int cast drops anything
        // past the sixth decimal.
        point = new GeoPoint((int) (dblLatitude*1E6), (int) (dblLongitude*1E6));
        // 设置地图中心点
        mMapController.setCenter(point);
        // 设置地图zoom级别
        mMapController.setZoom(16);  
        //添加自定义view到地图中
        addViewOnMap(point, strHotelName);
	}
	private void addViewOnMap(GeoPoint geoPoint, String title){
		LinearLayout ll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.hotel_map_tag, null);
		ImageView iv = (ImageView)ll.findViewById(R.id.hmt_iv);		
	    // Measuring with 0, 0 passes MeasureSpec.UNSPECIFIED, so the width is the image's own
	    // size, available before layout.
	    iv.measure(0, 0);//计算View的大小	    
	    int imageWidth = iv.getMeasuredWidth();//获得View的宽度	    
		TextView tvTitle = (TextView)ll.findViewById(R.id.hmt_tv_title);		
		tvTitle.setText(title);
		// Anchored at the point with BOTTOM | LEFT gravity and shifted left by half the image
		// width, e.g. -20 for a 40-pixel image.
		MapView.LayoutParams screenIcon = new MapView.LayoutParams(
				  ViewGroup.LayoutParams.WRAP_CONTENT,
				  ViewGroup.LayoutParams.WRAP_CONTENT,
				  geoPoint,
				  -imageWidth/2, 0,
				  Gravity.BOTTOM | Gravity.LEFT);
		mMapView.addView(ll, screenIcon);  		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back, and never calls super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		}
		return false;
	}
}
