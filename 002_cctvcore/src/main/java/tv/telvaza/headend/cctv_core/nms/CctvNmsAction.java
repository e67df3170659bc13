/*
 * Serves NMS read requests on channel data, with each method bound to its request by its @Command
 * start pattern. Every per-field getter first asks getChannel to resolve the optional id1 property
 * to a position in CctvManager's channel list. If a channel is found, the getter returns that one
 * channel's field. If there is no id1, it returns that field for every channel in list order. If
 * id1 is present but cannot be used, it returns a Value with no value. Value sets the ok or failed
 * status from whether the value is null, and status strings are turned into small integer codes
 * before they are sent.
 */
package tv.telvaza.headend.cctv_core.nms;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Properties;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.cctv_core.model.Channel;
import tv.telvaza.headend.cctv_core.receiver.CctvManager;
import tv.telvaza.headend.cctv_core.receiver.StreamingStatusCodes;
import tv.telvaza.servertools.commands.Command;
import tv.telvaza.servertools.commands.Receiver;

@Receiver(sequentialProperties = true, outerPropertyDelim = " ")
public class CctvNmsAction {

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.1.2",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getChannelList(InetAddress sender, Properties properties) {
        // Ignores id1 and hands back the whole channel list as one value.
        return new Value(null, CctvManager.getChannelsList());
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.1",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getUrlStream(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        // Throws InvalidChannelIndexException for an id1 outside the list; null here covers a
        // missing or unparsable id1.
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getUrl());
        // Only a missing id1 means all channels; a present but unparsable id1 falls through to the
        // empty reply below.
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getUrl());
            }
            return new Value(null, res);
        }
        // A null value makes Value report the failed-request status.
        return new Value(null, null);
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.2",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getIp(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getIp());
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getIp());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.3",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getPort(InetAddress sender,Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        // The int port is boxed, so a found channel always gives a non-null value and an ok
        // status, even for port 0.
        if(ch != null)
            return new Value(null, ch.getPort());
        if (!properties.containsKey("id1")) {
            ArrayList<Integer> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getPort());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }


    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.4",
            properties = {},
            optionalProperties = {"id1"}
    )

    public Value getUserName(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getUsername());
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getUsername());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }


    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.5",
            properties = {},
            optionalProperties = {"id1"}
    )

    public Value getpasword(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getPassword());
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getPassword());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.6",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getEnglishNames(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getEnglishName());
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getEnglishName());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.7",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getPersianNames(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getPersianName());
        if (!properties.containsKey("id1")) {
            ArrayList<String> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getPersianName());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }

    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.2.8",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getTranscodingProfile(InetAddress sender, Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        if(ch != null)
            return new Value(null, ch.getType());
        if (!properties.containsKey("id1")) {
            ArrayList<TranscodingMethod> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(c.getType());
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }

    /**
     * returns the NMS status code of one channel, or of all channels when no id is given
     */
    @Command(
            startPattern = ".1.3.6.1.4.1.38523.2.1.12.3.1",
            properties = {},
            optionalProperties = {"id1"}
    )
    public Value getChannelStatus(InetAddress sender,Properties properties) throws InvalidChannelIndexException {
        Channel ch = getChannel(properties);
        // Sends the numeric code from getChannelStatusCode, not the status string itself.
        if(ch != null)
            return new Value(null, getChannelStatusCode(ch.getStatus()));
        if (!properties.containsKey("id1")) {
            ArrayList<Integer> res = new ArrayList<>();
            for (Channel c : CctvManager.getChannelsList()) {
                res.add(getChannelStatusCode(c.getStatus()));
            }
            return new Value(null, res);
        }
        return new Value(null, null);
    }


    /**
     * Propagates out of the getters through their throws clauses, unlike the null that other
     * lookup failures produce.
     */
    private class InvalidChannelIndexException extends Exception {
        public InvalidChannelIndexException() {
            super("invalid channel index");
        }
    }

    private Channel getChannel(Properties properties) throws InvalidChannelIndexException {
        try {
            // Dots are stripped before parsing, so id1 "3." gives 3 and ".1.2" gives 12. The
            // result is a zero-based list position, not a card number. A missing id1 makes replace
            // throw NullPointerException, which the generic catch below turns into null.
            int id = Integer.parseInt(((String) properties.get("id1")).replace(".", ""));
            return CctvManager.getChannelsList().get(id);
        } catch (IndexOutOfBoundsException e) {
            throw new InvalidChannelIndexException();
        } catch (Exception e) {
            // Covers a missing id1, a non-numeric id1 and any other failure, all reported to
            // callers as no match.
            return null;
        }

    }

    private int getChannelStatusCode(String status) {
        // Case labels require the StreamingStatusCodes members to be constant strings. For
        // example, a buffering channel reports 6, and an inaccessible host reports 2, the same
        // code as a stopped source.
        switch (status) {
            case StreamingStatusCodes.streaming:
                return 0;
            case StreamingStatusCodes.stopped:
                return 1;
            case StreamingStatusCodes.sourceOfStreamStopped:
            case StreamingStatusCodes.hostIsNotAccessible:
                return 2;
            case StreamingStatusCodes.errorWrongAuthentication:
                return 3;
            case StreamingStatusCodes.notStrated:
                return 4;
            case StreamingStatusCodes.CPUusageHigh:
                return 5;
            case StreamingStatusCodes.buffering:
                return 6;
            // Any status string not listed above reports 4, the same code as not started.
            default:
                return 4;
        }
    }


}
