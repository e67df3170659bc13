/*
 * Opens class path resources by name, turning the null that getResourceAsStream gives for a
 * missing one into a FileNotFoundException.
 */
package tv.telvaza.tools.stream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * opens resources from the class path
 */
public class ClassLoaderStreamHandler implements StreamHandler {

    @Override
    public InputStream open(String path) throws IOException {
        // Names are relative to the class path root, without a leading slash.
        InputStream in = ClassLoaderStreamHandler.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException(path + " is not in the class path");
        }
        return in;
    }
}
