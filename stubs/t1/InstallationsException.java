// Stand-in for the Firebase installations failure.
package t1;

public final class InstallationsException extends Exception {
    public InstallationsException() {
        super("Firebase Installations failed");
    }

    public InstallationsException(String message) {
        super(message);
    }
}
