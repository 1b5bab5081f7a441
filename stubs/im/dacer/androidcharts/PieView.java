// Stand-in for the pie chart library im.dacer.androidcharts (not served here): draws the slices
// it is given as arcs of a circle, with or without their percent labels.
package im.dacer.androidcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class PieView extends View {
    private final List<PieHelper> slices = new ArrayList<>();
    private boolean showPercentLabel = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieView(Context context) { this(context, null); }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12f * getResources().getDisplayMetrics().density);
    }

    public void setDate(ArrayList<PieHelper> helperList) {
        slices.clear();
        if (helperList != null) slices.addAll(helperList);
        invalidate();
    }

    public void showPercentLabel(boolean show) {
        showPercentLabel = show;
        invalidate();
    }

    public List<PieHelper> getSlices() { return slices; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float start = -90f;
        for (PieHelper slice : slices) {
            float sweep = 360f * slice.getPercent() / 100f;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            if (showPercentLabel && sweep > 0f) {
                double mid = Math.toRadians(start + sweep / 2f);
                float x = oval.centerX() + (float) Math.cos(mid) * size / 3f;
                float y = oval.centerY() + (float) Math.sin(mid) * size / 3f;
                canvas.drawText(Math.round(slice.getPercent()) + "%", x, y, textPaint);
            }
            start += sweep;
        }
    }
}
