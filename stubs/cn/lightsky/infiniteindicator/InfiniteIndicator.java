// Stand-in for cn.lightsky.infiniteindicator.InfiniteIndicator (InfiniteIndicator, not served
// here): a ViewPager of pages made by the configured ViewBinder, with one dot per page and an
// automatic turn to the next page (wrapping to the first) every configured interval.
package cn.lightsky.infiniteindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class InfiniteIndicator extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout dots;
    private final List<Page> pages = new ArrayList<>();
    private final List<View> recycled = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IndicatorConfiguration configuration;
    private boolean attached;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % pages.size(), true);
            }
            scheduleTurn();
        }
    };

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The count is only the real number of pages, so swiping stops at both ends and the
            // automatic turn jumps from the last page back to the first; the library can instead
            // loop the pager so that paging goes on past the ends.
            return configuration == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View view = configuration.viewBinder.bindView(getContext(), position, pages.get(position),
                    configuration.onPageClickListener, convertView, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            View view = (View) object;
            container.removeView(view);
            recycled.add(view);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    public InfiniteIndicator(Context context) {
        this(context, null);
    }

    public InfiniteIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void init(IndicatorConfiguration configuration) {
        this.configuration = configuration;
        LayoutParams dotsParams = (LayoutParams) dots.getLayoutParams();
        dotsParams.removeRule(CENTER_HORIZONTAL);
        dotsParams.removeRule(ALIGN_PARENT_LEFT);
        dotsParams.removeRule(ALIGN_PARENT_RIGHT);
        switch (configuration.position) {
            case Left_Bottom:
                dotsParams.addRule(ALIGN_PARENT_LEFT);
                break;
            case Right_Bottom:
                dotsParams.addRule(ALIGN_PARENT_RIGHT);
                break;
            default:
                dotsParams.addRule(CENTER_HORIZONTAL);
                break;
        }
        dots.setLayoutParams(dotsParams);
        mViewPager.setAdapter(pagerAdapter);
    }

    public void notifyDataChange(List<Page> newPages) {
        pages.clear();
        pages.addAll(newPages);
        pagerAdapter.notifyDataSetChanged();
        dots.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dots.addView(dot, params);
        }
        dots.setVisibility(pages.size() > 1 ? VISIBLE : GONE);
        updateDots(mViewPager.getCurrentItem());
        scheduleTurn();
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        handler.removeCallbacks(turnPage);
        if (attached && configuration != null && pages.size() > 1) {
            handler.postDelayed(turnPage, configuration.interval);
        }
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : Color.argb(128, 255, 255, 255));
            dots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
