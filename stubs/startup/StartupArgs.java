// Stand-in for the measurement service's startup arguments (handed over, not read).
package startup;

public final class StartupArgs {
}
