/*
 * Defines the status codes as numeric strings. The receiver classes compare them with equals and
 * pass them to CctvManager, so each value here is distinct.
 */
package tv.telvaza.headend.cctv_core.receiver;

public final class StreamingStatusCodes {

	public final static String streaming = "600";

	public final static String notStrated = "601";

	/**
	 * Initial status of every StreamReceiverEngine, and the only one its 5-second timer replaces
	 * with streaming.
	 */
	public final static String buffering = "602";

	public final static String hostIsNotAccessible = "603";
	public final static String sourceOfStreamStopped = "604";
	public final static String errorWrongAuthentication = "605";

	public final static String streamingErrorExitedUnexpectedly = "612";
	public final static String streamFormatError = "613";
	public final static String noTranscoder = "614";

	/**
	 * The only code that setStatus logs with a suffix.
	 */
	public final static String stopped = "707";

	public final static String youAreOk = "700";

	public final static String nmsReqFailed = "701";
	public final static String noSuchStream = "703";
	public final static String CPUusageHigh = "704";
	public final static String streamAlreadyExists = "706";
	public final static String inputParametersError = "705";

	public final static String exceededfromMaxNumChans = "708";

	public final static String IOexception = "709";

	public final static String FileNotFoundexception = "710";
	public final static String replicatedIpPort = "711";
	public final static String ipFormatException = "712";
	public final static String invalidChannelIndex = "713";

}
