package ads.ui;

/**
 * Sizes of banners.
 */
public enum BannerSize {
    /**
     * Declaration order sets each ordinal, so reordering changes the ordinals.
     */
    STANDARD,
    LARGE,
    RESPONSIVE,
    MATCH_PARENT,
}
