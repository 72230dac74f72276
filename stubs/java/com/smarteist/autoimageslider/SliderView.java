/*
 * Stand-in for the slider view of Android Image Slider (com.smarteist.autoimageslider), which no
 * registry serves: only the members the app's HomeFragment calls, written from its call sites. A
 * ViewPager shows the adapter's pages, a row of dots at the bottom marks the current one, and when
 * started it moves on by itself every scrollTimeInSec seconds. It reads no XML attributes.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

public class SliderView extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter<?> adapter;
    private DrawController.ClickListener indicatorClickListener;
    private int autoCycleDirection;
    private int indicatorSelectedColor = Color.WHITE;
    private int indicatorUnselectedColor = Color.GRAY;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycleStarted;

    /** Moves one page on (wrapping round) and comes back after scrollTimeInSec, while autoCycle is on. */
    private final Runnable cycleStep = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle) {
                return;
            }
            int count = adapter != null ? adapter.getCount() : 0;
            if (count > 1) {
                // Direction 1 steps by count - 1, which modulo count is one page back, so the
                // first page wraps to the last. Any other value steps one page forward. That
                // includes 2, which the library's SliderView takes as back and forth; here it just
                // moves on, so the last page wraps to the first.
                int step = autoCycleDirection == 1 ? count - 1 : 1;
                viewPager.setCurrentItem((viewPager.getCurrentItem() + step) % count, true);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicator, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colourDots();
            }
        });
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = sliderAdapter;
        sliderAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                makeDots();
            }
        });
        viewPager.setAdapter(sliderAdapter);
        makeDots();
    }

    /** SIMPLETRANSFORMATION, the only animation, is the pager's plain slide. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
        viewPager.setPageTransformer(false, null);
    }

    /** 1 cycles to the previous page; any other value (the app passes 0) to the next. */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        indicatorSelectedColor = color;
        colourDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        indicatorUnselectedColor = color;
        colourDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        cycleStarted = true;
        handler.removeCallbacks(cycleStep);
        handler.postDelayed(cycleStep, scrollTimeInSec * 1000L);
    }

    /** The listener is told which dot was tapped; moving there is left to it. */
    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    public void setCurrentPagePosition(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycleStarted) {
            handler.removeCallbacks(cycleStep);
            handler.postDelayed(cycleStep, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleStep);
        super.onDetachedFromWindow();
    }

    private void makeDots() {
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View dot = new View(getContext());
            dot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (indicatorClickListener != null) {
                        indicatorClickListener.onIndicatorClicked(position);
                    }
                }
            });
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(8), dp(8));
            dotParams.setMargins(dp(4), 0, dp(4), 0);
            indicator.addView(dot, dotParams);
        }
        colourDots();
    }

    private void colourDots() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == viewPager.getCurrentItem() ? indicatorSelectedColor : indicatorUnselectedColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
