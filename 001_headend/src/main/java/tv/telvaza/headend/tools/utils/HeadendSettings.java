/*
 * Exposes the application's tool paths and timing settings through static methods backed by one
 * instance that ConfigHelper supplies. Getters read that instance's fields. Each setter changes
 * one field and saves immediately. The field initializers hold the values a freshly constructed
 * instance starts with.
 */
package tv.telvaza.headend.tools.utils;

import java.util.ResourceBundle;

import tv.telvaza.tools.config.ConfigHelper;
import tv.telvaza.headend.tools.logging.Logger;

public class HeadendSettings {

    private static ConfigHelper<HeadendSettings> Settings;
    private static HeadendSettings instance;

    public static String getFfprobe() {
        return instance.ffprobe;
    }

    public static String getFfmpeg() {
        return instance.ffmpeg;
    }

    public static String getVlc() {
        return instance.vlc;
    }

    public static int getServerStartTime() {
        return instance.serverStartTime;
    }

    static {
        // Runs on first use of the class. A missing "constants" bundle or key throws
        // MissingResourceException, and then class initialization fails and every static accessor
        // is unusable.
        ResourceBundle enBundle = ResourceBundle.getBundle("constants");
        String appName = enBundle.getString("application.name");
        String appVersion = enBundle.getString("application.version");
        Logger.n(String.format("Application Name: %s (%s)", appName, appVersion));

        Settings = new ConfigHelper<>(HeadendSettings.class, appName, appVersion);
        // Every static getter and setter goes through this instance, so it must be set before any
        // of them runs.
        instance = Settings.instance();
    }

    private String ffprobe = "ffprobe";
    private String ffmpeg = "ffmpeg";
    private String vlc = "vlc";

    private int serverStartTime = 120;
    
    /**
     * This field and streamProbeTime have getters but no setters here, so they can change only
     * through whatever ConfigHelper loads.
     */
    private int maximumNumberOfProbbingChannels= 10;
    private int streamProbeTime = 10;

    /**
     * Each setter saves the whole configuration right after changing one field.
     */
    public static void setFfprobe(String ffprobe) {
        instance.ffprobe = ffprobe;
        Settings.save();
    }

    public static void setFfmpeg(String ffmpeg) {
        instance.ffmpeg = ffmpeg;
        Settings.save();
    }

    public static void setVlc(String vlc) {
        instance.vlc = vlc;
        Settings.save();
    }

    public static void setServerStartTime(int serverStartTime) {
        instance.serverStartTime = serverStartTime;
        Settings.save();
    }
    
    public static int getMaximumConcurrentProbbingChannels(){
        return instance.maximumNumberOfProbbingChannels;
    }

    public static int getStreamProbeTime() {
        return instance.streamProbeTime;
    }
}
