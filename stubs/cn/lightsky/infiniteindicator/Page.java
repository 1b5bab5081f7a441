// Stand-in for the InfiniteIndicator library's Page (cn.lightsky.infiniteindicator, not served
// here): one page of the carousel, carrying the caller's data.
package cn.lightsky.infiniteindicator;

public class Page {
    public final Object data;

    public Page(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Page(" + data + ")";
    }
}
