// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting), which is not served here: only the
// members the my page screens call, drawing grouped bars plainly from the data they are given.
package com.github.mikephil.charting.data;

public class BarEntry {
    private float x;
    private final float y;

    public BarEntry(float x, float y) { this.x = x; this.y = y; }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
}
