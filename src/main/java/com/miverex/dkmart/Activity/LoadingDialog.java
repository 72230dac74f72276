/*
 * Builds a progress dialog, centred horizontally, whose content is the custom_progress layout.
 * Glide loads one of five animated drawables, chosen by the caller's index, into the layout's
 * GifImageView.
 */
package com.miverex.dkmart.Activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.miverex.dkmart.R;

import pl.droidsonroids.gif.GifImageView;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, int animationIndex) {
        super(context);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(params);
        // The title and cancel listener are cleared and cancelling is turned off, so the back key
        // cannot close the dialog and it stays up until code dismisses it.
        setTitle(null);
        setCancelable(false);
        setOnCancelListener(null);

        View view = LayoutInflater.from(context).inflate(R.layout.custom_progress, null);
        GifImageView loadingView = view.findViewById(R.id.img);
        // Only indexes 0 to 4 load a drawable; any other value, such as 5 or -1, still shows the
        // dialog but leaves the image empty.
        if(animationIndex == 0)
            com.bumptech.glide.Glide.with(context).load(R.drawable.animation_1).into(loadingView);
        else if(animationIndex == 1)
            com.bumptech.glide.Glide.with(context).load(R.drawable.animation_2).into(loadingView);
        else if(animationIndex == 2)
            com.bumptech.glide.Glide.with(context).load(R.drawable.animation_3).into(loadingView);
        else if(animationIndex == 3)
            com.bumptech.glide.Glide.with(context).load(R.drawable.animation_4).into(loadingView);
        else if(animationIndex == 4)
            com.bumptech.glide.Glide.with(context).load(R.drawable.animation_5).into(loadingView);

        setContentView(view);
    }
}
