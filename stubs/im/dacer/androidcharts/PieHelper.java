// Stand-in for the pie chart library im.dacer.androidcharts (not served here): one slice of the
// pie, its share in percent and its colour.
package im.dacer.androidcharts;

public class PieHelper {
    private final float percent;
    private final int color;

    public PieHelper(float percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public float getPercent() { return percent; }
    public int getColor() { return color; }
}
