// Stand-in for the mobile-ads SDK's source of bytes to digest: plain, lets the app's code run.
package datasource;

import java.security.MessageDigest;

public interface DigestSource {
    void updateDigests(MessageDigest[] digests, long offset, int size);

    long size();
}
