// Stand-in for the ads client's app-open event listener handed to the ads service with each ad manager.
package ads.client;

public final class AppOpenEventListener {}
