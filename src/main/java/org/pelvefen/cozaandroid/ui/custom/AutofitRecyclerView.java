package org.pelvefen.cozaandroid.ui.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView on a GridLayoutManager. Once a column width is set, it fits as many columns of
 * that width as its measured width holds (at least one); with no column width the manager's own
 * span count stays.
 */
public class AutofitRecyclerView extends RecyclerView {

    private GridLayoutManager manager;
    private int columnWidth = 0;

    public AutofitRecyclerView(Context context) {
        super(context);
        initView();
    }

    public AutofitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutofitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setManager(new GridLayoutManager(getContext(), 1));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            int totalSpace = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            manager.setSpanCount(Math.max(1, totalSpace / columnWidth));
        }
    }

    public GridLayoutManager getManager() {
        return manager;
    }

    public void setManager(GridLayoutManager manager) {
        this.manager = manager;
        setLayoutManager(manager);
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
        requestLayout();
    }
}
