/*
 * A compound view showing departure and arrival weather cards, with an OK button that closes the
 * host activity. It is built either from XML, taking both cities and dates from styled attributes,
 * or in code with them as arguments. Either way, onFinishInflate inflates flight_weather_detail
 * into this view, binds the children and writes the city and date texts. The degree, weather and
 * image views are bound, but this class writes nothing into them.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

public class WeatherDetail extends LinearLayout implements OnClickListener{
	
	/**
	 * These start as empty text. The XML constructor overwrites them, with null when an attribute
	 * is missing from the tag.
	 */
	private String startCity="";
	private String startDate="";
	private String arriveCity="";
	private String arriveDate="";
	
	private TextView tvStartCity;
	private TextView tvStartDate;
	private TextView tvStartDegree;
	private TextView tvStartWeather;
	private TextView tvStartTodayDegree;
	private TextView tvStartTodayWeather;
	private TextView tvStartTomorrowDegree;
	private TextView tvStartTomorrowWeather;
	private TextView tvStartDATDegree;
	private TextView tvStartDATWeather;
	private TextView tvArriveCity;
	private TextView tvArriveDate;
	private TextView tvArriveDegree;
	private TextView tvArriveWeather;
	private TextView tvArriveTodayDegree;
	private TextView tvArriveTodayWeather;
	private TextView tvArriveTomorrowDegree;
	private TextView tvArriveTomorrowWeather;
	private TextView tvArriveDATDegree;
	private TextView tvArriveDATWeather;  
	
	private ImageView ivStart;
	private ImageView ivArrive;
	
	private Button btnOK;
	
	/**
	 * Kept so onClick can cast it to Activity, so the view must be created with an Activity
	 * context or that cast fails.
	 */
	private Context context;

    public WeatherDetail(Context context, AttributeSet attrs) {
	   	super(context, attrs);
	   	
	   	this.context=context;
	   	
	   	// Positions 0 to 3 follow the attribute order in the WeatherDetail styleable, so
	   	// reordering that declaration swaps the cities and dates.
	   	TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.WeatherDetail);
		this.startCity=a.getString(0);
		this.startDate=a.getString(1);
		this.arriveCity=a.getString(2);
		this.arriveDate=a.getString(3);
		// Recycled only after all four values are copied out, since a TypedArray must not be read
		// after recycle.
		a.recycle();
	}
    
    /**
     * onFinishInflate runs only when this view is inflated from XML. This constructor calls it
     * itself so the layout is inflated and the child views are found.
     */
    public WeatherDetail(final Context context,
    		String startCity, String startDate, 
    		String arriveCity, String arriveDate) {
		super(context);
		
		this.context=context;
		// The fields are set before the call below because onFinishInflate copies them into the
		// text views.
		this.startCity=startCity;
		this.startDate=startDate;
		this.arriveCity=arriveCity;
		this.arriveDate=arriveDate;
		onFinishInflate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Inflating with this view as root attaches the layout's children to this LinearLayout, so
		// the findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.flight_weather_detail, this);
		
		this.tvStartDate=(TextView) findViewById(R.id.fwd_tv_start_date);
		this.tvStartDate.setText(startDate);
		
		this.tvStartCity = (TextView) findViewById(R.id.fwd_tv_startcity);
		this.tvStartCity.setText(startCity);
		this.tvStartDegree = (TextView) findViewById(R.id.fwd_tv_start_degree);
		this.tvStartWeather = (TextView) findViewById(R.id.fwd_tv_start_weather);
		this.tvStartTodayDegree = (TextView) findViewById(R.id.fwd_tv_start_today_degree);
		this.tvStartTodayWeather = (TextView) findViewById(R.id.fwd_tv_start_today_weather);
		this.tvStartTomorrowDegree = (TextView) findViewById(R.id.fwd_tv_start_tomorrow_degree);
		this.tvStartTomorrowWeather = (TextView) findViewById(R.id.fwd_tv_start_tomorrow_weather);
		this.tvStartDATDegree = (TextView) findViewById(R.id.fwd_tv_start_dat_degree);
		this.tvStartDATWeather = (TextView) findViewById(R.id.fwd_tv_start_dat_weather);
		this.ivStart = (ImageView) findViewById(R.id.fwd_iv_startcity);
		this.tvArriveDate=(TextView) findViewById(R.id.fwd_tv_arrive_date);		
		this.tvArriveCity = (TextView) findViewById(R.id.fwd_tv_arrivecity);
		this.tvArriveDate.setText(arriveDate);
		this.tvArriveCity.setText(arriveCity);

		this.tvArriveDegree = (TextView) findViewById(R.id.fwd_tv_arrive_degree);
		this.tvArriveWeather = (TextView) findViewById(R.id.fwd_tv_arrive_weather);
		this.tvArriveTodayDegree = (TextView) findViewById(R.id.fwd_tv_arrive_today_degree);
		this.tvArriveTodayWeather = (TextView) findViewById(R.id.fwd_tv_arrive_today_weather);
		this.tvArriveTomorrowDegree = (TextView) findViewById(R.id.fwd_tv_arrive_tomorrow_degree);
		this.tvArriveTomorrowWeather = (TextView) findViewById(R.id.fwd_tv_arrive_tomorrow_weather);
		this.tvArriveDATDegree = (TextView) findViewById(R.id.fwd_tv_arrive_dat_degree);
		this.tvArriveDATWeather = (TextView) findViewById(R.id.fwd_tv_arrive_dat_weather);
		this.ivArrive = (ImageView) findViewById(R.id.fwd_iv_arrivecity);
    
		btnOK=(Button) findViewById(R.id.fwd_btn_ok);
		btnOK.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fwd_btn_ok:
			((Activity)context).finish();
			break;
		}
	}
}
