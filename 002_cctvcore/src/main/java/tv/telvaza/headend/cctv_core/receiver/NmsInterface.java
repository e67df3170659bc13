/*
 * Answers management get and set requests addressed by object identifiers and sends status traps
 * for the CCTV channels. get first asks a CommandProcessor built over CctvNmsAction, and when that
 * throws it answers a fixed set of identifiers from the first channel. set reads a zero-based
 * channel index from the end of the identifier, edits a copy of that channel and passes it to
 * CctvManager.updateChannel, or else starts or stops the stream. informTrap is called from
 * CctvManager.informStatus and forwards selected statuses to the registered trap listener.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.cctv_core.model.Channel;
import tv.telvaza.headend.cctv_core.nms.CctvNmsAction;
import tv.telvaza.headend.cctv_core.nms.CctvTraps;
import tv.telvaza.headend.cctv_core.nms.Value;
import tv.telvaza.headend.tools.nms.Trap;
import tv.telvaza.headend.tools.nms.TrapListener;
import tv.telvaza.servertools.commands.CommandProcessor;
import tv.telvaza.headend.tools.logging.Logger;

public class NmsInterface {

    private static TrapListener trapListener;
    private static CommandProcessor processor;

    static {
        try {
            // If building the processor fails, the error is only logged and processor stays null,
            // so each later get throws NullPointerException and takes the fallback branch.
            processor = new CommandProcessor(new Class[]{CctvNmsAction.class}, new Object[0]);
        } catch (IOException | ClassNotFoundException | NoSuchMethodException ex) {
            Logger.e(ex);
        }
    }

    public static void setTrapListener(TrapListener listener) {
        NmsInterface.trapListener = listener;
    }

    public static Value get(String oid) {
        // The catch order sets the answer: access or cast failures give an empty Value, a failure
        // inside the invoked action gives invalidChannelIndex, and anything else goes to the
        // fallback below.
        try {
            return (Value) processor.answerObject(null, oid);
        }catch (IllegalAccessException | ClassCastException ex) {
            return new Value(null, null);
        } catch (InvocationTargetException e) {
            return new Value(StreamingStatusCodes.invalidChannelIndex, null);
        } catch(Exception e){
            if(e.getMessage() != null && e.getMessage().contains("invalid channel index"))
                return new Value(StreamingStatusCodes.invalidChannelIndex, null);
            // These four identifiers have no fallback answer and return an empty Value.
            switch (oid)
            {
                case ".1.3.6.1.4.1.38523.2.1.12.1.1" :
                case ".1.3.6.1.4.1.38523.2.1.12.1.2" :
                case ".1.3.6.1.4.1.38523.2.1.12.1.3" :
                case ".1.3.6.1.4.1.38523.2.1.12.1.4" :
                    return new Value(null, null);
            }

            // The fallback always reads the first channel, because an empty name selects it in
            // Channels.find.
            Channel c = CctvManager.find("");
            if(c == null)
                return new Value(StreamingStatusCodes.noSuchStream, null);
            switch(oid)
            {
                // channel specification
                case ".1.3.6.1.4.1.38523.2.1.12.2.1" :
                    return new Value(null, c.getUrl());
                case ".1.3.6.1.4.1.38523.2.1.12.2.2" :
                    return new Value(null, c.getIp());
                case ".1.3.6.1.4.1.38523.2.1.12.2.3" :
                    return new Value(null, c.getPort());
                case ".1.3.6.1.4.1.38523.2.1.12.2.4" :
                    return new Value(null, c.getUsername());
                case ".1.3.6.1.4.1.38523.2.1.12.2.5" :
                    return new Value(null, c.getPassword());
                case ".1.3.6.1.4.1.38523.2.1.12.2.6" :
                    return new Value(null, c.getEnglishName());
                case ".1.3.6.1.4.1.38523.2.1.12.2.7" :
                    return new Value(null, c.getPersianName());
                case ".1.3.6.1.4.1.38523.2.1.12.2.8" :
                    // The type is reported as its enum ordinal, the same form set accepts for this
                    // identifier.
                    return new Value(null, c.getType().ordinal());

                // Channel status
                case ".1.3.6.1.4.1.38523.2.1.12.3.1" :
                    // Each listed status maps to the number shown, e.g. stopped gives 1 and
                    // CPUusageHigh gives 5; an unlisted status breaks out and ends in
                    // noSuchStream.
                    String status = c.getStatus();
                    switch (status) {
                        case StreamingStatusCodes.streaming:
                            return new Value(null, 0);//not-active
                        case StreamingStatusCodes.buffering:
                            return new Value(null, 6);//started
                        case StreamingStatusCodes.stopped:
                            return new Value(null, 1);//not-streaming
                        case StreamingStatusCodes.hostIsNotAccessible:
                        case StreamingStatusCodes.sourceOfStreamStopped:
                            return new Value(null, 2);//idle
                        case StreamingStatusCodes.errorWrongAuthentication:
                            return new Value(null, 3);//corrupted
                        case StreamingStatusCodes.notStrated:
                            return new Value(null, 4);//scrambled
                        case StreamingStatusCodes.CPUusageHigh:
                            return new Value(null, 5);//no-resources;
                    }break;
                default:return new Value(StreamingStatusCodes.noSuchStream, null);//no such stream
            }
        }
        return new Value(StreamingStatusCodes.noSuchStream, null);
    }

    public static String set(String oid, Object value) {
        Channel c;
        try {
            // Checks run in this order as substring matches on the full identifier, so the first
            // prefix found in the oid decides which field is set.
            if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.1")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.1");
                c.setUrl(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.2")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.2");
                c.setIp(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.3")) {
                int port;
                try {
                    // Only an Integer value unboxes here; any other type fails the cast and gives
                    // inputParametersError before the channel is looked up.
                    port = (int) value;
                }catch (Exception w){return StreamingStatusCodes.inputParametersError;}
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.3");
                c.setPort(port);
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.4")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.4");
                c.setUsername(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.5")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.5");
                c.setPassword(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.6")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.6");
                c.setEnglishName(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.7")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.7");
                c.setPersianName(value.toString());
            }
            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.2.8")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.2.8");
                // The value is parsed as an ordinal into TranscodingMethod.values(); a non-number
                // or an out-of-range number throws and ends as noSuchStream.
                c.setType(TranscodingMethod.values()[Integer.parseInt(value.toString())]);
            }

            else if (oid.contains(".1.3.6.1.4.1.38523.2.1.12.3.2")) {
                c = getChannel(oid, ".1.3.6.1.4.1.38523.2.1.12.3.2");
                // Value 1 starts the stream and 2 stops it; any other value falls through to
                // updateChannel with the unchanged copy, which only saves the list again.
                switch (value.toString())
                {
                    case "1" : return CctvManager.startStream(c.getName());
                    case "2" : return CctvManager.stopStream(c.getName());
                    default: break;
                }
            }
            else
                return StreamingStatusCodes.inputParametersError;//wrong value
        }catch(Exception e){
            // Every failure in lookup or parsing, a bad index included, reports noSuchStream.
            return StreamingStatusCodes.noSuchStream;//no such stream
        }
        // Edits take effect only through updateChannel, which validates the copy, copies its
        // fields onto the stored channel found by name, and restarts the stream when needed.
        return CctvManager.updateChannel(c);
    }

    /**
     * Statuses without a trap kind are dropped, and so is every status while no listener is set.
     */
    static void informTrap(String channelName, String status) {
        if(trapListener != null)
            switch (status)
            {
                case StreamingStatusCodes.CPUusageHigh :
                    trapListener.informTrap(new Trap(CctvTraps.cpu_usage_high, channelName));
                    break;
                case StreamingStatusCodes.errorWrongAuthentication :
                    trapListener.informTrap(new Trap(CctvTraps.stream_wrong_auth_info, channelName));
                    break;
                case StreamingStatusCodes.hostIsNotAccessible :
                case StreamingStatusCodes.sourceOfStreamStopped :
                    trapListener.informTrap(new Trap(CctvTraps.stream_source_got_inaccessible, channelName));
                    break;
                case StreamingStatusCodes.streamingErrorExitedUnexpectedly :
                    trapListener.informTrap(new Trap(CctvTraps.error_while_transcoding, channelName));
                    break;
            }
    }

    /**
     * Maps "1" to "4" onto the four transcoding methods; any other value, null included, gives
     * null.
     */
    private static TranscodingMethod getTranscodingMethod(String value) {
        if(value == null)
            return null;
        TranscodingMethod tm = null;
        switch (value) {
            case "1": tm = TranscodingMethod.vlcTranscoding;
                break;
            case "2": tm = TranscodingMethod.ffmpegTranscoding;
                break;
            case "3": tm = TranscodingMethod.vlc;
                break;
            case "4": tm = TranscodingMethod.ffmpeg;
                break;
        }
        return tm;
    }

    /**
     * Removes the prefix and the remaining dots, e.g. the prefix followed by ".3" gives "3", then
     * clones the fourth channel in list order; a non-numeric or out-of-range index throws.
     */
    private static Channel getChannel(String oid, String start)
    {
        String chanId = oid.replace(start, "").replace(".", "");
        int id = Integer.parseInt(chanId);
        return CctvManager.getChannelsList().get(id).getClone();
    }

}
