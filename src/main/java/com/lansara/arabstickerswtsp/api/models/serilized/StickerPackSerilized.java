/*
 * Gson model of one sticker pack, its fields mapped to WhatsApp's contents.json keys so a parsed
 * pack can be written back out under the same keys. Several setters have no-argument overloads
 * that store a fixed value by delegating to the one-argument setter. Packs order by identifier.
 */
package com.lansara.arabstickerswtsp.api.models.serilized;

import com.google.gson.annotations.SerializedName;
import com.lansara.arabstickerswtsp.BuildConfig;

import java.util.List;

/**
 * One pack with WhatsApp's contents.json keys. Download state and "added" live only in memory.
 */
public class StickerPackSerilized implements Comparable<StickerPackSerilized> {
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("name")
    private String name;
    @SerializedName("publisher")
    private String publisher;
    @SerializedName("tray_image_file")
    private String trayImageFile;
    @SerializedName("image_data_version")
    private String imageDataVersion;
    @SerializedName("avoid_cache")
    private boolean avoidCache;
    @SerializedName("publisher_email")
    private String publisherEmail;
    @SerializedName("publisher_website")
    private String publisherWebsite;
    @SerializedName("privacy_policy_website")
    private String privacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    private String licenseAgreementWebsite;
    @SerializedName("animated_sticker_pack")
    private boolean animatedStickerPack;
    @SerializedName("stickers")
    private List<StickerSerilized> stickers;

    /**
     * transient makes Gson skip these when reading and writing, so every parsed pack starts as
     * false, 0 and false, and no written document carries them.
     */
    private transient boolean downloading;
    /**
     * The setter stores any int; no range is kept here.
     */
    private transient int downloadProgress;
    private transient boolean added;

    /**
     * Plain String.compareTo on identifier is case-sensitive and goes character by character, so
     * package-12 sorts before package-2; a null identifier on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(StickerPackSerilized other) {
        return identifier.compareTo(other.identifier);
    }

    /**
     * Returns the publisher, the same value getPublisher gives.
     */
    public String getSubtitle() {
        return publisher;
    }

    /**
     * Same field as getAnimatedStickerPack.
     */
    public boolean isAnimated() {
        return animatedStickerPack;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    /**
     * Overwrites any parsed publisher with a fixed name.
     */
    public void setPublisher() {
        setPublisher("Sample Studio");
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public String getImageDataVersion() {
        return imageDataVersion;
    }

    public void setImageDataVersion(String imageDataVersion) {
        this.imageDataVersion = imageDataVersion;
    }

    /**
     * Reads avoid_cache; Gson leaves it false when the key is absent.
     */
    public boolean getAvoidCache() {
        return avoidCache;
    }

    public void setAvoidCache(boolean avoidCache) {
        this.avoidCache = avoidCache;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public void setPublisherEmail(String publisherEmail) {
        this.publisherEmail = publisherEmail;
    }

    /**
     * Stores a fixed address string in place of whatever was parsed.
     */
    public void setPublisherEmail() {
        setPublisherEmail("publisher@example.com");
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public void setPublisherWebsite(String publisherWebsite) {
        this.publisherWebsite = publisherWebsite;
    }

    public void setPublisherWebsite() {
        setPublisherWebsite("https://play.google.com/store/apps/developer?id=Sample+Studio");
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public void setPrivacyPolicyWebsite(String privacyPolicyWebsite) {
        this.privacyPolicyWebsite = privacyPolicyWebsite;
    }

    /**
     * The value comes from BuildConfig, so it is fixed when the app is built.
     */
    public void setPrivacyPolicyWebsite() {
        setPrivacyPolicyWebsite(BuildConfig.PRIVACY_POLICY);
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public void setLicenseAgreementWebsite(String licenseAgreementWebsite) {
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * An empty string rather than null, so Gson, which skips null fields by default, still writes
     * the key.
     */
    public void setLicenseAgreementWebsite() {
        setLicenseAgreementWebsite("");
    }

    public boolean getAnimatedStickerPack() {
        return animatedStickerPack;
    }

    public void setAnimatedStickerPack(boolean animatedStickerPack) {
        this.animatedStickerPack = animatedStickerPack;
    }

    /**
     * Sets the flag back to false, which isAnimated then reports.
     */
    public void setAnimatedStickerPack() {
        setAnimatedStickerPack(false);
    }

    /**
     * Returns the held list itself, so changes made through it change this pack.
     */
    public List<StickerSerilized> getStickers() {
        return stickers;
    }

    public void setStickers(List<StickerSerilized> stickers) {
        this.stickers = stickers;
    }

    /**
     * Like added and the progress, this returns to its default whenever the pack is parsed again.
     */
    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
