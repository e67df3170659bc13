/*
 * Static queries about the host: core count, total RAM, network link speed, OS and wall-clock
 * time. RAM and link speed are read by running a command through ProcessScheulation and blocking
 * on a private lock until its listener answers. Results are cached in static fields, and both
 * command-backed queries lock the class, so they never run at once.
 */
package tv.telvaza.headend.tools.process_management;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

public class SystemInfo {

    /**
     * Cached after the first call; ProcessScheulation divides ps CPU figures by this count.
     */
    public static int getNumberOfCores() {
        if (numCpu > 0) {
            return numCpu;
        }
//Find number of cpus
        numCpu = Runtime.getRuntime().availableProcessors();
        return numCpu;
    }
    private static int totalRam = -1;
    private static int numCpu = -1;
    private static int netCapacity = -1;

    /**
     * Returns total RAM in MB, or -1 on Windows. Only a positive value is cached, so a failed
     * read, which sets 0, is retried on the next call.
     */
    public synchronized static int getTotalRamInMegaBytes() {
        if (SystemInfo.isWindows()) {
            return -1;
        }
        if (totalRam > 0) {
            return totalRam;
        }

        final Object lock = new Object();
        // set with the notify, so an answer that comes before the wait is not lost
        final boolean[] answered = {false};
        // The first event of any kind ends the wait, so an exit with no output returns whatever
        // totalRam already holds.
        new ProcessScheulation(false, false, false,
                new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                TerminationStatus source = ((TerminationStatus) e.getSource());
                switch (source) {

                    case newLine:
                        String actionCommand = e.getActionCommand();
                        System.out.println(actionCommand);
                        // e.g. MemTotal: 16303892 kB becomes 16303892, and 16303892 / 1024 = 15921
                        // MB.
                        String replace = actionCommand.replace("MemTotal:", "").replace("kB", "").replace(" ", "").replace("\t", "");
                        try {
                            totalRam = Integer.parseInt(replace) / 1024;
                            Thread.sleep(500);
                        } catch (Exception ex) {
                            totalRam = 0;
                        }
                        break;
                }
                synchronized (lock) {
                    answered[0] = true;
                    lock.notifyAll();
                }

            }
        }, "grep MemTotal /proc/meminfo", null, 0);
        synchronized (lock) {
            try {
                while (!answered[0]) {
                    lock.wait();
                }
                return totalRam;
            } catch (InterruptedException ex) {
            }
        }
        return 0;
    }

    /**
     * Case-insensitive match on the os.name system property.
     */
    public static boolean isWindows() {
        String os = System.getProperty("os.name").toLowerCase();
        if (os.contains("windows")) {
            return true;
        } else {
            return false;
        }
    }

    public static long getCurrentTime() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * Returns link speed in Mbit/s from lshw, or -1 on Windows; any value from 0 up is cached,
     * including the 0 set after a parse failure.
     */
    public synchronized static int getNetworkCapacity() {
        if (SystemInfo.isWindows()) {
            return -1;
        }
        if (netCapacity > -1) {
            return netCapacity;
        }

        final Object lock = new Object();
        // set with the notify, so an answer that comes before the wait is not lost
        final boolean[] answered = {false};
        new ProcessScheulation(false, false, false,
                new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                TerminationStatus source = ((TerminationStatus) e.getSource());
                switch (source) {

                    case newLine:
                        String actionCommand = e.getActionCommand();
                        // A line with this warning ends the wait at once with the current value.
                        if(actionCommand.contains("WARNING: output may be incomplete or inaccurate, you ")){
                            notifyToAll();
                            return;
                        }
                        if (!actionCommand.contains("size:")) {
                            return;
                        }
                        System.out.println(actionCommand);
                        // e.g. size: 1Gbit/s becomes 1gbit/s and gives 1000, while size: 100Mbit/s
                        // gives 100; a size line without bit/s is ignored.
                        actionCommand = actionCommand.replace("size:", "").replace(" ", "").replace("\t", "").toLowerCase();
                        try {
                            if (actionCommand.contains("bit/s")) {
                                if (actionCommand.contains("gbit/s")) {
                                    netCapacity = Integer.parseInt(actionCommand.replace("gbit/s", "")) * 1000;
                                } else if (actionCommand.contains("mbit/s")) {
                                    netCapacity = Integer.parseInt(actionCommand.replace("mbit/s", ""));
                                }
                                notifyToAll();
                            }
                            break;
                        } catch (Exception ex) {
                            netCapacity = 0;
                            notifyToAll();
                        }
                    // Parse failures fall through to here. Output silence is ignored, while any
                    // exit or other status ends the wait, leaving the value unset if no speed line
                    // came.
                    case processLoggingStopped:
                        break;
                    default: 
                        notifyToAll();
                        break;
                }

            }

            private void notifyToAll() {
                synchronized (lock) {
                    answered[0] = true;
                    lock.notifyAll();
                }
            }
        }, "lshw -class network", null, 0);
        synchronized (lock) {
            try {
                while (!answered[0]) {
                    lock.wait();
                }
                return netCapacity;
            } catch (InterruptedException ex) {
            }
        }
        return 0;
    }
}
