package tv.telvaza.headend.tools.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import tv.telvaza.headend.tools.utils.StringToAssciiUtils;
import tv.telvaza.headend.tools.utils.TimeUtils;

public class DownloadersTest {

    /**
     * Must match the port the server binds to.
     */
    private static final String BASE = "http://127.0.0.1:18610/";
    private static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18610), 0);
        server.createContext("/", exchange -> {
            // Paths under /slow answer after 3.2 s; an interrupt only cuts the wait short.
            if (exchange.getRequestURI().getPath().startsWith("/slow")) {
                try {
                    Thread.sleep(3200);
                } catch (InterruptedException e) {
                }
            }
            // list.xml gets a short XML text with Persian content. Anything else gets ten digits
            // repeated 200 times, 2000 bytes, the size the data file tests expect.
            byte[] body = exchange.getRequestURI().getPath().endsWith("list.xml")
                    ? "<?xml version=\"1.0\"?>\n<list>\nکانال\n</list>".getBytes(StandardCharsets.UTF_8)
                    : "0123456789".repeat(200).getBytes(StandardCharsets.UTF_8);
            body = exchange.getRequestURI().getPath().startsWith("/slow") ? "slow".getBytes(StandardCharsets.UTF_8) : body;
            // The exact length is sent so the client can tell when it has the whole body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Without an executor, the server handles exchanges one at a time on its own thread, so a
        // slow answer would hold up the next request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void textIsDownloadedToTheFileAndReturned() throws Exception {
        String text = Downloaders.downloadTxt(BASE + "list.xml", "list.xml");
        // The expected text starts with the XML declaration line turned into a single space, and
        // its lines end in \r\n.
        assertTrue(text.startsWith(" \r\n<list>\r\n"));
        // The saved file holds the same text that the call returned.
        assertEquals(text, new String(Files.readAllBytes(new File("list.xml").toPath())));
        String text2 = tv.telvaza.headend.tools.communication2.Downloaders.downloadTxt(BASE + "list.xml", "list2.xml");
        assertEquals(text, text2);
        // UTF-8 bytes misread as ISO-8859-1 must come back as the Persian word.
        assertEquals("کانال", Downloaders.toUTF8Khallash(new String("کانال".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void aLateTryOfAnEarlierCallChangesNothing() throws Exception {
        // the first try answers after 3.2 s, the second, started at 3 s, after the call has returned
        assertEquals("slow\r\n", Downloaders.downloadTxt(BASE + "slow.xml", "slow.xml"));
        // Waits until the late second try has answered; the next download must still return the
        // list text.
        Thread.sleep(3500);
        assertTrue(Downloaders.downloadTxt(BASE + "list.xml", "list.xml").startsWith(" \r\n<list>"));
        assertEquals("slow\r\n", tv.telvaza.headend.tools.communication2.Downloaders.downloadTxt(BASE + "slow.xml", "slow.xml"));
        Thread.sleep(3500);
        assertTrue(tv.telvaza.headend.tools.communication2.Downloaders.downloadTxt(BASE + "list.xml", "list2.xml").startsWith(" \r\n<list>"));
    }

    @Test
    public void anUnreadableTextGivesNullAndLeavesTheOldFile() throws Exception {
        // old.xml starts out holding "old".
        Files.write(new File("old.xml").toPath(), "old".getBytes(StandardCharsets.UTF_8));
        // A refused connection gives null from both classes and must leave the file untouched.
        assertNull(Downloaders.downloadTxt("http://127.0.0.1:18611/list.xml", "old.xml"));
        assertNull(tv.telvaza.headend.tools.communication2.Downloaders.downloadTxt("http://127.0.0.1:18611/list.xml", "old.xml"));
        assertEquals("old", new String(Files.readAllBytes(new File("old.xml").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadCutMidwayFails() throws Exception {
        // A raw socket server that serves two connections, one for each class.
        try (ServerSocket cut = new ServerSocket(18612, 0, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket peer = cut.accept()) {
                        peer.getInputStream().read(new byte[4096]);
                        OutputStream out = peer.getOutputStream();
                        // The headers promise 5000 bytes but only 1500 follow before the reset, so
                        // the body ends short.
                        out.write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                        out.write(new byte[1500]);
                        out.flush();
                        // closes with a reset
                        peer.setSoLinger(true, 0);
                    } catch (IOException e) {
                        // accept fails once the server socket closes at the end of the try block,
                        // which ends the thread.
                        return;
                    }
                }
            }).start();
            // A cut download must report false.
            assertFalse(Downloaders.downloadDataFile("http://127.0.0.1:18612/cut.bin", "cut.bin", true));
            assertFalse(tv.telvaza.headend.tools.communication2.Downloaders.downloadDataFile("127.0.0.1:18612/cut.bin", "cut2.bin", true));
        }
    }

    @Test
    public void dataFilesAreKeptUnlessOverridden() throws Exception {
        File file = new File("data.bin");
        Files.write(file.toPath(), new byte[1500]);
        // With override false the call reports true and the old 1500 bytes stay.
        assertTrue(Downloaders.downloadDataFile(BASE + "data.bin", "data.bin", false));
        assertEquals(1500, file.length());
        // With override true the 2000-byte body replaces the file.
        assertTrue(Downloaders.downloadDataFile(BASE + "data.bin", "data.bin", true));
        assertEquals(2000, file.length());
        // communication2 gets an address without a scheme and with a space in the path, and still
        // writes all 2000 bytes.
        assertTrue(tv.telvaza.headend.tools.communication2.Downloaders.downloadDataFile("127.0.0.1:18610/data 2.bin", "data2.bin", false));
        assertEquals(2000, new File("data2.bin").length());
        // a request that fails leaves the file on disk as it was
        Files.write(new File("data3.bin").toPath(), new byte[1500]);
        assertFalse(Downloaders.downloadDataFile("http://127.0.0.1:18611/data.bin", "data3.bin", true));
        assertFalse(tv.telvaza.headend.tools.communication2.Downloaders.downloadDataFile("127.0.0.1:18611/data.bin", "data3.bin", true));
        assertEquals(1500, new File("data3.bin").length());
    }

    @Test
    public void smallUtilities() {
        // The decimal code of each char is appended: A gives 65, B gives 66, U+064A gives 1610, so
        // the result is "65661610".
        assertEquals("65661610", StringToAssciiUtils.getAssciiStr("AB\u064a"));
        long now = TimeUtils.getCurrentTimeInSec();
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - now) <= 1);
        // Counts the seconds since five seconds before now, so at least 5.
        int spent = TimeUtils.secondsSpentFrom(now - 5);
        // a second may turn over between the two reads of the clock
        assertTrue(spent >= 5 && spent <= TimeUtils.getCurrentTimeInSec() - now + 5);
    }
}
