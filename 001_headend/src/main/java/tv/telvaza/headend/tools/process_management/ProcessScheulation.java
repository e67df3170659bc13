/*
 * Runs one external command on a background thread and reports everything about it to a single
 * ActionListener. The listener receives each output line, bad-pattern matches, exits, output
 * silence and resource-limit alarms, all as ActionEvents whose source is a TerminationStatus. The
 * constructor normalizes the command and starts the monitor thread at once; that thread launches
 * the process and reads its merged output to end of stream. With keep-alive it launches the
 * command again until stopProcess. A Swing watchdog timer tracks silence and periodic resets, an
 * optional resource timer polls ps through a nested instance of this class, and start, kill and
 * stop synchronize on this object.
 */
package tv.telvaza.headend.tools.process_management;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.Timer;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.monitoring.Resources;
import tv.telvaza.headend.tools.monitoring.ResourcesMonitor;
import tv.telvaza.tools.data.FileTools;

public class ProcessScheulation {

    /**
     * Waiters in waitToFinishProcess block on this; it is notified and set to null at the end of
     * the first run, so later waits return at once.
     */
    private Object finishLock = new Object();
    private Process process;
    private ProcessBuilder builder;
    private Thread processMonitorThread;
    private boolean inputStreamIsAvailable = true;
    /**
     * Cleared by stopProcess and, without keep-alive, by the monitor loop itself; volatile because
     * the monitor thread reads it.
     */
    private volatile boolean processShouldBeAlieve = true;
    private final boolean periodicReset;
    /**
     * Time in milliseconds of the last output line, which the watchdog uses to measure silence.
     */
    private long lastUpdate;
    private Timer watchDogTimer;
    private Timer resourceMonitorTimer;
    /**
     * Number of watchdog ticks between periodic resets, stored as the constructor argument times
     * 200.
     */
    private int resetTime;
    //for checking resource usage
    private int checkingTime = 10000;
    private int outputSileceTimeout = 5000;
    //counter increases on every watchdog tick
    private int myTime = 0;
    private ActionListener processTerminateListener;
    private final String[] badPatterns;
    /**
     * Stays -1 on Windows and until the process starts; resource polling is skipped and the
     * liveness check fails while it is negative.
     */
    private int pid = -1;
    //Memory usage as percentage
    private double memUsage = 0.0;
    //CPU usage as percentage
    private double cpuUsage = 0.0;
    private TerminationStatus currentStatus;
    /**
     * System-wide CPU percentage above which the resource timer reports criticalCpuUsageViolation,
     * whatever the process itself uses.
     */
    private final int criticalCpuUsage = 85;
    private final boolean shouldKeepAlive;

