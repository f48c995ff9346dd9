// Stand-in for the house-ad library's toggle state of a view's margins (1 = margins set).
package ad.interstitial;

public class MarginState {
    public int value;

    public MarginState(int value) {
        this.value = value;
    }
}
