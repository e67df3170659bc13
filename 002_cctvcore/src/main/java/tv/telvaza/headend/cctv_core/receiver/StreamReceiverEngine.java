/*
 * Runs the external ffmpeg or cvlc process that relays one Stream to its output address, and
 * tracks that stream's status code. Stream calls changeStreaming with start or stop requests from
 * its checker. The ProcessScheulation created here reports process events back through
 * actionPerformed, and both methods are synchronized on this engine. Every status change goes
 * through setStatus, which logs it and forwards it to CctvManager.informStatus.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.SystemInfo;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.headend.tools.logging.Logger;

class StreamReceiverEngine implements ActionListener {
	private String command;
	private String name;
	private boolean streaming = false;
	private ProcessScheulation processScheulation;
	private String status = StreamingStatusCodes.buffering;
	private final Stream stream;

	StreamReceiverEngine(Stream s) {

		TranscodingMethod tm = s.getTranscodingMethod();
		this.stream = s;
		switch (tm) {
		case ffmpeg:
			command = Settings.getFfmpegPath() + " -i " + s.getUrl() + " "
					+ Settings.getFfmpegProfile();
			break;
		case vlc:
			command = "cvlc " + s.getUrl() + " " + Settings.getVlcProfile();
			break;
		case vlcTranscoding:
			command = "cvlc " + s.getUrl() + " "
					+ Settings.getVlcTranscodingProfile();
			break;
		case ffmpegTranscoding:
			command = Settings.getFfmpegPath() + " -i " + s.getUrl() + " "
					+ Settings.getFfmpegTranscodingProfile();
			break;

		}
		command = command.replace("ip:port", s.getOutputUrl());
		name = s.getName();
	}

	synchronized void changeStreaming(boolean start, String statusCode) {

		if (start) {
			startStream();
		} else {
			stopStream();

		}
		// A null code leaves the status that startStream or stopStream has just set.
		if (statusCode != null) {
			setStatus(statusCode);
		}

	}

	private void startStream() {
		if (streaming) {
			return;
		}
		processScheulation = new ProcessScheulation(true, false,
				Settings.isWriteLogs(), this, command, new String[] {},
				7200);
		// 85% of total RAM is passed as the memory limit, e.g. 8000 MB gives 6800.
		int totalRamInMegaBytes = (int) (SystemInfo.getTotalRamInMegaBytes() * 0.85);
		processScheulation.setResourceLimits(10, 80, totalRamInMegaBytes);

		streaming = true;
		// The thread below promotes buffering to streaming after 5 seconds, but only if no other
		// status, such as an error from the process output, was set in the meantime.
		setStatus(StreamingStatusCodes.buffering);

		new Thread() {
			private void mySleep(int i) {
				try {
					Thread.sleep(i * 1000);
				} catch (InterruptedException ex) {
					Logger.e(ex);
				}

			}

			public void run() {
				mySleep(5);
				if (status.equals(StreamingStatusCodes.buffering)) {
					setStatus(StreamingStatusCodes.streaming);
				}
			}

		}.start();

	}

	private void stopStream() {

		if (!streaming) {
			return;
		}
		if (processScheulation != null) {
			processScheulation.stopProcess();
		}
		// Cleared before calling back into Stream, whose stopStream calls changeStreaming(false)
		// again. The cleared flag makes that nested call return at once instead of recursing.
		streaming = false;
		stream.stopStream();
		setStatus(StreamingStatusCodes.stopped);
	}

	String getStatus() {

		return status;
	}

	// synchronized like changeStreaming, so process events and start or stop calls take turns
	@Override
	public synchronized void actionPerformed(ActionEvent e) {
		try {
			switch ((TerminationStatus) e.getSource()) {

			case newLine:

				String actionCommand = e.getActionCommand();
				// Each output line of the process is scanned for known error texts; other lines
				// are ignored.
				if (actionCommand
						.contains("401 Unauthorized")
						||
						actionCommand
								.contains("live555 demux error: Failed to connect with")) {
					stopStream();
					setStatus(StreamingStatusCodes.errorWrongAuthentication);
				} else if (actionCommand.toLowerCase()
						.contains("404 not found")) { // ffmpeg: "Server returned 404 Not Found"
					stopStream();
					setStatus(StreamingStatusCodes.sourceOfStreamStopped);

				} else if (actionCommand
						.contains("500 Internal")) {
					stopStream();
					setStatus(StreamingStatusCodes.sourceOfStreamStopped);

				}
				break;
			case exitedUnexpectedly:
				setStatus(StreamingStatusCodes.streamingErrorExitedUnexpectedly);
				break;
			case processLoggingStopped:
				// Only the ffmpeg methods treat the end of process output as the source having
				// stopped.
				if (isFfmpeg()) {
					setStatus(StreamingStatusCodes.sourceOfStreamStopped);
				}

				break;
			case memUsageOfProcessTrespassedMaximumAllowed:
			case cpuUsageOfProcessTrespassedMaximumAllowed:
				Logger.n("Process for channel " + name
						+ " violated maximum resource "
						+ "and must be reatarted: " + e.getSource());
				// Restarts the process: stop, report CPUusageHigh, then start again, which resets
				// the status to buffering.
				stopStream();
				setStatus(StreamingStatusCodes.CPUusageHigh);
				startStream();
				break;
			case criticalCpuUsageViolation:
				// Forces the flag on so that stopStream passes its guard and stops the process;
				// unlike the case above, nothing restarts it.
				streaming = true;
				stopStream();
				setStatus(StreamingStatusCodes.CPUusageHigh);
				Logger.n("Process for channel: " + name
						+ " informed resource usage of the system"
						+ " is too high " + e.getSource());
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	boolean getStreaming() {
		return streaming;
	}

	/**
	 * @param streamingStatus
	 */
	private void setStatus(String streamingStatus) {
		// Repeated codes are dropped, so CctvManager hears only changes.
		if (getStatus().equals(streamingStatus)) {
			return;
		}
		String suffix = "";
		// Only the stopped code gets a suffix in the log line, .1 for ffmpeg methods and .2 for
		// the others; CctvManager receives the bare code.
		if (streamingStatus.equals(StreamingStatusCodes.stopped)) {
			if (this.isFfmpeg()) {
				suffix = ".1";
			} else {
				suffix = ".2";
			}
		}
		status = streamingStatus;
		Logger.n("status of stream " + stream.getName() + " changed: "
				+ status + suffix + " "
				+

				CctvManager.getStatusDescription(status) + " " +

				CctvManager.getStatusDescription(suffix));
		CctvManager.informStatus(name, streamingStatus);
	}

	private boolean isFfmpeg() {
		switch (stream.getTranscodingMethod()) {
		case ffmpeg:
			return true;
		case ffmpegTranscoding:
			return true;
		default:
			return false;
		}

	}

}
