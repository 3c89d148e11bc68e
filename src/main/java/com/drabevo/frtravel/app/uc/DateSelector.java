/*
 * Shows a month calendar grid for picking a date and returns the pick to the calling activity.
 * onCreate reads the intent extras and builds a DateSelectorAdapter, which keeps the browsed year
 * and zero-based month, fills an array of "year-month-day" cell strings and renders each cell. The
 * previous and next buttons and a horizontal drag all call monthChanged and then
 * notifyDataSetChanged, so the grid redraws from the rebuilt array. Each rebuild posts a message
 * to the handler, which rewrites the year-month title. A tap on a cell builds a yyyy-MM-dd string;
 * if that date is not before today, it becomes the activity result and the activity finishes.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.Common;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateSelector extends Activity implements View.OnTouchListener, GestureDetector.OnGestureListener{
	
	/**
	 * Message code that bindCalendar posts and the handler uses to refresh the title.
	 */
	private final int CALENDAR_MONTH_CHANGED = 0;
	
	private DateSelectorAdapter adapter;
	private GridView gv;
	/**
	 * Set from the "dayofweek" extra; when true, the returned result gets a weekday suffix.
	 */
	private boolean needDayOfWeek = false;

	
	// 手势判断
	private GestureDetector mGestureDetector = new GestureDetector(this);
	private float down = 0;
	/**
	 * True from each press until onScroll has turned one page, so a single drag moves at most one
	 * month.
	 */
	private boolean blnNewFling = true;
	
	// 消息处理中心
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CALENDAR_MONTH_CHANGED:
					// msg.obj is the year, the one-based month and today's day joined by "-"; only
					// year and month are shown, and a string that does not split into three parts
					// leaves the title unchanged.
					String[] calendarDate = String.valueOf(msg.obj).split("-");
					if (calendarDate.length == 3) {
						TextView yearmonth = (TextView) findViewById(R.id.ds_tv_yearmonth);
						yearmonth.setText(calendarDate[0] + "年" + calendarDate[1] + "月");
					}
					break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.date_selector);
		
		// These labels always show today's one-based month and day, whichever month is being
		// browsed.
		TextView month = (TextView) findViewById(R.id.ds_tv_month);
		TextView day = (TextView) findViewById(R.id.ds_tv_day);
		Calendar now = new GregorianCalendar();
		month.setText(String.valueOf(now.get(Calendar.MONTH) + 1) + "月");
		day.setText(String.valueOf(now.get(Calendar.DATE)));
		
		needDayOfWeek = getIntent().getBooleanExtra("dayofweek", false);
		loadHeaderImage();
		
		// 得到日历
		
		String strSelectedDate = Common.ObjectToString(getIntent().getStringExtra("selectedDate"));
		// The adapter reads fixed character ranges of selectedDate, so it is expected as
		// yyyy-MM-dd; it opens the grid on that month with that day highlighted.
		adapter = new DateSelectorAdapter(this, strSelectedDate);
		gv = (GridView) findViewById(R.id.ds_gv_calendar);
		// A transparent selector hides the grid's own press highlight; every cell color is set in
		// getView.
		gv.setSelector(new ColorDrawable(0));
		gv.setAdapter(adapter);
		LinearLayout llLastMonth = (LinearLayout) findViewById(R.id.ds_ll_lastmonth);
		llLastMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// notifyDataSetChanged must follow monthChanged, or the grid keeps showing the old
				// cells.
				adapter.monthChanged(-1);
				adapter.notifyDataSetChanged();
			}
			
		});
		LinearLayout llNextMonth = (LinearLayout) findViewById(R.id.ds_ll_nextmonth);
		llNextMonth.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				adapter.monthChanged(1);
				adapter.notifyDataSetChanged();
			}
			
		});
	}
	
	/**
	 * The header picture is replaced only when the caller passes pageSource "hotel"; otherwise the
	 * image from the layout attributes stays.
	 */
	private void loadHeaderImage() {
		
		HeaderView hv = (HeaderView) findViewById(R.id.ds_hv);
		String pageSource = Common.ObjectToString(getIntent().getStringExtra("pageSource"));
		if ("hotel".equals(pageSource))
			hv.setHeaderImage(getResources().getDrawable(R.drawable.top_hotel));
	}
	
	/**
	 * Holds the browsed year and month, today's date, the selected date and the cell strings;
	 * content is filled first and data, a copy of it, is what the grid reads.
	 */
	class DateSelectorAdapter extends BaseAdapter {

		private Context context = null;
		
		private int year = 0;
		private int month = 0;
		private int currentyear = 0;
		private int currentmonth = 0;
		private int currentday = 0;
		
		/**
		 * These stay 0 without a selected date, and no cell has day 0, so nothing is highlighted
		 * then.
		 */
		private int selectedYear = 0;
		private int selectedMonth = 0;
		private int selectedDay = 0;
		
		private String[] header = new String[7];
		private String[] data;
		private String[] content;
		
		private Resources r;
		
		/**
		 * Two backgrounds picked by month parity, so adjacent months in the grid differ in color.
		 */
		private int[] bg;
		
		public DateSelectorAdapter(Context context, String selectedDate) {
			// 初始化Context对象引用
			this.context = context;
			
			r = this.context.getResources();
			
			bg = new int[2];
			bg[0] = Color.WHITE;
			bg[1] = r.getColor(R.color.tempus_cal_blue);
			
			Calendar now = new GregorianCalendar();
			now.getActualMaximum(Calendar.DAY_OF_MONTH);
			year = now.get(Calendar.YEAR);
			month = now.get(Calendar.MONTH);
			currentyear = year;
			currentmonth = month;
			currentday = now.get(Calendar.DAY_OF_MONTH);

			// Months are made zero-based to match Calendar; with today in month 10 and a selected
			// month 1 of the next year, goMonth = 12 + (1 - 10) = 3 months ahead.
			if (!"".equals(selectedDate)) {
				try {
					selectedYear = Integer.parseInt(Common.getDatePart(selectedDate, 0, 4));
					selectedMonth = Integer.parseInt(Common.getDatePart(selectedDate, 5, 7)) - 1;
					selectedDay = Integer.parseInt(Common.getDatePart(selectedDate, 8, 10));
					int goMonth = ((selectedYear - currentyear) * 12) + (selectedMonth - currentmonth);
					// Any parse failure skips monthChanged, leaving the grid on the current month.
					monthChanged(goMonth);
				} catch (Exception ex) {}
					
			}
			
			final int contentlength = getContentLength();

			content = new String[contentlength];

			bindCalendar();
		}

		/**
		 * Counts cells for whole weeks: days of the month, plus days before the 1st back to
		 * Sunday, plus days after the last day up to Saturday; a 30-day month starting on a
		 * Wednesday gives 30 + 3 + 2 = 35.
		 */
		private int getContentLength() {
			
			int days = 0;
			
			Calendar calendar = new GregorianCalendar(year, month, 1);
			int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			int before = dayOfWeek - 1;
			
			calendar.set(Calendar.DATE, daysOfMonth);
			dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			int behind = 7 - dayOfWeek;
			
			days = daysOfMonth + before + behind;
			
			return days;
		}
		
		private void bindHeader() {
			header[0] = "周日";
			header[1] = "周一";
			header[2] = "周二";
			header[3] = "周三";
			header[4] = "周四";
			header[5] = "周五";
			header[6] = "周六";
		}
		
		/**
		 * Moves by offset months and normalizes month into 0..11, carrying into year; from month 1
		 * an offset of -14 gives -13, the loop runs twice and ends at month 11 two years back.
		 */
		public void monthChanged(int offset) {
			int newMonth = month + offset;
				if (newMonth < 0) {
					// 减一年
					for (int tempMonth = newMonth; tempMonth < 0; tempMonth += 12) {
						month = tempMonth + 12;
						year--;
					}
				} else if (newMonth >= 12) {
					// 加一年
					for (int tempMonth = newMonth; tempMonth >= 12; tempMonth -= 12) {
						month = tempMonth - 12;
						year++;
					}
				} else {
					month = newMonth;
				}
			
			// 重新加载日历
			final int contentlength = getContentLength();

			content = new String[contentlength];
			bindCalendar();
		}
		
		/**
		 * Fills content from the Sunday on or before the 1st through the Saturday after the last
		 * day, storing each date as year, zero-based month and day; getView compares with these
		 * same zero-based months.
		 */
		private void bindCalendar() {
			Calendar calendar = new GregorianCalendar(year, month, 1);
			// past
			int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
			// Subtracts DAY_OF_WEEK - 1 days, since SUNDAY is 1, to reach the first Sunday shown.
			calendar.add(Calendar.DATE, (dayofweek - 1) * (-1));
			// content
			int i = 0;
			// Runs through the leading days of the previous month and every day of the browsed
			// month, stopping on the 1st of the next month.
			while ((calendar.get(Calendar.YEAR) < year) 
					|| ((calendar.get(Calendar.YEAR) == year) 
							&& (calendar.get(Calendar.MONTH) <= month))) {
				content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) +"-" + calendar.get(Calendar.DATE);
				calendar.add(Calendar.DATE, 1);
				i++;
			}
			// behind
			dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
			// Fills days of the next month until the week ends; when the next month starts on a
			// Sunday, no cells are added.
			while ((dayofweek != Calendar.SUNDAY) && (dayofweek <= Calendar.SATURDAY)) {
				content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) +"-" + calendar.get(Calendar.DATE);
				calendar.add(Calendar.DATE, 1);
				dayofweek++;
				i++;
			}
			
			// 更新年月标题
			handler.obtainMessage(CALENDAR_MONTH_CHANGED, new StringBuilder().append(year).append("-").append(month + 1).append("-").append(currentday).toString()).sendToTarget();
			
			data = new String[content.length];
			System.arraycopy(content, 0, data, 0, content.length);
		}
		
		@Override
		public int getCount() {

			// Always a multiple of 7, because getContentLength counts whole weeks.
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			
			return data != null ? data[position] : null;
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new cell is inflated on every call, so a month label added below never carries
			// over to another position.
			LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_grid_item, null);
			// Each part of the cell forwards touches to the activity's gesture detector; making it
			// long-clickable lets it take the down event, so the move events of a drag still
			// arrive.
			ll.setOnTouchListener(DateSelector.this);
			ll.setLongClickable(true);
			LinearLayout llDay = (LinearLayout) ll.findViewById(R.id.cgi_ll_day);
			TextView tv = (TextView) ll.findViewById(R.id.cgi_tv);
			tv.setOnTouchListener(DateSelector.this);
			tv.setLongClickable(true);
			ImageView ivh = (ImageView) ll.findViewById(R.id.cgi_iv_h);
			ivh.setOnTouchListener(DateSelector.this);
			ivh.setLongClickable(true);
			ImageView ivv = (ImageView) ll.findViewById(R.id.cgi_iv_v);
			ivv.setOnTouchListener(DateSelector.this);
			ivv.setLongClickable(true);

			final String date = data[position];
			
			// Date cells split into three parts; any other string is drawn as a weekday label.
			final String[] monthday = date.split("-");
			if (monthday.length == 3) {
				int intYear = Integer.parseInt(monthday[0]);
				int intMonth = Integer.parseInt(monthday[1]);
				int intDay = Integer.parseInt(monthday[2]);
				// Leading cell from an earlier month: tagged "last" so onClickEvent takes the
				// previous month, and gray only if that month is before the current one.
				if ((intYear < year) || ((intYear == year) && (intMonth < month))) {
					// 上个月
					if ((intYear < currentyear) || ((intYear == currentyear) && (intMonth < currentmonth)))
						tv.setTextColor(Color.GRAY);
					else
						tv.setTextColor(Color.BLACK);
					tv.setTag("last");
					// Zero-based month parity picks the background, e.g. month 2 gives white and
					// month 3 blue.
					int colorIndex = intMonth % 2;
					ll.setBackgroundColor(bg[colorIndex]);
					tv.setText(String.valueOf(intDay));
				} else if ((intYear > year) || ((intYear == year) && (intMonth > month))) {
					// 下个月
					if ((intYear < currentyear) || ((intYear == currentyear) && (intMonth < currentmonth)) || (((intYear == currentyear) && (intMonth == currentmonth)) && (intDay < currentday)))
						tv.setTextColor(Color.GRAY);
					else
						tv.setTextColor(Color.BLACK);
					int colorIndex = intMonth % 2;
					ll.setBackgroundColor(bg[colorIndex]);
					// Trailing cell from a later month, tagged "next"; it is gray only if its date
					// is before today.
					tv.setTag("next");
					tv.setText(String.valueOf(intDay));
					// 添加月第一天时间
					if (intDay == 1) {
						// On the 1st of a month, a small label with the month number is added
						// under the day.
						TextView tvFirstDay = new TextView(context);
						tvFirstDay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						tvFirstDay.setTextSize(12);
						tvFirstDay.setText(Common.intToCnString(intMonth + 1) + "月");
						tvFirstDay.setTextColor(r.getColor(R.color.tempus_blue));
						llDay.addView(tvFirstDay);
					}
				} else {
					// this month
					if ((intYear < currentyear) || ((intYear == currentyear) && (intMonth < currentmonth)) || (((intYear == currentyear) && (intMonth == currentmonth)) && (intDay < currentday)))
						tv.setTextColor(Color.GRAY);
					else
						tv.setTextColor(Color.BLACK);
					// Today shows its day with "今天" on a second line; the selected color takes
					// precedence over the today color.
					if ((intYear == currentyear) && (intMonth == currentmonth) && (intDay == currentday)) {
						tv.setTextColor(r.getColor(R.color.tempus_calendar_today_text));
						tv.setText(new StringBuilder().append(String.valueOf(intDay)).append("\n今天").toString());
						// 当前日期
						if ((intYear == selectedYear) && (intMonth == selectedMonth) && (intDay == selectedDay))
							ll.setBackgroundColor(r.getColor(R.color.tempus_calendar_selected));
						else
							ll.setBackgroundColor(r.getColor(R.color.tempus_calendar_today));
					} else {
						// Cells of the browsed month carry no tag, so onClickEvent uses the
						// browsed month for them.
						if ((intYear == selectedYear) && (intMonth == selectedMonth) && (intDay == selectedDay)) {
							ll.setBackgroundColor(r.getColor(R.color.tempus_calendar_selected));
							tv.setText(String.valueOf(intDay));
						} else {
							int colorIndex1 = month % 2;
							ll.setBackgroundColor(bg[colorIndex1]);
							tv.setText(String.valueOf(intDay));
						}
					}
					if (intDay == 1) {
						TextView tvFirstDay = new TextView(context);
						tvFirstDay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						tvFirstDay.setTextSize(12);
						tvFirstDay.setText(Common.intToCnString(intMonth + 1) + "月");
						tvFirstDay.setTextColor(r.getColor(R.color.tempus_blue));
						llDay.addView(tvFirstDay);
					}
				}
				// Both the text and its container handle taps; the container passes its inner text
				// view so the day and tag are read the same way.
				tv.setOnClickListener(new View.OnClickListener() {;
					@Override
					public void onClick(View v) {
						onClickEvent(v);
					}
				});
				ll.setOnClickListener(new View.OnClickListener() {;
				@Override
				public void onClick(View view) {
					onClickEvent(((LinearLayout) view).findViewById(R.id.cgi_tv));
				}
				});
			} else {
				// Label cells: weekend names in white, other days in the title blue, on a deep
				// blue background.
				tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deep_blue_bg));
				if (date.equals("周六") || date.equals("周日"))
					tv.setTextColor(Color.WHITE);
				else
					tv.setTextColor(context.getResources().getColor(R.color.calendar_blue_title));
				tv.setText(date);
			}

			return ll;
		}
		
		/**
		 * Drops everything from the first line break on, so today's "5\n今天" yields "5".
		 */
		private String getSelectedDay(String day) {
			
			String result = day;
			
			if (day.indexOf("\n") != -1)
				result = day.substring(0, day.indexOf("\n"));
			
			return result;
		}
		
		private void showGridLine(ImageView ivh, ImageView ivv, int position) {
		}
		
		/**
		 * Rebuilds the tapped date from the cell text and tag relative to the browsed month; a
		 * "last" cell while browsing month 0 gives December of the previous year, and "next" while
		 * browsing month 11 gives January of the next year.
		 */
		private void onClickEvent(View v) {
			TextView textView = (TextView) v;
			Intent i = new Intent();
			String strDay = getSelectedDay(textView.getText().toString());
			String strMonth = String.valueOf(month + 1);
			String strYear = String.valueOf(year);
			if ("last".equals(Common.ObjectToString(textView.getTag()))) {
				int intMonth = month - 1;
				if (intMonth < 0) {
					strYear = String.valueOf(year - 1);
					strMonth ="12";
				} else {
					strMonth = String.valueOf(intMonth + 1);
				}
			} else if ("next".equals(Common.ObjectToString(textView.getTag()))) {
				int intMonth = month + 1;
				if (intMonth > 11) {
					strYear = String.valueOf(year + 1);
					strMonth = "1";
				} else {
					strMonth = String.valueOf(intMonth + 1);
				}
			}
			
			// Month and day are padded to two digits, so year, "3" and "7" become year-03-07.
			String strSelectedDate = strYear + "-" + (strMonth.length() == 2 ? strMonth : "0" + strMonth) + "-" + (strDay.length() == 2 ? strDay : "0" + strDay);
			// Only when Common.checkDateIsSmallerThan reports that the date is not before
			// Common.getToday() is it returned; otherwise the tap does nothing and the picker
			// stays open.
			if (!Common.checkDateIsSmallerThan(strSelectedDate, Common.getToday(), false)) {
				if (needDayOfWeek)
					i.putExtra("result", new StringBuilder().append(strSelectedDate).append(" ").append("星期").append(Common.getDayOfWeek(Integer.parseInt(strYear), Integer.parseInt(strMonth), Integer.valueOf(strDay))).toString());
				else
					i.putExtra("result", strSelectedDate);
				// Hands the result back and closes the picker.
				DateSelector.this.setResult(RESULT_OK, i);
				DateSelector.this.finish();
			}
		}
		
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// A new press lets the next onScroll turn a page again.
		blnNewFling = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// 每次按下只翻一页
		if (blnNewFling) {
			// A leftward drag (start x greater than current x) goes to the next month, a rightward
			// drag to the previous one; zero horizontal movement changes nothing.
			if (e1.getX() - e2.getX() > 0) {
				adapter.monthChanged(1);
				adapter.notifyDataSetChanged();
				blnNewFling = false;
				return true;
			} else if (e1.getX() - e2.getX() < 0) {
				adapter.monthChanged(-1);
				adapter.notifyDataSetChanged();
				blnNewFling = false;
				return true;
			}
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// All cell touches feed one detector, so drags over any cell are recognized.
		return mGestureDetector.onTouchEvent(event);
	}
}
