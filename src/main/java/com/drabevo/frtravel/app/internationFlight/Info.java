/*
 * Shows the international booking info screen; its call button places a phone call to the number
 * held in the service_number string resource.
 */
package com.drabevo.frtravel.app.internationFlight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drabevo.frtravel.app.R;

public class Info extends Activity{
	
	private Button btnCall;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_info);
		btnCall = (Button) findViewById(R.id.ii_call);
		btnCall.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// ACTION_CALL dials at once rather than opening the dialer, so Android requires
				// the CALL_PHONE permission for it.
				startActivity(new Intent("android.intent.action.CALL", 
						Uri.parse("tel:" + getResources().getString(R.string.service_number))));
			}
		});
	}
}
