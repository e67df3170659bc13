/*
 * Decides whether a stream can be read by running ffprobe on it and waiting until ffprobe prints
 * an "Input #" line, exits unexpectedly, or a 10-second timer fires. A local CheckState object is
 * both the monitor and the shared result for the calling thread, the timeout thread and the
 * process listener. The caller blocks until one of them sets answered. Any exception while
 * starting or waiting gives false.
 */
package tv.telvaza.headend.tools.streaming;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.headend.tools.utils.HeadendSettings;

public class CheckStream {

    public static boolean checkStreamExists(String ip, int udpPort) {
        return checkStreamExists("udp://@" + ip + ":" + udpPort);
    }

    public static boolean checkStreamExists(final String url) {
        class CheckState {
            boolean exists;
            // set with the answer, so one that comes before the wait is not lost
            boolean answered;
            /**
             * Stays null until the ProcessScheulation constructor returns, which is why the
             * timeout thread checks it before stopping the process.
             */
            ProcessScheulation scheulation;
        }
        final CheckState lock = new CheckState();
        try {
            // Gives up after 10 seconds if ffprobe has not reported an input.
            final Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(10000);
                        synchronized (lock) {
                            lock.exists = false;
                            lock.answered = true;
                            if (lock.scheulation != null) {
                                lock.scheulation.stopProcess();
                            }
                            lock.notifyAll();
                        }
                    } catch (InterruptedException ex) {
                    }

                }
            };
            // Started before the process, so the timeout also covers a process that never produces
            // any output.
            t.start();
            lock.scheulation = new ProcessScheulation(false, false, false, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    TerminationStatus source = (TerminationStatus) e.getSource();
                    String actionCommand = e.getActionCommand();
                    switch (source) {
                        case newLine:
                            // ffprobe prints a line beginning "Input #" once it has opened the
                            // input, and that line is taken as proof the stream exists.
                            if (actionCommand.startsWith("Input #")) {
                                exit(true);
                            }
                            break;
                        // Other TerminationStatus values are ignored, so a process that ends
                        // without an "Input #" line leaves the answer to the timeout thread.
                        case exitedUnexpectedly:
                            exit(false);
                            break;
                    }
                }

                private void exit(boolean exists) {
                    synchronized (lock) {
                        lock.exists = exists;
                        lock.answered = true;
                        lock.notifyAll();
                    }
                    // Cuts the timeout thread's sleep short, so it ends through its empty catch
                    // without stopping the process.
                    t.interrupt();
                }
            }, HeadendSettings.getFfprobe() + " -i " + url, null, 0);
            synchronized (lock) {
                // Looping on answered handles an answer that was set before the wait began, as
                // well as spurious wakeups.
                while (!lock.answered) {
                    lock.wait();
                }
                Logger.n("Stream check result: " + lock.exists);
                return lock.exists;
            }
        } catch (Exception ex) {
            // Covers failures while starting the process or while waiting, and reports them as a
            // missing stream.
            Logger.n("Stream check result: false");
            return false;
        }
    }
}
