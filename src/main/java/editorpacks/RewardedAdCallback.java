package editorpacks;

import com.lansara.arabstickerswtsp.StickerApplication;
import com.lansara.arabstickerswtsp.editor.CreateEditorPackActivity;

/**
 * After a save, hands the pack to WhatsApp once the user has earned the reward or when no ad could
 * be shown. An ad closed without a reward leaves the user on the editor.
 */
public class RewardedAdCallback implements StickerApplication.AdCallback {
    private final CreateEditorPackActivity activity;

    public RewardedAdCallback(CreateEditorPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReward() {
        activity.addStickerPackToWhatsApp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
    }

    @Override
    public void onProceed() {
        activity.addStickerPackToWhatsApp(CreateEditorPackActivity.packId, CreateEditorPackActivity.packId);
    }

    @Override
    public void onDismiss() {
        // A reward, if earned, has already started WhatsApp through onReward.
    }
}
