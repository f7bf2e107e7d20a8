/*
 * Marks a binder interface type that adds no members of its own.
 */
package ads2;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {

}
