// Stand-in for the Firebase app as a component: its persistence key.
package i1;

public interface ComponentProvider {
    String getPersistenceKey();
}
