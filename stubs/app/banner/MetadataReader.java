// Stand-in for the measurement service's app metadata reader, which answers from the config store.
package app.banner;

public final class MetadataReader {
    public ConfigStore configStore;
}
