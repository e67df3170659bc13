package tv.telvaza.headend.cctv_core.receiver;

/**
 * Told the stream name and its new status code.
 */
public interface StreamStatusListener {

	/**
	 * @param streamName
	 * @param status
	 */
	void streamingStatusChanged(String streamName, String status);

}
