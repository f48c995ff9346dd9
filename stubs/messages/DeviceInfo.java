// Stand-in for the house-ad library's reason for showing an own interstitial.
package messages;

public enum DeviceInfo {
    SKIPPED_INTERSTITIAL
}
