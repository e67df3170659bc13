/*
 * Exercises the static logger end to end: level and category filtering with ANSI colours on the
 * console, buffered writing to files under logs, exception printing, and a log server on a fixed
 * port that sends lines to its socket clients. The server starts once for the class, and console
 * swaps System.out to capture what a block prints. Logger settings are static, so tests that
 * change level, category, colours or force number set them back at the end for later tests.
 * connect waits until the server has registered a new client, so no line is sent before the client
 * can get it.
 */
package tv.telvaza.headend.tools.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import tv.telvaza.tools.date.KhorshidiCalendar;

public class LoggerTest {

    /**
     * The one port shared by the server and every client the tests open.
     */
    private static final int PORT = 13119;

    @BeforeClass
    public static void startLogServer() throws Exception {
        LogServer.start(PORT);
        // the server socket opens on a thread of its own
        while (true) {
            try {
                // A refused connect waits 50 ms and tries again; the loop has no limit of its own,
                // so only a server that opens lets setup finish.
                new Socket("127.0.0.1", PORT).close();
                return;
            } catch (ConnectException e) {
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void levelsAndCategoriesDecideWhatIsPrintedAndItsColour() throws Exception {
        String out = console(() -> {
            // At normal level the test expects n and the urgent log call to print, while mn and a
            // print nothing.
            Logger.setLevel(LogLevel.normal);
            Logger.n("normal line");
            Logger.mn("many line");
            Logger.a("all line");
            // An urgent line with no category is expected to start with the green code.
            Logger.log(Logger.CAT_NO, LogLevel.urgent, "urgent line", false);
            // Registers NET with cyan, so lines logged while NET is the current category start
            // with cyan.
            Logger.setCategories(new String[]{"NET"}, new String[]{Logger.ANSI_CYAN});
            Logger.changeCategory("NET");
            Logger.u("net line");
            // With colours off, the plain line must stand between newlines with no code before its
            // text.
            Logger.disableColors();
            Logger.n("plain line");
            Logger.enableColors();
            // Restores no category and level all for the tests that follow.
            Logger.changeCategory(Logger.CAT_NO);
            Logger.setLevel(LogLevel.all);
            return null;
        });
        assertTrue(out.contains("normal line"));
        assertFalse(out.contains("many line") || out.contains("all line"));
        assertTrue(out.contains(Logger.ANSI_GREEN + "urgent line"));
        assertTrue(out.contains(Logger.ANSI_CYAN + "net line"));
        assertTrue(out.contains("\nplain line\n"));
    }

    @Test
    public void bufferedLinesGoToTheFileOverForceNumberAndOnForceWrite() throws Exception {
        // forceWrite flushes to the default file, whose name is expected to hold today's date in
        // the calendar form built on the next line.
        Logger.forceWrite();
        String today = new KhorshidiCalendar().toString("$y2%$m2%$d%2_");
        assertTrue(List.of(new File("logs").list()).stream().anyMatch(name -> name.contains("logs" + today)));

        // setFile empties the file it will write, not a file of that name in the working folder
        File file = new File("logs/unit.log");
        File unrelated = new File("unit.log");
        Files.write(file.toPath(), "old run\n".getBytes(StandardCharsets.UTF_8));
        Files.write(unrelated.toPath(), "keep\n".getBytes(StandardCharsets.UTF_8));
        // The relative name is resolved under logs, so logs/unit.log is emptied while unit.log in
        // the working folder is kept.
        Logger.setFile("unit.log");
        assertTrue(unrelated.exists());
        // With force number 2, lines stay in memory until a third arrives, then all three are
        // written at once.
        Logger.setForceNumber(2);
        Logger.n("first");
        Logger.n("second");
        // setFile removed the old file and nothing has been written yet.
        assertFalse(file.exists());
        Logger.n("third");
        assertEquals(3, Files.readAllLines(file.toPath()).size());
        Logger.n("fourth");
        // The false argument keeps this line out of the file, so forceWrite adds only fourth,
        // giving four lines.
        Logger.n("not in the file", false);
        Logger.forceWrite();
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(4, lines.size());
        // A file line holds the level, @, the category, a tab, a space and digits, a tab and the
        // text.
        assertTrue(lines.get(3).matches("normal@.*\t \\d+\tfourth"));
        // Puts back a force number of 30 for later tests.
        Logger.setForceNumber(30);
    }

    @Test
    public void exceptionsArePrintedAndSentToTheLogServer() throws Exception {
        // The client connects first so the server has it registered when the exception is logged.
        try (Socket client = connect()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String out = console(() -> {
                // e prints the caption and the stack trace, whose frames include this test class.
                Logger.e(new IllegalStateException("boom"), "saving failed");
                return null;
            });
            assertTrue(out.contains("saving failed"));
            assertTrue(out.contains("java.lang.IllegalStateException: boom"));
            assertTrue(out.contains("at tv.telvaza.headend.tools.logging.LoggerTest"));
            StringBuilder received = new StringBuilder();
            // Reads one character at a time until the trace line naming this class arrives; the
            // caption and the text are expected before it.
            while (!received.toString().contains("LoggerTest")) {
                received.append((char) reader.read());
            }
            assertTrue(received.toString().contains("saving failed"));
            assertTrue(received.toString().contains("EXCEPTION OCCURRED!"));
        }
        // Puts the category back for later tests.
        Logger.changeCategory(Logger.CAT_NO);
    }

    @Test
    public void theLogServerSendsEachLineToEveryClientAndDropsTheGoneOnes() throws Exception {
        try (Socket first = connect(); Socket second = connect()) {
            Logger.n("to both");
            // Each client must get the same line; a trailing CR is allowed in case the server ends
            // lines with CRLF.
            for (Socket client : new Socket[]{first, second}) {
                String line = new BufferedReader(new InputStreamReader(client.getInputStream())).readLine();
                assertTrue(line.matches("normal@.*\t \\d+\tto both\r?"));
            }
            // A line is logged each round, up to 50 rounds of 200 ms, so the server has something
            // to send to the closed socket and can find it gone.
            int count = LogServer.clients.size();
            second.close();
            for (int i = 0; i < 50 && LogServer.clients.size() == count; i++) {
                Logger.n("after close " + i);
                Thread.sleep(200);
            }
            assertEquals(count - 1, LogServer.clients.size());
        }
    }

    @Test
    public void loggingGoesOnWhileClientsComeAndGo() throws Exception {
        // Collects anything thrown on the logging thread, since a failure there would not fail the
        // test by itself.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        // Capturing the console keeps the 20000 lines out of the real output.
        console(() -> {
            // Lines kept out of the file are logged while the main thread connects and closes
            // clients as fast as it can, so sending and changing the client list overlap.
            Thread logging = new Thread(() -> {
                try {
                    for (int i = 0; i < 20000; i++) {
                        Logger.n("busy " + i, false);
                    }
                } catch (Throwable t) {
                    failures.add(t);
                }
            });
            logging.start();
            while (logging.isAlive()) {
                connect().close();
            }
            return null;
        });
        assertEquals(List.of(), failures);
    }

    @Test
    public void theLogClientShowsPersianLines() throws Exception {
        int count = LogServer.clients.size();
        // Runs the log client in its own JVM on the same class path, headless and with UTF-8
        // standard output so Persian text is read back intact.
        Process client = new ProcessBuilder("java", "-Djava.awt.headless=true", "-Dsun.stdout.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), LogClient.class.getName(), "127.0.0.1", "" + PORT)
                .redirectErrorStream(true).start();
        try {
            // Waits until the server has registered the client process, so the line below is not
            // missed.
            while (LogServer.clients.size() == count) {
                Thread.sleep(20);
            }
            Logger.n("db: camera درب (gate)");
            BufferedReader out = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            // Skips whatever else the client prints until the line logged here.
            while (!(line = out.readLine()).contains("db: camera")) {
            }
            // The line must end with a tab and the text, Persian letters included.
            assertTrue(line, line.endsWith("\tdb: camera درب (gate)"));
        } finally {
            // Kills the client even when an assertion fails, so no JVM is left running.
            client.destroyForcibly();
        }
    }

    @Test
    public void withColoursOffLinesHaveNoColourButKeepTheirCategory() throws Exception {
        try (Socket client = connect()) {
            String out = console(() -> {
                Logger.disableColors();
                Logger.log(Logger.CAT_NO, LogLevel.urgent, "plain urgent", false);
                Logger.changeCategory("DB");
                Logger.n("db line");
                Logger.enableColors();
                Logger.changeCategory(Logger.CAT_NO);
                return null;
            });
            // No escape character at all may reach the console while colours are off.
            assertFalse(out.contains("\u001B"));
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while (!(line = reader.readLine()).contains("db line")) {
            }
            // Through the server the line still starts with level and category, normal@DB.
            assertTrue(line, line.startsWith("normal@DB"));
        }
    }

    @Test
    public void applicationIntroComesFromVersionInformationAndNamesTheLogFile() throws Exception {
        String out = console(() -> {
            // The intro is expected to read module, author, release date and version from version
            // information on the test class path and print them with today's date.
            Logger.showApplicationIntro();
            return null;
        });
        assertTrue(out.contains("Module: Unit Tools"));
        assertTrue(out.contains("Author: Unit Author"));
        assertTrue(out.contains("Release Date: 1403/12/30"));
        assertTrue(out.contains("Version: 2.5"));
        assertTrue(out.contains("Running Date: " + new KhorshidiCalendar().toString(false)));
        // It also opens a log file named after the module, with the space turned into an
        // underscore.
        assertTrue(List.of(new File("logs").list()).stream().anyMatch(name -> name.startsWith("Unit_Tools_")));

        // Given a path, the intro goes to that file, in a folder the test never creates.
        Logger.showApplicationIntro("moved-logs/app.log");
        assertTrue(new String(Files.readAllBytes(new File("moved-logs/app.log").toPath()), StandardCharsets.UTF_8)
                .contains("Module: Unit Tools"));
        // Points logging back into logs so later tests write there.
        Logger.showApplicationIntro("logs" + File.separator + "after-intro.log");
    }

    @Test
    public void elapsedTimeIsShownInAtMostTwoUnits() {
        // At most the two largest units are shown: 3725 is 1 hour, 2 minutes and 5 seconds, shown
        // without the seconds; a count of 1 drops the s, and 0 gives an empty string.
        assertEquals("2 Minutes and 5 Seconds", LogViewer.getTimeString(125));
        assertEquals("1 Hour and 2 Minutes", LogViewer.getTimeString(3725));
        assertEquals("1 Hour", LogViewer.getTimeString(3600));
        assertEquals("1 Second", LogViewer.getTimeString(1));
        assertEquals("", LogViewer.getTimeString(0));
    }

    private static Socket connect() throws Exception {
        // Takes the count before connecting and waits until the server has added this socket, so a
        // line logged next is sent to it.
        int count = LogServer.clients.size();
        Socket socket = new Socket("127.0.0.1", PORT);
        while (LogServer.clients.size() == count) {
            Thread.sleep(20);
        }
        return socket;
    }

    private static String console(Callable<Void> work) throws Exception {
        // Swaps System.out for a UTF-8 stream into memory and puts the old one back in finally,
        // even when the work throws.
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            work.call();
        } finally {
            System.setOut(old);
        }
        return bytes.toString("UTF-8");
    }
}
