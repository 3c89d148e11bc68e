/*
 * Sizes a ListView to fit its rows and drives page-by-page loading through Handler messages.
 * Without a handler, the data observer remeasures every row and fixes the list height after each
 * change. Once registerAutoLoad supplies a handler, the observer stops resizing and only reports
 * when all records are present. The scroll listener asks for another page when the user stops at
 * the last row while fewer than allRecordCount items are loaded. setAllRecordCount should be
 * called with the total before scrolling starts.
 */
package com.drabevo.frtravel.app.util;

import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ListViewHelper {
  private BaseAdapter adapter;
  private ListView lv;
  private Handler mHandler;
  /**
   * Adapter size when the last load message went out; a new request needs the adapter to have
   * grown past it, so repeated stops at the bottom before a page arrives send nothing.
   */
  private int lastItemCount = 0;
  private int allRecordCount = 0;
  private int extraHeight = 0;
  private int mRemovefooter = 0;
  /**
   * Keeps the removefooter message to one send, whether the observer or the scroll listener gets
   * there first.
   */
  private boolean blnRemoved = false;

  public ListViewHelper(ListView lv, BaseAdapter adapter) {
    this.lv = lv;
    this.adapter = adapter;
  }

  public ListViewHelper(ListView lv, BaseAdapter adapter, int extraHeight) {
    this.lv = lv;
    this.adapter = adapter;
    this.extraHeight = extraHeight;
  }

  private void autoListViewHeight(int height) {
    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, height);
    lv.setLayoutParams(lp1);
  }

  /** 注册事件，使ListView随内容自适应高度 */
  public void registerAutoHeight() {
    DataSetObserver observer = new DataSetObserver() {
      public void onChanged() {
        if (mHandler != null) {
          if (adapter.getCount() >= allRecordCount) {
            if (!blnRemoved) {
              mHandler.obtainMessage(mRemovefooter).sendToTarget();
              blnRemoved = true;
            }
          }
        } else {
          int height = getListViewHeight();
          autoListViewHeight(height);
        }
      }
    };
    adapter.registerDataSetObserver(observer);
  }

  /**
   * measure(0, 0) passes UNSPECIFIED specs, so each freshly built row reports its natural height.
   * Example: three 50px rows with a 1px divider give 150 + 2 + extraHeight.
   */
  private int getListViewHeight() {
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      View listItem = adapter.getView(i, null, lv);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }
    totalHeight = totalHeight
        + (lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
    return totalHeight + extraHeight;
  }

  public void setAllRecordCount(int count) {
    allRecordCount = count;
    lastItemCount = 0;
  }

  public void registerAutoLoad(Handler handler, final int loaddata,
      int removefooter) {
    mHandler = handler;
    mRemovefooter = removefooter;
    lv.setOnScrollListener(new AbsListView.OnScrollListener() {
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
          if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
            if (adapter.getCount() < allRecordCount) {
              if (adapter.getCount() > lastItemCount) {
                lastItemCount = adapter.getCount();
                mHandler.obtainMessage(loaddata).sendToTarget();
              }
            } else {
              if (!blnRemoved) {
                mHandler.obtainMessage(mRemovefooter).sendToTarget();
                blnRemoved = true;
              }
            }
          }
          break;
        }
      }

      public void onScroll(AbsListView view, int firstVisibleItem,
          int visibleItemCount, int totalItemCount) {
      }
    });
    registerAutoHeight();
  }
}
