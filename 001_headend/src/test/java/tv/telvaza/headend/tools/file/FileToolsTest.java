/*
 * Checks the file helpers on real paths under the working folder: making folders or files, copying
 * and reading class-path resources, testing whether a folder is empty and moving a folder tree.
 */
package tv.telvaza.headend.tools.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FileToolsTest {

    @Test
    public void mkdirsMakesFoldersAndFiles() {
        // A last part without an extension is expected to become a folder, one with an extension
        // an empty file; a second call on an existing file still returns true.
        assertTrue(FileTools.mkdirs("made/a/b"));
        assertTrue(new File("made/a/b").isDirectory());
        assertTrue(FileTools.mkdirs("made/c/file.txt"));
        assertTrue(new File("made/c/file.txt").isFile());
        assertTrue(FileTools.mkdirs("made/c/file.txt"));
    }

    @Test
    public void classPathFilesAreCopiedAndRead() throws Exception {
        assertTrue(FileTools.copyFileFromClassPath("constants.properties", "copied"));
        assertTrue(new String(Files.readAllBytes(new File("copied/constants.properties").toPath())).contains("application.name="));
        assertTrue(FileTools.readFileFromClassPath("constants.properties").startsWith("application.name="));
        // A resource missing from the class path reads as an empty string.
        assertEquals("", FileTools.readFileFromClassPath("no/such/file.txt"));
    }

    @Test
    public void foldersAreCheckedAndMoved() throws Exception {
        new File("moving/src/inner").mkdirs();
        Files.write(new File("moving/src/inner/a.txt").toPath(), "a".getBytes());
        new File("moving/empty").mkdirs();
        assertTrue(FileTools.isFolderEmpty("moving/empty"));
        assertFalse(FileTools.isFolderEmpty("moving/src"));
        // A folder that does not exist counts as not empty.
        assertFalse(FileTools.isFolderEmpty("moving/none"));
        FileTools.moveFolder("moving/src", "moving/dst");
        assertTrue(new File("moving/dst/inner/a.txt").isFile());
    }
}
