// Stand-in for cn.lightsky.infiniteindicator.Page (InfiniteIndicator, not served here): one page of
// the carousel, holding the item it shows.
package cn.lightsky.infiniteindicator;

public class Page {
    public Object data;

    public Page(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Page(" + data + ")";
    }
}
