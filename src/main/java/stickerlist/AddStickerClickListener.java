package stickerlist;

import android.view.View;

import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.stickers.StickerPackListRemoteAdapter;

/**
 * The add button of a pack row: installs the pack, redrawing the row as it goes, then hands the
 * pack to the adapter's listener to ask WhatsApp.
 */
public final class AddStickerClickListener implements View.OnClickListener {
    public final StickerPackListRemoteAdapter adapter;
    public final int position;
    public final StickerPackSerilized pack;

    public AddStickerClickListener(StickerPackListRemoteAdapter adapter, int position, StickerPackSerilized pack) {
        this.adapter = adapter;
        this.position = position;
        this.pack = pack;
    }

    @Override
    public void onClick(View v) {
        PackInstaller.installAsync((StickerApplication) v.getContext().getApplicationContext(), pack,
                () -> adapter.notifyItemChanged(position),
                () -> adapter.listener.onStickerPackAdded(pack));
    }
}
