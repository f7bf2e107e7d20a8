/*
 * Binder interface for reporting a wrapped result and checking call permissions.
 */
package ads;

import android.os.IInterface;

import dynamic.ObjectWrapper;

public interface IAdCallback extends IInterface {
    void reportResult(ObjectWrapper result);
    boolean hasCallPermission(ObjectWrapper tab, String pkg, String perm);
}
