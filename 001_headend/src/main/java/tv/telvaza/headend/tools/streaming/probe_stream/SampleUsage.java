/*
 * Demo entry point that registers a fixed list of multicast UDP URLs with StreamProbeScheduler,
 * starts its timer and keeps the main thread alive so the probes can run.
 */
package tv.telvaza.headend.tools.streaming.probe_stream;

import tv.telvaza.headend.tools.streaming.probe_stream.beans.ProbedChannel;

public class SampleUsage {
    public static void main(String[] args) throws InterruptedException {
        // The list mixes URLs with and without "@" on ports 2000, 20001 and 20002. Each string is
        // a separate channel entry, so the same address written both ways is probed twice.
        addChannel("udp://@224.220.7.1:2000");
        addChannel("udp://@224.220.7.0:2000");
        addChannel("udp://@224.220.7.2:2000");
        addChannel("udp://@224.220.7.6:2000");
        addChannel("udp://@224.220.0.0:2000");
        addChannel("udp://@224.220.2.5:2000");
        addChannel("udp://@224.220.2.2:2000");
        addChannel("udp://@224.220.0.5:2000");
        addChannel("udp://224.220.7.1:2000");
        addChannel("udp://224.220.7.0:2000");
        addChannel("udp://224.220.7.2:2000");
        addChannel("udp://224.220.7.6:2000");
        addChannel("udp://224.220.0.0:2000");
        addChannel("udp://224.220.2.5:2000");
        addChannel("udp://224.220.2.2:2000");
        addChannel("udp://224.220.0.5:2000");
        addChannel("udp://@224.220.7.1:20001");
        addChannel("udp://@224.220.7.0:20001");
        addChannel("udp://@224.220.7.2:20001");
        addChannel("udp://@224.220.7.6:20001");
        addChannel("udp://@224.220.0.0:20001");
        addChannel("udp://@224.220.2.5:20001");
        addChannel("udp://@224.220.2.2:20001");
        addChannel("udp://@224.220.0.5:20001");
        addChannel("udp://@224.220.7.1:20002");
        addChannel("udp://@224.220.7.0:20002");
        addChannel("udp://@224.220.7.2:20002");
        addChannel("udp://@224.220.7.6:20002");
        addChannel("udp://@224.220.0.0:20002");
        addChannel("udp://@224.220.2.5:20002");
        addChannel("udp://@224.220.2.2:20002");
        addChannel("udp://@224.220.0.5:20002");
        StreamProbeScheduler.start();
        // 1080000 ms is 18 minutes of probing before main returns. The scheduler's stop method is
        // never called here.
        Thread.sleep(1080000L);
    }

    /**
     * Only the stream URL is set. The bitrate is filled in later, when the scheduler probes the
     * channel.
     */
    private static void addChannel(String string) {
        ProbedChannel probedChannel = new ProbedChannel();
        probedChannel.setStreamUrl(string);
        StreamProbeScheduler.addChannel(probedChannel);
    }
}
