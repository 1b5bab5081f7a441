// Stand-in for cn.lightsky.infiniteindicator.OnPageClickListener (InfiniteIndicator, not served here).
package cn.lightsky.infiniteindicator;

public interface OnPageClickListener {
    void onPageClick(int position, Page page);
}
