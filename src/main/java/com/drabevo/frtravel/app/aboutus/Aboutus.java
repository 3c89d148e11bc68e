/*
 * Fills the about screen once in onCreate: it inflates the layout, then copies four string
 * resources into its text views, with no listeners or later updates.
 */
package com.drabevo.frtravel.app.aboutus;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;
import com.drabevo.frtravel.app.TempusActivity;

/**
 * <p/>
 * Title: 关于我们 - 主类<br>
 */
public class Aboutus extends TempusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aboutus);

        TextView tvFeiRenWebsite = (TextView) findViewById(R.id.aboutus_tv_feiren_website);
        TextView tvCococWebsite = (TextView) findViewById(R.id.aboutus_tv_cococ_website);
        TextView tvVersion = (TextView) findViewById(R.id.aboutus_tv_version);
        TextView tvDescription = (TextView) findViewById(R.id.aboutus_tv_description);

        Resources r = getResources();
        tvFeiRenWebsite.setText(r.getString(R.string.feiren_website));
        tvCococWebsite.setText(r.getString(R.string.cococ_website));
        tvVersion.setText(r.getString(R.string.version));
        // Leading spaces are added so the description's first line shows an indent; the three
        // other texts are set exactly as stored in resources.
        tvDescription.setText("       " + r.getString(R.string.aboutus_description));

    }

}
