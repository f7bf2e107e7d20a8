// Stand-in for the mobile-ads SDK's disk cache of network responses: plain, lets the app's code run.
package ads2;

import java.io.File;

public class FileCache {
    public FileCache(File directory) {
    }

    public FileCache(DirectorySupplier<?> supplier) {
    }
}
