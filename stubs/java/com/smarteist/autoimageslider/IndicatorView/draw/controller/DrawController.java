/*
 * Stand-in for the indicator click callback of Android Image Slider (com.smarteist.autoimageslider),
 * which no registry serves: only the nested listener the app passes to SliderView, written from its
 * call sites.
 */
package com.smarteist.autoimageslider.IndicatorView.draw.controller;

public interface DrawController {

    /** Told the position of the indicator dot the user tapped. */
    interface ClickListener {
        void onIndicatorClicked(int position);
    }
}