    /**
     * Takes the checking interval in seconds plus limits for this process; on Windows only the
     * interval is stored and no timer runs. A CPU limit outside 1..89 becomes 90. A memory limit
     * becomes a share of total RAM, e.g. 4096 MB on a 16384 MB host gives 25%, while zero, or 90%
     * of RAM or more, becomes 90%. A timer from an earlier call is stopped first.
     */
    public void setResourceLimits(int chckingTime, int maxCpuUsage, int maxMemUsageInMB) {
        this.checkingTime = 1000 * chckingTime;
        if (SystemInfo.isWindows()) {
            return;
        }
        if (resourceMonitorTimer != null && resourceMonitorTimer.isRunning()) {
            resourceMonitorTimer.stop();
        }

        final double cpuUsageOfProcess;
        if (maxCpuUsage < 90 && maxCpuUsage > 0) {
            cpuUsageOfProcess = maxCpuUsage;
        } else {
            cpuUsageOfProcess = 90;
        }
        final double memPercent;
        if (maxMemUsageInMB > 0 && maxMemUsageInMB < SystemInfo.getTotalRamInMegaBytes() * 0.9) {
            memPercent = maxMemUsageInMB / (SystemInfo.getTotalRamInMegaBytes() + 0.0) * 100.;
        } else {
            memPercent = 90;
        }

        // A tick over any limit adds a token and a tick within all limits resets the count, so
        // only consecutive violations add up. With a 10 s interval the fifth violating tick in a
        // row, about 50 s in, is the first reported, and each later one is reported too. Swing
        // runs ticks on the event dispatch thread, which updateResourceUsage blocks until ps
        // answers.
        resourceMonitorTimer = new Timer(checkingTime, new ActionListener() {

            int token = 0;
            final int maxToken = 4;

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean reset = false;
                boolean kill = false;
                TerminationStatus status = null;
                updateResourceUsage(false);
                long systemCpuUsage = ResourcesMonitor.getResourceValue(Resources.cpuUsage);
                // System CPU is checked first, then this process's memory, then its CPU, so only
                // the first exceeded limit names the status.
                if (systemCpuUsage > criticalCpuUsage) {
                    kill = true;
                    status = TerminationStatus.criticalCpuUsageViolation;
                } else if (memUsage > memPercent) {
                    reset = true;
                    status = TerminationStatus.memUsageOfProcessTrespassedMaximumAllowed;
                } else if (cpuUsage > cpuUsageOfProcess) {
                    reset = true;
                    status = TerminationStatus.cpuUsageOfProcessTrespassedMaximumAllowed;
                } else {
                    token = 0;
                }
                if (reset || kill) {
                    String s = "System status: " + status + " Cpu: " + cpuUsage + " Ram: " + memPercent + " System CPU: " + systemCpuUsage + " one token got.";
                    Logger.n(s, false);
                    if (++token > maxToken) {
                        informTermination(status, s);
                        Logger.n("All tokens got; state informed");
                        if (shouldKeepAlive && !kill && token > maxToken * 5) {
                        }
                    }
                }

            }
        });

