// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), which is not served here: only the
// members the my page screens call, drawing grouped bars plainly from the data they are given.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

/** Formats a value shortly: 1200 as "1.2k", 3400000 as "3.4m". */
public class LargeValueFormatter implements IAxisValueFormatter, IValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    private String format(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) { v /= 1000; i++; }
        String s = (v == Math.rint(v)) ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.1f", v);
        return s + SUFFIX[i];
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) { return format(value); }

    @Override
    public String getFormattedValue(float value, BarEntry entry, int dataSetIndex) { return format(value); }
}
