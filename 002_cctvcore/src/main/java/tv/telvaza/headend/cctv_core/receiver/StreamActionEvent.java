/*
 * ActionEvent whose source is a Boolean start/stop flag and whose command is a status code or
 * null.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.awt.event.ActionEvent;

class StreamActionEvent extends ActionEvent {

	public StreamActionEvent(Boolean stopStart, String StreamAccessURL) {
		super(stopStart, ACTION_PERFORMED, StreamAccessURL);
	}

}
