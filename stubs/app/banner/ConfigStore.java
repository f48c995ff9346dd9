// Stand-in for the measurement service's per-app remote config store (handed to the metadata reader).
package app.banner;

public final class ConfigStore {
}
