/*
 * Binds one category row: finds iv_image and tv_text in the row view and casts them to
 * SimpleDraweeView and AppCompatTextView on the holder. Utils raises an error when either id is
 * absent or has the wrong type, and unbind leaves both fields set.
 */
package com.lansara.arabstickerswtsp.category;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.aymanalayan.islamicstickers.R;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.internal.Utils;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
    public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target, View source) {
        target.ivImage = Utils.castView(Utils.findRequiredView(source, R.id.iv_image, "field 'ivImage'"), R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
        target.tvText = Utils.castView(Utils.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }
}