        resourceMonitorTimer.start();

    }

    /**
     * Timeouts arrive in seconds, and outputSileceTimeout is kept in milliseconds for the
     * watchdog. The process starts as the last step, so the listener can fire before the caller
     * holds the new object.
     */
    public ProcessScheulation(
            final boolean shouldKeepAlive,
            final boolean periodicReset, final boolean printOutput,
            final ActionListener processListener, String command,
            final String[] badPatterns,
            final int resetTime,
            final int outputSileceTimeout) {
        this.outputSileceTimeout = outputSileceTimeout * 1000;
        this.shouldKeepAlive = shouldKeepAlive;
        this.resetTime = resetTime * 200;
        // The ps polls from updateResourceUsage are left out of the log, since one runs on every
        // resource tick.
        if (!command.startsWith("ps -o ")) {
            Logger.n("Going to run: " + command);
        }

        // A null pattern list becomes empty, so the output scan needs no null check.
        if (badPatterns != null) {
            this.badPatterns = badPatterns;
        } else {
            this.badPatterns = new String[0];
        }
        this.periodicReset = periodicReset;
        this.processTerminateListener = processListener;

        command = normalizeCommand(command);
        startProcess(printOutput, shouldKeepAlive, command);
    }

    public ProcessScheulation(
            final boolean shouldKeepAlive,
            final boolean periodicReset, final boolean printOutput,
            final ActionListener processListener, String command,
            final String[] badPatterns,
            final int resetTime) {
        // Uses a 5 second output-silence timeout.
        this(shouldKeepAlive, periodicReset, printOutput, processListener, command, badPatterns, resetTime, 5);
    }

    /**
     * Runs the command on a new thread so the caller is not blocked. After the last run it stops
     * all timers for good, drops finishLock and reports processExitedFinaly once.
     */
    private void startProcess(final boolean printOutput, final boolean keepAlive, final String command) {
        //this thread will run as long as the proces should be alieve
        processMonitorThread = new Thread() {
            @Override
            public void run() {
                //the while loop is used for reseting or restarting the process
                while (processShouldBeAlieve) {
                    // Without keep-alive the loop runs exactly once; with it the command is
                    // started again after every exit until stopProcess clears the flag, which is
                    // read and set under the same monitor as stopProcess.
                    synchronized (ProcessScheulation.this) {
                        processShouldBeAlieve = keepAlive && processShouldBeAlieve;
                    }
                    // Reset for each run so the first watchdog tick of a new run does not report
                    // silence left from the previous one.
                    inputStreamIsAvailable = true;
                    //the below method will run as long as the process is running
                    monitorProcessWhileIsAlive(printOutput, command);
                }
                stopTimers(true);
                finishLock = null;
                informTermination(TerminationStatus.processExitedFinaly, "Finally exited");
            }
        };
        //event distacher will not wait for the below method, because it happens in thread.
        processMonitorThread.start();
    }

    /**
     * Clearing the flag keeps the monitor loop from starting the command again; timers stop for
     * good and the running process is killed. Usage figures are zeroed because they no longer
     * describe a live process.
     */
    public synchronized void stopProcess() {
        processShouldBeAlieve = false;
        stopTimers(true);
        justKillProcess();
        cpuUsage = 0;
        memUsage = 0;
    }

    /**
     * Runs the command once and reads its merged output line by line until end of stream,
     * reporting each line, then reports how the run ended.
     */
    private void monitorProcessWhileIsAlive(final boolean printOutput, String command) {
        try (BufferedReader in = executeCommand(command);) {
            if (in != null) {
                //the below method resets and checks for process
                activateWatchDog();
                while (true) {
                    String line = in.readLine();
                    if (line == null) {
                        // End of stream can come before the process exits; if it still looks alive
                        // per checkPorocessIsOK, waiting lets normalTermination follow the actual
                        // exit.
                        if (checkPorocessIsOK()) {
                            process.waitFor();
                        }
                        informTermination(TerminationStatus.normalTermination, "Process terminated normally.");
                        break;
                    } else {
                        if (printOutput) {
                            Logger.d(line, false);
                        }
                        informTermination(TerminationStatus.newLine, line);
                        // Every pattern is checked, so a line holding two bad patterns reports and
                        // kills twice; the kill ends the process but its remaining output is still
                        // read.
                        for (String bad : badPatterns) {
                            if (line.contains(bad)) {
                                informTermination(TerminationStatus.errorLogDetected, "error in output logs.");
                                justKillProcess();
                            }
                        }
                        inputStreamIsAvailable = true;
                        lastUpdate = SystemInfo.getCurrentTime();
                        // Restarts the watchdog after it stopped itself on a silence report.
                        if (!watchDogTimer.isRunning()) {
                            watchDogTimer.start();
                        }
                    }
                }
            } else {
                informTermination(TerminationStatus.couldNotStart, "Process couldn't start.");
            }
        } catch (IOException | InterruptedException ex) {
            // A failed start throws from builder.start, so it is reported here as
            // exitedUnexpectedly rather than couldNotStart.
            informTermination(TerminationStatus.exitedUnexpectedly, "Process terminated Unexpectedly. " + ex);
        }

        // Wakes waitToFinishProcess callers after the first run, and waitForProcessToStart
        // callers too, since a run whose start failed notified none; with keep-alive later runs
        // find the lock null and notify no one.
        if (finishLock != null) {
            synchronized (finishLock) {
                finishLock.notifyAll();
                finishLock = null;
            }
            synchronized (this) {
                this.notifyAll();
            }
        }
    }

    /**
     * Splits the command on single spaces, so an argument can hold a space only through the script
     * path. Outside Windows, a command with a double quote is written to a script named after a
     * random number below 100000 in the working directory. That script is run with bash so the
     * shell handles the quoting, and a helper thread deletes it 10 s later.
     */
    private BufferedReader executeCommand(String command) throws IOException {
        String randomFileName = null;
        //on non-windows systems, commands containing quotes are run through a temporary bash script
        if (command.contains("\"")) {
            if (!SystemInfo.isWindows()) {
                int r = (int) (Math.random() * 100000.);
                randomFileName = r + ".sh";
                FileTools.writeFileContentsFromString(randomFileName, command);
                File tmpfile = new File(randomFileName);
                command = "bash " + tmpfile.getAbsolutePath();
            }
        }
        builder = new ProcessBuilder(command.split(" "));
        // Merges stderr into the same stream so error messages reach the listener and the
        // bad-pattern scan.
        builder.redirectErrorStream(true);
        // Start and pid are set together under this object's monitor, and the notify wakes a
        // caller in waitForProcessToStart.
        synchronized (this) {
            process = builder.start();
            savePid();
            this.notify();
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        if (bufferedReader == null) {
            Logger.all("Could not read output for the command:\r\n" + command);
        }
        if (randomFileName != null) {
            final String fileName = randomFileName;
            new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                    }
                    File tmpfile = new File(fileName);
                    tmpfile.delete();
                }
            }.start();
        }
        return bufferedReader;
    }

    //re run timer for finding program dead or alive
    private void activateWatchDog() {

        // Resets the silence clock, halts the previous run's watchdog and creates one ticking
        // every outputSileceTimeout ms. Each tick first advances the reset counter. If no line
        // arrived since the previous tick and the last line is older than the timeout, it reports
        // processLoggingStopped and stops until the next line restarts it.
        lastUpdate = SystemInfo.getCurrentTime();
        stopTimers(false);
        watchDogTimer = new Timer(outputSileceTimeout, null);
        watchDogTimer.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A tick that reaches the periodic reset does nothing else.
                if (updateMyTime()) {
                    return;
                }
                long currentTime = SystemInfo.getCurrentTime();
                if (!inputStreamIsAvailable) {
                    if (currentTime - lastUpdate > outputSileceTimeout) {
                        informTermination(TerminationStatus.processLoggingStopped, "Logging finished");
                        stopTimers(false);
                    }
                }
                inputStreamIsAvailable = false;
            }

            private boolean updateMyTime() {
                // The counter is shared across runs and passes resetTime on every resetTime + 2
                // ticks. For example, resetTime 200 (constructor value 1) with a 5 s timeout kills
                // the process every 1010 s when periodicReset is set. With resetTime 0, every
                // second tick returns here.
                if (myTime++ > resetTime) {
                    myTime = 0;
                    if (periodicReset) {
                        justKillProcess();
                    }
                    return true;
                }
                return false;
            }
        });
        watchDogTimer.start();
    }

    /**
     * A permanent stop also strips the watchdog's listeners and stops the resource timer; a
     * temporary stop only halts the watchdog.
     */
    private void stopTimers(boolean stopPermanently) {
        if (watchDogTimer != null && watchDogTimer.isRunning()) {
            if (stopPermanently) {
                ActionListener[] actionListeners = watchDogTimer.getActionListeners();
                for (ActionListener l : actionListeners) {
                    watchDogTimer.removeActionListener(l);
                }
                watchDogTimer.setRepeats(false);
            }
            watchDogTimer.stop();
        }
        if (stopPermanently && resourceMonitorTimer != null && resourceMonitorTimer.isRunning()) {
            resourceMonitorTimer.stop();
        }
    }

    /**
     * Without a listener nothing is reported and currentStatus is not updated. The action command
     * carries the message or output line, and the call runs on whichever thread raised it.
     */
    private void informTermination(TerminationStatus terminationStatus, String terminationComment) {
        if (processTerminateListener != null) {
            currentStatus = terminationStatus;
            processTerminateListener.actionPerformed(new ActionEvent(terminationStatus, ActionEvent.ACTION_PERFORMED, terminationComment));
        }
    }

    /**
     * Only commands starting with gnome-terminal change: after trimming, every occurrence of the
     * gnome-terminal -e prefix with its opening quote is removed, then the last two characters are
     * dropped when more than two remain.
     */
    protected final String normalizeCommand(String commandArgs) {
        if (commandArgs.startsWith("gnome-terminal")) {
            commandArgs = commandArgs.trim();
            commandArgs = commandArgs.replace("gnome-terminal -e \"", "");
            if (commandArgs.length() > 2) {
                commandArgs = commandArgs.substring(0, commandArgs.length() - 2);
            }
        }

        return commandArgs;
    }

    /**
     * True only when the process, its builder and, outside Windows, a positive pid exist and the
     * pid still has a /proc entry; on Windows that last check always passes.
     */
    public boolean checkPorocessIsOK() {
        boolean started = (process != null && builder != null && (SystemInfo.isWindows() || pid > 0));
        if (!started) {
            return false;
        }
        return ProgramChecker.checkProgramIsRunning(pid);
    }

    // Synchronized like the start in executeCommand, so a stop never comes between a start and its pid.
    public synchronized void justKillProcess() {
        // Kills only the current run; with keep-alive the monitor loop starts the command again,
        // which is how periodic resets and bad-pattern kills restart it.
        if (process != null) {
            if (!SystemInfo.isWindows()) {
                // SIGKILL to the process this object started (its handle, never a bare pid), so it
                // gets no chance to clean up; its output is still read to the end.
                process.toHandle().destroyForcibly();
            } else {
                process.destroy();
                process.destroy();
                process.destroy();
            }
        } else {
            Logger.massive("process is null");
        }
    }

    /**
     * Blocks until the first run ends, or returns at once when finishLock is already gone. The
     * result is always -2; no exit code is read, and exceptions are only logged.
     */
    public int waitToFinishProcess() {
        try {
            if (finishLock != null) {
                synchronized (finishLock) {
                    finishLock.wait();
                }
            }
        } catch (Exception ex) {
            Logger.e(ex);
        }
        return -2;
    }

    public void waitForProcessToStart() {
        synchronized (this) {
            // Waits only if the process or, outside Windows, its pid is not yet known; the notify
            // in executeCommand, or the end of a first run that could not start, ends the wait.
            if (process == null || (!SystemInfo.isWindows() && pid < 0)) {
                try {
                    if (finishLock != null) {
                        //relased on savePid
                        wait();
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * On Windows the pid stays -1, which disables resource polling there.
     */
    private void savePid() {
        if (SystemInfo.isWindows()) {
            return;
        }
        try {
            this.pid = (int) process.pid();
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ProcessScheulation.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Converts the percentage back to megabytes, e.g. 2.5% of 16000 MB gives 400; on Windows usage
     * stays 0, so this gives 0.
     */
    public int getMemUsageInMb() {
        return (int) (memUsage * SystemInfo.getTotalRamInMegaBytes() / 100);
    }

    public double getCpuUsage() {
        return cpuUsage;
    }

    /**
     * updates cpu and memory usage of the process by running ps
     *
     * @param cpuOrRam not used; memory and cpu are always updated
     */
    public void updateResourceUsage(final boolean cpuOrRam) {
        // Runs ps in a nested instance without keep-alive and blocks until its listener answers.
        // The header line has % signs and is skipped. A data line such as 1.5 320.0 on 8 cores
        // gives memUsage 1.5 and cpuUsage 40. An unparsable line sets both to -1, and an exit
        // before any data leaves them unchanged.
        if (pid < 0 || SystemInfo.isWindows()) {
            return;
        }
        // Waiter and listener share this object, and the flag keeps an answer that comes before
        // the wait.
        final Object lock = new Object();
        final boolean[] answered = {false};
        ProcessScheulation usageProcess = new ProcessScheulation(false, false, false,
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String actionCommand = e.getActionCommand();
                        TerminationStatus status = ((TerminationStatus) e.getSource());
                        switch (status) {
                            case exitedUnexpectedly:
                            case processExitedFinaly:
                            case normalTermination:
                                exit(0);
                                break;
                            case newLine:
                                if (!actionCommand.contains("%")) {
                                    try {
                                        StringTokenizer tokenizer = new StringTokenizer(actionCommand, " \t", false);
                                        memUsage = Double.parseDouble(tokenizer.nextToken());
                                        cpuUsage = Double.parseDouble(tokenizer.nextToken()) / SystemInfo.getNumberOfCores();
                                        exit(0);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        exit(-1);
                                    }
                                }
                                break;
                        }

                    }

                    private void exit(int code) {
                        if (code < 0) {
                            memUsage = -1;
                            cpuUsage = -1;
                        }
                        synchronized (lock) {
                            answered[0] = true;
                            lock.notify();
                        }
                    }

                },
                "ps -o %mem,%cpu -p " + pid, null, 0);
        synchronized (lock) {
            try {
                while (!answered[0]) {
                    lock.wait();
                }
                // The nested instance is stopped once an answer has arrived.
                usageProcess.stopProcess();
            } catch (InterruptedException ex) {
                Logger.e(ex);
            }
        }
    }
}
