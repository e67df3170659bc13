/*
 * Owns the channel list: it loads the list from channels_list.xml under a configuration root,
 * writes it back after changes, and keeps a stream registered in CameraStreamManagement under each
 * channel's name. configure has to run first, because it sets the file path and loads
 * cctvChannels, which most other methods dereference; it also registers every stream and starts
 * those marked as streamed. add, remove and updateChannel validate input, change the list and the
 * streams, then save, and add and remove roll the list back when saving fails. informStatus takes
 * status reports, updates the channel and passes the code on to the status listener and the NMS
 * traps.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.ResourceBundle;

import tv.telvaza.headend.cctv_core.model.Channel;
import tv.telvaza.headend.tools.monitoring.Resources;
import tv.telvaza.headend.tools.monitoring.ResourcesMonitor;
import tv.telvaza.headend.tools.process_management.ProgramChecker;
import tv.telvaza.headend.tools.process_management.SystemInfo;
import tv.telvaza.headend.tools.utils.IpUtils;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.tools.xml.XmlTools;

public class CctvManager
{
    private static Channels cctvChannels;
    private static String configFilePath = "xml" + File.separator + "channels_list.xml";
    private static ResourceBundle enBundle = ResourceBundle.getBundle("statusProperties");
    private static StreamStatusListener statusListener;
    /**
     * Set by configure from the ffmpeg check; while it is false, startStream answers every request
     * with noTranscoder.
     */
    private static boolean transcodersAvailable;

    public static synchronized void configure(String configRoot)
    {
        //configRoot is the config root directory or a file inside it
        try {
            // An empty root stays empty, so the list path becomes relative to the working
            // directory. A root naming an existing file is replaced by its directory, e.g.
            // "/etc/cctv/app.conf" gives "/etc/cctv/" and the list file
            // "/etc/cctv/xml/channels_list.xml"; any other path is taken as a directory.
            if (!configRoot.isEmpty()) {
                File file = new File(configRoot);
                if (file.isFile()) {//use the file's directory as root
                    configRoot = file.getParent();
                }
                if (!configRoot.endsWith(File.separator)) {
                    configRoot = configRoot + File.separator;
                }
            }
            // checkVlc is fixed to true, so only the ffmpeg check can make transcoders
            // unavailable, and the logged suffix is then always ".2".
            boolean checkVlc = true;
            boolean checkffmpeg = ProgramChecker.check(Settings.getFfmpegPath());
            transcodersAvailable = checkVlc && checkffmpeg;
            if (!transcodersAvailable) {
                String missingProgram = !checkVlc ? "cvlc " : Settings.getFfmpegPath();
                String codeSuffix = !checkVlc ? ".1 " : ".2";
                Logger.a(StreamingStatusCodes.noTranscoder + codeSuffix + " : " + getStatusDescription(StreamingStatusCodes.noTranscoder) + " " + missingProgram);
            }
            configFilePath = configRoot + "xml" + File.separator + "channels_list.xml";
            new File(configRoot + "xml").mkdirs();
            Logger.n("channels list file path is: " + configFilePath);
        } catch (Exception e) {
            // Errors here are only logged and reported, and loading goes on with whatever path was
            // set.
            sendIOexception(e);
        }
        // Card numbers start at 499 and are raised to the largest card number found in the file.
        Channel.setMaxCardNumber(499);
        StringBuilder chContents = new StringBuilder();

        // If the file is missing, an empty list is written and cctvChannels is reset to it. If the
        // file exists and no list is loaded yet, nothing is written, so the file is then read
        // unchanged.
        saveChannelList(); //creating empty file if there is no such file

        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(configFilePath), "UTF8"))) {
            // Re-adds the newline that readLine strips, then parses the whole text as XML.
            for (String line; (line = br.readLine()) != null; chContents.append(line).append('\n')) ;
            Channels chs = (Channels) XmlTools.xmlStringToObject(Channels.class, chContents.toString());
            cctvChannels = chs;
            for (Channel ch : chs.channels) {
                if (ch.getCardNumber() > Channel.getMaxCardNumber())
                    Channel.setMaxCardNumber(ch.getCardNumber());
                CameraStreamManagement.addStream(ch.getName(), ch.getUrl(), ch.getIp() + ":" + ch.getPort(), ch.getType(), ch.getUsername(), ch.getPassword());
            }
            // a CPU reading measures the time since the one before: this one makes the first start's check span the wait
            ResourcesMonitor.getResourceValue(Resources.cpuUsage);
            Logger.n("Waiting 40 seconds; I hope the server be stable after that ...");
            // Windows hosts skip both waits. Elsewhere the first start comes after 40 s and each
            // streamed channel waits a further 4 s before its start, so the fifth start is
            // requested about 60 s in, before the final 10 s wait.
            if (!SystemInfo.isWindows())
                Thread.sleep(40000);
            for (Channel ch : cctvChannels.channels) {
                if (ch.isStreamed()) {
                    Logger.normal("Starting Stream: " + ch.getName() + " channel.");
                    Thread.sleep(4000);
                    startStream(ch.getName());
                }
            }
            Logger.n("Adding streams finisged. Waiting 10 seconds...");
            if (!SystemInfo.isWindows())
                Thread.sleep(10000);

        } catch (Exception ex) {
            // A failed read or parse is only logged; on a first call cctvChannels then stays null
            // unless saveChannelList created it.
            Logger.e(ex, "Error in reading channel list.");
        }

    }

    /**
     * Runs in this order: field and IP validation (which also normalises the IP stored on the
     * channel), the channel limit, the duplicate IP:port check, then stream registration. The
     * stream registry rejects a name already in use, which keeps channel names unique. The channel
     * joins the list only after its stream is registered, and both are undone if the list cannot
     * be saved.
     */
    public static String add(Channel channel)
    {
        String status = checkInputParameters(channel);
        if(!isStatusOk(status))
            return status;
        if(cctvChannels.channels.size() >= Settings.getMaximumNumberOfChannels()) // only an added channel makes the list longer
            return StreamingStatusCodes.exceededfromMaxNumChans;
        if(cctvChannels.checkReplicatedIpPort(channel)) // we cannot add a channel with existing IP:Port
        {
            return StreamingStatusCodes.replicatedIpPort;
        }
        status = CameraStreamManagement.addStream(channel.getName(), channel.getUrl(), channel.getIp() + ":" + channel.getPort(),
                                                    channel.getType(), channel.getUsername(), channel.getPassword());
        if(status.equals(StreamingStatusCodes.youAreOk)) // success
        {
            cctvChannels.channels.add(channel);
            String saveChannelListStatus = saveChannelList();
            if(isStatusOk(saveChannelListStatus))
            {
                Logger.n("Stream added: " + channel.getName() + " status: " + getStatusDescription(saveChannelListStatus));
                return status;
            }else
            {
                cctvChannels.channels.remove(channel);
                CameraStreamManagement.removeStream(channel.getName());
                Logger.n("Error adding channel: " + saveChannelListStatus + " " + enBundle.getString(saveChannelListStatus));
                return saveChannelListStatus;
            }
        }else
            return status;
    }

    /**
     * Removes the channel and saves. If saving fails, the channel is put back at the end of the
     * list, which shifts the positions NmsInterface indexes by, and its stream is left running.
     * youAreOk needs both a successful save and an existing stream; anything else reports
     * IOexception.
     */
    public static String remove(String name)
    {
        if(name == null || name.isEmpty())
            return StreamingStatusCodes.inputParametersError;
        Channel ch = cctvChannels.find(name);
        if(ch != null)
        {
            cctvChannels.channels.remove(ch);
            String r1 = saveChannelList();
            if(!isStatusOk(r1))
                cctvChannels.channels.add(ch);
            // a channel kept in the list keeps its stream
            String r2 = isStatusOk(r1) ? CameraStreamManagement.removeStream(name) : r1;
            Logger.n("Stream removed: " + name + " status: " +getStatusDescription(r1));
            if(isStatusOk(r1) && !StreamingStatusCodes.noSuchStream.equals(r2)) // r2 is the stopped stream's status
                return StreamingStatusCodes.youAreOk;
            else
                return StreamingStatusCodes.IOexception;
        }else
            return StreamingStatusCodes.noSuchStream;
    }

    /**
     * Without transcoders, the channel is marked noTranscoder if found, and that code is returned
     * even for an unknown name. Otherwise the channel is marked buffering before the start
     * request. A refused start such as CPUusageHigh replaces that mark, and an accepted one
     * returns buffering rather than youAreOk.
     */
    public static String startStream(String name)
    {
        String status;
        if(name == null || name.isEmpty())
            return StreamingStatusCodes.inputParametersError;
        if(!transcodersAvailable) {
            status = StreamingStatusCodes.noTranscoder;
            Channel ch = cctvChannels.find(name);
            if (ch != null)
                ch.setStatus(status);
        }
        else{
            Channel ch = cctvChannels.find(name);
            if(ch == null)
                return StreamingStatusCodes.noSuchStream;
            ch.setTransient();
            ch.setStatus(StreamingStatusCodes.buffering);
            status = CameraStreamManagement.startStream(name);
            if(!isStatusOk(status)) {
                Logger.n("Stream doesn't started: " + name + " status: " + getStatusDescription(status));
                ch.setStatus(status);
            }
            else {
                Logger.n("Stream started: " + name + " status: " + getStatusDescription(status));
                ch.setStatus(StreamingStatusCodes.buffering);
                return StreamingStatusCodes.buffering;
            }
        }
        return status;
    }

    /**
     * The stream is stopped before the channel lookup, so a stream without a channel is still
     * stopped but reports noSuchStream. The result of setStatus is checked with isStatusOk, and on
     * success the stopped stream's own status is returned.
     */
    public static String stopStream(String name)
    {
        if(name == null || name.isEmpty())
            return StreamingStatusCodes.inputParametersError;
        String status = CameraStreamManagement.stopStream(name);
        Channel ch = cctvChannels.find(name);
        if(ch != null) {
            String saveChannelListStatus = ch.setStatus(StreamingStatusCodes.stopped);
            if(isStatusOk(saveChannelListStatus))
            {
                Logger.n("Stream stopped: " + name + " status: " + getStatusDescription(status));
                return status;
            }else
                return saveChannelListStatus;
        }
        else
            return StreamingStatusCodes.noSuchStream;
    }

    /**
     * The name is the lookup key and is never copied, so a channel cannot be renamed here.
     * Validation normalises the incoming IP before the comparison below. The stream settings,
     * names, description and card number are copied onto the stored channel before saving.
     */
    public static String updateChannel(Channel updatedChannel)
    {
        if(updatedChannel == null)
            return StreamingStatusCodes.inputParametersError;

        String formatStatus = checkInputParameters(updatedChannel);
        if(!isStatusOk(formatStatus))
            return formatStatus;

        Channel channel = find(updatedChannel.getName());
        if(channel == null)
            return StreamingStatusCodes.noSuchStream;
        // A restart is needed only when a setting the stream is built from changes: URL, IP, port,
        // type, or the null-aware user name or password. A new English name alone gives false and
        // only saves; changing the password from "a" to "b" gives true.
        boolean reStream = !channel.getUrl().equals(updatedChannel.getUrl()) || !channel.getIp().equals(updatedChannel.getIp()) ||
                            channel.getPort() != updatedChannel.getPort() || (channel.getUsername() == null && updatedChannel.getUsername() != null) ||
                            (channel.getUsername() != null && updatedChannel.getUsername() == null) || (channel.getPassword() != null && updatedChannel.getPassword() == null) ||
                            (channel.getPassword() == null && updatedChannel.getPassword() != null) || (channel.getPassword() != null && !channel.getPassword().equals(updatedChannel.getPassword()))||
                            !channel.getType().equals(updatedChannel.getType()) || (channel.getUsername() != null && !channel.getUsername().equals(updatedChannel.getUsername()));
        channel.setIp(updatedChannel.getIp());
        channel.setPort(updatedChannel.getPort());
        channel.setUrl(updatedChannel.getUrl());
        channel.setUsername(updatedChannel.getUsername());
        channel.setPassword(updatedChannel.getPassword());
        channel.setType(updatedChannel.getType());
        channel.setDescription(updatedChannel.getDescription());
        channel.setPersianName(updatedChannel.getPersianName());
        channel.setEnglishName(updatedChannel.getEnglishName());
        channel.setCardNumber(updatedChannel.getCardNumber());

        String saveChannelListStatus = saveChannelList();
        if(isStatusOk(saveChannelListStatus))
        {
            // The status is read before the stream is replaced. A channel that was streaming or
            // buffering is started again, and any other status leaves the new stream stopped.
            String lastStatus = channel.getStatus();
            if(reStream) {
                CameraStreamManagement.removeStream(updatedChannel.getName());
                CameraStreamManagement.addStream(updatedChannel.getName(), updatedChannel.getUrl(), updatedChannel.getIp() + ":" + updatedChannel.getPort(),
                        updatedChannel.getType(), updatedChannel.getUsername(), updatedChannel.getPassword());
                switch (lastStatus) {// start stream if it was started
                    case StreamingStatusCodes.streaming:
                    case StreamingStatusCodes.buffering :
                        Logger.n("Going to reset stream...");
                        startStream(updatedChannel.getName());
                        break;
                }
            }
        }
        return saveChannelListStatus;
    }

    public static String getStatus(String name)
    {
        Channel find = find(name);
        if(find == null) {
            Logger.n("...............returned no such stream");
            return StreamingStatusCodes.noSuchStream;
        }
        Logger.n("...............returned " + find.getStatus());
        return find.getStatus();
    }

    /**
     * Returns the live list, not a copy; NmsInterface indexes into it by position.
     */
    public static List<Channel> getChannelsList(){
        return cctvChannels.channels;
    }

    /**
     * A missing file is treated as a fresh start. The directory up to the last "/xml" is created,
     * e.g. "/etc/cctv/xml/channels_list.xml" gives "/etc/cctv/xml", and cctvChannels is replaced
     * by an empty list before it is written. Any failure is reported to the listener and returns
     * IOexception.
     */
    public static String saveChannelList() // updates channels_list.xml file
    {
        try {
            File f = new File(configFilePath);
            if(!f.exists()) // means file wasn't existed, before now
            {
                File dic = new File(configFilePath.substring(0, configFilePath.lastIndexOf("/xml") + 4));
                if(!dic.exists())
                    dic.mkdirs();
                cctvChannels = new Channels();
            }
            if(cctvChannels != null)
                XmlTools.objectToXmlFile(cctvChannels, f);
            return StreamingStatusCodes.youAreOk;
        } catch (Exception ex) {
            sendIOexception(ex);
            return StreamingStatusCodes.IOexception;
        }
    }

    public static Channel find(String channelName) {
        return cctvChannels.find(channelName);
    }

    public static void setStatusListener(StreamStatusListener listener){
        CctvManager.statusListener = listener;
    }

    public static void startServer(){
        for(Channel c : cctvChannels.channels){
            if(c.isStreamed())
                startStream(c.getName());
        }
    }

    /**
     * Matches by substring, so any code containing youAreOk, streaming or buffering counts as
     * success; a null code throws NullPointerException.
     */
    public static boolean isStatusOk(String code) {
        return code.contains(StreamingStatusCodes.youAreOk) || code.contains(StreamingStatusCodes.streaming) || code.contains(StreamingStatusCodes.buffering);
    }

    /**
     * A code with no entry in the bundle gives an empty description instead of an exception.
     */
    public static String getStatusDescription(String status){
        if(status.isEmpty()) return "";
        try {
            return enBundle.getString(status);
        } catch (Exception e) {
        }
        return "";
    }

    private static void sendIOexception(Exception e){

        Logger.e(e);
        e.printStackTrace();
        // FileNotFoundException is tested first because it is a subclass of IOException. Other
        // exception types are only logged, and listener reports carry an empty channel name.
        if(statusListener != null) {
            if (e instanceof FileNotFoundException)
                statusListener.streamingStatusChanged("", StreamingStatusCodes.FileNotFoundexception);
            else if (e instanceof IOException) {
                statusListener.streamingStatusChanged("", StreamingStatusCodes.IOexception);
            }
        }
    }

    /**
     * Needs a name, a URL, a type and an IP that IpUtils.correctIpFormat accepts. The corrected IP
     * is written back onto the channel, so later comparisons and saves use the normalised form.
     * The port is not checked.
     */
    private static String checkInputParameters(Channel channel)
    {
        if(channel == null || channel.getName() == null || channel.getName().isEmpty() || channel.getUrl() == null ||
            channel.getUrl().isEmpty() || channel.getType() == null)
            return StreamingStatusCodes.inputParametersError;
        String correctIpFormat = IpUtils.correctIpFormat(channel.getIp());
        if(correctIpFormat == null)
        {
            Logger.n(StreamingStatusCodes.inputParametersError + " " + enBundle.getString(StreamingStatusCodes.inputParametersError));
            return StreamingStatusCodes.ipFormatException;
        }
        channel.setIp(correctIpFormat);
        String ip = IpUtils.correctIpFormat(channel.getIp());
        if(ip != null)
        {
            channel.setIp(ip);
            return StreamingStatusCodes.youAreOk;
        }else
            return StreamingStatusCodes.ipFormatException;
    }

     /**
      * Unknown names are ignored with a warning. Otherwise the channel status is set first, then
      * the status listener and then the NMS traps are told.
      */
     static void informStatus(String name, String status) {
        Channel find = find(name);
        if(find == null) {
            Logger.n("Warning: channel " + name + " not found. Returning.");
            return;
        }
        find.getStatus();
        if(find != null)
            find.setStatus(status);
         if(statusListener != null)
             statusListener.streamingStatusChanged(name, status);
         NmsInterface.informTrap(name, status);
    }
}
