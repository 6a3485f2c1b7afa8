/*
 * Lays items in a horizontal row; when scrolling goes idle it scrolls the child nearest the centre
 * into the centre over the transition time, and after each layout or scroll it gives a set
 * transformer each nonzero-width child's centre offset divided by that child's width.
 */
package com.yarolegovich.discretescrollview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * Stand-in for the discrete-scrollview library (not served by the registry): a horizontal
 * RecyclerView that, when a scroll ends, moves the item nearest the centre into the centre over
 * the item transition time, and hands each visible item's distance from the centre to the item
 * transformer.
 */
public class DiscreteScrollView extends RecyclerView {

    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = 150;

    public DiscreteScrollView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransformation();
    }

    public void setItemTransitionTimeMillis(int millis) {
        itemTransitionTimeMillis = millis;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransformation();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View closest = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (closest == null || Math.abs(centreOffset(child)) < Math.abs(centreOffset(closest))) {
                    closest = child;
                }
            }
            if (closest != null && centreOffset(closest) != 0) {
                final int[] scrolled = {0};
                ValueAnimator animator = ValueAnimator.ofInt(0, centreOffset(closest));
                animator.setDuration(itemTransitionTimeMillis);
                animator.addUpdateListener(animation -> {
                    int value = (int) animation.getAnimatedValue();
                    scrollBy(value - scrolled[0], 0);
                    scrolled[0] = value;
                });
                animator.start();
            }
        }
    }

    private int centreOffset(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() > 0) {
                itemTransformer.transformItem(child, centreOffset(child) / (float) child.getWidth());
            }
        }
    }
}
