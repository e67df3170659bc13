/*
 * Starts the CCTV core once for the whole class through CctvCore.main, on a fresh config root
 * whose channel list holds one channel saved as streaming. A test camera made by ffmpeg sends the
 * same stream to four UDP ports, so each streaming test reads its own port. A status listener and
 * a trap listener record events in shared lists, and the tests check them along with CctvManager's
 * return codes, the saved channel list and the running ffmpeg command lines found with pgrep.
 * Because CctvManager state is shared, each test removes the channels it adds, and the NMS tests
 * look channels up by their index in the list.
 */
package tv.telvaza.headend.cctv_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpServer;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.cctv_core.model.Channel;
import tv.telvaza.headend.cctv_core.receiver.CctvManager;
import tv.telvaza.headend.cctv_core.receiver.NmsInterface;
import tv.telvaza.headend.tools.streaming.CheckStream;

/**
 * Starts the CCTV core once, as CctvCore.main does, on a config root holding one streamed
 * channel, with a test camera made by ffmpeg sending to four local UDP ports.
 */
public class CctvCoreTest {

    /**
     * Prefix for NMS identifiers. The tests append a group, then a field number, then a channel
     * index, as OID + "2." + field + "." + index; leaving out the index asks for every channel.
     */
    private static final String OID = ".1.3.6.1.4.1.38523.2.1.12.";
    private static final File ROOT = new File("cctv-root").getAbsoluteFile();
    private static final File LIST = new File(ROOT, "xml/channels_list.xml");
    /**
     * Entries are kept as "name status" and traps as "oid index". Copy-on-write lists let listener
     * threads append while the test threads read.
     */
    private static final List<String> heard = new CopyOnWriteArrayList<>();
    private static final List<String> traps = new CopyOnWriteArrayList<>();
    private static Process camera;

