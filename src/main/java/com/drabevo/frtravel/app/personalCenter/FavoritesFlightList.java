/*
 * Lists the member's favourite flight routes, loading them once and reusing a shared cached list
 * afterwards. initialParams checks Constant.DEFAULT_FLIGHT_FAVORITES_LIST. If it is null, the
 * routes are loaded on a worker thread behind a progress dialog and the Handler picks up the
 * cached list on success; otherwise the cache is used directly. initialControls builds a
 * FavoritesFlightAdapter over that list and wires an edit toggle that switches the rows between
 * order and delete mode. The three navigation buttons end the screen with a pageIndex result.
 */
package com.drabevo.frtravel.app.personalCenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.Constant;
import com.drabevo.frtravel.app.util.DialogHelper;
import com.drabevo.frtravel.app.util.ExitApplication;
import com.drabevo.frtravel.app.util.LoginData;
import com.drabevo.frtravel.app.util.ObjectIsNull;
import com.drabevo.frtravel.model.member.Flightcity;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFlightList extends TempusActivity implements
		View.OnClickListener {
	private final String MEMBER_ID = Constant.MEMBER_ID;
	private ProgressDialog mProgressdDialog;
	private Handler mHandler;
	private Resources r;

	private ListView lv;
	private Button btnEdit;
	private List<Flightcity> fc;
	private FavoritesFlightAdapter ffa;

	/**
	 * Edit-mode flag; it is pushed to the adapter through setEdit on each toggle.
	 */
	private boolean blnEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_fm_flight_list);
		this.r = getResources();
		findViewById(R.id.pffl_btn_personalinfo).setOnClickListener(this);
		findViewById(R.id.pffl_btn_info_management).setOnClickListener(this);
		findViewById(R.id.pffl_btn_fav_management).setOnClickListener(this);
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					// The load call returns only an error string, so the routes are read from the
					// shared cache. A cache that is still null becomes an empty list, so fc.size()
					// works later.
					fc = Constant.DEFAULT_FLIGHT_FAVORITES_LIST;
					if (fc == null)
						fc = new ArrayList<Flightcity>();
					initialControls();
					break;
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(FavoritesFlightList.this,
								msg.obj.toString());
					break;
				}
			}
		};
		initialParams();
	}

	private void initialParams() {
		if (Constant.DEFAULT_FLIGHT_FAVORITES_LIST == null) {
			mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", true,
					false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					LoginData ld = new LoginData(FavoritesFlightList.this,
							false);
					String ret = ld.loadFlightFavourite();
					// An empty return string means the load succeeded.
					if ("".equals(ret)) {
						mHandler.obtainMessage(1).sendToTarget();
					} else {
						mHandler.obtainMessage(2, ret).sendToTarget();
					}
				}
			}).start();
		} else {
			fc = Constant.DEFAULT_FLIGHT_FAVORITES_LIST;
			initialControls();
		}
	}

	private void initialControls() {
		btnEdit = (Button) findViewById(R.id.pffl_btn_edit);
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap sets blnEdit to true and shows the finish label on a deep blue
				// background; the next tap restores the edit label and the gray background.
				blnEdit = !blnEdit;
				if (blnEdit) {
					btnEdit.setText(r.getString(R.string.finish));
					btnEdit.setBackgroundDrawable(r
							.getDrawable(R.drawable.deep_blue_round_bg));
				} else {
					btnEdit.setText(r.getString(R.string.edit));
					btnEdit.setBackgroundDrawable(r
							.getDrawable(R.drawable.gray_round_bg));
				}
				ffa.setEdit(blnEdit);
				// count is read again from fc before the redraw, so it matches any deletions the
				// adapter made.
				ffa.setCount(fc.size());
				ffa.notifyDataSetChanged();
			}
		});

		ffa = new FavoritesFlightAdapter(this, r, fc);
		ffa.setCount(fc.size());
		lv = (ListView) findViewById(R.id.pffl_lv);
		lv.setAdapter(ffa);
	}

	@Override
	public void onClick(View v) {
		// The pageIndex values "0", "1" and "" are handed back to the caller through setResult
		// before finish().
		Intent i = null;
		switch (v.getId()) {
		case R.id.pffl_btn_personalinfo:
			i = new Intent();
			i.putExtra("pageIndex", "0");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.pffl_btn_info_management:
			i = new Intent();
			i.putExtra("pageIndex", "1");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		case R.id.pffl_btn_fav_management:
			i = new Intent();
			i.putExtra("pageIndex", "");
			this.setResult(RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
			break;
		}
	}
}
