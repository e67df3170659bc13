/*
 * Repeatedly measures the total bitrate of registered channels. A Swing Timer ticks every 200 ms
 * and, while a slot is free, starts a thread for the next entry in channelsToProbe, wrapping back
 * to the start after the last one. Each probe takes a token slot, records the stream with ffmpeg
 * into temp/<slot>/<slot>.ts for the configured number of seconds, reads the bitrate with
 * FfprobeStreamScanner, deletes the folder and frees the slot. The tokens array is guarded by the
 * class monitor in enterQueue and leaveQueue. investigatingChannels keeps a channel from being
 * launched by the timer while it is still listed as being probed.
 */
package tv.telvaza.headend.tools.streaming.probe_stream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.Timer;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.streaming.probe_stream.beans.ProbedChannel;
import tv.telvaza.headend.tools.utils.HeadendSettings;

public class StreamProbeScheduler {

    /**
     * Channels with a probe in progress. contains and remove rely on ProbedChannel's equals.
     */
    private final static List<ProbedChannel> investigatingChannels = Collections.synchronizedList(new ArrayList<>());
    private final static List<ProbedChannel> channelsToProbe = Collections.synchronizedList(new ArrayList<>());
    /**
     * true marks a slot in use. The size is read from settings once, when the class loads.
     */
    private final static boolean[] tokens = new boolean[HeadendSettings.getMaximumConcurrentProbbingChannels()];
    private final static Timer timer = new Timer(200, new ActionListener() {
        // Read and written only inside this timer callback.
        private int currentChannelIndex = 0;

        @Override
        public void actionPerformed(ActionEvent e) {
            // thereIsCapacity reads tokens without the class lock, so its answer is only a hint. A
            // started thread still blocks in enterQueue if the slots fill up in the meantime.
            if (thereIsCapacity()) {
                if (currentChannelIndex < channelsToProbe.size()) {
                    final ProbedChannel c = channelsToProbe.get(currentChannelIndex);
                    currentChannelIndex++;
                    // A skipped channel still advances the index, so it is tried again on the next
                    // pass.
                    if (investigatingChannels.contains(c)) {
                        Logger.n(">>>>> channel is processing: " + c.getStreamUrl());
                        return;
                    }
                    new Thread() {
                        @Override
                        public void run() {
                            updateChannelBitrate(c);
                        }

                    }.start();
                } else {
                    // Resetting uses up one tick: with 3 channels, ticks 1 to 3 start probes and
                    // tick 4 resets, so a full pass takes n+1 ticks of 200 ms each.
                    currentChannelIndex = 0;
                }
            } else {
                Logger.n(">>>>> no capacity.");
            }
        }

        private boolean thereIsCapacity() {
            for (boolean b : tokens) {
                if (b == false) {
                    return true;
                }
            }
            return false;
        }
    });

    public static void start() {
        // Creates the parent folder for the per-slot folders.
        new File("temp").mkdirs();
        int max = HeadendSettings.getMaximumConcurrentProbbingChannels();
        Logger.n("maximum concurrent channels is: " + max);
        timer.start();
    }

    public static void stop() {
        timer.stop();
    }

    public static void addChannel(final ProbedChannel chan) {
        // Channels added while the timer runs are picked up once the index reaches them.
        channelsToProbe.add(chan);
        Logger.n("added chanel " + chan.getStreamUrl() + " number: " + channelsToProbe.size());
    }

    public static void updateChannelBitrate(ProbedChannel pc) {
        // The slot number doubles as the folder and file name, so concurrent probes never write to
        // the same file.
        int index = enterQueue();
        investigatingChannels.add(pc);
        try {
            new File("temp/" + index).mkdirs();
            String fileName = "temp/" + index + "/" + index + ".ts";
            // Removes a leftover recording from an earlier probe in the same slot.
            new File(fileName).delete();
            // Copies every stream (-map 0) into an MPEG-TS file without re-encoding and overwrites
            // any existing file (-y).
            final String command = HeadendSettings.getFfmpeg() + " -i " + pc.getStreamUrl() + " -y -codec copy -map 0 -f mpegts " + fileName;
            final ProcessScheulation processScheulation = new ProcessScheulation(false, false, false, null, command, null, 0);
            sleep( HeadendSettings.getStreamProbeTime());
            processScheulation.stopProcess();

            final HashMap<Integer, ProbedChannel> chans = new FfprobeStreamScanner(fileName).getAvailableServices();
            Collection<ProbedChannel> values = chans.values();
            // Takes the first program only, since the bitrate is container-wide. An empty map
            // throws NoSuchElementException here, which the catch turns into a bitrate of 0.
            ProbedChannel newChan = values.iterator().next();
            pc.setTotalBitRate(newChan.getTotalBitRate());
            Logger.n("bitrate for " + pc.getStreamUrl() + " is : " + newChan.getTotalBitRate());
            String com = "rm -rf " + new File("temp/" + index).getAbsolutePath();
            System.out.println("--- " + com);
            Process rm = Runtime.getRuntime().exec(com);
            rm.waitFor();
            rm.getOutputStream().close();
            rm.getInputStream().close();
            rm.getErrorStream().close();
            sleep(2);
        } catch (Exception e) {
            Logger.n(e + "");
            // Any failure in recording, scanning or cleanup records a bitrate of 0.
            pc.setTotalBitRate(0);
        }
        // Runs after both the normal path and the catch, so the slot and the in-progress mark are
        // released.
        leaveQueue(index);
        investigatingChannels.remove(pc);
    }

    // waits until a probe leaves the queue when every token is taken
    private static synchronized int enterQueue() {
        int index;
        // wait releases the class monitor, letting leaveQueue run. The loop checks again after
        // each wake, because another thread may have taken the freed slot first.
        while ((index = getToken()) == -1) {
            try {
                StreamProbeScheduler.class.wait();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return index;
    }

    private static synchronized void leaveQueue(int index) {

        tokens[index] = false;
        // Wakes one waiter, which is enough because exactly one slot was freed.
        StreamProbeScheduler.class.notify();
    }

    /**
     * Called only from enterQueue under the class lock. It claims the lowest free slot, so tokens
     * [true,false,true] gives index 1, and returns -1 when every slot is taken.
     */
    private static int getToken() {
        for (int i = 0; i < HeadendSettings.getMaximumConcurrentProbbingChannels(); i++) {
            if (tokens[i] == false) {
                tokens[i] = true;
                return i;
            }
        }
        return -1;
    }

    private static void sleep(int streamProbeTime) {
        try {
            // The argument is in seconds. An interrupt is printed and ends the sleep early.
            Thread.sleep(1000 * streamProbeTime);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
