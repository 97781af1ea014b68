package core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lansara.arabstickerswtsp.MyStickerContentProvider;
import com.lansara.arabstickerswtsp.StickerApplication;

import config.AppConfig;

/**
 * Every screen of the Java half: sets its layout, binds its views, reads its extras and then fills
 * its content, all before onCreate returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        readIntentExtras();
        setupContent();
    }

    public abstract int getLayoutResId();

    public abstract void setupContent();

    public void readIntentExtras() {
    }

    public StickerApplication getApp() {
        return (StickerApplication) getApplication();
    }

    public AppConfig getAppConfig() {
        return new AppConfig(getApp());
    }

    /**
     * Asks WhatsApp to add a pack that MyStickerContentProvider serves; the answer comes back to
     * onActivityResult with request code 200.
     */
    public void addStickerPackToWhatsApp(String identifier, String stickerPackName) {
        Intent intent = new Intent("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra("sticker_pack_id", identifier);
        intent.putExtra("sticker_pack_authority", MyStickerContentProvider.AUTHORITY);
        intent.putExtra("sticker_pack_name", stickerPackName);
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_LONG).show();
        }
    }
}
