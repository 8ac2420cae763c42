/*
 * Hands theme input on untouched: wrap returns the given stream and ignores basePath.
 */
package theme_engine.script.io;

import java.io.InputStream;

/**
 * Stands where theme files were read in a hidden form: it hands the stream on as it is and decodes
 * nothing.
 */
public final class ThemeInputStreams {
    private ThemeInputStreams() {}

    public static InputStream wrap(InputStream stream, String basePath) {
        return stream;
    }
}
