/*
 * Looks up the rv_slider view inside a slider row and stores it, cast to RecyclerView, in the
 * holder's rvSlider field; Utils.findRequiredView throws if the view is absent, naming the field
 * in its message.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;

import butterknife.internal.Utils;

public class StickerPackListRemoteAdapter$SliderListViewHolder_ViewBinding implements Unbinder {
    public StickerPackListRemoteAdapter$SliderListViewHolder_ViewBinding(StickerPackListRemoteAdapter.SliderListViewHolder target, View source) {
        target.rvSlider = Utils.castView(Utils.findRequiredView(source, R.id.rv_slider, "field 'rvSlider'"), R.id.rv_slider, "field 'rvSlider'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
