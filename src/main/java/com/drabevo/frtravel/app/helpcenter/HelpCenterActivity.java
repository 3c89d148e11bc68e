/*
 * Shows a paged list of help-center questions whose answers expand on tap. loadData fetches one
 * page on a worker thread and posts the result to mHandler on the main thread. The first page
 * closes the progress dialog and builds the list; later pages are appended to the shared mylist
 * and the adapter is notified. A ListViewHelper posts LOAD_DATA to fetch the next page and
 * REMOVE_FOOTER to drop the loading footer.
 */
package com.drabevo.frtravel.app.helpcenter;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;
import com.drabevo.frtravel.app.util.ListViewHelper;
import com.drabevo.frtravel.model.helpcenter.HelpCenterResponse;
import com.drabevo.frtravel.net.helpcenter.HelpCenterDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HelpCenterActivity extends TempusActivity {
	private ListView list;
	/**
	 * Backing list for mSchedule. Only the handler appends to it, and the adapter wraps this same
	 * list, so notifyDataSetChanged shows appended pages.
	 */
	private List<Map<String, String>> mylist = new ArrayList<Map<String, String>>();
	private View vFooter;
	private SimpleAdapter mSchedule;
	private Handler mHandler;
	private ProgressDialog mProgressdDialog;
	private Resources r;
	
	private boolean blnInitial = true;
	/**
	 * The first page is 1. LOAD_DATA increments it before each further fetch.
	 */
	private int intCurrentPageIndex = 1;
	/**
	 * Written on the worker thread before message 1 is sent, so initialControls reads the first
	 * page's total.
	 */
	private int intAllCount = 0;
	private final int LOAD_DATA = 4;
	private final int REMOVE_FOOTER = 5;
	private final int PAGE_MAX_ROWS = 20;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.help_center);

		this.mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				case 1:
					mylist.addAll((List<? extends Map<String, String>>) msg.obj);
					// first page builds the list, later pages only refresh it
					if (blnInitial){
						mProgressdDialog.cancel();
						initialControls();
						blnInitial = false;
					} else {
						mSchedule.notifyDataSetChanged();
					}
					break;
				// A failed fetch only closes the dialog. No rows are added for that page.
				case 2:
					mProgressdDialog.cancel();
					break;
				// Posted by the helper registered in initialControls. It advances the page and
				// fetches it with the same page size.
				case LOAD_DATA:			
					intCurrentPageIndex++;
					loadData();
					break;
				case REMOVE_FOOTER:
					list.removeFooterView(vFooter);
					break;
				}
			}
		};
		r = this.getResources();

		initialParams();
	}

	private void initialParams(){
		// The dialog is indeterminate and not cancelable, so it stays up until message 1 or 2
		// cancels it.
		mProgressdDialog = ProgressDialog.show(this, "", "请稍候....", 
        		true, false);
        loadData();
	}
	
	/**
	 * Reads intCurrentPageIndex when the thread runs, so it uses the value LOAD_DATA just
	 * incremented.
	 */
	private void loadData(){    	
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					HelpCenterDAO dao = new HelpCenterDAO(HelpCenterActivity.this);
					HelpCenterResponse hcr = dao.doGetList(intCurrentPageIndex,PAGE_MAX_ROWS);
					// Rows are handed to the main thread only after the count parses. A non-numeric
					// count sends message 2 and this page's rows are not added to mylist.
					intAllCount = Integer.parseInt(hcr.getCount());
					mHandler.obtainMessage(1, hcr.getList()).sendToTarget();
				}
				catch(Exception ex)
				{
					mHandler.obtainMessage(2).sendToTarget();
				}
			}
		}).start();
    }
	
	private void initialControls() {
		this.list = (ListView) this
				.findViewById(R.id.hc_lv_helpCenter);
		
		this.mSchedule = new SimpleAdapter(this, this.mylist, R.layout.help_center_listitem,

				new String[] { "ItemTitle", "ItemText" }, new int[] { R.id.ItemTitle, R.id.ItemText });

		ListViewHelper lvHelper = new ListViewHelper(list, this.mSchedule);
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		// Gives the helper the total so it can tell when every record has been loaded.
		lvHelper.setAllRecordCount(this.intAllCount);
		// The footer is needed only when the total exceeds one page. With 20 rows per page, a
		// count of 35 adds it and a count of 20 does not.
		if (PAGE_MAX_ROWS < intAllCount){
			vFooter = View.inflate(this, R.layout.listview_load_wait, null);
			GifView gif1 = (GifView) vFooter.findViewById(R.id.gif_1);
			gif1.setGifImage(R.raw.wait);
			// Passing false makes the footer rows unselectable and unclickable.
			list.addFooterView(vFooter, null, false);
		}
		
		// tapping a question toggles its answer
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View item, int position,
					long id) {	
				LinearLayout ll = (LinearLayout)item;
				TextView tvAnswer = (TextView)ll.findViewById(R.id.ItemText);
				int visible = tvAnswer.getVisibility();
				// A hidden answer is shown; VISIBLE or INVISIBLE is hidden.
				if(visible == View.GONE){
					tvAnswer.setVisibility(View.VISIBLE);
				}else{
					tvAnswer.setVisibility(View.GONE);
				}
			}
			
		});

		// The footer is added before the adapter is set, so the ListView wraps the adapter
		// together with the footer.
		this.list.setAdapter(mSchedule);
		this.mSchedule.notifyDataSetChanged();
		
	}

}
