/*
 * Holds the views of one pack row, looked up once in the constructor so each rebind reuses them
 * instead of searching the layout again.
 */
package stickerlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;

/**
 * One pack row: title, subtitle, the add button with its progress, and four sticker previews.
 */
public class StickerPackViewHolder extends RecyclerView.ViewHolder {
    /**
     * The row's tap target: clicking it opens the pack's details.
     */
    public final View containerView;
    public final TextView titleView;
    public final TextView subtitleView;
    /**
     * When the pack is already added, the button loses its click listener and shows the added
     * drawable.
     */
    public final ImageView addButton;
    /**
     * Follows PackInstaller's progress, which counts the tray plus each sticker. A pack with 4
     * stickers has a maximum of 5.
     */
    public final ProgressBar downloadProgressBar;
    public final ProgressBar loadingIndicator;
    /**
     * There are four preview slots; a slot with no sticker to show gets the placeholder drawable.
     */
    public final ImageView previewImage1;
    public final ImageView previewImage2;
    public final ImageView previewImage3;
    public final ImageView previewImage4;

    public StickerPackViewHolder(View itemView) {
        super(itemView);
        containerView = itemView.findViewById(R.id.sticker_pack_container);
        titleView = itemView.findViewById(R.id.sticker_pack_title);
        subtitleView = itemView.findViewById(R.id.sticker_pack_subtitle);
        addButton = itemView.findViewById(R.id.add_button_on_list);
        downloadProgressBar = itemView.findViewById(R.id.download_progress);
        loadingIndicator = itemView.findViewById(R.id.loading_indicator);
        previewImage1 = itemView.findViewById(R.id.sticker_preview_1);
        previewImage2 = itemView.findViewById(R.id.sticker_preview_2);
        previewImage3 = itemView.findViewById(R.id.sticker_preview_3);
        previewImage4 = itemView.findViewById(R.id.sticker_preview_4);
    }
}
