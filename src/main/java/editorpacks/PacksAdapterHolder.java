package editorpacks;

import java.util.ArrayList;

/**
 * The whole of contents-native.json: the user packs, read and written with Gson.
 */
public class PacksAdapterHolder {
    private ArrayList<EditorPack> packs = new ArrayList<>();

    public ArrayList<EditorPack> getPacks() {
        return packs;
    }
}
