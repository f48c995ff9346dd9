/*
 * Lifecycle states that MediatedInterstitial and its loader check and set.
 */
package app.mediation;

public enum InterstitialState {
    LOADING,
    LOADING_TIMEOUT,
    LOADED,
    OPENING,
    OPENED,
    DESTROYED
}
