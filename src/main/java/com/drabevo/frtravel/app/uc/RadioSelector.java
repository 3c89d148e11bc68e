/*
 * Shows the strings passed in the "data" extra as radio buttons and returns the tapped one's text
 * under "result" with RESULT_OK.
 */
package com.drabevo.frtravel.app.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabevo.frtravel.app.R;

public class RadioSelector extends Activity {
	private String[] data={"小于200","200~500","500~1000","1000以上",
			"小于200","200~500","500~1000","1000以上",
			"小于200","200~500","500~1000","1000以上",
			"小于200","200~500","500~1000","1000以上",
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radio_selector);
		
		// Replaces the field's built-in price ranges, so callers must send a "data" string array.
		// Without any extras, getExtras() returns null and this line throws.
		data=getIntent().getExtras().getStringArray("data");
		
		RadioGroup rg=(RadioGroup) findViewById(R.id.rs_rg);
		for(int i=0;i<data.length;i++){
			RadioButton rb=new RadioButton(this);
			rb.setText(data[i]);		
			rb.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					RadioButton rb=(RadioButton) v;					
					
					Intent i=new Intent();
					// getText returns a CharSequence, so the extra is stored as a CharSequence
					// rather than a String.
					i.putExtra("result", rb.getText());

					setResult(RESULT_OK, i);	
					finish();
				}			
			});
			
			rg.addView(rb);
		}
	}

}
