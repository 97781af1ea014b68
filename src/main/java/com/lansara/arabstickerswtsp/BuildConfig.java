package com.lansara.arabstickerswtsp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "islamicstickersProduction";
  public static final String FLAVOR_application = "islamicstickers";
  public static final String FLAVOR_buildType = "production";
  public static final String APPLICATION_ID = "com.samplestudio.islamicstickers";
  public static final int VERSION_CODE = 40102;
  public static final String VERSION_NAME = "4.1.2";
  public static final String DATA_CENTER = "islamic";
  public static final String SUB_ITEM = "com.lansara.islamicstickers";
  public static final String JSON = "app-content.json";
  public static final String TIMESTAMP = "app-content.json-timestamp";
  public static final String RANDOM_CONTENT_PROVIDER_AUTHORITY = "com.samplestudio.islamicstickers.randomstickercontentprovider";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.samplestudio.islamicstickers.stickercontentprovider";
  public static final String PRIVACY_POLICY = "https://samplestudio.example/islamicstickers/privacy-policy.html";
  public static final String EDITOR_CONTENT_PROVIDER_AUTHORITY = "com.samplestudio.islamicstickers.editorstickercontentprovider";
}
