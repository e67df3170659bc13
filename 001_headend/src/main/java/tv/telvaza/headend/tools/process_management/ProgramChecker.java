package tv.telvaza.headend.tools.process_management;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Timer;

public class ProgramChecker {

    /**
     * Checks if a software is installed, by running it in ternimal for some
     * seconds, if it has not any output except it is not installed...
     *
     * @param programName the package name
     * @return true if it is installed
     */
    public synchronized static boolean check(final String programName) {
        // The install check answers from whichever comes first: a not-installed message or
        // unexpected exit gives false, a normal exit or 2 seconds still running gives true.
        class CheckState {

            TerminationStatus lastState = TerminationStatus.exitedUnexpectedly;
            boolean installed = false;
            boolean answered = false;
            // each check waits on a lock of its own, which no other check or notify reaches
            final Object lock = new Object();

            void notifyWaiters() {
                synchronized (lock) {
                    answered = true;
                    lock.notifyAll();
                }
            }
        }

        final CheckState state = new CheckState();

        final Timer timer = new Timer(2000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                state.installed = true;
                state.notifyWaiters();
            }
        });
        timer.start();
        ProcessScheulation processScheulation = new ProcessScheulation(false, false, false, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                state.lastState = ((TerminationStatus) e.getSource());
                switch (state.lastState) {
                    case newLine:
                        String actionCommand = e.getActionCommand();
                        if (actionCommand.contains("currently not installed") || actionCommand.contains("command not found")) {
                            state.installed = false;
                            state.notifyWaiters();
                        }
                        break;
                    case exitedUnexpectedly:
                        state.installed = false;
                        state.notifyWaiters();
                        break;
                    case normalTermination:
                        state.installed = true;
                        state.notifyWaiters();
                        break;

                }
            }
        }, programName, null, 0);
        synchronized (state.lock) {
            try {
                // an answer that came before this wait is not lost
                while (!state.answered) {
                    state.lock.wait();
                }
                timer.stop();
                processScheulation.stopProcess();
                return state.installed;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static boolean makeExecutable(String file) {
        if (!new File(file).exists()) {
            return false;
        }
        // Returns true whenever the file exists, whatever chmod did.
        ProcessScheulation chmodProcess = new ProcessScheulation(false, false, true, null,
                "chmod +x " + file, null, 0);
        chmodProcess.waitForProcessToStart();
        chmodProcess.waitToFinishProcess();
        return true;
    }

    /**
     * checks if program is running by its name
     * @param programName 
     * @return true when pgrep reports a pid for the program.
     */
    public static boolean checkProgramIsRunning(String programName) {
        class Result {
            boolean running = false;
            boolean answered = false;
        }
        final Result result = new Result();
        
        ProcessScheulation p = new ProcessScheulation(false, false, false, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String actionCommand = e.getActionCommand();
                try {
                   // A line that parses as an integer is a pid from pgrep. The first event of any
                   // kind wakes the waiter, even one that is not a pid.
                   Integer.parseInt(actionCommand);
                   result.running = true;
                } catch (Exception exception) {
                }

                synchronized (result) {
                    result.answered = true;
                    result.notifyAll();
                }
            }
        }, "pgrep " + programName, null, 0);

        synchronized (result) {
            try {
                // an answer that came before this wait is not lost
                while (!result.answered) {
                    result.wait();
                }
                p.stopProcess();
                return result.running;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    static boolean checkProgramIsRunning(int pid) {
        if (SystemInfo.isWindows()) {
            return true;
        }
        // Relies on /proc, so this only works where /proc lists process ids.
        return new File("/proc/"+ pid).exists();
    }
}
