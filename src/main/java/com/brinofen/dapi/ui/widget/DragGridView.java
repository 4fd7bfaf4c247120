/*
 * Grid whose cells can be dragged after a long press. The long-click listener records
 * dragPosition. While it is set, onTouchEvent consumes the events and swaps the dragged cell with
 * any movable cell under the finger through the adapter. Up or cancel clears dragPosition, which
 * hands touches back to the parent grid.
 */
package com.brinofen.dapi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.brinofen.dapi.ui.adapter.PubshiGridImageAdapter;
import com.brinofen.dapi.utils.NonScrollGridView;

/**
 * 发帖图片网格：长按一张图后拖动，经过另一张图时两者换位（PubshiGridImageAdapter.exchangePosition）。
 */
public class DragGridView extends NonScrollGridView {

    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false on a cell that cannot move leaves the long press unhandled, so
                // no drag starts.
                if (!isMovable(position)) {
                    return false;
                }
                dragPosition = position;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Each swap moves dragPosition to the new cell. For example, dragging from
                    // cell 0 across cells 1 and 2 swaps 0 and 1, then 1 and 2, leaving the dragged
                    // item at 2.
                    if (to != INVALID_POSITION && to != dragPosition && isMovable(to)) {
                        ((PubshiGridImageAdapter) getAdapter()).exchangePosition(dragPosition, to, true);
                        dragPosition = to;
                    }
                    // Move events are consumed even when nothing is under the finger, so the grid
                    // does not react during a drag.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only picture/video cells (view type 0) move; the add buttons stay in place.
     */
    private boolean isMovable(int position) {
        return getAdapter() instanceof PubshiGridImageAdapter && getAdapter().getItemViewType(position) == 0;
    }
}
