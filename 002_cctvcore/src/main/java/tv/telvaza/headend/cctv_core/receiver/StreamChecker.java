/*
 * Polls a stream source every 10 seconds on its own thread until stopChecking is called, and tells
 * its listener whether to start or stop through StreamActionEvent. An rtsp source is probed by
 * host or host:port, an http source by opening its root URL, and a udp source is assumed
 * reachable. Any other scheme ends the thread after one format-error event.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

class StreamChecker extends Thread {
	private final String streamURL;
	private final ActionListener al;
	private volatile boolean working = true;
	private boolean reachable;

	/**
	 * @param al
	 * @param streamURL
	 */
	StreamChecker(ActionListener al, String streamURL) {
		this.al = al;
		this.streamURL = streamURL;
	}

	public void run() {
		while (working) {
			try {
				if (streamURL == null) {
					reachable = false;
				} else if (streamURL.startsWith("rtsp://")) {
					String ip = streamURL.replace("rtsp://", "");
					if (ip.contains("@")) {
						ip = ip.substring(ip.indexOf("@") + 1);
					}
					if (ip.contains("/")) {
						ip = ip.substring(0, ip.indexOf("/"));
					}
					reachable = checkReachableIP(ip);
				} else if (streamURL.startsWith("http://")) {
					URL url = new URL(getIPport(streamURL));
					try {
						// Only a connection failure counts as unreachable; a 404, which
						// HttpURLConnection throws as FileNotFoundException, still means the
						// server answered.
						InputStream openStream = url.openStream();
						openStream.close();
					} catch (FileNotFoundException e) {
					}
					reachable = true;
				} else if (streamURL.startsWith("udp://")) {
					reachable = true;
				} else {

					al.actionPerformed(new StreamActionEvent(Boolean.FALSE,
							StreamingStatusCodes.streamFormatError));

					reachable = false;

					return;
				}
				if (reachable) {

					if (working) {
						// Sent on every successful pass; the engine ignores the start request
						// while it is already streaming.
						al.actionPerformed(new StreamActionEvent(Boolean.TRUE,
								null));
					}
				} else {
					throw new Exception(streamURL + " Host IP is unreachable.");
				}
			} catch (Exception ex) {
				if (working) {
					// The false flag makes the engine stop the process and report
					// hostIsNotAccessible.
					al.actionPerformed(new StreamActionEvent(Boolean.FALSE,
							StreamingStatusCodes.hostIsNotAccessible));

					working = true;
				}
			}

			try {
				sleep(10000);
			} catch (InterruptedException e) {
				// Do nothing
			}
		}
	}

	private boolean checkReachableIP(String streamURL) throws Exception,
			IOException {
		if (streamURL.contains(":")) {
			String[] split = streamURL.split(":");
			try (Socket s = new Socket(split[0], Integer.parseInt(split[1]))) {
				return s.isConnected();
			}
		} else {
			return InetAddress.getByName(streamURL).isReachable(8000);
		}

	}

	public synchronized void stopChecking() {
		// The loop sees this only at its next check, so the thread can finish a sleep of up to 10
		// seconds first.
		working = false;
	}

	boolean isReachable() {
		return reachable;
	}

	private String getIPport(String streamURL) {
		String s = streamURL.replace("http://", "");
		if (s.contains("/")) {
			s = s.substring(0, s.indexOf("/"));
		}
		return "http://" + s;
	}
}
