package com.garbefen.mynameringtonemaker.Utils;

/**
 * Ad placement ids read by the screens. These are placeholders, not live placements.
 */
public class adsimp {
    public static String nativeAdId = "NATIVE_AD_PLACEMENT_ID";
    public static String nativeBannerAdId = "NATIVE_BANNER_AD_PLACEMENT_ID";
}
