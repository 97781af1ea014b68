package com.lansara.arabstickerswtsp.editor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aymanalayan.islamicstickers.R;
import com.lansara.arabstickerswtsp.MyStickerContentProvider;
import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;
import com.lansara.arabstickerswtsp.api.models.serilized.MainSerializedJson;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerSerilized;
import com.lansara.arabstickerswtsp.base.BanneredActivity;

import editorpacks.EditorPack;
import editorpacks.PacksAdapterHolder;
import editorpacks.RewardedAdCallback;

import events.EditorEvents;

import i3.i_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nb.h_2;

import util.FileTextReader;

import z4.l_2;

/**
 * Builds or edits a user sticker pack made of image slots, saves it to contents.json and
 * contents-native.json, then passes it on to be added to WhatsApp.
 */
public class CreateEditorPackActivity extends BanneredActivity {

    /**
     * Static, so the value outlives this instance; setupContent sets it before any save uses it.
     */
    public static String packId;
    public EditorSlotAdapter slotAdapter;
    @BindView
    public RecyclerView rvSlots;
    public int slotCount = 10;
    public String title = "";
    public h_2 gson = new h_2();
    public ArrayList<EditorSlot> slots;
    /**
     * on() uses this as a list index, so it must point at a real slot when an ImageSavedEvent
     * arrives; it stays -1 until a slot is picked.
     */
    public static int currentSlotIndex = -1;
    public EditorPack editorPack;

    @BindView
    public FrameLayout addToWhatsappButton;

    @BindView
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
        q().q(title);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EditorEvents.getBus().d(this);

        if (editorPack == null) {
            slots = new ArrayList<>();

            // Random five-character pack identifier
            StringBuilder builder2 = new StringBuilder(5);
            // Five picks from a pool of 61 characters, about 8.4 x 10^8 possible ids; a new
            // directory under getEditorDir is made for each one.
            for (int i = 0; i < 5; i++) {
                String mSmallLetters = "abcdefghijklmnopqrstuvxyz";
                String mCapitalLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                String mNumbers = "0123456789";
                String str2 = mCapitalLetters + mNumbers + mSmallLetters;
                builder2.append(str2.charAt((int) (Math.random() * str2.length())));
            }
            packId = builder2.toString();
            File dir2 = new File(getApp().getEditorDir(), packId);
            dir2.mkdir();

            // A new pack starts with slotCount (10) empty slots.
            for (int i = 0; i < slotCount; i++)
                slots.add(new EditorSlot());
        } else {
            packId = editorPack.identifier;
            if (editorPack.slots == null)
                editorPack.slots = new ArrayList<>();

            // The pack's own list is reused, so slot edits also change editorPack.slots.
            slots = editorPack.slots;
        }

        slotAdapter = new EditorSlotAdapter(slots, this);
        slotAdapter.listener = new EditorSlotClickHandler(this);
        rvSlots.setAdapter(slotAdapter);
        rvSlots.setLayoutManager(new GridLayoutManager(this, 2));

