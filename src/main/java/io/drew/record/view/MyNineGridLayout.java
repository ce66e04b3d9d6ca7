/*
 * Lays out up to nine square image cells for a list of URLs. setUrlList trims the list, reuses or
 * removes ImageView children to match the count, starts loading each picture and requests layout.
 * onMeasure and onLayout then share getColumns and the spacing from setSpacing. The cell size is
 * computed once in onMeasure and read back in onLayout from each child's measured width.
 */
package io.drew.record.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.drew.record.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post in a grid of square cells: one picture takes two thirds of the width,
 * two or four pictures two columns, any other count three columns (nine at most).
 */
public class MyNineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private int spacing;
    private List<String> urlList = new ArrayList<>();

    public MyNineGridLayout(Context context) {
        this(context, null);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The gap between cells, in dp.
     */
    public void setSpacing(int spacingDp) {
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, getResources().getDisplayMetrics());
        requestLayout();
    }

    /**
     * Shows these pictures; null or empty hides the grid.
     */
    public void setUrlList(List<String> urls) {
        urlList = new ArrayList<>();
        if (urls != null) {
            // Only the first nine URLs are kept, and they go into a new list, so adding to or
            // removing from the caller's list later doesn't change the grid.
            urlList.addAll(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        }
        // Children are trimmed or added at the end, so existing ImageViews are reused and child i
        // always matches URL i.
        while (getChildCount() > urlList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < urlList.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        for (int i = 0; i < urlList.size(); i++) {
            GlideUtils.loadImg(getContext(), urlList.get(i), (ImageView) getChildAt(i));
        }
        setVisibility(urlList.isEmpty() ? GONE : VISIBLE);
        requestLayout();
    }

    private int getColumns() {
        int count = urlList.size();
        if (count == 1) {
            return 1;
        }
        return count == 2 || count == 4 ? 2 : 3;
    }

    private int getCellSize(int width) {
        if (urlList.size() == 1) {
            // A single picture is not split into columns; for example, width 900 gives one 600
            // cell.
            return width * 2 / 3;
        }
        int columns = getColumns();
        // Gaps sit only between columns. For example, width 900, spacing 10 and three columns give
        // (900 - 20) / 3 = 293 after integer truncation.
        return (width - spacing * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The usable width is the given size, whatever the measure mode, less horizontal padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = urlList.size();
        if (count == 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int cell = getCellSize(width);
        int columns = getColumns();
        // Ceiling division: 5 pictures in 3 columns give 2 rows, and 4 pictures in 2 columns give
        // 2 rows.
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = getColumns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cell = child.getMeasuredWidth();
            // Positions come from the child index, in column i % columns and row i / columns, each
            // step being one cell plus the spacing.
            int left = getPaddingLeft() + (i % columns) * (cell + spacing);
            int top = getPaddingTop() + (i / columns) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
