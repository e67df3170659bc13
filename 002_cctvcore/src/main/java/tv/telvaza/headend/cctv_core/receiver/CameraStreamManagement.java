/*
 * Keeps one shared registry of camera streams keyed by name, and the static methods all delegate
 * to a single instance, so every caller sees the same map. Adding a stream may first embed login
 * credentials into its source URL. Starting is refused while CPU usage is above 90. Removing stops
 * the stream before dropping it from the map.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.util.HashMap;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.tools.monitoring.Resources;
import tv.telvaza.headend.tools.monitoring.ResourcesMonitor;

class CameraStreamManagement
{

    private static final CameraStreamManagement instance = new CameraStreamManagement();

    static String stopStream(String name)
    {
        return instance.stopStream_(name);
    }

    /**
     * Credentials are embedded only when both values are non-null and the user name is non-empty;
     * an empty password still goes in, giving "user:@".
     */
    static String addStream(String name, String url, String outputUrl, TranscodingMethod tm, String userName,String password)
    {
        if(userName != null && password != null && !userName.isEmpty()) // credentials are embedded in the stream url
            url = getUrl(url, userName, password);
        return instance.addStream_(name, url, outputUrl, tm);
    }

    private static String getUrl(String url, String userName, String password)
    {
        int i = url.indexOf("://");
        if(i >= 0)
            url = url.replace("://","://" + userName + ":" + password + "@");
        return url;
    }

    static String startStream(String streamName)
    {
        return instance.startStream_(streamName);
    }

    static String removeStream(String streamName)
    {
        return instance.removeStream_(streamName);
    }

    private final HashMap<String, Stream> cameraStreams;

    {
        cameraStreams = new HashMap<>();
    }

    /**
     * Returns the stop result, which is noSuchStream for an unknown name; the map removal then
     * changes nothing.
     */
    private String removeStream_(String streamName)
    {
        String status = instance.stopStream_(streamName);
        cameraStreams.remove(streamName);
        return status;
    }

    /**
     * The CPU check runs before the lookup, so while load is above 90 an unknown name reports
     * CPUusageHigh rather than noSuchStream.
     */
    private String startStream_(String streamName)
    {
        long cpuUsage = ResourcesMonitor.getResourceValue(Resources.cpuUsage);
        System.out.println("cpu usage: " + cpuUsage);
        if(cpuUsage > 90)
        {
            return StreamingStatusCodes.CPUusageHigh; // Not enough resources.
        }
        Stream s = cameraStreams.get(streamName);
        if(s == null)
            return StreamingStatusCodes.noSuchStream; // no such stream
        s.startStream();
        return StreamingStatusCodes.youAreOk;
    }

    private String addStream_(String name, String url, String outputUrl, TranscodingMethod tm)
    {
        Stream s = cameraStreams.get(name);
        // An existing name is never replaced, so changing a stream's settings takes removeStream
        // followed by addStream.
        if(s != null)
            return StreamingStatusCodes.streamAlreadyExists; // stream with name %stream-name% already exists.
         s = new Stream(url, name, outputUrl, tm);
        cameraStreams.put(name, s);
        return StreamingStatusCodes.youAreOk;
    }

    private String stopStream_(String name)
    {
        Stream stream = cameraStreams.get(name);
        if(stream != null)
        {
            stream.stopStream();
            return stream.getStatus();
        }else
            return StreamingStatusCodes.noSuchStream; // no such stream exists.
    }

}
