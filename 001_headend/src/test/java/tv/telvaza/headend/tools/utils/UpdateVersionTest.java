/*
 * Runs UpdateVersion.performUpdate end to end, once with a version check that answers and once
 * with one that does not. The call ends its JVM, so update() starts this class's main in a child
 * java process and then watches the update log in a fixed folder for one of two closing lines.
 * Each run folder holds a web-app folder with old.war, a new.war to install, a start script that
 * appends a line to started.txt on every call, and a settings file. The tests then check which war
 * files are left in the web-app and backup folders, and how often the start script ran.
 */
package tv.telvaza.headend.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * performUpdate stops the JVM that calls it, so each update runs in a child java process.
 */
public class UpdateVersionTest {

    /**
     * Fixed folder that the tests expect performUpdate to copy the old web-app folder into before
     * it installs the new war.
     */
    private static final File BACKUP = new File("/home/iptvuser/.iptv/update/backup");

    /**
     * Entry point for the child process. Its arguments are, in order, the web-app folder, the new
     * war, the start script, the check port and the check path. The 60 s sleep is longer than
     * update() waits, so an update that did not end the JVM would fail the isAlive check.
     */
    public static void main(String[] args) throws Exception {
        UpdateVersion.performUpdate(args[0], args[1], args[2], args[3], args[4]);
        Thread.sleep(60000);
    }

    @Test
    public void theNewWarIsInstalledAndTheOldFolderBackedUp() throws Exception {
        // Nothing but this server listens on port 18090, so the version check made after the
        // update succeeds.
        HttpServer server = HttpServer.create(new InetSocketAddress(18090), 0);
        server.createContext("/api/version", exchange -> {
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            File run = update("installed", 18090);
            assertTrue(new File(run, "installed/new.war").isFile());
            assertTrue(new File(run, "installed/old.war").isFile());
            // The backup must hold only what was there before the update, so new.war must not
            // appear in it.
            assertTrue(new File(BACKUP, "installed/old.war").isFile());
            assertFalse(new File(BACKUP, "installed/new.war").exists());
            // One line means the start script ran exactly once, for the new version.
            assertEquals(1, Files.readAllLines(new File(run, "started.txt").toPath()).size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aFailingCheckRestoresTheBackup() throws Exception {
        // No server listens on 18091, so the version check fails and the update is expected to
        // roll back to the backup.
        File run = update("restored", 18091);
        assertFalse(new File(run, "restored/new.war").exists());
        assertTrue(new File(run, "restored/old.war").isFile());
        // Two lines mean the start script ran twice, once for the new version and once more after
        // the backup was restored.
        assertEquals(2, Files.readAllLines(new File(run, "started.txt").toPath()).size());
    }

    /**
     * runs performUpdate for a web-app folder holding old.war and waits for update.sh to end
     */
    private static File update(String webApp, int port) throws Exception {
        // Each web-app name gets its own run folder, and that folder also becomes the child's
        // working directory.
        File run = new File("update-" + webApp).getAbsoluteFile();
        new File(run, webApp).mkdirs();
        new File(run, "config").mkdirs();
        // The child runs with the run folder as its working directory, so it reads this file in
        // place of the project's own settings.
        write(new File(run, "config/Headend_Tools.properties"), "serverStartTime=2\n");
        write(new File(run, webApp + "/old.war"), "old");
        // Any new.war left by an earlier run is deleted, so the assertions see only this run's
        // result.
        new File(run, webApp + "/new.war").delete();
        write(new File(run, "new.war"), "new");
        File started = new File(run, "started.txt");
        started.delete();
        write(new File(run, "start.sh"), "echo started >> " + started + "\n");
        File log = new File("/home/iptvuser/.iptv/update/update.log");
        // The old log is removed, so done() cannot match a closing line written by an earlier
        // update.
        log.delete();
        Process caller = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), UpdateVersionTest.class.getName(),
                new File(run, webApp).getPath(), new File(run, "new.war").getPath(), new File(run, "start.sh").getPath(), "" + port, "/api/version")
                .directory(run).redirectErrorStream(true).redirectOutput(new File(run, "caller.log")).start();
        // Polls every 100 ms for at most 300 rounds, which is 30 s, until the log holds one of the
        // two closing lines.
        for (int i = 0; i < 300 && !(log.exists() && done(log)); i++) {
            Thread.sleep(100);
        }
        // The extra half second gives the child time to exit after the last log line is written.
        Thread.sleep(500);
        assertFalse(caller.isAlive());
        return run;
    }

    private static boolean done(File log) throws Exception {
        List<String> lines = Files.readAllLines(log.toPath());
        // contains compares whole lines, so each message must appear as a complete line of the
        // log.
        return lines.contains("update done") || lines.contains("the new version did not answer; the backup is restored");
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
