/*
 * Builds its test media with ffmpeg before any test runs: a two-second TS file with one video and
 * two audio tracks, a short WAV tone, and two live UDP senders at different bit rates that keep
 * running until the class ends. The tests probe this media through CheckStream, ChannelsScanner,
 * FfprobeStreamScanner and StreamProbeScheduler, and compare what each one reports with what the
 * ffmpeg arguments put in. A TS file with a large time offset shows that start timestamps beyond
 * the int range are read back intact. The last test writes HeadendSettings values and reads them
 * back from the settings file. The ffmpeg helper starts each process without waiting, so the steps
 * that produce files call waitFor themselves.
 */
package tv.telvaza.headend.tools.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import tv.telvaza.headend.tools.streaming.probe_stream.FfprobeStreamScanner;
import tv.telvaza.headend.tools.streaming.probe_stream.StreamProbeScheduler;
import tv.telvaza.headend.tools.streaming.probe_stream.beans.ProbedChannel;
import tv.telvaza.headend.tools.streaming.probe_stream.beans.ffprobe.Ffprobe;
import tv.telvaza.headend.tools.streaming.stream_info.ChannelsScanner;
import tv.telvaza.headend.tools.streaming.stream_info.bean.AsiChannel;
import tv.telvaza.headend.tools.streaming.stream_info.bean.AudioTrack;
import tv.telvaza.headend.tools.utils.HeadendSettings;
import tv.telvaza.tools.xml.XmlTools;

/**
 * Probes a TS file and a live UDP stream that ffmpeg makes on this machine.
 */
public class StreamProbingTest {

    /**
     * The file is written into the working folder once for the whole class, and every scanner test
     * reads this same path.
     */
    private static final String TS = new File("two-audios.ts").getAbsolutePath();
    /**
     * Both senders are started once in makeStreams and keep sending across all tests; stopSender
     * kills them.
     */
    private static Process sender, fastSender;

    @BeforeClass
    public static void makeStreams() throws Exception {
        // Three inputs are mapped: the test pattern becomes the video stream, and the two sine
        // tones become the audio streams. Only the first audio stream is tagged with a language,
        // so the second has none for the scanners to report. waitFor makes the file complete
        // before any test opens it.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-f", "lavfi", "-i", "sine", "-f", "lavfi", "-i", "sine=frequency=880",
                "-map", "0", "-map", "1", "-map", "2", "-metadata:s:a:0", "language=fas", "-metadata", "service_name=Cam",
                "-c:v", "mpeg2video", "-c:a", "mp2", "-t", "2", "-f", "mpegts", TS).waitFor();
        // A bare audio file with no TS programs, used to see how ChannelsScanner names a source
        // that declares no service.
        ffmpeg("-y", "-f", "lavfi", "-i", "sine", "-t", "1", "tone.wav").waitFor();
        // -re sends at real-time speed, so the UDP port carries a continuous live stream for as
        // long as the process runs.
        sender = ffmpeg("-re", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-c:v", "mpeg2video", "-f", "mpegts", "udp://127.0.0.1:18500");
        // about ten times the rate of the first sender
        fastSender = ffmpeg("-re", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25", "-c:v", "mpeg2video", "-b:v", "4M", "-minrate", "4M",
                "-maxrate", "4M", "-bufsize", "1M", "-f", "mpegts", "udp://127.0.0.1:18503");
    }

    @AfterClass
    public static void stopSender() {
        // destroyForcibly is used because these ffmpeg processes were started without a duration
        // and would otherwise keep running after the tests.
        sender.destroyForcibly();
        fastSender.destroyForcibly();
    }

    @Test
    public void checkStreamSeesALiveStreamOnly() {
        // Port 18500 has the live sender, while 18501 has none. This checks both overloads, one
        // taking a host and port and the other taking a URL.
        assertTrue(CheckStream.checkStreamExists("127.0.0.1", 18500));
        assertFalse(CheckStream.checkStreamExists("udp://127.0.0.1:18501"));
    }

