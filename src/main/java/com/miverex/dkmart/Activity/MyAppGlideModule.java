/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide's default configuration
 * stays unchanged.
 */
package com.miverex.dkmart.Activity;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {
}
