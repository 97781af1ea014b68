/*
 * Shows one remote pack, which arrives as JSON in the intent extra "pack". Its name and publisher
 * go into the title and text views, and its sticker images fill a four-column grid. The add button
 * installs the pack through PackInstaller.installAsync and then asks WhatsApp to add it.
 */
package stickerlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;

import core.BaseActivity;

/**
 * A pack's name, publisher and stickers, with its own add button. The pack comes as JSON under
 * "pack".
 */
public class PackDetailsActivity extends BaseActivity {
    public StickerPackSerilized pack;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pack_details;
    }

    @Override
    public void readIntentExtras() {
        // setupContent reads this field, so this step has to run before setupContent.
        pack = new Gson().fromJson(getIntent().getStringExtra("pack"), StickerPackSerilized.class);
    }

    @Override
    public void setupContent() {
        getSupportActionBar().setTitle(pack.getName());
        ((TextView) findViewById(R.id.tv_pack_name)).setText(pack.getName());
        ((TextView) findViewById(R.id.tv_pack_publisher)).setText(pack.getPublisher());
        RecyclerView stickers = findViewById(R.id.rv_stickers);
        // Four stickers per grid row.
        stickers.setLayoutManager(new GridLayoutManager(this, 4));
        stickers.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The inflated sticker_item root is itself the ImageView, so the holder needs no
                // field lookups; onBindViewHolder casts itemView directly.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Glide fetches the sticker's remote image URL and shows the placeholder drawable
                // until it loads.
                Glide.with(holder.itemView).load(pack.getStickers().get(position).getImageUrl())
                        .placeholder(R.drawable.placeholder).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return pack.getStickers().size();
            }
        });
        Button add = findViewById(R.id.btn_add);
        // onChange runs once before the download thread starts, after each file and once at the
        // end, so the button stays disabled while pack.isDownloading() is true. After a successful
        // install, WhatsApp is asked for the pack by identifier and name.
        add.setOnClickListener(v -> PackInstaller.installAsync(getApp(), pack,
                () -> add.setEnabled(!pack.isDownloading()),
                () -> addStickerPackToWhatsApp(pack.getIdentifier(), pack.getName())));
    }
}
