// Stand-in for the analytics runtime's supplier of the installer flag.
package adutil;

public interface InstallerFlagSupplier {
    Object getInstallerFlag();
}
