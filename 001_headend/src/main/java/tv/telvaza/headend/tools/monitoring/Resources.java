package tv.telvaza.headend.tools.monitoring;

/**
 * This enum determines the kind of the monitor you can get
 * its value through {@code getResourceValue}
 */
public enum Resources
{
	/**
	 * Represents the average CPU time or the system load
	 * if you only want the value
	 *
	 * @see ResourcesMonitor#getResourceValue(Resources)
	 */
	cpuUsage,
	/**
	 * specifies the total physical memory you have installed in system
	 *
	 * @see ResourcesMonitor#getResourceValue(Resources)
	 */
	totalMemory,
	/**
	 * Represents the amount of free memory in your system that is usable
	 *
	 * @see ResourcesMonitor#getResourceValue(Resources)
	 */
	freeMemory,
	/**
	 * Responsible for the memory usage and usable memory of the system
	 *
	 * @see ResourcesMonitor#getResourceValue(Resources)
	 */
	usedMemory,
	/**
	 * returns how much percent of your memory is used by system
	 *
	 * @see ResourcesMonitor#getResourceValue(Resources)
	 */
	memoryUsage
}
