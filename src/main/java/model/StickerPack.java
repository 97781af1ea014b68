/*
 * A plain mutable record that JsonStreamReader fills field by field. Both store links are copied
 * from the file's top level onto every pack.
 */
package model;

import java.util.List;

/**
 * A pack of editor/contents.json as MyStickerContentProvider serves it to WhatsApp.
 */
public class StickerPack {
    public String identifier;
    public String name;
    public String publisher;
    public String trayImageFile;
    public String androidPlayStoreLink;
    public String iosAppStoreLink;
    public String publisherEmail;
    public String publisherWebsite;
    public String privacyPolicyWebsite;
    public String licenseAgreementWebsite;
    public String imageDataVersion;
    public boolean avoidCache;
    public List<Sticker> stickers;
}
