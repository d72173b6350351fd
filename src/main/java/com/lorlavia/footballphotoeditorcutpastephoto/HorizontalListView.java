/*
 * Shows adapter items side by side in one scrolling row. Scrolling only moves offset and asks for
 * a new layout. onLayout then works out which positions fall inside the view, drops the child
 * views of those that left, makes views for those that came in, and places each one at position ×
 * itemWidth − offset. itemWidth is measured from item 0 at the first layout, and touches are
 * refused until then.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The adapter's items in one row that scrolls sideways with the finger; a tap on an item calls
 * the OnItemClickListener with its position. Only the items in sight are made, and all items are
 * taken to be as wide as the first.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge, kept between 0 and the content width minus the view
     * width.
     */
    private int offset;
    private int itemWidth;
    private final SparseArray<View> shown = new SparseArray<>();
    private final GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector pass on the later scroll and tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // With 10 items 120 px wide in a 500 px view the largest offset is 700; content
                // narrower than the view gives 0, so it does not scroll.
                int max = Math.max(0, itemWidth * adapter.getCount() - getWidth());
                offset = Math.max(0, Math.min(max, offset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap at x 130 with offset 250 and width 120 hits position 380 / 120 = 3; a tap
                // past the last item does nothing.
                int position = (int) (e.getX() + offset) / itemWidth;
                if (position < adapter.getCount()) {
                    performItemClick(shown.get(position), position, adapter.getItemId(position));
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        offset = 0;
        itemWidth = 0;
        shown.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing touches before itemWidth is set keeps the tap position from dividing by zero.
        return adapter != null && itemWidth > 0 && gestureDetector.onTouchEvent(event);
    }

    private View make(int position) {
        View child = adapter.getView(position, null, this);
        addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        shown.put(position, child);
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null || adapter.getCount() == 0) return;
        // At least 1, so the position divisions never divide by zero; item 0's view stays in
        // shown.
        if (itemWidth == 0) itemWidth = Math.max(1, make(0).getMeasuredWidth());
        int first = offset / itemWidth;
        // With offset 250, width 500 and itemWidth 120 the visible positions are 2 to 6, capped at
        // the last item.
        int last = Math.min(adapter.getCount() - 1, (offset + getWidth()) / itemWidth);
        // Walks backwards because removeAt shifts the later entries down.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.keyAt(i) < first || shown.keyAt(i) > last) {
                removeViewInLayout(shown.valueAt(i));
                shown.removeAt(i);
            }
        }
        for (int position = first; position <= last; position++) {
            View child = shown.get(position);
            if (child == null) child = make(position);
            int x = position * itemWidth - offset;
            int y = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
