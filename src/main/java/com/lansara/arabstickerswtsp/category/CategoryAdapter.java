/*
 * Feeds a category list to a RecyclerView, one category_row per item. onBindViewHolder shows the
 * name, loads an image from the ContentUrls base URL plus categories/category-<id>.png, and
 * attaches a CategoryRowClickListener built from the holder and the category. listener is not set
 * by the constructor; the owning activity assigns it afterwards.
 */
package com.lansara.arabstickerswtsp.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.api.models.raw.Category;
import com.facebook.drawee.view.SimpleDraweeView;

import config.ContentUrls;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tapped row, receiving that row's Category.
     */
    public interface ItemClickListener {
        void onItemClick(Category category);
    };
    public final Context context;
    public ItemClickListener listener;

    public CategoryAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public List<Category> categories;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return (categories == null) ? 0 : categories.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        public SimpleDraweeView ivImage;

        @BindView(R.id.tv_text)
        public AppCompatTextView tvText;

        public CategoryViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_row, parent, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder returns a CategoryViewHolder for every view
        // type.
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        final Category category = categories.get(position);
        holder.tvText.setText(category.getName());
        holder.ivImage.setImageURI(
                ContentUrls.getBaseUrl(context) +
                        "categories/category-" + category.getId() + ".png");

        holder.itemView.setOnClickListener(new CategoryRowClickListener(holder, category));
    }
}
