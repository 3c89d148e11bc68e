/*
 * Builds one list row per map in data, showing its "companyname" value and an icon picked from the
 * icon array by the same position. getCount takes the row count from data's size. getItem and
 * getItemId return fixed placeholders. getView looks up the icon id by position, so the order of
 * data has to match the order of the icon array.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public class AirlineCompanyAdapter extends BaseAdapter {

    private Context context;
    private List<LinkedHashMap<String, String>> data;

    public AirlineCompanyAdapter(Context context, List<LinkedHashMap<String, String>> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Drawable ids indexed by list position; slot 0 holds -1 and is never read, because the first
     * row has its icon hidden.
     */
    private int[] icon = {-1, R.drawable.ac_cz, R.drawable.ac_ca, R.drawable.ac_mu, R.drawable.ac_hu, R.drawable.ac_zh,
            R.drawable.ac_mf, R.drawable.ac_3u, R.drawable.ac_sc, R.drawable.ac_cn, R.drawable.ac_gs,
            R.drawable.ac_g5, R.drawable.ac_ho, R.drawable.ac_jd, R.drawable.ac_bk, R.drawable.ac_fm, R.drawable.ac_pn,
            R.drawable.ac_8l, R.drawable.ac_eu, R.drawable.ac_kn, R.drawable.ac_jr, R.drawable.ac_ky};

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is ignored, so no row view is reused.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.airline_company_item, null);
        TextView tv = (TextView)ll.findViewById(R.id.aci_tv_name);
        ImageView iv = (ImageView)ll.findViewById(R.id.aci_iv_icon);
        tv.setText(data.get(position).get("companyname"));
        // Only rows after the first get an icon: position 3 loads icon[3], while position 0
        // collapses the ImageView with GONE so its name text takes the space.
        if (position > 0) {
            iv.setBackgroundDrawable(context.getResources().getDrawable(icon[position]));

        } else {
            iv.setVisibility(View.GONE);
        }
        return ll;
    }
}
