// Stand-in for the Firebase installations failure.
package t1;

public final class c_2 extends Exception {
    public c_2() {
        super("Firebase Installations failed");
    }

    public c_2(String message) {
        super(message);
    }
}
