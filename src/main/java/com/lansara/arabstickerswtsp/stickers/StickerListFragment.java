/*
 * Builds a RecyclerView of sticker packs through StickerPackListRemoteAdapter and passes itself as
 * the listener that adds a pack to WhatsApp through the hosting BaseActivity. When showSlider is
 * set, the sliders are read from the app JSON file each time the view is created. When showSlider
 * is off, or that file parses to nothing, the adapter gets null sliders. The scroll direction is
 * posted on AppBus as FAB hidden or shown events.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aymanalayan.islamicstickers.R;
import com.google.gson.Gson;
import com.lansara.arabstickerswtsp.api.models.raw.MainModel;
import com.lansara.arabstickerswtsp.api.models.raw.Slider;
import com.lansara.arabstickerswtsp.api.models.serilized.StickerPackSerilized;

import common.AppBus;

import core.BaseActivity;

import java.util.List;

import util.FileTextReader;

/**
 * A list of packs, with the sliders of app-json.json on top when showSlider is set. Scrolling
 * down hides the FAB's label and scrolling up shows it again.
 */
public class StickerListFragment extends Fragment implements StickerPackListRemoteAdapter.AdapterListener {
    public final List<StickerPackSerilized> packs;
    public final boolean showSlider;
    public StickerPackListRemoteAdapter adapter;

    public StickerListFragment(List<StickerPackSerilized> packs, boolean showSlider) {
        this.packs = packs;
        this.showSlider = showSlider;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.sticker_list_fragment, container, false);
        // Null means there is no slider row. It stays null when showSlider is off or the model is
        // null.
        List<Slider> sliders = null;
        if (showSlider) {
            // The host must be a BaseActivity, because the file path comes from its getApp().
            BaseActivity activity = (BaseActivity) requireActivity();
            MainModel model = new Gson().fromJson(FileTextReader.readText(activity.getApp().getAppJsonFile()), MainModel.class);
            if (model != null) {
                sliders = model.getSliders();
            }
        }
        // The same packs list object goes to the adapter, which gets the fragment as its add
        // listener.
        adapter = new StickerPackListRemoteAdapter(packs, this, sliders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // A positive dy is a scroll toward later items. A dy of zero, as on a layout pass,
                // posts nothing.
                if (dy > 0) {
                    AppBus.getInstance().post(new AppBus.FabHiddenEvent());
                } else if (dy < 0) {
                    AppBus.getInstance().post(new AppBus.FabShownEvent());
                }
            }
        });
        return recyclerView;
    }

    /**
     * Called by the adapter when a pack's add action fires. Only the identifier and the name are
     * passed on to the activity.
     */
    @Override
    public void onStickerPackAdded(StickerPackSerilized pack) {
        ((BaseActivity) requireActivity()).addStickerPackToWhatsApp(pack.getIdentifier(), pack.getName());
    }
}
