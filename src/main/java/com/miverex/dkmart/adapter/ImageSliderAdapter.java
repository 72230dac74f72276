/*
 * Feeds an auto image slider with Setting entries. Each page shows the entry's value, loaded by
 * Picasso as the image, and its key as a white 16sp caption. The list starts empty, so the slider
 * has no pages until setImages replaces the list and tells the slider to redraw.
 */
package com.miverex.dkmart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;
import com.miverex.dkmart.R;
import com.miverex.dkmart.model.Setting;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends SliderViewAdapter {
    private Context context;
/**
 * Starts as an empty list rather than null, so getCount returns 0 before setImages is called.
 */
private List<Setting> images = new ArrayList<>();

    public ImageSliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SliderViewAdapter.ViewHolder viewHolder, int position) {

        SliderViewHolder sliderViewHolder = (SliderViewHolder)viewHolder;

        Setting model = images.get(position);
        sliderViewHolder.sliderTitle.setText(model.getKey());
        sliderViewHolder.sliderTitle.setTextSize(16);
        sliderViewHolder.sliderTitle.setTextColor(Color.WHITE);
        // Logs the list size on every bind, at error level.
        Log.e("slider_size", String.valueOf(images.size()));
        Picasso.with(context).load(images.get(position).getValue()).into(sliderViewHolder.sliderImage, null);

    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public SliderViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with a null parent means the root view's layout_ attributes have no parent to
        // apply to.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderViewHolder(inflate);
    }

    class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView sliderImage;
        TextView sliderTitle;
        public SliderViewHolder(View itemView) {
            super(itemView);
            sliderImage = itemView.findViewById(R.id.iv_auto_image_slider);
            sliderTitle = itemView.findViewById(R.id.tv_auto_image_slider);

        }
    }

    /**
     * Stores the caller's list object itself, not a copy. Later changes to that list show up after
     * the next notify.
     */
    public void setImages(List<Setting> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