    @Test
    public void channelsScannerListsEachProgramWithItsTracks() {
        // The map is keyed by service id as a string, so the single program of the TS file is
        // looked up under "1".
        HashMap<String, AsiChannel> channels = new ChannelsScanner(TS).getAvailableServices();
        assertEquals(1, channels.size());
        AsiChannel cam = channels.get("1");
        assertEquals("Cam", cam.getName());
        // 0x100 is 256, the video PID the test expects; the two audio tracks then sit on 257 and
        // 258.
        assertEquals(0x100, cam.getVid());
        List<AudioTrack> audios = cam.getAudioTracks();
        // Both tracks are joined into one string so that a single assertion checks PID order and
        // languages together. The untagged second track must come back as "default".
        assertEquals("257 fas, 258 default", audios.get(0).getPid() + " " + audios.get(0).getLanguage() + ", "
                + audios.get(1).getPid() + " " + audios.get(1).getLanguage());

        // A source without a program table must still give exactly one channel, with a generated
        // name starting "Channel_" and its audio language set to "default".
        HashMap<String, AsiChannel> single = new ChannelsScanner(new File("tone.wav").getAbsolutePath()).getAvailableServices();
        assertEquals(1, single.size());
        AsiChannel only = single.values().iterator().next();
        assertTrue(only.getName().startsWith("Channel_"));
        assertEquals("default", only.getAudioTracks().get(0).getLanguage());
    }

    @Test
    public void ffprobeScannerFillsProbedChannels() {
        ProbedChannel cam = new FfprobeStreamScanner(TS).getAvailableServices().get(1);
        assertEquals("Cam", cam.getName());
        assertEquals(1, cam.getSid());
        assertEquals("320x240 mpeg2video", cam.getVideoWidth() + "x" + cam.getVideoHeight() + " " + cam.getVideoCodec());
        // Only a lower bound is checked, because the measured rate of the mpeg2video and two mp2
        // streams is not fixed.
        assertTrue(cam.getTotalBitRate() > 100000);
        assertEquals("fas", cam.getAudioTracks().get(0).getLanguage());
        assertEquals(2, cam.getAudioTracks().size());
    }

