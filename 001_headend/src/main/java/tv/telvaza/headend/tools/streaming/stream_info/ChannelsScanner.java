/*
 * Runs ffprobe on an input URL as a child process and collects its XML report line by line through
 * the actionPerformed callback. It then parses that XML into AsiChannel objects keyed by service
 * id. The constructor blocks until the process ends, or until a watchdog thread stops it after 20
 * seconds. getAvailableServices should be called only after that, because it reads the text
 * accumulated in outputFile. The inner parser makes one channel per program element; when ffprobe
 * reports no programs, it builds a single channel from all the streams.
 */
package tv.telvaza.headend.tools.streaming.stream_info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.headend.tools.streaming.stream_info.bean.AsiChannel;
import tv.telvaza.headend.tools.streaming.stream_info.bean.AudioTrack;
import tv.telvaza.headend.tools.utils.HeadendSettings;
import tv.telvaza.headend.tools.xmlparser.MyParser;
import tv.telvaza.headend.tools.logging.Logger;

/**
 * scans the available channels of an input stream using ffprobe
 */
public class ChannelsScanner implements ActionListener {


    /**
     * The -v quiet flag keeps ffprobe's log output out of the stream, so only the XML requested by
     * -print_format xml reaches the callback.
     */
    public ChannelsScanner(String inputUrl) {
        /*
         * write ffprobe result as xml output into a variable and parse it into
         * objects
         */

        String command = HeadendSettings.getFfprobe() + " -v quiet -print_format xml -show_format"
                + " -show_programs -show_streams " + "\"" + inputUrl + "\"";

        // Passing this as the listener is what routes each output line into actionPerformed, where
        // it is appended to outputFile.
        final ProcessScheulation processScheulation = new ProcessScheulation(false, false, true, this,
                command, null, 0);



        Logger.n("Scanning started.");

        // The watchdog sleeps 20 seconds and then calls stopProcess. Nothing interrupts it, so it
        // makes that call even when the scan has already finished.
        Thread killer = new Thread() {
            public void run() {
                try {
                    sleep(20000L);
                } catch (InterruptedException ex) {
                }
                processScheulation.stopProcess();
            }
        };

        killer.start();
        // Waiting for the start first, then for the finish, means the constructor returns only
        // after ffprobe has exited or been stopped, so outputFile is complete.
        processScheulation.waitForProcessToStart();
        processScheulation.waitToFinishProcess();
        Logger.normal("Scanning Done.");

    }

    /**
     * Holds the accumulated XML text itself, not a file path. It grows by string concatenation
     * with every output line.
     */
    protected String outputFile = "";
    /**
     * Set by the parser to the last channel it built, which is the only channel when the input has
     * no program elements.
     */
    protected AsiChannel singleChannel;

    @Override
    public void actionPerformed(ActionEvent e) {

        // The event source carries the process status. Only newLine events add text, and all other
        // statuses are ignored.
        TerminationStatus status = (TerminationStatus) e.getSource();
        switch (status) {
            case newLine:
                // Each line is given back a trailing newline so that the stored XML keeps its line
                // structure.
                outputFile += e.getActionCommand() + "\n";
                break;
        }

    }

    /**
     * Any failure, whether writing the file or parsing the XML, is logged and produces an empty
     * map, so callers see the same result as for an input with no services.
     */
    public HashMap<String, AsiChannel> getAvailableServices() {
        try {
            // The raw ffprobe output is written to ffprobe.xml in the working directory, and each
            // call overwrites that file.
            try (FileWriter fwxml = new FileWriter("ffprobe.xml")) {
                fwxml.write(outputFile);
                fwxml.flush();
            }

            ChannelsInfoParser ffprobeParser = new ChannelsInfoParser(outputFile);
            return ffprobeParser.getAvailableChannels();
        } catch (Exception ex) {
            Logger.e(ex);
            return new HashMap<>();
        }
    }

    /**
     * extracts the available channels in the source stream
     */
    private class ChannelsInfoParser extends MyParser {

        private ChannelsInfoParser(String xmlAsString)
                throws ParserConfigurationException, SAXException, IOException {
            super(xmlAsString);
        }

