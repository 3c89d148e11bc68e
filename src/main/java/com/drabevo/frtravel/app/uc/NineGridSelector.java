/*
 * Shows a grid of choices from a string array resource and returns the 1-based position of the one
 * picked; a button instead dials the service number. The caller passes the array's resource id as
 * "resourceIndex" and the highlighted position as "selectedIndex". SingleGridItemAdapter is given
 * mHandler, and a GRID_SELECTED message to it builds the result and finishes.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.util.SingleGridItemAdapter;

public class NineGridSelector extends Activity {

	private Resources r;
	private Handler mHandler;
	private final int GRID_SELECTED=20;
	private int selectedIndex=0;
	private int resourceId=-1;//资源ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nine_grid_selector);

		r=getResources();

		mHandler =new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case GRID_SELECTED:
					// msg.obj is read through its string form as a zero-based index, so index 2 is
					// returned as "3" in selectedItemText.
					int index=Integer.parseInt(msg.obj.toString());

					Intent i=new Intent();
					i.putExtra("selectedItemText", String.valueOf(index+1));					

					setResult(RESULT_OK, i);	
					finish();
					break;
				}
			}
		};

		initialParams();
		initialControls();
	}

	private void initialParams() {
		selectedIndex=getIntent().getIntExtra("selectedIndex", -1);
		// Without a "resourceIndex" extra this stays -1, and getStringArray(-1) throws
		// Resources.NotFoundException, so callers must supply it.
		resourceId=getIntent().getIntExtra("resourceIndex", -1);
	}

	private void initialControls() {
		GridView gv=(GridView) findViewById(R.id.ngs_gv);
		gv.setSelector(new ColorDrawable(0));//让GridView选中项变透明
		gv.setAdapter(new SingleGridItemAdapter(this, r.getStringArray(resourceId), 
				selectedIndex, mHandler));

		Button btn=(Button) findViewById(R.id.ngs_btn);
		btn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly and needs the CALL_PHONE permission. The
				// selector then closes without setting a result.
				startActivity(new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"+r.getString(R.string.service_number)))); 
				finish();
			}			
		});
	}
}