    @BeforeClass
    public static void startService() throws Exception {
        // The tee output sends the encoded stream to 16001–16004. Each test that restreams reads a
        // different port, so its ffmpeg does not share input with another test.
        camera = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-re", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine", "-map", "0:v", "-map", "1:a", "-c:v", "mpeg2video", "-c:a", "mp2", "-f", "tee",
                "[f=mpegts]udp://127.0.0.1:16001|[f=mpegts]udp://127.0.0.1:16002|[f=mpegts]udp://127.0.0.1:16003|[f=mpegts]udp://127.0.0.1:16004")
                .redirectErrorStream(true).redirectOutput(new File("camera.log")).start();
        // The settings are written before main runs, with seven channels as the maximum and an
        // explicit ffmpeg path. The later tests rely on both values.
        new File("config").mkdirs();
        Files.write(new File("config/CCTV_Core.properties").toPath(),
                "maximumNumberOfChannels=7\nffmpegPath=/usr/bin/ffmpeg\n".getBytes(StandardCharsets.UTF_8));
        // The root is deleted so that channels left by a previous run do not change the list size
        // or the channel indexes.
        deleteTree(ROOT);
        LIST.getParentFile().mkdirs();
        // The channel is saved with status 600 and is expected to be restreamed at startup from
        // 16001 to 17001 without any call from the test.
        Files.write(LIST.toPath(), ("<channels><channel name='resumed' url='udp://127.0.0.1:16001' type='ffmpeg'"
                + " ip='127.0.0.1' port='17001' status='600' card_number='501'/></channels>").getBytes(StandardCharsets.UTF_8));
        // Both listeners are set before main, so events raised while the saved channel starts are
        // recorded too.
        CctvManager.setStatusListener((name, status) -> heard.add(name + " " + status));
        NmsInterface.setTrapListener(trap -> traps.add(trap.getOid() + " " + trap.getIndex()));
        CctvCore.main(new String[]{ROOT.getPath()});
    }

    @AfterClass
    public static void stopCamera() {
        // Every channel still listed is stopped, so no ffmpeg restream process outlives the test
        // run.
        for (Channel c : CctvManager.getChannelsList()) {
            CctvManager.stopStream(c.getName());
        }
        camera.destroyForcibly();
    }

    @Test
    public void startRegistersTheListAndRestartsStreamedChannels() throws Exception {
        assertEquals("resumed", CctvManager.find("resumed").getName());
        assertTrue(waitFor(() -> "600".equals(CctvManager.getStatus("resumed")), 15));
        assertTrue(CheckStream.checkStreamExists("127.0.0.1", 17001));
        // ffmpegPath from config/CCTV_Core.properties
        assertTrue(running("/usr/bin/ffmpeg -i udp://127.0.0.1:16001 -codec copy -f mpegts udp://127.0.0.1:17001"));
    }

    @Test
    public void aNewRootGetsAnEmptyChannelList() throws Exception {
        File root = new File("cctv-new-root").getAbsoluteFile();
        deleteTree(root);
        // A separate JVM is used because this JVM's CctvManager is already configured on ROOT.
        Process service = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), CctvCore.class.getName(), root.getPath())
                .redirectErrorStream(true).redirectOutput(new File("new-root.log")).start();
        try {
            File list = new File(root, "xml/channels_list.xml");
            // Waits up to 30 s for the service to write the file, since the child JVM has to start
            // first.
            assertTrue(waitFor(() -> list.length() > 0, 30));
            assertTrue(read(list).contains("<channels/>"));
        } finally {
            service.destroyForcibly();
        }
    }

    @Test
    public void settingsFileHoldsTheDefaultsAndTheChangedValues() throws Exception {
        String settings = read(new File("config/CCTV_Core.properties"));
        assertTrue(settings.startsWith("#CCTV Core 1.0"));
        assertTrue(settings.contains("maximumNumberOfChannels=7"));
        // Properties files escape ':' as "\:", so the stored profile reads udp\://ip\:port.
        assertTrue(settings.contains("ffmpegProfile=-codec copy -f mpegts udp\\://ip\\:port"));
        assertTrue(settings.contains("-acodec aac"));
        assertTrue(settings.contains("writeLogs=false"));
    }

    @Test
    public void addChecksItsInputAndSavesTheList() throws Exception {
        assertEquals("700", CctvManager.add(channel("added", "udp://127.0.0.1:16999", "010.0.0.001", 17100)));
        assertEquals("10.0.0.1", CctvManager.find("added").getIp());
        assertTrue(read(LIST).contains("name=\"added\""));

        // Each rejected add below reaches its expected code before anything is stored. An empty
        // name, an empty URL and a null type all give 705.
        assertEquals("705", CctvManager.add(channel("", "udp://127.0.0.1:1", "127.0.0.1", 17101)));
        assertEquals("705", CctvManager.add(channel("noUrl", "", "127.0.0.1", 17101)));
        Channel noType = channel("noType", "udp://127.0.0.1:1", "127.0.0.1", 17101);
        noType.setType(null);
        assertEquals("705", CctvManager.add(noType));
        assertEquals("712", CctvManager.add(channel("badIp", "udp://127.0.0.1:1", "10.0.0.256", 17101)));
        assertEquals("711", CctvManager.add(channel("samePort", "udp://127.0.0.1:1", "10.0.0.1", 17100)));
        // Only the name repeats here, since ip and port are new, so this case isolates the 706
        // check.
        assertEquals("706", CctvManager.add(channel("added", "udp://127.0.0.1:1", "127.0.0.1", 17101)));
        assertNull(CctvManager.find("samePort"));
        CctvManager.remove("added");
    }

    @Test
    public void addStopsAtTheMaximumNumberOfChannels() {
        int port = 17200;
        String status;
        // Adds fillers on consecutive ports until add stops answering 700. The list then holds
        // seven channels, counting the ones that were already there.
        while ("700".equals(status = CctvManager.add(channel("filler" + port, "udp://127.0.0.1:1", "127.0.0.1", port)))) {
            port++;
        }
        assertEquals("708", status);
        assertEquals(7, CctvManager.getChannelsList().size());
        // a full list still takes updates, through the manager and through NMS
        Channel described = CctvManager.find("filler17200").getClone();
        described.setDescription("described");
        assertEquals("700", CctvManager.updateChannel(described));
        assertEquals("described", CctvManager.find("filler17200").getDescription());
        // The NMS channel index is the channel's position in getChannelsList.
        int id = CctvManager.getChannelsList().indexOf(CctvManager.find("filler17200"));
        assertEquals("700", NmsInterface.set(OID + "2.6." + id, "Renamed"));
        assertEquals("Renamed", CctvManager.find("filler17200").getEnglishName());
        // After the loop, port is the rejected one, so the pre-decrement removes only the fillers
        // that were actually added.
        while (--port >= 17200) {
            CctvManager.remove("filler" + port);
        }
    }

    @Test
    public void removeTakesTheChannelOutOfTheList() throws Exception {
        CctvManager.add(channel("removed", "udp://127.0.0.1:1", "127.0.0.1", 17300));
        assertEquals("700", CctvManager.remove("removed"));
        assertNull(CctvManager.find("removed"));
        assertFalse(read(LIST).contains("name=\"removed\""));
        assertEquals("703", CctvManager.remove("unknown"));
        // A code with no description gives an empty string.
        assertEquals("", CctvManager.getStatusDescription("999"));
        assertEquals("705", CctvManager.remove(""));
    }

    @Test
    public void startAndStopRestreamTheCamera() throws Exception {
        CctvManager.add(channel("live", "udp://127.0.0.1:16002", "127.0.0.1", 17002));
        // startStream answers 602 at once; 600 comes later through getStatus, once the restream is
        // running.
        assertEquals("602", CctvManager.startStream("live"));
        assertTrue(waitFor(() -> "600".equals(CctvManager.getStatus("live")), 15));
        assertTrue(heard.contains("live 600"));
        assertTrue(CheckStream.checkStreamExists("127.0.0.1", 17002));
        assertTrue(read(LIST).contains("streamed=\"true\""));

        assertEquals("707", CctvManager.stopStream("live"));
        // The process may take a moment to end, so pgrep is polled for up to 5 s.
        assertTrue(waitFor(() -> !running("udp://127.0.0.1:17002"), 5));
        assertEquals("707", CctvManager.getStatus("live"));
        assertTrue(heard.contains("live 707"));
        CctvManager.remove("live");
    }

    @Test
    public void anRtspSourceThatDoesNotAnswerRaisesTheTrap() {
        // Nothing listens on port 1, so the RTSP source cannot be reached.
        CctvManager.add(channel("door", "rtsp://127.0.0.1:1/cam", "127.0.0.1", 17400));
        CctvManager.startStream("door");
        assertTrue(waitFor(() -> "603".equals(CctvManager.getStatus("door")), 10));
        assertTrue(heard.contains("door 603"));
        // The trap's index is the channel name.
        assertTrue(traps.contains(".1.3.6.1.4.1.38523.2.1.12.4.1 door"));
        CctvManager.stopStream("door");
        CctvManager.remove("door");
    }

    @Test
    public void anHttpSourceThatAnswers404Stops() throws Exception {
        // The server answers every path with 404 and no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18404), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            CctvManager.add(channel("missing", "http://127.0.0.1:18404/cam", "127.0.0.1", 17404));
            CctvManager.startStream("missing");
            assertTrue(waitFor(() -> "604".equals(CctvManager.getStatus("missing")), 15));
            assertTrue(heard.contains("missing 604"));
            // After 2 more seconds the status must still be 604 and no ffmpeg may be reading the
            // URL, which shows that the channel is not retried.
            Thread.sleep(2000);
            assertEquals("604", CctvManager.getStatus("missing"));
            assertFalse(running("http://127.0.0.1:18404/cam"));
        } finally {
            server.stop(0);
            CctvManager.remove("missing");
        }
    }

    @Test
    public void transcodingChannelsStream() {
        Channel hd = channel("hd", "udp://127.0.0.1:16003", "127.0.0.1", 17003);
        hd.setType(TranscodingMethod.ffmpegTranscoding);
        CctvManager.add(hd);
        CctvManager.startStream("hd");
        assertTrue(waitFor(() -> "600".equals(CctvManager.getStatus("hd")), 15));
        assertTrue(CheckStream.checkStreamExists("127.0.0.1", 17003));
        CctvManager.stopStream("hd");
        CctvManager.remove("hd");
    }

    @Test
    public void updateRestartsARunningStreamAtItsNewAddress() throws Exception {
        CctvManager.add(channel("moving", "udp://127.0.0.1:16004", "127.0.0.1", 17004));
        CctvManager.startStream("moving");
        assertTrue(waitFor(() -> "600".equals(CctvManager.getStatus("moving")), 15));
        Channel moved = CctvManager.find("moving").getClone();
        moved.setPort(17005);
        assertEquals("700", CctvManager.updateChannel(moved));
        // The update must stop the process on the old port and start one on the new port, and both
        // are polled together for up to 10 s.
        assertTrue(waitFor(() -> running("udp://127.0.0.1:17005") && !running("udp://127.0.0.1:17004"), 10));
        assertTrue(CheckStream.checkStreamExists("127.0.0.1", 17005));
        assertTrue(read(LIST).contains("port=\"17005\""));
        assertEquals("703", CctvManager.updateChannel(channel("unknown", "udp://127.0.0.1:1", "127.0.0.1", 1)));
        CctvManager.stopStream("moving");
        CctvManager.remove("moving");
    }

    @Test
    public void nmsGetAnswersForOneOrAllChannels() {
        // The first listed channel is compared field by field with NMS answers at index 0.
        Channel first = CctvManager.getChannelsList().get(0);
        int count = CctvManager.getChannelsList().size();
        // This order matches NMS field numbers 1 to 8.
        Object[] values = {first.getUrl(), first.getIp(), first.getPort(), first.getUsername(), first.getPassword(),
                first.getEnglishName(), first.getPersianName(), first.getType()};
        for (int field = 1; field <= 8; field++) {
            assertEquals(values[field - 1], NmsInterface.get(OID + "2." + field + ".0").getValue());
            // Without an index, each field comes back as a list with one value per channel.
            assertEquals(count, ((List<?>) NmsInterface.get(OID + "2." + field).getValue()).size());
        }
        Object status = NmsInterface.get(OID + "3.1.0").getValue();
        // The status of the first channel is not fixed by the test order, so the test accepts
        // either 0 or 6.
        assertTrue(status.equals(0) || status.equals(6));
        assertEquals(count, ((List<?>) NmsInterface.get(OID + "3.1").getValue()).size());
        // Index 50 is beyond the list, so get answers 713, while set answers 703 for the same
        // case.
        assertEquals("713", NmsInterface.get(OID + "2.1.50").getStatusCode());
        assertEquals("700", NmsInterface.get(OID + "2.2.0").getStatusCode());
        assertEquals(CctvManager.getChannelsList(), NmsInterface.get(OID + "1.2").getValue());
    }

    @Test
    public void nmsSetChangesTheChannelAndTheList() throws Exception {
        CctvManager.add(channel("nms", "rtsp://127.0.0.1:1/a", "127.0.0.1", 17500));
        int card = CctvManager.find("nms").getCardNumber();
        // The dot and the channel's list index are kept ready to append after each field
        // identifier.
        String id = "." + CctvManager.getChannelsList().indexOf(CctvManager.find("nms"));
        assertEquals("700", NmsInterface.set(OID + "2.1" + id, "rtsp://127.0.0.1:1/b"));
        assertEquals("700", NmsInterface.set(OID + "2.2" + id, "127.0.0.2"));
        assertEquals("700", NmsInterface.set(OID + "2.3" + id, 17501));
        assertEquals("700", NmsInterface.set(OID + "2.4" + id, "viewer"));
        assertEquals("700", NmsInterface.set(OID + "2.5" + id, "secret"));
        assertEquals("700", NmsInterface.set(OID + "2.6" + id, "North gate"));
        assertEquals("700", NmsInterface.set(OID + "2.7" + id, "درب شمالی"));
        // Setting field 8 to "1" makes the type ffmpegTranscoding, as the joined string below
        // shows.
        assertEquals("700", NmsInterface.set(OID + "2.8" + id, "1"));
        Channel nms = CctvManager.find("nms");
        assertEquals("rtsp://127.0.0.1:1/b 127.0.0.2 17501 viewer secret North gate درب شمالی ffmpegTranscoding",
                String.join(" ", nms.getUrl(), nms.getIp(), "" + nms.getPort(), nms.getUsername(), nms.getPassword(),
                        nms.getEnglishName(), nms.getPersianName(), "" + nms.getType()));
        assertTrue(read(LIST).contains("fa_name=\"درب شمالی\""));
        assertEquals(card, nms.getCardNumber());
        // the eight clones that the sets made took no card number
        assertEquals(card + 1, channel("next", "udp://127.0.0.1:1", "127.0.0.1", 1).getCardNumber());

        // A port that is not a number is rejected with 705.
        assertEquals("705", NmsInterface.set(OID + "2.3" + id, "abc"));
        // Group 3.2 controls streaming: "1" starts the channel and answers 602, and "2" stops it,
        // leaving status 707.
        assertEquals("602", NmsInterface.set(OID + "3.2" + id, "1"));
        NmsInterface.set(OID + "3.2" + id, "2");
        assertEquals("707", CctvManager.getStatus("nms"));
        assertEquals("703", NmsInterface.set(OID + "2.1.50", "x"));
        CctvManager.remove("nms");
    }

    @Test
    public void exportGivesTheEscapedXmlEntry() throws Exception {
        Channel c = channel("exported", "udp://127.0.0.1:1", "127.0.0.1", 17600);
        c.setEnglishName("Tom & Jerry's <gate>");
        c.setDescription("front \"gate\" & <door>");
        String entry = c.export();
        // export escapes &, ', < and > in text fields, so the entry must hold the escaped form.
        assertTrue(entry.contains("<name_en>Tom &amp; Jerry&apos;s &lt;gate&gt;</name_en>"));
        // Parsing the entry shows it is well-formed XML, and the description comes back exactly as
        // it was set.
        Document parsed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(entry)));
        assertEquals("front \"gate\" & <door>", parsed.getElementsByTagName("description").item(0).getTextContent());
        assertTrue(entry.contains("<name_fa>دوربین</name_fa>"));
        assertTrue(entry.contains("<port>17600</port>"));
    }

    private static Channel channel(String name, String url, String ip, int port) {
        // Every test channel gets the same Persian and English names, the description "test" and
        // the plain ffmpeg type, so the tests vary only the name, URL and output address.
        return new Channel(url, name, "دوربین", "Camera", "test", TranscodingMethod.ffmpeg, ip, port, null, null, null);
    }

    private static boolean running(String commandPart) {
        try {
            // pgrep -f exits with 0 when some process's full command line contains the given text.
            return new ProcessBuilder("pgrep", "-f", commandPart).start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks the condition every 200 ms until it holds or the given number of seconds has passed.
     * An interrupt counts as a timeout.
     */
    private static boolean waitFor(BooleanSupplier condition, int seconds) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                return false;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void deleteTree(File file) {
        // listFiles gives null for a plain file or a missing path, so recursion stops there and
        // the path is only deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
