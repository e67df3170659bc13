package tv.telvaza.headend.tools.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import tv.telvaza.headend.tools.utils.StringToAssciiUtils;
import tv.telvaza.headend.tools.utils.TimeUtils;

public class DownloadersTest {

    private static final String BASE = "http://127.0.0.1:18610/";
    private static HttpServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18610), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().endsWith("list.xml")
                    ? "<?xml version=\"1.0\"?>\n<list>\nکانال\n</list>".getBytes(StandardCharsets.UTF_8)
                    : "0123456789".repeat(200).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Test
    public void textIsDownloadedToTheFileAndReturned() throws Exception {
        String text = Downloaders.downloadTxt(BASE + "list.xml", "list.xml");
        assertTrue(text.startsWith(" \r\n<list>\r\n"));
        assertEquals(text, new String(Files.readAllBytes(new File("list.xml").toPath())));
        String text2 = tv.telvaza.headend.tools.communication2.Downloaders.downloadTxt(BASE + "list.xml", "list2.xml");
        assertEquals(text, text2);
        assertEquals("کانال", Downloaders.toUTF8Khallash(new String("کانال".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void anUnreadableTextGivesNull() throws Exception {
        assertNull(Downloaders.downloadTxt("http://127.0.0.1:18611/list.xml", "none.xml"));
    }

    @Test
    public void dataFilesAreKeptUnlessOverridden() throws Exception {
        File file = new File("data.bin");
        Files.write(file.toPath(), new byte[1500]);
        assertTrue(Downloaders.downloadDataFile(BASE + "data.bin", "data.bin", false));
        assertEquals(1500, file.length());
        assertTrue(Downloaders.downloadDataFile(BASE + "data.bin", "data.bin", true));
        assertEquals(2000, file.length());
        assertTrue(tv.telvaza.headend.tools.communication2.Downloaders.downloadDataFile("127.0.0.1:18610/data 2.bin", "data2.bin", false));
        assertEquals(2000, new File("data2.bin").length());
        assertFalse(Downloaders.downloadDataFile("http://127.0.0.1:18611/data.bin", "data3.bin", true));
    }

    @Test
    public void smallUtilities() {
        assertEquals("65661610", StringToAssciiUtils.getAssciiStr("AB\u064a"));
        long now = TimeUtils.getCurrentTimeInSec();
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - now) <= 1);
        int spent = TimeUtils.secondsSpentFrom(now - 5);
        // a second may turn over between the two reads of the clock
        assertTrue(spent >= 5 && spent <= TimeUtils.getCurrentTimeInSec() - now + 5);
    }
}
