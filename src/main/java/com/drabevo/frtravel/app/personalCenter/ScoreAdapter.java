/*
 * Adapter for score records. It inflates a fresh row for each position and shows a record's date,
 * score and available score. The two score values are passed through Common.getIntStrFromDoubleStr
 * before display. The row count is the size of the list given to the constructor.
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
import com.drabevo.frtravel.model.member.ScoreBean;

import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends BaseAdapter {

	private Context context;
	private List<ScoreBean> data = new ArrayList<ScoreBean>();
	private int count=0;
	
	public ScoreAdapter(Context c, List<ScoreBean> d){
		this.context = c;
		// Keeps the caller's list itself, not a copy. When ScoreList appends a page to that same
		// list, the new rows appear after notifyDataSetChanged.
		data = d;
	}
	
	public void setCount(int i){
		count=i;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// No row is recycled: a new layout is inflated on every call, with no parent.
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pc_pi_score_listitem, null);
		TextView tvDate = (TextView)ll.findViewById(R.id.ppsl_tv_date);
		TextView tvScore = (TextView)ll.findViewById(R.id.ppsl_tv_score);
		TextView tvAvailScore = (TextView)ll.findViewById(R.id.ppsl_tv_avail_score);

		
		ScoreBean sb = data.get(arg0);
		
		tvDate.setText(sb.getScoreDate());
		
		// ScoreList later reads these displayed strings back from the row, so the detail screen
		// shows the same converted values.
		tvScore.setText(Common.getIntStrFromDoubleStr(sb.getScore()));
		tvAvailScore.setText(Common.getIntStrFromDoubleStr(sb.getScoreAvailable()));
		
		return ll;
	}

}
