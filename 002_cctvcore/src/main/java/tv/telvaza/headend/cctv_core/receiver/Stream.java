/*
 * Represents one camera channel. It owns a StreamChecker thread that polls the source and a
 * StreamReceiverEngine that runs the relaying process. The checker reports back through
 * actionPerformed, which forwards each start or stop request and status code to the engine.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;

class Stream implements ActionListener {
	private StreamChecker streamerChecker;
	private StreamReceiverEngine streamReceiverEngine;
	private final String name;
	private final String url;
	private final TranscodingMethod tm;
	private final String outputUrl;

	/**
	 * @return the url
	 */
	String getUrl() {
		return url;
	}

	public String getName() {
		return name;
	}

	TranscodingMethod getTranscodingMethod() {
		return tm;
	}

	String getOutputUrl() {
		return outputUrl;

	}

	Stream(String url, String name, String outputUrl, TranscodingMethod tm) {
		this.url = url;
		this.name = name;
		this.outputUrl = outputUrl;
		this.tm = tm;
		// Must stay after the field assignments, since the engine's constructor reads url, name,
		// outputUrl and the transcoding method from this object.
		streamReceiverEngine = new StreamReceiverEngine(this);
	}

	void startStream() {
		// Stopping first ends any earlier checker thread and running process before a new checker
		// starts.
		stopStream();
		streamerChecker = new StreamChecker(this, url);
		streamerChecker.start();
	}

	void stopStream() {
		if (streamerChecker != null) {
			streamerChecker.stopChecking();
		}
		streamReceiverEngine.changeStreaming(false, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e instanceof StreamActionEvent) {
			String actionCommand = e.getActionCommand();
			Boolean nowStreaming = (Boolean) e.getSource();
			streamReceiverEngine.changeStreaming(nowStreaming, actionCommand);

		}
	}

	String getStatus() {
		// Until startStream has created a checker, notStrated is reported instead of the engine's
		// status.
		if (streamerChecker == null) {
			return StreamingStatusCodes.notStrated;
		}
		return streamReceiverEngine.getStatus();
	}
}
