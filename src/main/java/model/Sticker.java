package model;

import java.util.List;

/**
 * A sticker as MyStickerContentProvider serves it.
 */
public class Sticker {
    public String imageFileName;
    public List<String> emojis;
}
