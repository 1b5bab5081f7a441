// Stand-in for the InfiniteIndicator library's ViewBinder (cn.lightsky.infiniteindicator, not
// served here): makes or refills the view that shows one page.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewBinder {
    View bindView(Context context, int position, Page page, OnPageClickListener clickListener,
                  View convertView, ViewGroup container);
}
