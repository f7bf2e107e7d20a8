/*
 * Reads the older serialized palette file by overriding class-descriptor reads. The first two
 * descriptors are mapped to Palettes and Palettes.Palette, and at the third the reader parses the
 * rest of the stream by hand. That manual pass walks a fixed byte layout, adds one Palette per
 * stored entry to the static Palettes.instance, closes the stream and returns the ArrayList
 * descriptor. Palettes.readPalettes creates instance before calling readObject and returns it
 * afterwards, whatever readObject does next.
 */
package palette;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

/**
 * Custom {@link ObjectInputStream} that desterilizes palettes in a specific order.
 *
 * This is used for legacy palette file compatibility.
 */
public class PaletteStreamReader extends ObjectInputStream {
    /**
     * Counts the descriptors read so far; it starts at -1 so that the first one becomes 0.
     */
    public int classIndex = -1;

    public PaletteStreamReader(InputStream in) throws IOException {
        super(in);
    }

    /**
     * Reads the legacy palette list by hand into {@link Palettes#instance} and closes the stream after it.
     */
    @Override
    public ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {

        // The stream's own descriptor is always consumed, so the read position advances even when
        // a local class is returned in its place.
        ObjectStreamClass streamClass = super.readClassDescriptor();

        classIndex = classIndex + 1;
        if (classIndex == 0) {
            return ObjectStreamClass.lookup(Palettes.class);
        } else if (classIndex == 1) {
            return ObjectStreamClass.lookup(Palettes.Palette.class);
        } else if (classIndex == 2) {
            readByte();
            readByte();
            // The number of palette entries that the loop below reads.
            int size = readInt();

            readByte();
            readByte();
            readInt();
            readByte();
            readByte();
            String name = readUTF();
            long ID = readLong();
            readByte();
            int flags = readShort();
            readByte();
            name = readUTF();
            readByte();
            name = readUTF();
            readByte();
            name = readUTF();
            readByte();
            name = readUTF();
            readByte();
            name = readUTF();
            readByte();
            name = readUTF();
            readByte();
            readByte();

            int count = 0;
            // Each entry holds a name string or a back-reference, some skipped bytes, a short
            // color count, that many int colors and then 11 trailing bytes.
            while (count < size) {


                byte b = readByte();
                // TC_REFERENCE marks a back-reference instead of a new string; its four handle
                // bytes are skipped and the entry is named My Palette.
                if (b != TC_REFERENCE) {
                    name = readUTF();
                } else {
                    readByte();
                    readByte();
                    readByte();
                    readByte();
                    name = "My Palette";
                }
                int delta = 8;
                // The first entry has 21 bytes to skip before its color count, and each later
                // entry has 8.
                if (count == 0) {
                    delta = 21;
                }
                for (int i=0; i<delta; i++)
                    readByte();

                int cols = readShort();
                int[] colors = new int[cols];

                for (int i=0; i<cols; i++) {
                    colors[i] = readInt();
                }
                Palettes.instance.palettes.add(Palettes.instance.new Palette(name, colors));

                for (int i=0; i<11; i++)
                    readByte();

                count++;
            }
            close();

            return ObjectStreamClass.lookup(ArrayList.class);
        }
        return streamClass;
    }
}