    @Test
    public void timestampsBeyondTheIntegerRangeAreRead() throws Exception {
        // 30000 s into the stream the timestamps pass 2^31 ticks of 90 kHz
        String late = new File("late.ts").getAbsolutePath();
        // -output_ts_offset shifts every timestamp by 30000 s, which at 90000 ticks per second is
        // 2,700,000,000 ticks and above 2^31 = 2,147,483,648.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25", "-c:v", "mpeg2video", "-t", "1",
                "-output_ts_offset", "30000", "-f", "mpegts", late).waitFor();
        // After the scan the test reads ffprobe.xml from the working folder, so it expects the
        // scanner to have left its ffprobe output there.
        assertEquals(1, new FfprobeStreamScanner(late).getAvailableServices().size());
        Ffprobe probe = (Ffprobe) XmlTools.xmlStringToObject(Ffprobe.class,
                new String(Files.readAllBytes(new File("ffprobe.xml").toPath()), StandardCharsets.UTF_8));
        // 2700126000 is 126000 ticks, or 1.4 s, past the offset. The value is checked both on the
        // top-level stream list and on the stream inside the program.
        assertEquals(2700126000L, (long) probe.getStreams().getStream().get(0).getStartPts());
        assertEquals(2700126000L, (long) probe.getPrograms().getProgram().get(0).getStreams().getStream().get(0).getStartPts());
    }

    @Test
    public void theSchedulerMeasuresEachChannelsBitRate() throws Exception {
        // Port 18502 has no sender, so dead is a channel that can never be measured.
        ProbedChannel live = channel("udp://127.0.0.1:18500");
        ProbedChannel fast = channel("udp://127.0.0.1:18503");
        ProbedChannel dead = channel("udp://127.0.0.1:18502");
        // -1 marks dead as not yet visited. The wait loop below ends only after the scheduler has
        // set it to 0, which shows that it was probed and found silent.
        dead.setTotalBitRate(-1);
        StreamProbeScheduler.addChannel(live);
        StreamProbeScheduler.addChannel(fast);
        StreamProbeScheduler.addChannel(dead);
        StreamProbeScheduler.start();
        // The wait lasts at most 60 × 500 ms = 30 s. It stops early once both live channels show a
        // positive rate and dead has been reset.
        for (int i = 0; i < 60 && (live.getTotalBitRate() <= 0 || fast.getTotalBitRate() <= 0 || dead.getTotalBitRate() != 0); i++) {
            Thread.sleep(500);
        }
        // The scheduler is static, so it is stopped here to keep its probes from running into the
        // later tests.
        StreamProbeScheduler.stop();
        assertTrue(live.isAvailable());
        // probed at once, each keeps its own rate
        assertTrue(live.getTotalBitRate() + " " + fast.getTotalBitRate(), fast.getTotalBitRate() > 4 * live.getTotalBitRate());
        assertEquals(0, dead.getTotalBitRate());
    }

    @Test
    public void aProbeBeyondTheMaximumWaitsForAFreeSlot() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        List<Thread> probes = new ArrayList<>();
        // The loop runs with <=, so it starts one probe more than the concurrency limit, and at
        // least one probe must wait for another to release its slot.
        for (int i = 0; i <= HeadendSettings.getMaximumConcurrentProbbingChannels(); i++) {
            Thread probe = new Thread(() -> {
                // Port 18504 has no sender, so each probe takes the full probe time before it ends
                // and frees its slot.
                StreamProbeScheduler.updateChannelBitrate(channel("udp://127.0.0.1:18504"));
                finished.incrementAndGet();
            });
            probe.start();
            probes.add(probe);
        }
        for (Thread probe : probes) {
            // Each join waits at most 60 s. A probe that never got a slot would still be running,
            // and the finished count would fall short.
            probe.join(60000);
        }
        // Every probe, including the one beyond the limit, must have returned from
        // updateChannelBitrate.
        assertEquals(probes.size(), finished.get());
    }

    @Test
    public void headendSettingsAreKeptInTheirFile() throws Exception {
        assertEquals("ffprobe", HeadendSettings.getFfprobe());
        File file = new File("config/Headend_Tools.properties");
        // The file is expected to exist already with its defaults written, including a header
        // comment line, as soon as HeadendSettings has been used.
        String defaults = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(defaults.startsWith("#Headend Tools 1.0"));
        assertTrue(defaults.contains("ffprobe=ffprobe") && defaults.contains("streamProbeTime=10"));
        HeadendSettings.setServerStartTime(90);
        HeadendSettings.setVlc("/usr/bin/cvlc");
        // Reading the file again straight after the setters shows that each setter writes through
        // to the file at once.
        String changed = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(changed.contains("serverStartTime=90") && changed.contains("vlc=/usr/bin/cvlc"));
        assertEquals("/usr/bin/cvlc", HeadendSettings.getVlc());
        // The values are set back at the end, so the file starts from them again in the next run.
        HeadendSettings.setServerStartTime(120);
        HeadendSettings.setVlc("vlc");
    }

    private static ProbedChannel channel(String url) {
        ProbedChannel channel = new ProbedChannel();
        channel.setStreamUrl(url);
        return channel;
    }

    /**
     * Prefixes ffmpeg -loglevel error to the arguments and merges stderr into stdout. Each start
     * opens ffmpeg-test.log from empty, so the log keeps only the output of recently started
     * processes.
     */
    private static Process ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "ffmpeg";
        command[1] = "-loglevel";
        command[2] = "error";
        System.arraycopy(args, 0, command, 3, args.length);
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File("ffmpeg-test.log")).start();
    }
}
