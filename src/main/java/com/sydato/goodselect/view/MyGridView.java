package com.sydato.goodselect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

 /**
*
* 显示所有item的GridView
*
*/
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyGridView(Context context) {
		super(context);
	}
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**   
	* Measure the height in AT_MOST mode with a very large limit so that
	*  all items are laid out
	*/																
	@Override																																				
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

		  // A MeasureSpec keeps its mode in the top two bits. MAX_VALUE >> 2 is the largest size
		  // that fits without overflowing into the mode, so the grid reports the full height of
		  // all items.
		  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		  super.onMeasure(widthMeasureSpec, expandSpec);

		} 
}
