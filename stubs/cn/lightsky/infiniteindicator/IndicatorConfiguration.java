// Stand-in for the InfiniteIndicator library's IndicatorConfiguration (cn.lightsky.infiniteindicator,
// not served here): how the carousel binds pages, reports taps, where its dots sit and how often it
// turns the page.
package cn.lightsky.infiniteindicator;

public class IndicatorConfiguration {

    public enum IndicatorPosition {
        Left_Bottom,
        Center_Bottom,
        Right_Bottom
    }

    private final ViewBinder viewBinder;
    private final OnPageClickListener onPageClickListener;
    private final IndicatorPosition position;
    private final long interval;

    private IndicatorConfiguration(Builder builder) {
        this.viewBinder = builder.viewBinder;
        this.onPageClickListener = builder.onPageClickListener;
        this.position = builder.position;
        this.interval = builder.interval;
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    public OnPageClickListener getOnPageClickListener() {
        return onPageClickListener;
    }

    public IndicatorPosition getPosition() {
        return position;
    }

    public long getInterval() {
        return interval;
    }

    public static class Builder {
        private ViewBinder viewBinder;
        private OnPageClickListener onPageClickListener;
        private IndicatorPosition position = IndicatorPosition.Center_Bottom;
        private long interval = 2500L;

        public Builder viewBinder(ViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public Builder onPageClickListener(OnPageClickListener listener) {
            this.onPageClickListener = listener;
            return this;
        }

        public Builder position(IndicatorPosition position) {
            this.position = position;
            return this;
        }

        public Builder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public IndicatorConfiguration build() {
            if (viewBinder == null) {
                throw new IllegalArgumentException("A ViewBinder is required.");
            }
            return new IndicatorConfiguration(this);
        }
    }
}
