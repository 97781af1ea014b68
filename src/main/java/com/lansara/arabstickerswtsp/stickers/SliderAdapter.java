/*
 * Shows each Slider's image in a row-sized ImageView through Glide, with the image path resolved
 * by ContentUrls and a placeholder shown until it loads. A tap starts CategoryActivity and passes
 * the slider's category id in the "category" extra. The list and context are fixed at
 * construction, and the adapter never changes the list.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.bumptech.glide.Glide;
import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.arabstickerswtsp.category.CategoryActivity;

import config.ContentUrls;

import java.util.List;

/**
 * The banners of the main list; a banner opens the category it names.
 */
public final class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Slider> sliders;
    public final Context context;

    public SliderAdapter(List<Slider> sliders, Context context) {
        this.sliders = sliders;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of slider_item must be an ImageView, because onBindViewHolder casts itemView to
        // ImageView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.slider_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Slider slider = sliders.get(position);
        ContentUrls.getBaseUrl(context);
        // Glide's into on a view cancels that view's earlier request, so a recycled row shows the
        // placeholder rather than a late result for its old banner.
        Glide.with(context).load(ContentUrls.resolve(slider.getImage())).placeholder(R.drawable.placeholder).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, CategoryActivity.class).putExtra("category", slider.getCategoryId())));
    }

    @Override
    public int getItemCount() {
        return sliders.size();
    }
}
