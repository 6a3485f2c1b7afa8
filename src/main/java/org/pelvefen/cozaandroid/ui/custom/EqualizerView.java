/*
 * Draws a list of rectangles with a single Paint; EqualizerLayout supplies both through setBars
 * once its size is known.
 */
package org.pelvefen.cozaandroid.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EqualizerView extends View {

    private Paint paint;
    /**
     * Starts empty so onDraw draws nothing while paint is still null before the first setBars.
     */
    List<Rect> bars = new ArrayList<>();


    public EqualizerView(Context context) {
        super(context);
        initView();
    }

    public EqualizerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EqualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public EqualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Rect bar : bars) {
            canvas.drawRect(bar, paint);
        }
    }

    /**
     * Keeps the given list reference and paint without copying, so the list stays shared with the
     * caller; invalidate then asks for a redraw with the new bars.
     */
    public void setBars(List<Rect> bars, Paint paint) {
        this.bars = bars;
        this.paint = paint;
        invalidate();
    }

}
