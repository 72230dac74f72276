/*
 * Stand-in for the page animations of Android Image Slider (com.smarteist.autoimageslider), which no
 * registry serves: only the one animation the app picks, written from its call sites.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /** The pager's own sideways slide, with no extra transformation. */
    SIMPLETRANSFORMATION
}
