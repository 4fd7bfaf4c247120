/*
 * Makes a list view report the summed height of its rows whenever its parent does not fix that
 * height, so it can sit inside a scroll container without needing its own scrolling. onMeasure
 * builds and measures every adapter row, adds the dividers between them and caps the result at the
 * parent's limit under AT_MOST. The view registers itself for scroll and touch events. There, a
 * one-pixel nudge runs only when the adapter holds more rows than the item cap and the stored
 * touch action is a move.
 */
package com.brinofen.dapi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that measures the full height of its items so it can be nested
 * inside another scrolling container.
 * <p>
 * It registers itself as its own scroll and touch listener.
 * <p/>
 */
public class NestedListView extends ListView implements View.OnTouchListener, AbsListView.OnScrollListener {
	/**
	 * Caps how many rows onMeasure will measure, and sets the row count the adapter must exceed
	 * before the scroll and touch nudges apply.
	 */
	private static final int MAXIMUM_LIST_ITEMS_VIEWABLE = 100000000;
	/**
	 * Shared wrap-content params given to each measured row that is a ViewGroup, so rows built
	 * without a parent still carry the list-item params type.
	 */
	private ViewGroup.LayoutParams mParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	private int listViewTouchAction = -1;

	public NestedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		setOnTouchListener(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE
				&& listViewTouchAction == MotionEvent.ACTION_MOVE) {
			scrollBy(0, -1);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// When the parent fixes the height, the list keeps the height that super.onMeasure already
		// gave it.
		if (heightMode == MeasureSpec.EXACTLY) {
			heightSize = getMeasuredHeight();
		} else {
			ListAdapter listAdapter = getAdapter();
			int totalHeight = 0;
			if (listAdapter != null && !listAdapter.isEmpty()) {
				int count = 0;
				final int listItemCount = listAdapter.getCount();
				while (count < listItemCount && count < MAXIMUM_LIST_ITEMS_VIEWABLE) {
					// Each row is built fresh with a null convertView, so every pass costs one
					// getView per row; for example, 3 rows of 40px with a 2px divider give 124px.
					View listItem = listAdapter.getView(count, null, this);
					if (listItem instanceof ViewGroup) {
						listItem.setLayoutParams(mParams);
					}
					// Rows are measured with the list's own specs, so under UNSPECIFIED each row
					// takes its natural height.
					listItem.measure(widthMeasureSpec, heightMeasureSpec);
					totalHeight += listItem.getMeasuredHeight();
					count++;
				}
				// One divider between each two measured items, e.g. 5 items with 2px dividers add
				// 8px.
				totalHeight += (getDividerHeight() * (count - 1));
			}
			// Only under AT_MOST is the total capped, for example 500px of rows under a 300px
			// limit reports 300px; UNSPECIFIED keeps the full total, and an empty or missing
			// adapter gives 0.
			if ((heightMode == MeasureSpec.AT_MOST) && (totalHeight > heightSize)) {
				if (totalHeight > heightSize) {
					totalHeight = heightSize;
				}
			}
			heightSize = totalHeight;
		}
		// The width stays as super.onMeasure decided it; only the height is replaced.
		setMeasuredDimension(getMeasuredWidth(), heightSize);
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (getAdapter() != null && getAdapter().getCount() > MAXIMUM_LIST_ITEMS_VIEWABLE
				&& listViewTouchAction == MotionEvent.ACTION_MOVE) {
			scrollBy(0, 1);
		}
		// Returning false leaves the event to the list's normal touch handling, so scrolling and
		// clicks still work.
		return false;
	}
}
