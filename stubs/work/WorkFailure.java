// Stand-in for the work library's "failure" worker result.
package work;

public final class WorkFailure {
}
