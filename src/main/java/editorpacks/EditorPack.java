package editorpacks;

import com.lansara.arabstickerswtsp.api.models.editor.EditorSlot;

import java.util.ArrayList;

/**
 * A user pack as contents-native.json keeps it: its identifier and all its slots, empty ones too.
 */
public class EditorPack {
    public String identifier;
    public ArrayList<EditorSlot> slots;
}
