// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), which is not served here: only the
// members the my page screens call, drawing grouped bars plainly from the data they are given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private BarData data;
    private String noDataText = "No chart data available.";
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pinchZoom;
    private boolean highlightPerTap = true;
    private boolean highlightFullBar;
    private boolean highlightPerDrag = true;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean drawGridBackground;

    public BarChart(Context context) { this(context, null); }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public boolean isHighlightPerDragEnabled() { return highlightPerDrag; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * Here this paint also draws the x labels, so this colour and the typeface set below change
     * them too, unlike in MPAndroidChart.
     */
    public void setNoDataTextColor(int color) { textPaint.setColor(color); }
    public void setNoDataTextTypeface(Typeface typeface) { textPaint.setTypeface(typeface); }
    public void setMaxVisibleValueCount(int count) { maxVisibleValueCount = count; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public BarData getData() { return data; }
    public BarData getBarData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data != null) data.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /**
     * Unlike MPAndroidChart, this draws only a plain rectangle per entry and evenly spaced x
     * labels along the bottom edge, whatever the axis position. Axis lines, grid, legend,
     * description, value texts, shadows and highlights are never drawn. The y range runs from the
     * left axis minimum (0 if unset) to the largest y, and ignores any axis maximum, the right
     * axis and the library's top spacing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        if (data == null || data.getDataSetCount() == 0) {
            canvas.drawText(noDataText, 0f, h / 2f, textPaint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX() - data.getBarWidth() / 2f);
                maxX = Math.max(maxX, e.getX() + data.getBarWidth() / 2f);
            }
        }
        if (xAxis.hasAxisMinimum()) minX = xAxis.getAxisMinimum();
        if (xAxis.hasAxisMaximum()) maxX = xAxis.getAxisMaximum();
        float minY = axisLeft.hasAxisMinimum() ? axisLeft.getAxisMinimum() : 0f;
        float maxY = Math.max(data.getYMax(), minY + 1f);
        float labelHeight = textPaint.getTextSize() * 1.5f;
        float chartHeight = h - labelHeight;
        if (maxX <= minX) return;
        float scaleX = w / (maxX - minX);
        for (BarDataSet set : data.getDataSets()) {
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float left = (e.getX() - data.getBarWidth() / 2f - minX) * scaleX;
                float right = (e.getX() + data.getBarWidth() / 2f - minX) * scaleX;
                float top = chartHeight - (e.getY() - minY) / (maxY - minY) * chartHeight;
                canvas.drawRect(left, top, right, chartHeight, barPaint);
            }
        }
        int count = Math.max(xAxis.getLabelCount(), 2);
        for (int i = 0; i < count; i++) {
            float value = minX + (maxX - minX) * i / (count - 1);
            canvas.drawText(xAxis.getFormattedLabel(value).replace('\n', ' '), (value - minX) * scaleX, h - 2f, textPaint);
        }
    }
}
