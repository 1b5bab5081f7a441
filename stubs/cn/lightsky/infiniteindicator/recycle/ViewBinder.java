// Stand-in for the InfiniteIndicator view binder (cn.lightsky.infiniteindicator, not served here):
// makes or refills the view of one page.
package cn.lightsky.infiniteindicator.recycle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lightsky.infiniteindicator.OnPageClickListener;
import cn.lightsky.infiniteindicator.Page;

public interface ViewBinder {
    View bindView(Context context, int position, Page page, OnPageClickListener clickListener,
                  View convertView, ViewGroup container);
}
