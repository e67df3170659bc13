/*
 * UTF-8 text helpers: one writes a whole string to a path, the other reads a stream into lines.
 */
package tv.telvaza.tools.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * plain text file helpers
 */
public class FileTools {

    /**
     * writes the text to the file in UTF-8, making its parent folders
     *
     * @return true if the file was written
     */
    public static boolean writeFileContentsFromString(String path, String text) {
        try {
            // Made absolute so that a bare file name still has a parent folder to create.
            Path file = Paths.get(path).toAbsolutePath();
            Files.createDirectories(file.getParent());
            // Replaces any earlier content; only an IOException becomes false, other exceptions
            // propagate.
            Files.write(file, text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Line ends are stripped; the stream is read to its end but not closed, so the caller still
     * owns it.
     */
    public static ArrayList<String> getFileContentsAsLines(InputStream inputStream) throws IOException {
        ArrayList<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        return lines;
    }
}
