package tv.telvaza.tools.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * opens a stream on a named resource
 */
public interface StreamHandler {

    /**
     * The caller closes the returned stream.
     */
    InputStream open(String path) throws IOException;
}