        // A non-zero "editor_category" opens the catalog at once with slot 0 as the target; getInt
        // gives 0 when the key is absent.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().getInt("editor_category") != 0) {
            currentSlotIndex = 0;
            Intent i = new Intent(this, EditorCatalogActivity.class);
            i.putExtra("editor_category", getIntent().getExtras().getInt("editor_category"));
            startActivity(i);
        }
    }

    @bc.h_2
    public void on(EditorEvents.ImageSavedEvent eventImageSaved) {

        slots.get(currentSlotIndex).setImage(eventImageSaved.image);
        // Slot 3 is saved as "<editorDir>/<packId>/3.webp"; onViewClicked names sticker files the
        // same way.
        slots.get(currentSlotIndex).setImagePath(new File(getApp().getEditorDir(),
                packId + "/" + currentSlotIndex + ".webp").getAbsolutePath());

        l_2 pipelineFactory = x3.b_2.a();
        // Created on first use and reused after that.
        if (pipelineFactory.k == null) {
            pipelineFactory.k = pipelineFactory.a();
        }
        z4.h_2 imagePipeline = pipelineFactory.k;

        // Each save reuses the slot's file name, so the URI does not change; entries under it are
        // cleared here and below before the slot is redrawn.
        Uri contentUri = slots.get(currentSlotIndex).getImageUri();

        z4.g uriPredicate = new z4.g(contentUri);
        imagePipeline.e.f(uriPredicate);
        imagePipeline.f.f(uriPredicate);

        // Invalidate cache
        i_2 j = x3.b_2.a().k();
        h3.g k = new h3.g(slots.get(currentSlotIndex).getImageUri().toString());
        i3.e_2 bump = (i3.e_2) j;
        bump.g(k);

        i_2 j2 = x3.b_2.a().g();
        h3.g k2 = new h3.g(slots.get(currentSlotIndex).getImageUri().toString());
        i3.e_2 bump2 = (i3.e_2) j2;
        bump2.g(k2);

        slotAdapter.g(currentSlotIndex);
    }


    @Override
    public final void readIntentExtras() {
        String pack = getIntent().getStringExtra("editor_pack");
        // A non-empty "editor_pack" JSON means editing that pack; otherwise setupContent makes a
        // new one.
        if (!TextUtils.isEmpty(pack)) {
            editorPack = gson.b(pack, EditorPack.class);
            title = "تعديل الحزمة";
        } else
            title = "إنشاء حزمة";
    }

    @Override
    public final void onBackPressed() {
        androidx.appcompat.app.b_2.a_2 dialogBuilder = new androidx.appcompat.app.b_2.a_2(this);
        dialogBuilder.a.d = "الخروج";
        dialogBuilder.a.f = "هل انت متأكد من الخروج من هذه الصفحة. سوف تخسر جميع التعديلات الغير محفوظة";
        // Only this button calls super.onBackPressed, so Back does nothing until the user
        // confirms.
        dialogBuilder.c("نعم", (d, w) -> super.onBackPressed());
        dialogBuilder.b("إلغاء", new CancelExitListener());
        dialogBuilder.d();
    }

    @OnClick
    public void onViewClicked() {
        int stickers = 0;
        for (EditorSlot slot : slots) {
            if (slot.getImagePath() != null)
                ++stickers;
        }
        // At least three filled slots are required; with two, a toast is shown and nothing is
        // written.
        if (stickers < 3) {
            Toast.makeText(this, "الرجاء انشاء ثلاث ملصقات على الأقل", Toast.LENGTH_SHORT).show();
            return;
        }

        MainSerializedJson json;
        List<StickerPackSerilized> packs;
        File file = new File(getApp().getEditorDir(), "contents.json");
        // A missing contents.json starts a new document with an empty pack list.
        if (!file.exists()) {
            file = new File(getApp().getEditorDir(), "contents.json");
            try {
                file.createNewFile();
            } catch (
                    IOException e2) {
                e2.printStackTrace();
            }
            json = new MainSerializedJson();
            json.setIosAppStoreLink();
            json.setAndroidPlayStoreLink("https://play.google.com/store/apps/details?id="
                    + this.getPackageName());
            packs = new ArrayList<>();
            json.setStickerPacks(packs);
        } else {
            json = gson.b(FileTextReader.readText(getApp().getContentsFile()), MainSerializedJson.class);
            packs = json.getStickerPacks();
        }

        int edited = -1;
        for (int i = 0; i < packs.size(); i++) {
            StickerPackSerilized pack = packs.get(i);
            if (pack.getIdentifier().equals(packId)) {
                edited = i;
                break;
            }
        }

        int counter = 0;
        if (edited != -1) {
            // An edited pack is removed and its image data version goes up by one, so "3" becomes
            // "4"; the value must parse as an int. New packs start at "0".
            counter = Integer.parseInt(packs.remove(edited).getImageDataVersion()) + 1;
        }

        StickerPackSerilized pack = new StickerPackSerilized();
        pack.setAnimatedStickerPack();
        pack.setIdentifier(packId);
        pack.setTrayImageFile("tray.png");
        pack.setImageDataVersion(counter + "");
        pack.setLicenseAgreementWebsite();
        pack.setName(packId);
        pack.setPrivacyPolicyWebsite();
        pack.setPublisher();
        pack.setPublisherEmail();
        pack.setPublisherWebsite();
        ArrayList<StickerSerilized> stickers2 = new ArrayList<>();

        int i = 0;
        for (EditorSlot slot : slots) {
            if (slot.getImagePath() != null) {
                StickerSerilized s = new StickerSerilized();
                s.setEmojis(Arrays.asList("😄", "😀"));
                // File names use the slot index, not a running count, so slots 0, 2 and 5 give
                // 0.webp, 2.webp and 5.webp, matching the paths saved in on().
                s.setImageFileName(i + ".webp");
                stickers2.add(s);
            }
            i++;
        }
        pack.setStickers(stickers2);
        // Appended last, so an edited pack moves to the end of the list.
        packs.add(pack);


        FileTextReader.writeText(gson.f(json), getApp().getContentsFile());
        MyStickerContentProvider.reloadRequested = 1;
        // Registers the tray path under code 5 and each sticker file under code 4, using the names
        // just written to contents.json.
        MyStickerContentProvider.uriMatcher.addURI("com.example.islamicstickers.mystickercontentprovider", "stickers_asset/" + packId + "/tray.png", 5);
        for (StickerSerilized s : pack.getStickers()) {
            MyStickerContentProvider.uriMatcher.addURI("com.example.islamicstickers.mystickercontentprovider", "stickers_asset/" + packId + "/" + s.getImageFileName(), 4);
        }

        PacksAdapterHolder packsModels;
        File file2 = new File(getApp().getEditorDir(), "contents-native.json");
        if (!file2.exists()) {
            file2 = new File(getApp().getEditorDir(), "contents-native.json");
            try {
                file2.createNewFile();
            } catch (
                    IOException e2) {
                e2.printStackTrace();
            }
            packsModels = new PacksAdapterHolder();
        } else {
            packsModels = gson.b(FileTextReader.readText(getApp().getNativeContentsFile()), PacksAdapterHolder.class);
            edited = -1;
            i = 0;
            // No break: with duplicate identifiers only the last match is removed.
            for (EditorPack p : packsModels.getPacks()) {
                if (p.identifier.equals(packId)) {
                    edited = i;
                }
                i++;
            }
            if (edited != -1) {
                packsModels.getPacks().remove(edited);
            }
        }

        EditorPack packModelNative = new EditorPack();
        packModelNative.identifier = packId;

        // All slots are kept, empty ones too, so reopening the pack puts each image back in its
        // position.
        for (EditorSlot slot : slots) {
            if (packModelNative.slots == null)
                packModelNative.slots = new ArrayList<>();
            packModelNative.slots.add(slot);
        }

        packsModels.getPacks().add(packModelNative);

        FileTextReader.writeText(gson.f(packsModels), getApp().getNativeContentsFile());

        MyStickerContentProvider.reloadRequested = 1;

        final SharedPreferences sharedPreferences;
        sharedPreferences = getSharedPreferences("quizti", MODE_PRIVATE);
        h_2 gson = new h_2();

        boolean deslookooo;
        deslookooo = sharedPreferences.getBoolean("subscribed", false);

        // Subscribers skip the rewarded ad and go straight to addStickerPackToWhatsApp.
        if (deslookooo) {
            addStickerPackToWhatsApp(packId, packId);
            return;
        }
        getApp().showRewardedAd(this, new RewardedAdCallback(CreateEditorPackActivity.this));
    }


    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 200 with RESULT_OK moves on to MyEditorPacksActivity and closes this
        // screen.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            startActivity(new Intent(CreateEditorPackActivity.this, MyEditorPacksActivity.class));
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EditorEvents.getBus().f(this);

        super.onDestroy();
    }
}
