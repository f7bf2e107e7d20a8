// Stand-in for the mobile-ads SDK's disk cache of network responses: plain, lets the app's code run.
package ads2;

import java.io.File;

public class FileCache {
    public final File directory;
    public final DirectorySupplier<?> supplier;

    public FileCache(File directory) {
        this.directory = directory;
        this.supplier = null;
    }

    public FileCache(DirectorySupplier<?> supplier) {
        this.directory = null;
        this.supplier = supplier;
    }
}
