/*
 * Checks how Palettes loads stored palettes. A legacy Java-serialized file named "palettes" is
 * read when there is no JSON file. Once JSON is saved, that JSON is what loadOrDefault returns. A
 * truncated JSON file makes loadOrDefault fall back to a copy of the defaults, and changing that
 * copy leaves the defaults untouched.
 */
package palette;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PalettesTest {
    final Context app = RuntimeEnvironment.getApplication();

    /** Shaped as the old app wrote its palettes: the list's entries are inner objects whose fields sort name first. */
    static class LegacyBase implements Serializable {
    }

    static class LegacyPalettes extends LegacyBase {
        /**
         * The entries are held in a list field, so serialization writes every entry with its name
         * and colours.
         */
        ArrayList<Entry> list = new ArrayList<>();

        /**
         * A non-static inner class, so each serialized entry also carries its enclosing
         * LegacyPalettes.
         */
        class Entry implements Serializable {
            String a;
            int[] b;

            Entry(String name, int[] colors) {
                a = name;
                b = colors;
            }
        }
    }

    void writeLegacy(String... names) throws Exception {
        LegacyPalettes old = new LegacyPalettes();
        // Entry i gets colours {0xFF000000 + i, 0xFFFFFFFF - i}; for i = 2 that is {0xFF000002,
        // 0xFFFFFFFD}, the pair checked below.
        for (int i = 0; i < names.length; i++) old.list.add(old.new Entry(names[i], new int[]{0xFF000000 + i, 0xFFFFFFFF - i}));
        // Written to app-private storage under the legacy name "palettes".
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("palettes", Context.MODE_PRIVATE))) {
            out.writeObject(old);
        }
    }

    @Test
    public void legacyFileIsReadWhenThereIsNoJson() throws Exception {
        writeLegacy("Old one", "Old two", "Old three");
        // With no JSON file present, reading falls back to the legacy file and keeps its three
        // entries in order.
        Palettes read = Palettes.readPalettes(app);
        assertEquals(3, read.palettes.size());
        assertEquals("Old two", read.palettes.get(1).name);
        assertArrayEquals(new int[]{0xFF000002, 0xFFFFFFFD}, read.palettes.get(2).colors);

        Palettes json = new Palettes();
        json.palettes.add(json.new Palette("New"));
        // After JSON is saved, loading returns its single "New" palette instead of the legacy
        // entries.
        json.savePalettes(app);
        assertEquals("New", Palettes.loadOrDefault(app, AppState.defaultPalettes).palettes.get(0).name);
    }

    @Test
    public void unreadableJsonFallsBackToACopyOfTheDefaults() throws Exception {
        try (OutputStreamWriter out = new OutputStreamWriter(app.openFileOutput("palettes.json", Context.MODE_PRIVATE))) {
            // An unterminated array, which cannot be parsed.
            out.write("{\"palettes\": [");
        }
        Palettes loaded = Palettes.loadOrDefault(app, AppState.defaultPalettes);
        assertEquals(AppState.defaultPalettes.palettes.size(), loaded.palettes.size());
        // Changing the loaded palette leaves the default unchanged, which shows the fallback is a
        // copy.
        loaded.palettes.get(0).colors[0] = 0;
        assertEquals(0xFFFD00FF, AppState.defaultPalettes.palettes.get(0).colors[0]);
    }
}
