// Stand-in for the consent service's "consent information updated" listener.
package e1;

public interface ServiceConnectionListener {
    void onComplete();
}
