/*
 * Holds process-wide settings for the receiver: command-line profiles for ffmpeg and VLC, the
 * ffmpeg executable path, a log-writing flag and a channel limit. One instance is built when the
 * class is first used. It is handed to a Configurator keyed by the application name and version
 * from the statusProperties bundle, and then saved. The static getters read that instance's
 * fields.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.io.IOException;
import java.util.ResourceBundle;

import tv.telvaza.tools.config.Configurator;
import tv.telvaza.headend.tools.logging.Logger;

class Settings {
	private static Settings instance;
	/**
	 * The literal ip:port in each profile is a placeholder that StreamReceiverEngine replaces with
	 * a stream's output URL.
	 */
	private String ffmpegTranscodingProfile = "-vcodec libx264 -s 720x576 -vb 1700k -acodec aac -ab 128k -f mpegts udp://ip:port";
	private String ffmpegProfile = "-codec copy -f mpegts udp://ip:port";
	private String vlcTranscodingProfile = "--sout=#transcode{vcodec=mp2v,acodec=aac,ab=196,vb=1700}:std{mux=ts,access=udp{ttl=12},ttl=12,dst=ip:port} --ttl=12";
	private String vlcProfile = "--sout=#std{mux=ts,access=udp{ttl=12},ttl=12,dst=ip:port} --ttl=12";
	private String ffmpegPath = "ffmpeg";
	private boolean writeLogs = false;
	private int maximumNumberOfChannels = 50;

	static {
		try {
			ResourceBundle enBundle = ResourceBundle
					.getBundle("statusProperties");
			final String appName = enBundle.getString("application.name");
			final String appVersion = enBundle.getString("application.version");
			Logger.n(String.format("Application Name: %s (%s)", appName,
					appVersion));
			Configurator configurator = new Configurator(appName, appVersion);

			instance = new Settings();
			configurator.fillConfigObject(instance);
			configurator.save();
		} catch (IOException | IllegalAccessException e1) {
			// If the failure comes before the instance is created, instance stays null and every
			// getter below dereferences it.
			Logger.e(e1);
		}
	}

	static int getMaximumNumberOfChannels() {

		return instance.maximumNumberOfChannels;
	}

	static String getFfmpegTranscodingProfile() {

		return instance.ffmpegTranscodingProfile;
	}

	static String getVlcTranscodingProfile() {

		return instance.vlcTranscodingProfile;
	}

	static String getVlcProfile() {

		return instance.vlcProfile;
	}

	static String getFfmpegPath() {

		return instance.ffmpegPath;
	}

	/**
	 * @return the ffmpegProfile
	 */
	static String getFfmpegProfile() {

		return instance.ffmpegProfile;
	}

	static boolean isWriteLogs() {

		return instance.writeLogs;
	}

}
