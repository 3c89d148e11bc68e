/*
 * Binds strings to a Spinner and selects an entry by value, with two parallel paths: the array
 * constructor pairs with bindSpinner and setSelectedItem, the list constructor with
 * bindSpinnerByList and setSelectedItemByList. Calling the other path's methods does nothing,
 * because its source field is null. Each method returns this, so calls chain, as in new
 * SpinnerHelper(sp, arr, ctx).bindSpinner().setSelectedItem(v). Bind first so the index refers to
 * the new adapter.
 */
package com.drabevo.frtravel.app.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frtravel.app.R;

import java.util.List;

public class SpinnerHelper {
  private Spinner sp;
  private String[] data;
  private List<String> listData;
  private Context context;

  public SpinnerHelper(Spinner sp, String[] data, Context context) {
    this.sp = sp;
    this.data = data;
    this.context = context;
  }

  public SpinnerHelper(Spinner sp, List<String> data, Context context) {
    this.sp = sp;
    this.listData = data;
    this.context = context;
  }

  public SpinnerHelper bindSpinner() {
    if (data != null) {
      ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
          R.layout.single_spinner_item, data);
      aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      sp.setAdapter(aa);
      sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View v, int arg2,
            long arg3) {
          // The selected view is cast to TextView, so the single_spinner_item layout needs a
          // TextView root; it can be null when no row view exists, hence the check.
          TextView tv = (TextView) v;
          if (tv != null) {
            tv.setTextColor(Color.BLACK);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
      });
    }
    return this;
  }

  public SpinnerHelper bindSpinnerByList() {
    if (listData != null) {
      ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
          R.layout.single_spinner_item, listData);
      aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      sp.setAdapter(aa);
      sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View v, int arg2,
            long arg3) {
          TextView tv = (TextView) v;
          if (tv != null) {
            tv.setTextColor(Color.BLACK);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
      });
    }
    return this;
  }

  /**
   * A value that ObjectIsNull.check flags selects the first entry. Otherwise the first exact,
   * case-sensitive match is chosen, and if none matches the current selection stays. Example: data
   * {"A", "B"} with "B" selects position 1.
   */
  public SpinnerHelper setSelectedItem(String value) {
    if (null != data) {
      if (data.length > 0) {
        if (!ObjectIsNull.check(value)) {
          for (int position = 0; position < data.length; position++) {
            if (data[position].equals(value)) {
              sp.setSelection(position, true);
              break;
            }
          }
        } else {
          sp.setSelection(0, true);
        }
      }
    }
    return this;
  }

  /**
   * Same rules as setSelectedItem, applied to listData.
   */
  public SpinnerHelper setSelectedItemByList(String value) {
    if (null != listData) {
      if (listData.size() > 0) {
        if (!ObjectIsNull.check(value)) {
          for (int position = 0; position < listData.size(); position++) {
            if (listData.get(position).equals(value)) {
              sp.setSelection(position, true);
              break;
            }
          }
        } else {
          sp.setSelection(0, true);
        }
      }
    }
    return this;
  }
}
