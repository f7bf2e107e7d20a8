package palette;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the image at a content or file uri into a bitmap.
 */
public class ImageLoader {
    private final Uri uri;
    private final ContentResolver resolver;

    public ImageLoader(Uri uri, ContentResolver resolver) {
        this.uri = uri;
        this.resolver = resolver;
    }

    /**
     * Throws when the uri cannot be opened or holds no image the platform can decode.
     */
    public Bitmap load() throws IOException {
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode the image at " + uri);
        }
        return bitmap;
    }
}
