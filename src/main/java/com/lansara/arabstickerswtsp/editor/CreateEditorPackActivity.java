/*
 * Lets the user fill sticker slots and add the result to WhatsApp, either for a new pack or for an
 * existing one passed in as JSON. readIntentExtras picks the title and the optional editorPack.
 * setupContent registers on the EditorEvents bus, prepares slots and packId, and may open
 * EditorCatalogActivity at once for slot 0. Saved images arrive as ImageSavedEvent and fill the
 * slot at the static currentSlotIndex. The add button needs at least three filled slots, saves
 * through EditorPackSaver, then adds directly for subscribers or goes through a rewarded ad.
 */
package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aymanalayan.islamicstickers.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.base.BanneredActivity;

import editorpacks.EditorPack;
import editorpacks.EditorPackSaver;
import editorpacks.RewardedAdCallback;

import events.EditorEvents;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class CreateEditorPackActivity extends BanneredActivity {

    /**
     * Static, so every instance sees the value last set by setupContent.
     */
    public static String packId;
    public EditorSlotAdapter slotAdapter;
    @BindView(R.id.rv_slots)
    public RecyclerView rvSlots;
    /**
     * Number of empty slots created for a new pack.
     */
    public int slotCount = 10;
    public String title = "";
    public Gson gson = new Gson();
    public ArrayList<EditorSlot> slots;
    /**
     * Index of the slot awaiting an image, read by the ImageSavedEvent handler; it is static and
     * shared across instances.
     */
    public static int currentSlotIndex = -1;
    public EditorPack editorPack;

    @BindView(R.id.add_to_whatsapp_button)
    public FrameLayout addToWhatsappButton;

    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_create_editor_pack;
    }

    @Override
    public final int getBannerStringRes() {
        return R.string.CreateEditorBanner;
    }

    @Override
    public final void setupContent() {
        getSupportActionBar().setTitle(title);

        // This registration is matched by the unregister in onDestroy; events posted between the
        // two reach on.
        EditorEvents.getBus().register(this);

        if (editorPack == null) {
            slots = new ArrayList<>();

            // Random five-character pack identifier
            StringBuilder idBuilder = new StringBuilder(5);
            for (int i = 0; i < 5; i++) {
                String mSmallLetters = "abcdefghijklmnopqrstuvxyz";
                String mCapitalLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                String mNumbers = "0123456789";
                String alphabet = mCapitalLetters + mNumbers + mSmallLetters;
                idBuilder.append(alphabet.charAt((int) (Math.random() * alphabet.length())));
            }
            packId = idBuilder.toString();
            File packDir = new File(getApp().getEditorDir(), packId);
            // The directory exists before any image is written into it as <index>.webp.
            packDir.mkdir();

            for (int i = 0; i < slotCount; i++)
                slots.add(new EditorSlot());
        } else {
            packId = editorPack.identifier;
            // A pack decoded without slots gets an empty list. slots then aliases
            // editorPack.slots, so edits land in the decoded pack's list.
            if (editorPack.slots == null)
                editorPack.slots = new ArrayList<>();

            slots = editorPack.slots;
        }

        slotAdapter = new EditorSlotAdapter(slots, this);
        slotAdapter.listener = new EditorSlotClickHandler(this);
        rvSlots.setAdapter(slotAdapter);
        rvSlots.setLayoutManager(new GridLayoutManager(this, 2));

        // A nonzero editor_category extra opens the catalog at once with slot 0 selected; a 0
        // value or no extras skips this.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getInt("editor_category") != 0) {
            currentSlotIndex = 0;
            Intent i = new Intent(this, EditorCatalogActivity.class);
            i.putExtra("editor_category", getIntent().getExtras().getInt("editor_category"));
            startActivity(i);
        }
    }

    @Subscribe
    public void on(EditorEvents.ImageSavedEvent eventImageSaved) {

        // Requires currentSlotIndex to point at an existing slot. The path is
        // <editorDir>/<packId>/<index>.webp, for example abc12/3.webp for slot 3.
        slots.get(currentSlotIndex).setImage(eventImageSaved.image);
        slots.get(currentSlotIndex).setImagePath(new File(getApp().getEditorDir(),
                packId + "/" + currentSlotIndex + ".webp").getAbsolutePath());

        Uri contentUri = slots.get(currentSlotIndex).getImageUri();

        // Invalidate cache
        // Created on first use and reused after that.
        Fresco.getImagePipeline().evictFromCache(contentUri);

        slotAdapter.notifyItemChanged(currentSlotIndex);
    }


    @Override
    public final void readIntentExtras() {
        String pack = getIntent().getStringExtra("editor_pack");
        if (!TextUtils.isEmpty(pack)) {
            editorPack = gson.fromJson(pack, EditorPack.class);
            title = "تعديل الحزمة";
        } else
            title = "إنشاء حزمة";
    }

    @Override
    public final void onBackPressed() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("الخروج");
        dialogBuilder.setMessage("هل انت متأكد من الخروج من هذه الصفحة. سوف تخسر جميع التعديلات الغير محفوظة");
        // Only the positive button calls super.onBackPressed; otherwise the back press leaves the
        // screen open.
        dialogBuilder.setPositiveButton("نعم", (d, w) -> super.onBackPressed());
        dialogBuilder.setNegativeButton("إلغاء", new CancelExitListener());
        dialogBuilder.show();
    }

    @OnClick(R.id.add_to_whatsapp_button)
    public void onViewClicked() {
        int stickers = 0;
        for (EditorSlot slot : slots) {
            // A slot counts as filled when its image path is non-null; fewer than three filled
            // slots stops the method before anything is saved.
            if (slot.getImagePath() != null)
                ++stickers;
        }
        if (stickers < 3) {
            Toast.makeText(this, "الرجاء انشاء ثلاث ملصقات على الأقل", Toast.LENGTH_SHORT).show();
            return;
        }

        // Slots are saved before either branch, so the pack is written whether or not an ad is
        // shown.
        EditorPackSaver.save(getApp(), packId, slots);

        final SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);

        boolean deslookooo;
        deslookooo = sharedPreferences.getBoolean("subscribed", false);

        if (deslookooo) {
            // Subscribers skip the rewarded ad; packId is passed as both arguments.
            addStickerPackToWhatsApp(packId, packId);
            return;
        }
        getApp().showRewardedAd(this, new RewardedAdCallback(CreateEditorPackActivity.this));
    }


    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 200 with RESULT_OK moves on to MyEditorPacksActivity and closes this
        // screen; any other result leaves it open.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startActivity(new Intent(CreateEditorPackActivity.this, MyEditorPacksActivity.class));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy so the destroyed activity no longer receives bus
        // events.
        EditorEvents.getBus().unregister(this);

        super.onDestroy();
    }
}
