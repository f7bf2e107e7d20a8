/*
 * Holds an ordered list of named color palettes and moves it to and from app-private storage.
 * readPalettes prefers the Gson-written palettes.json file and otherwise falls back to the legacy
 * serialized file through PaletteStreamReader, which fills the static instance. loadOrDefault
 * wraps readPalettes and substitutes a copy of the defaults when nothing usable loads.
 * savePalettes writes the current list back as palettes.json, so the next read takes the JSON
 * path.
 */
package palette;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import analytics.Analytics;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;

/**
 * Holds the list of palettes and provides load/save helpers for palette
 * persistence and backwards-compatible file handling.
 *
 * Contains nested `Palette` model objects used by the UI.
 */
public class Palettes implements Serializable, Cloneable {

    public ArrayList<Palette> palettes = new ArrayList<>();

    /**
     * The target that PaletteStreamReader fills during a legacy read; readPalettes replaces it on
     * each legacy attempt.
     */
    public static Palettes instance;

    /**
     * An inner class, so each Palette is created through a Palettes object, as in
     * defaultPalettes.new Palette(name).
     */
    public class Palette implements Serializable {
        public String name;
        public int[] colors;

        /**
         * A palette given only a name gets a fixed set of five colors.
         */
        public Palette(String name) {
            this.name = name;
            this.colors = new int[]{-196353, -131328, -16711880, -16713217, -12844801};
        }

        /**
         * Keeps the given array itself, so later changes to that array show in the palette.
         */
        public Palette(String name, int[] colors) {
            this.name = name;
            this.colors = colors;
        }

        /**
         * Copy constructor: the colors array is copied, so edits to the copy leave the source
         * untouched.
         */
        public Palette(Palette other) {
            this.name = other.name;

            colors = new int[other.colors.length];
            System.arraycopy(other.colors, 0, colors, 0, other.colors.length);
        }
    }

    @Override
    public Palettes clone() {
        // Deep copy with a new list and a copied Palette per entry, so callers can edit the clone
        // without touching the source, e.g. AppState.defaultPalettes.
        Palettes res = new Palettes();

        res.palettes = new ArrayList<>();
        for(int i=0; i < palettes.size(); i++) {
            res.palettes.add(new Palette(palettes.get(i)));
        }
        return res;
    }

    public static Palettes readPalettes(Context context) {

        Palettes res = null;

        InputStream in = null;
        try {
            in = context.openFileInput("palettes.json");
        } catch (FileNotFoundException ignored) {
            // Legacy file read below
        }

        if (in != null) {
            String json = null;
            // The stream is closed on leaving the try, also after a read error.
            try (InputStream stream = in) {
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;


                // Each line gets a leading newline, so the text starts with whitespace, which the
                // JSON parser skips.
                while ( (line = bufferedReader.readLine()) != null ) {
                    sb.append("\n").append(line);
                }
                in.close();
                json = sb.toString();
            } catch (Exception e)
            {
                Analytics.logException(e);
            }

            // A read failure leaves json null, so res stays null and the legacy file is tried
            // next.
            if (json != null) {
                Gson myGson = new Gson();
                res = myGson.fromJson(json, Palettes.class);
            }
        }


        if (res != null)
            return res;

        // Support legacy file compatibility
        instance = new Palettes();

        // Any failure, including a missing file, is swallowed, so the result may be an empty
        // Palettes, which loadOrDefault treats as nothing loaded.
        try (FileInputStream fis = context.openFileInput("palettes")) {
            ObjectInputStream ois = new PaletteStreamReader(fis);
            ois.readObject();
            ois.close();
            fis.close();



        } catch (Exception ignored) {}
        return instance;
    }

    public static Palettes loadOrDefault(Context context, Palettes defaultPalettes) {
        try {
            Palettes loadedPalettes = Palettes.readPalettes(context);

            // A null or empty result counts as nothing loaded, and so does an exception, which is
            // logged; both cases return a deep copy of the defaults and leave the defaults
            // unchanged.
            if (loadedPalettes != null && loadedPalettes.palettes != null && loadedPalettes.palettes.size() != 0) {
                return loadedPalettes;
            }
        } catch (Exception e) {
            Analytics.logException(e);
        }
        return defaultPalettes.clone();

    }

    public boolean savePalettes(Context context) {

        Gson myGson = new Gson();
        StringWriter writer = new StringWriter();

        // Gson reports a write failure as JsonIOException.
        JsonWriter jsonWriter = new JsonWriter(writer);
        // Null fields are left out of the JSON, e.g. a palette with a null name is written with
        // its colors only.
        jsonWriter.setSerializeNulls(false);
        myGson.toJson(this, Palettes.class, jsonWriter);


        String json = writer.toString();


        // MODE_PRIVATE replaces any earlier palettes.json. The method returns true only if the
        // write and close succeed; any failure is logged and the method returns false.
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("palettes.json", Context.MODE_PRIVATE))) {
            outputStreamWriter.write(json);
            outputStreamWriter.close();
            return true;
        }
        catch (Exception e) {
            Analytics.logException(e);
        }

        return false;
    }
}
