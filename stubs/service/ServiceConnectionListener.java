// Stand-in for the consent service's connection timeout listener.
package service;

public interface ServiceConnectionListener {
    void onTimeout();
}
