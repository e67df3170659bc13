package tv.telvaza.headend.tools.logging;

/**
 * The Levels of the Logs (disabled, urgent, normal, many, massive, all).
 */
public enum LogLevel {

	/**
	 * Disabled Logging.
	 */
	disable,

	/**
	 * Urgent reports only.
	 */
	urgent,

	/**
	 * Normal reports usually used.
	 */
	normal,

	/**
	 * Many reports.
	 */
	many,

	/**
	 * Too many reports.
	 */
	massive,

	/**
	 * Know EveryThing.
	 */
	all
	
}
