// Stand-in for the flow layout manager library (libraries.flowlayoutmanager.FlowLayoutManager),
// which is not served here. Only the members the app calls: items are laid out left to right and
// wrap onto a new line when the row is full (no limit of items per line); the list measures itself
// to the height of its rows.
package libraries.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int maxItemsPerLine = 0;

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    /** No limit on the number of items in one line. */
    public FlowLayoutManager removeItemPerLineLimit() {
        maxItemsPerLine = 0;
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int inLine = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            boolean lineFull = maxItemsPerLine > 0 && inLine >= maxItemsPerLine;
            if (inLine > 0 && (x + w > right || lineFull)) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                inLine = 0;
            }
            layoutDecorated(child, x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            inLine++;
        }
    }
}
