/*
 * An empty abstract Activity base that adds no members of its own.
 */
package palette;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
