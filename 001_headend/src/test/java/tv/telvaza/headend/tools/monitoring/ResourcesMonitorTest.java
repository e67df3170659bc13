/*
 * Reads each resource value and compares the memory figures with /proc/meminfo, so it needs Linux,
 * then starts the monitor's main in a new JVM and reads its printout.
 */
package tv.telvaza.headend.tools.monitoring;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ResourcesMonitorTest {

    @Test
    public void everyResourceHasAValue() throws Exception {
        long total = ResourcesMonitor.getResourceValue(Resources.totalMemory);
        long free = ResourcesMonitor.getResourceValue(Resources.freeMemory);
        // The first meminfo line is MemTotal in kB; stripping non-digits leaves the number, times
        // 1024 for bytes, and the monitor must agree within 1%.
        String memTotal = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0).replaceAll("\\D", "");
        assertTrue(Math.abs(total - Long.parseLong(memTotal) * 1024) < total / 100);
        assertTrue(free > 0 && free < total);
        long used = ResourcesMonitor.getResourceValue(Resources.usedMemory);
        assertTrue(used > 0 && used < total);
        long usage = ResourcesMonitor.getResourceValue(Resources.memoryUsage);
        // 0 is also the answer on any error, so these must be above it
        assertTrue(usage > 0 && usage <= 100);
        // The test expects CPU usage to be measured between two calls, so this first reading opens
        // the interval and its value is not checked.
        ResourcesMonitor.getResourceValue(Resources.cpuUsage);
        for (long end = System.nanoTime() + 500_000_000L; System.nanoTime() < end; ) {
            // keeps one core busy between the two readings
        }
        long cpu = ResourcesMonitor.getResourceValue(Resources.cpuUsage);
        assertTrue(cpu > 0 && cpu <= 100);
    }

    @Test
    public void mainPrintsTheValues() throws Exception {
        Process monitor = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), ResourcesMonitor.class.getName())
                .redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        // Reads the child's output one character at a time until the memory line shows or the
        // stream ends; memory usage is expected as a fraction starting with 0.
        while (!out.toString().contains("memory usage: 0.")) {
            int c = monitor.getInputStream().read();
            if (c < 0) {
                break;
            }
            out.append((char) c);
        }
        // The child is not waited on, so it is killed once its output has been read.
        monitor.destroyForcibly();
        assertTrue(out.toString().contains("CPU usage: "));
        assertTrue(out.toString().contains("free mem: "));
        assertTrue(out.toString().contains("memory usage: 0."));
    }
}
