package tv.telvaza.headend.tools.monitoring;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.NumberFormat;

import tv.telvaza.headend.tools.logging.Logger;

/**
 * This class is responsible for checking the system resources such as memory and CPU usage
 */
public class ResourcesMonitor
{

	/**
	 * used by {@link #getResourceValue(Resources)} to get the required value from {@link ManagementFactory}
	 *
	 * @param type which data you need
	 * @return value or error
	 */
	private static String getUsage(String type)
	{
		// Invokes the first public method whose name begins with type and returns its text. If the
		// call throws, the exception's text is returned. If no method matches, "0" is returned.
		OperatingSystemMXBean operatingSystemMXBean = ManagementFactory.getOperatingSystemMXBean();
		// the methods of the exported interface, as the implementing class is not open to reflection
		for (Method method : com.sun.management.OperatingSystemMXBean.class.getMethods())
		{
			String name = method.getName();
			if (name.startsWith(type) && Modifier.isPublic(method.getModifiers()))
			{
				Object value;
				try
				{
					value = method.invoke(operatingSystemMXBean);
				} catch (Exception e)
				{
					value = e;
				} // try
				return value.toString();
			}
		}
		return "0";
	}

	/**
	 * Returns the value of system resources for monitoring reasons
	 *
	 * @param monitor which must be returned
	 * @return the value or 0 if any error occurs
	 * @see Resources
	 */
	public static long getResourceValue(Resources monitor)
	{
		// Only the first three kinds read the MXBean directly. The two memory ratios are derived
		// from free and total memory.
		String param = null;
		switch (monitor)
		{
			case freeMemory:
				param = "getFreePhysicalMemorySize";
				break;
			case cpuUsage:
				param = "getSystemCpuLoad";
				break;
			case totalMemory:
				param = "getTotalPhysicalMemorySize";
				break;
			case memoryUsage:
				long freeMem = getResourceValue(Resources.freeMemory);
				long totalMem = getResourceValue(Resources.totalMemory);
				// For example, total 8000 and free 2000 give 0.75, returned as 75; the int cast
				// truncates 74.9 to 74.
				double percent = (totalMem - freeMem) / (totalMem + 0.0);
				return (int) (percent * 100);
			case usedMemory:
				freeMem = getResourceValue(Resources.freeMemory);
				totalMem = getResourceValue(Resources.totalMemory);
				return totalMem - freeMem;
			default:
				return 0L;
		}
		// Whole-number text is parsed as is. Decimals in (0, 1] are scaled by 100, so "0.25" gives
		// 25. Other decimals are truncated, so -1.0 stays -1. Text that cannot be parsed, such as
		// an exception message, gives 0.
		String usage = getUsage(param);
		if (monitor.equals(Resources.cpuUsage) && usage.equals("1"))
			usage = "1.0"; // a full load is scaled to 100 like the fractional values
		try
		{
			if (!usage.contains("."))
				return Long.parseLong(usage);
			double parseDouble = Double.parseDouble(usage);
			if (parseDouble <= 1 && parseDouble > 0)
				parseDouble *= 100;
			return (long) parseDouble;
		} catch (Exception e)
		{
			return 0;
		} // try
	}


	/**
	 * Prints CPU and memory figures once a second until the process is stopped.
	 */
	public static void main(String[] args) throws InterruptedException
	{
		local();

		boolean f = true;
		while (f)
		{
			int cpuUsage = (int) getResourceValue(Resources.cpuUsage);
			System.out.println("CPU usage: " + cpuUsage);
			int memoryU = (int) getResourceValue(Resources.memoryUsage);
			long freeMem = getResourceValue(Resources.freeMemory);
			long totalMem = getResourceValue(Resources.totalMemory);
			double percent = (totalMem - freeMem) / (totalMem + 0.0);
			Logger.n("free mem: " + freeMem + " Total mem: " + totalMem);
			System.out.println("memory usage: " + percent + "\n\n\n");
			Thread.sleep(1000);
		}
	}

	/**
	 * Prints this JVM's heap figures in KiB; total free counts the unallocated part of the maximum
	 * heap as free.
	 */
	private static void local()
	{
		Runtime runtime = Runtime.getRuntime();

		NumberFormat format = NumberFormat.getInstance();

		StringBuilder sb = new StringBuilder();
		long maxMemory = runtime.maxMemory();
		long allocatedMemory = runtime.totalMemory();
		long freeMemory = runtime.freeMemory();

		sb.append("\nree memory: " + format.format(freeMemory / 1024));
		sb.append("\nallocated memory: " + format.format(allocatedMemory / 1024));
		sb.append("\nmax memory: " + format.format(maxMemory / 1024));
		sb.append("\ntotal free memory: " +
				format.format((freeMemory + (maxMemory - allocatedMemory)) / 1024));
		System.out.println(sb);
	}
}
