/*
 * Runs ffprobe once on an input inside the constructor and blocks until the process ends or is
 * stopped after 20 seconds. Meanwhile actionPerformed adds each output line to outputFile.
 * getAvailableServices then parses that XML text into Ffprobe beans and turns each program into a
 * ProbedChannel keyed by program id, filling in its name, video, audio and bitrate fields. Output
 * is collected only while the constructor runs, so the scan is complete by the time a caller holds
 * the object.
 */
package tv.telvaza.headend.tools.streaming.probe_stream;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;

import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.headend.tools.streaming.probe_stream.beans.ProbedChannel;
import tv.telvaza.headend.tools.streaming.probe_stream.beans.ffprobe.Ffprobe;
import tv.telvaza.headend.tools.streaming.stream_info.bean.AudioTrack;
import tv.telvaza.headend.tools.utils.HeadendSettings;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.tools.xml.XmlTools;

public class FfprobeStreamScanner implements ActionListener {

    private final String inputUrl;

    public FfprobeStreamScanner(final String inputUrl) {
        // Asks for XML output with format, program and stream sections. The URL is quoted so that
        // a path containing spaces stays one argument.
        final String command = HeadendSettings.getFfprobe() + " -v quiet -print_format xml -show_format" + " -show_programs -show_streams " + "\"" + inputUrl + "\"";
        final ProcessScheulation processScheulation = new ProcessScheulation(false, false, false, this, command, null, 0);
        Logger.n("Scanning started.");
        // Watchdog that stops the process after 20 seconds. It is never interrupted, so it sleeps
        // the full 20 seconds even after an early finish and then calls stopProcess on a process
        // that has already ended.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(20000);
                } catch (InterruptedException ex) {
                }
                processScheulation.stopProcess();
            }

        }.start();
        processScheulation.waitForProcessToStart();
        processScheulation.waitToFinishProcess();
        Logger.normal("Scanning done for: " + inputUrl);
        this.inputUrl = inputUrl;
    }
    /**
     * Field initializers run before the constructor body, so this is "" before the first newLine
     * event arrives. Each line is stored with a trailing newline.
     */
    protected String outputFile = "";

    @Override
    public void actionPerformed(ActionEvent e) {
        TerminationStatus status = (TerminationStatus) e.getSource();
        // Only output lines are kept. Other termination statuses add nothing.
        switch (status) {
            case newLine:
                outputFile += e.getActionCommand() + "\n";
                break;

        }
    }

    public HashMap<Integer, ProbedChannel> getAvailableServices() {
        try {
            // ffprobe.xml is a copy of the last scan; each scan reads its own output
            try (FileWriter writer = new FileWriter("ffprobe.xml")) {
                writer.write(outputFile);
                writer.flush();
            }
            final HashMap<Integer, ProbedChannel> chans = new HashMap<>();
            // Empty or malformed output makes parsing throw, which ends in the empty map below.
            final Ffprobe ffprobe = (Ffprobe) XmlTools.xmlStringToObject(Ffprobe.class, outputFile);
            final List<Ffprobe.Programs.Program> programs = ffprobe.getPrograms().getProgram();
            for (Ffprobe.Programs.Program program : programs) {
                final ProbedChannel channel = new ProbedChannel();
                List<Ffprobe.Programs.Program.Tag> tags = program.getTag();
                for (Ffprobe.Programs.Program.Tag tag : tags) {
                    // Only the service_name tag is used. If several are present, the last one
                    // wins.
                    if (tag.getKey().equals("service_name")) {
                        channel.setName(tag.getValue());
                    }
                }
                // Putting the channel in the map before its fields are set works because the map
                // holds the same object. A repeated program id replaces the earlier entry.
                chans.put(program.getProgramId(), channel);
                channel.setSid(program.getProgramId());
                channel.setStreamUrl(this.inputUrl);
                final List<Ffprobe.Programs.Program.Streams.Stream> streams = program.getStreams().getStream();
                // The label lets a matched language tag skip the rest of the tag list and move on
                // to the next stream.
                streamLoop:
                for (Ffprobe.Programs.Program.Streams.Stream stream : streams) {
                    // Codec types other than video and audio are skipped. With several video
                    // streams, the last one supplies the video fields.
                    switch (stream.getCodecType()) {
                        case "video":
                            channel.setVid(stream.getIndex());
                            channel.setVideoWidth(stream.getWidth());
                            channel.setVideoHeight(stream.getHeight());
                            channel.setVideoCodec(stream.getCodecName());
                            break;
                        case "audio": {
                            final List<Ffprobe.Programs.Program.Streams.Stream.Tag> tagss = stream.getTag();
                            for (Ffprobe.Programs.Program.Streams.Stream.Tag t : tagss) {
                                if ("language".equals(t.getKey())) {
                                    // Only the first language tag of a stream is used.
                                    channel.addAudioTrack(new AudioTrack(stream.getIndex(), t.getValue()));
                                    continue streamLoop;
                                }
                            }
                            // No language tag: fall back to a placeholder language.
                            channel.addAudioTrack(new AudioTrack(stream.getIndex(), "lang"));
                            break;
                        }
                    }

                }
                // The bit rate comes from the format section, so every program in one input gets
                // the same container-wide value.
                channel.setTotalBitRate(ffprobe.getFormat().getBitRate());
            }
            return chans;
        } catch (Exception ex) {
            // Any failure, including a write error on the copy, returns an empty map, which looks
            // the same as an input with no programs.
            return new HashMap<>();
        }
    }
}
