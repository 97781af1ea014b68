package com.lansara.arabstickerswtsp.api.models.editor;

import android.net.Uri;

import java.io.File;

/**
 * One image place of a user pack. image is where the picture came from; imagePath is the 512x512
 * WebP written for it, null while the slot is empty.
 */
public class EditorSlot {
    private String image;
    private String imagePath;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Uri getImageUri() {
        return Uri.fromFile(new File(imagePath));
    }
}
