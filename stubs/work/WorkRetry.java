// Stand-in for the work library's "retry" worker result.
package work;

public final class WorkRetry {
}
