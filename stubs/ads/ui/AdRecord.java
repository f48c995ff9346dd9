// Stand-in for the house-ad library's ad loader record held by AdConfig.
package ads.ui;

public final class AdRecord {
}
