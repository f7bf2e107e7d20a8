/*
 * Checks under Robolectric that a private field of a package-private class fails to read by
 * reflection until AccessibleHelper.instance.makeAccessible is called on it, and then reads its
 * value.
 */
package reflect.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AccessibleHelperTest {

    @Test
    public void instanceMakesPrivateFieldReadable() throws Exception {
        Field field = Vault.class.getDeclaredField("secret");
        Vault vault = new Vault();
        // The failing read before the call shows that the later read succeeds because of
        // makeAccessible.
        assertThrows(IllegalAccessException.class, () -> field.get(vault));

        AccessibleHelper.instance.makeAccessible(field);

        assertEquals("kept", field.get(vault));
    }
}

class Vault {
    private final String secret = "kept";
}
