// Stand-in for the Firebase qualifier naming one of the shared executors.
package n1;

public final class ExecutorProvider {
    public final String name;

    public ExecutorProvider(String name) {
        this.name = name;
    }
}
