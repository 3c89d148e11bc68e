/*
 * Sizes a GridView to the full height of all its rows so it can sit inside a scrolling parent.
 * After registerAutoHeight, each adapter data change recomputes the height and applies it. The new
 * layout parameters are LinearLayout ones, and the column count given at construction must match
 * the grid's own.
 */
package com.drabevo.frtravel.app.util;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

/** 多个GridView同时加入一个ScrollView,动态设置GridView的高度。 
 *<p>
 *  必须先设置Adapter,再调用registerAutoHeight()，列数需在构造时给出
 */  
public class GridViewHelper {  
	private GridView gv;
	private int numColumns = 0;
	private BaseAdapter adapter;

	/**
	 * 初始化参数 
	 * @param gv 比如 im_gridview
	 * @param adapter 比如 new AppAdapter(mContext)
	 * @param numColumns 比如 4
	 */
	public GridViewHelper(GridView gv,BaseAdapter adapter,int numColumns){
		this.gv=gv;
		this.adapter=adapter;
		this.numColumns=numColumns;
	}

	/**
	 * 调用这个函数自动设定一个高度
	 * @param height 高度
	 */
	private void autoGridViewHeight(int height) {
		LinearLayout.LayoutParams layoutParams =	new LinearLayout.LayoutParams(  
				LinearLayout.LayoutParams.FILL_PARENT,   
				height) ;   
				gv.setLayoutParams(layoutParams);  
	}  

	/**
	 * 调用这个方法自动计算高度，重新对高度进行设定（注意：GridView必须优先设定Adapter）
	 */
	
	public void registerAutoHeight(){
		//监听被监听者数据的改变 
		DataSetObserver dataSetObserver = new DataSetObserver() { 
			@Override 
			public void onChanged() { 
				int height=getGridViewHeight();
				autoGridViewHeight(height); 
			} 
		}; 
		this.adapter.registerDataSetObserver(dataSetObserver); 
		
	}
	/**
	 * 按行计算总高度，每行取首项的高度再加5
	 * @return 总高度
	 */
	private int getGridViewHeight(){ 
		int i=0;
		int watchHeight=0;
		for(i=0;i< adapter.getCount(); i++){
			// Measures only the first item of each row and adds 5 per row: 9 items in 4 columns
			// give rows starting at 0, 4 and 8, so three heights plus 15. numColumns must be above
			// zero, or the modulo throws.
			if(i % numColumns==0){
				View mView=this.adapter.getView(i, null, gv);
				mView.measure(0, 0);
				watchHeight+=mView.getMeasuredHeight()+5;
			}
		}
		return watchHeight;
	}
}
