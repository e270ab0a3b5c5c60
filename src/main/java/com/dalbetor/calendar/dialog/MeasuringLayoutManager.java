/*
 * Lays out a RecyclerView as a LinearLayoutManager list that sizes itself to wrap its items.
 * onMeasure visits every adapter position, and measureChild binds, measures and recycles each item
 * view, writing its margin-inclusive size into the reused childSize array. Sizes are summed along
 * the orientation, while the first item alone sets the size across it; an EXACTLY spec from the
 * parent replaces either result.
 */
package com.dalbetor.calendar.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MeasuringLayoutManager extends LinearLayoutManager {
    /**
     * Scratch buffer holding width then height, overwritten by each measureChild call, so read it
     * before measuring the next item.
     */
    private int[] childSize = new int[2];
    public MeasuringLayoutManager(Context c, int orientation, boolean reverseLayout) {
        super(c, orientation, reverseLayout);
    }

    // Measures the item at the given position and stores its size including margins in size
    private void measureChild(RecyclerView.Recycler recycler, int child, int widthSpec,
                              int heightSpec, int[] size)
    {
        // Fetches the view and binds it to the position so it is measured with its real content.
        View view = recycler.getViewForPosition(child);
        recycler.bindViewToPosition(view, child);
        if (view != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
            // Child specs take the parent spec minus this manager's padding and apply the item's
            // own layout width and height.
            view.measure(
                    ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height)
            );
            // Margins are added so the totals in onMeasure cover the space each item really takes.
            size[0] = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            size[1] = view.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            // Hands the measured view back to the recycler so layout can reuse it.
            recycler.recycleView(view);
        }
    }

    // Sizes the list to wrap its items unless a dimension is given exactly
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // Measures every item, not only visible ones, so the cost grows with the adapter's item
        // count.
        for (int i = 0; i < getItemCount(); i++) {
            if (getOrientation() == android.widget.LinearLayout.HORIZONTAL) {
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, childSize);
                width += childSize[0];
                // Cross-axis size comes from item 0 only; horizontal items of 80x40 and 90x60 give
                // width 170 and height 40.
                if (i == 0) {
                    height = childSize[1];
                }
            }
            else {
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // EXACTLY replaces the computed size and falls through to empty cases; AT_MOST and
        // UNSPECIFIED keep the total unchanged, so a total of 150 under AT_MOST 100 stays 150.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
