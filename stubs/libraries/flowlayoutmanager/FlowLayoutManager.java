// Stand-in for libraries.flowlayoutmanager.FlowLayoutManager (the flow layout manager library, not
// served here): a RecyclerView layout manager that places items left to right and starts a new line
// when the next item does not fit or the line already holds the maximum number of items. It lays
// out every item (the lists it serves are short) and scrolls vertically.
package libraries.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private static final int NO_LIMIT = Integer.MAX_VALUE;

    private int maxItemsPerLine = NO_LIMIT;
    private int scrollOffset = 0;
    private int contentHeight = 0;

    public FlowLayoutManager maxItemsPerLine(int maxItemsPerLine) {
        this.maxItemsPerLine = maxItemsPerLine;
        requestLayout();
        return this;
    }

    public FlowLayoutManager removeItemPerLineLimit() {
        this.maxItemsPerLine = NO_LIMIT;
        requestLayout();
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
        if (state.getItemCount() == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int itemsInLine = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + params.leftMargin + params.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + params.topMargin + params.bottomMargin;
            boolean full = itemsInLine >= maxItemsPerLine || (itemsInLine > 0 && x + width > right);
            if (full) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                itemsInLine = 0;
            }
            // Lines always start at the left edge, because this stub offers no alignment setting,
            // unlike the library's right alignment option.
            layoutDecorated(child,
                    x + params.leftMargin,
                    y + params.topMargin - scrollOffset,
                    x + width - params.rightMargin,
                    y + height - params.bottomMargin - scrollOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
            itemsInLine++;
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            int back = scrollOffset - maxOffset;
            scrollOffset = maxOffset;
            offsetChildrenVertical(back);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
