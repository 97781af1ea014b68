/*
 * Feeds a RecyclerView list of sticker packs, optionally headed by one row that holds a horizontal
 * carousel of sliders. When sliders is non-empty, position 0 becomes the slider row (view type 2)
 * and every later position maps to packs[position - 1]; otherwise positions map straight onto
 * packs. Each pack row shows a title with a red animated tag, a subtitle, the download state, up
 * to four Glide previews and an add button wired to AddStickerClickListener. Preview loads are
 * cleared when rows are recycled.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aymanalayan.islamicstickers.R;
import com.bumptech.glide.Glide;
import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;

import stickerlist.AddStickerClickListener;
import stickerlist.PackDetailsClickListener;
import stickerlist.StickerPackViewHolder;

import java.util.List;

public final class StickerPackListRemoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "StickerPackListRemoteAdapter";
    /**
     * Caps the preview images per row; the bind code fills only four image views, so values above
     * 4 still show at most four.
     */
    public int maxPreviewCount;
    public List<StickerPackSerilized> packs;
    public List<Slider> sliders;
    public final AdapterListener listener;

    public interface AdapterListener {
        void onStickerPackAdded(StickerPackSerilized pack);
    }

    /**
     * Without sliders, every position is a pack row and the sliders field stays null.
     */
    public StickerPackListRemoteAdapter(List<StickerPackSerilized> packs, AdapterListener listener) {
        this.maxPreviewCount = 4;
        this.packs = packs;
        this.listener = listener;
    }

    public StickerPackListRemoteAdapter(List<StickerPackSerilized> packs, AdapterListener listener, List<Slider> sliders) {
        this.maxPreviewCount = 4;
        this.packs = packs;
        this.listener = listener;
        this.sliders = sliders;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_packs_list_item, parent, false);
            return new StickerPackViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_list_item, parent, false);
            return new SliderListViewHolder(itemView);
        }
    }

    /**
     * Type 2 is the slider header, returned only for position 0 when sliders has entries; type 1
     * is a pack row. onCreateViewHolder builds a slider row for any type other than 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (sliders != null && sliders.size() > 0) {
            if (position == 0) {
                return 2;
            } else {
                return 1;
            }
        }

        return 1;
    }

    /**
     * One extra row is counted for the slider header; e.g. 10 packs and 3 sliders give 11 rows,
     * while 10 packs and a null or empty sliders list give 10.
     */
    @Override
    public int getItemCount() {
        if (sliders != null && sliders.size() > 0) {
            return this.packs.size() + 1;
        } else {
            return this.packs.size();
        }
    }

    /**
     * Ids equal positions, so they shift whenever rows move; they only take effect if
     * setHasStableIds(true) is set on the adapter.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 1) {
            //A bit tricky but this is because we have a Slider list that takes position 0
            StickerPackViewHolder holder = (StickerPackViewHolder) viewHolder;
            // Example: with sliders present, position 3 reads packs.get(2); without sliders it
            // reads packs.get(3).
            StickerPackSerilized stickerPack = this.packs.get((sliders != null && sliders.size() > 0) ? position - 1 : position);
            Context context = holder.subtitleView.getContext();
            holder.subtitleView.setText(stickerPack.getSubtitle());

            SpannableStringBuilder builder = new SpannableStringBuilder();

            String name = stickerPack.getName();
            SpannableString nameSpannable = new SpannableString(name);
            nameSpannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), 0);
            builder.append(nameSpannable);

            String animatedLabel = "(ملصقات متحركة)";
            SpannableString animatedSpannable = new SpannableString(animatedLabel);
            animatedSpannable.setSpan(new ForegroundColorSpan(Color.RED), 0, animatedLabel.length(), 0);

            if (stickerPack.isAnimated()) {
                builder.append(animatedSpannable);
            }

            // The displayed title comes from this HTML string, with the label appended after a
            // space in red when the pack is animated; Html.fromHtml parses the pack name as part
            // of the markup.
            String textToDisplay = stickerPack.isAnimated() ? stickerPack.getName() + " <font color=\"red\">(ملصقات متحركة)</font>" : stickerPack.getName();
            holder.titleView.setText(Html.fromHtml(textToDisplay), TextView.BufferType.SPANNABLE);
            // While downloading, the add button is disabled; a progress of 0 shows the loading
            // indicator, and any higher value shows the progress bar instead.
            if (stickerPack.isDownloading()) {
                holder.addButton.setEnabled(false);
                if (stickerPack.getDownloadProgress() > 0) {
                    holder.downloadProgressBar.setVisibility(View.VISIBLE);
                    holder.loadingIndicator.setVisibility(View.INVISIBLE);
                    // Max is the sticker count plus one; e.g. 30 stickers give a max of 31, so the
                    // bar is full only at a progress of 31.
                    int max = stickerPack.getStickers().size() + 1;
                    holder.downloadProgressBar.setMax(max);
                    holder.downloadProgressBar.setProgress(stickerPack.getDownloadProgress());
                } else {
                    holder.downloadProgressBar.setVisibility(View.INVISIBLE);
                    holder.loadingIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                // Both indicators are hidden and the button re-enabled because a recycled holder
                // may still show a previous pack's download state.
                holder.downloadProgressBar.setVisibility(View.INVISIBLE);
                holder.loadingIndicator.setVisibility(View.INVISIBLE);
                holder.addButton.setEnabled(true);
            }
            holder.containerView.setOnClickListener(new PackDetailsClickListener(stickerPack));
            Log.i(TAG, "onBindViewHolder: " + position);

            // previewCount is the smaller of maxPreviewCount and the sticker count; e.g. 2
            // stickers give 2, so images 3 and 4 load null and fall back to the placeholder, which
            // also replaces any image left over from a recycled row.
            int previewCount = Math.min(this.maxPreviewCount, stickerPack.getStickers().size());

            Glide.with(context).load(previewCount > 0 ? stickerPack.getStickers().get(0).getImageUrl() : null).placeholder(R.drawable.placeholder).into(holder.previewImage1);
            Glide.with(context).load(previewCount > 1 ? stickerPack.getStickers().get(1).getImageUrl() : null).placeholder(R.drawable.placeholder).into(holder.previewImage2);
            Glide.with(context).load(previewCount > 2 ? stickerPack.getStickers().get(2).getImageUrl() : null).placeholder(R.drawable.placeholder).into(holder.previewImage3);
            Glide.with(context).load(previewCount > 3 ? stickerPack.getStickers().get(3).getImageUrl() : null).placeholder(R.drawable.placeholder).into(holder.previewImage4);

            ImageView addView = holder.addButton;
            // Both branches set the icon, click handling and background, so a recycled view never
            // keeps the other state: added packs lose their click listener and ripple, while
            // others get the theme's selectableItemBackground ripple.
            if (stickerPack.isAdded()) {
                addView.setImageResource(R.drawable.sticker_3rdparty_added);
                addView.setClickable(false);
                addView.setOnClickListener(null);
                addView.setBackground(null);
            } else {
                addView.setImageResource(R.drawable.sticker_3rdparty_add);
                // The listener gets the list position as bound; with a slider header this is one
                // more than the pack's index in packs.
                addView.setOnClickListener(new AddStickerClickListener(this, position, stickerPack));
                TypedValue outValue = new TypedValue();
                addView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                addView.setBackgroundResource(outValue.resourceId);
            }

        } else {
            //getting slider Adapter
            SliderListViewHolder sliderListViewHolder = (SliderListViewHolder) viewHolder;
            // Each bind of the header row creates a new layout manager and a new SliderAdapter
            // over the same sliders list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(sliderListViewHolder.itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            SliderAdapter adapter = new SliderAdapter(sliders, sliderListViewHolder.itemView.getContext());
            sliderListViewHolder.rvSlider.setLayoutManager(layoutManager);
            sliderListViewHolder.rvSlider.setAdapter(adapter);
        }
    }

    /**
     * Clears Glide requests on all four previews so a recycled row stops pending loads; the
     * context for all four is taken from previewImage1.
     */
    @Override
    public void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // getAdapterPosition can return -1 (NO_POSITION) here once the row is no longer tied to
        // the data.
        Log.i(TAG, "onViewRecycled: " + holder.getAdapterPosition());
        if (holder instanceof StickerPackViewHolder) {
            try {
                Glide.with(((StickerPackViewHolder) holder).previewImage1.getContext()).clear(((StickerPackViewHolder) holder).previewImage1);
                Glide.with(((StickerPackViewHolder) holder).previewImage1.getContext()).clear(((StickerPackViewHolder) holder).previewImage2);
                Glide.with(((StickerPackViewHolder) holder).previewImage1.getContext()).clear(((StickerPackViewHolder) holder).previewImage3);
                Glide.with(((StickerPackViewHolder) holder).previewImage1.getContext()).clear(((StickerPackViewHolder) holder).previewImage4);
            } catch (Exception e) {
                // failures while clearing the preview images are ignored
            }
        }
    }

    /**
     * Non-static holder for the slider header; ButterKnife.bind fills rvSlider from the layout's
     * rv_slider view.
     */
    public class SliderListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_slider)
        public RecyclerView rvSlider;

        public SliderListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
