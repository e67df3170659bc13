package tv.telvaza.headend.tools.nms;

/**
 * the severity of each trap that this class has presented also in NMS
 */
public enum TrapSeverity
{
	/**
	 * A new Trap starts at critical.
	 */
	critical,
	major,
	manor,
	warning,
	information
}
