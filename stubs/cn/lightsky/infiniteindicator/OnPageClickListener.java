// Stand-in for the InfiniteIndicator library's OnPageClickListener (cn.lightsky.infiniteindicator,
// not served here): told which page was tapped.
package cn.lightsky.infiniteindicator;

public interface OnPageClickListener {
    void onPageClick(int position, Page page);
}
