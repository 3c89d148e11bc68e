/*
 * Adds one check box per entry of the airline_company string array to the cs_ll layout.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.drabevo.frtravel.app.R;

public class CheckBoxSelector extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkbox_selector);
		
		LinearLayout ll = (LinearLayout)findViewById(R.id.cs_ll);
		String[] airlineCompany = getResources().getStringArray(R.array.airline_company);
		
		for(int i = 0;i < airlineCompany.length;i++){
			CheckBox cb = new CheckBox(this);
			// The id equals the array index, so a box's id gives back its airline's position in
			// the array.
			cb.setId(i);
			cb.setText(airlineCompany[i]);
			ll.addView(cb);
		}
	}
	
	
}