        /**
         * Builds the service map by walking the program elements, or the stream elements when
         * there are no programs.
         */
        private HashMap<String, AsiChannel> getAvailableChannels() {
            HashMap<String, AsiChannel> programsMap = new HashMap<String, AsiChannel>();

            // now we extract important tags which are containing channel or
            // audio data
            NodeList programs = super.getMainElement("program");
            if (programs.getLength() == 0) { // no program element
                // get streams
                programs = super.getMainElement("stream");
                AsiChannel channel = new AsiChannel();
                // A random key from 0 to 999 serves as both SID and name suffix. For example,
                // Math.random() = 0.4567 gives 456, so the SID is "456" and the name is
                // "Channel_456".
                String r = (((int) (Math.random() * 1000d) + ""));
                channel.setOriginalSID(r);
                channel.setName("Channel_" + r);
                programsMap.put(r, channel);

                singleChannel = channel;

                // addStreamsToChannel keeps only the nodes named "stream", so the stream list can
                // be passed in directly.
                addStreamsToChannel(programs, singleChannel);

            } else {
                for (int i = 0; i < programs.getLength(); i++) {
                    AsiChannel channel = new AsiChannel();
                    Node programItem = programs.item(i);
                    // program_id is both the channel's SID and its map key, so a repeated id
                    // replaces the earlier channel in the map.
                    String originalSid = super.getElementAtr(programItem, "program_id");
                    String serviceName = "";
                    NodeList tagOrStreamNodes = programItem.getChildNodes();
                    for (int j = 0; j < tagOrStreamNodes.getLength(); j++) {
                        // tag or stream child elements
                        Node tagOrStream = tagOrStreamNodes.item(j);

                        // service name
                        String nodeName = tagOrStream.getNodeName();
                        // Among a program's tag children, only the one whose key is service_name
                        // supplies the channel name.
                        if (nodeName.equals("tag")) {
                            String attr = super.getElementAtr(tagOrStream, "key");
                            if (attr != null) {
                                if (attr.equals("service_name")) {
                                    serviceName = super.getElementAtr(tagOrStream, "value");
                                }
                            }
                        } else if (nodeName.equals("streams")) { // stream audio,
                            // video ...
                            addStreamsToChannel(tagOrStream.getChildNodes(), channel);
                        }
                    }
                    channel.setOriginalSID(originalSid);
                    // A program without a service_name tag is named by its position. The third
                    // program, for example, becomes "Channel_2".
                    if (serviceName.isEmpty()) {
                        serviceName = "Channel_" + i;
                    }
                    channel.setName(serviceName);
                    programsMap.put(originalSid, channel);

                    // After the loop, this points to the last program processed.
                    singleChannel = channel;

                    Logger.n("Program: " + serviceName + " SID: " + originalSid + " was detected.");

                }
            }
            return programsMap;
        }

        /**
         * Reads one stream element. A video stream sets the channel's video id, and an audio
         * stream adds one audio track.
         */
        protected void addElementaryStream(Node stream, AsiChannel channel) {
            String type = super.getElementAtr(stream, "codec_type");
            int id = 0;
            try { // sometimes ffprobe find no id at all
                // ffprobe writes the id in hex, for example "0x100". Stripping "0x" and parsing
                // base 16 gives 256. If the attribute is absent, the exception is caught and the
                // id stays 0.
                String pid = super.getElementAtr(stream, "id").replace("0x", "");
                id = (int) Long.parseLong(pid, 16);
            } catch (Exception e) {
                Logger.n("warning: no id found for stream: " + type);
            }



            if (null != type) {
                switch (type) {
                    case "video":
                        // A video stream whose id could not be read sets vid to 0, so isRadio then
                        // reports the channel as radio.
                        channel.setVid(id);
                        break;
                    case "audio": {
                        NodeList audioNodes = stream.getChildNodes();
                        for (int n = 0; n < audioNodes.getLength(); n++) {
                            Node audioStreamChild = audioNodes.item(n);
                            if (audioStreamChild.getNodeName().equals("tag")) {

                                String tagKey = super.getElementAtr(audioStreamChild, "key");
                                if (tagKey.equals("language")) {
                                    String audioTrackName = super.getElementAtr(audioStreamChild, "value");
                                    channel.addAudioTrack(new AudioTrack(id, audioTrackName));
                                    // Returning at the first language tag means each audio stream
                                    // adds exactly one track. The "default" track below is added
                                    // only when no language tag was found.
                                    return; // so we get out of here at this
                                    // point
                                }
                            }
                        }
                        channel.addAudioTrack(new AudioTrack(id, "default"));
                    }
                    break;
                    // Other codec types, such as subtitle or data streams, are not recorded on the
                    // channel.
                    default:
                        break;
                }
            }
        }

        /**
         * Skips the child nodes that are not stream elements, such as whitespace text nodes
         * between elements.
         */
        private void addStreamsToChannel(NodeList childNodes, AsiChannel channel) {
            for (int k = 0; k < childNodes.getLength(); k++) {

                Node elementaryStream = childNodes.item(k);
                if ("stream".equals(elementaryStream.getNodeName())) {
                    addElementaryStream(elementaryStream, channel);
                }
            }
        }
    }
}
