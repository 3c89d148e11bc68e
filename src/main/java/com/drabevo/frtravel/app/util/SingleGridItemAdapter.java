/*
 * Shows a String array as grid cells, highlights the cell at selectedIndex in light grey and
 * reports taps to a Handler as message 20 whose obj is the tapped position. getItem and getItemId
 * return placeholders, so the position stored in each view's tag is the only link from a tap back
 * to the data.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

public class SingleGridItemAdapter extends BaseAdapter implements
    View.OnClickListener {
  private Context context;
  private String[] data;
  private int selectedIndex;
  private Handler handler;
  private final int ITEM_SELECTED = 20;

  public SingleGridItemAdapter(Context c, String[] data, int selectedIndex, Handler h) {
    context = c;
    this.data = data;
    this.selectedIndex = selectedIndex;
    handler = h;
  }

  @Override
  public int getCount() {
    return data.length;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new view is inflated on every call and convertView is ignored, so a hidden separator or
    // highlight never carries over to another position.
    LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(
        R.layout.single_grid_item, null);
    ImageView ivv = (ImageView) ll.findViewById(R.id.sgi_iv_v);
    // 每行最后一列不显示分隔线
    if (position % 3 == 2) {
      ivv.setVisibility(View.INVISIBLE);
    }

    TextView tv = (TextView) ll.findViewById(R.id.sgi_tv);
    tv.setText(data[position]);
    if (position == selectedIndex) {
      ll.setBackgroundColor(Color.LTGRAY);
    }
    // Tagging both the cell and its text lets a tap on either report the same Integer position.
    tv.setTag(position);
    ll.setTag(position);
    ll.setOnClickListener(this);
    tv.setOnClickListener(this);
    return ll;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.sgi_ll_item:
    case R.id.sgi_tv:
      // With no handler, taps are ignored.
      if (handler != null) {
        handler.obtainMessage(ITEM_SELECTED, v.getTag()).sendToTarget();
      }
      break;
    }
  }
}
