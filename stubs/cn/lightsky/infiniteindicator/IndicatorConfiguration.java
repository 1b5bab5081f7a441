// Stand-in for cn.lightsky.infiniteindicator.IndicatorConfiguration (InfiniteIndicator, not served
// here): the settings the carousel is started with.
package cn.lightsky.infiniteindicator;

import cn.lightsky.infiniteindicator.recycle.ViewBinder;

public class IndicatorConfiguration {

    public enum IndicatorPosition {
        Center_Bottom,
        Left_Bottom,
        Right_Bottom
    }

    final OnPageClickListener onPageClickListener;
    final IndicatorPosition position;
    final long interval;
    final ViewBinder viewBinder;

    private IndicatorConfiguration(Builder builder) {
        this.onPageClickListener = builder.onPageClickListener;
        this.position = builder.position;
        this.interval = builder.interval;
        this.viewBinder = builder.viewBinder;
    }

    public static class Builder {
        private OnPageClickListener onPageClickListener;
        private IndicatorPosition position = IndicatorPosition.Center_Bottom;
        private long interval = 3000L;
        private ViewBinder viewBinder;

        public Builder onPageClickListener(OnPageClickListener listener) {
            this.onPageClickListener = listener;
            return this;
        }

        public Builder position(IndicatorPosition position) {
            this.position = position;
            return this;
        }

        /** Time between two automatic page turns, in milliseconds. */
        public Builder internal(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder viewBinder(ViewBinder viewBinder) {
            this.viewBinder = viewBinder;
            return this;
        }

        public IndicatorConfiguration build() {
            if (viewBinder == null) {
                throw new IllegalStateException("A ViewBinder is required");
            }
            return new IndicatorConfiguration(this);
        }
    }
}
