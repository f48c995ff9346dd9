// Stand-in for the consent service's shown form.
package form;

public interface AdsHolder {
    // The form closes: its result is recorded and its listener told.
    void finish();
}
