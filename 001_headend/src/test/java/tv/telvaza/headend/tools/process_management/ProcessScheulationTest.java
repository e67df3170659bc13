/*
 * Runs real shell commands through ProcessScheulation and watches the events its listener gets,
 * checking output lines, end reports, restarts after an exit or on a timer, silence reports, error
 * patterns in output and a CPU limit. The events arrive from the scheduler's threads, so waitFor
 * polls for the one expected. Other tests check ProgramChecker and SystemInfo against live
 * processes and /proc/meminfo.
 */
package tv.telvaza.headend.tools.process_management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionListener;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class ProcessScheulationTest {

    /** every event as "status text" */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each event is stored as its source, a space and its command text, giving entries such as
     * newLine hello.
     */
    private final ActionListener listener = e -> events.add(e.getSource() + " " + e.getActionCommand());

    @Test
    public void outputLinesAndTheEndAreReported() {
        // The first flag asks for a restart when the command ends and the second for restarts on a
        // timer, as the later tests show; both are off, so echo runs once, and the last event may
        // come after the wait returns, so it is polled.
        new ProcessScheulation(false, false, false, listener, "echo hello", null, 0).waitToFinishProcess();
        assertTrue(waitFor(() -> events.contains("processExitedFinaly Finally exited"), 5));
        // Output lines come before the normal end report.
        assertEquals("newLine hello", events.get(0));
        assertEquals("normalTermination Process terminated normally.", events.get(1));
    }

    @Test(timeout = 10000)
    public void aCommandThatCannotRunIsReportedAndWakesItsWaiters() {
        ProcessScheulation missing = new ProcessScheulation(false, false, false, listener, "no-such-program-here", null, 0);
        // Neither wait may hang when the program cannot start; the timeout fails the test if one
        // does.
        missing.waitForProcessToStart();
        missing.waitToFinishProcess();
        assertTrue(waitFor(() -> events.contains("processExitedFinaly Finally exited"), 5));
        assertTrue(events.get(0).startsWith("exitedUnexpectedly "));
    }

    @Test
    public void aCommandWithQuotesRunsThroughAScript() {
        // The two spaces survive only if the quotes reach a shell, so the line must come back
        // unchanged.
        new ProcessScheulation(false, false, false, listener, "echo \"two  spaces\"", null, 0).waitToFinishProcess();
        assertTrue(waitFor(() -> events.contains("newLine two  spaces"), 5));
    }

    @Test
    public void keepAliveRestartsUntilStopped() throws Exception {
        ProcessScheulation tick = new ProcessScheulation(true, false, false, listener, "echo tick", null, 0);
        // With the restart flag on, echo ends and is started again; three ticks show at least two
        // restarts.
        assertTrue(waitFor(() -> events.stream().filter("newLine tick"::equals).count() >= 3, 10));
        tick.stopProcess();
        assertTrue(waitFor(() -> events.contains("processExitedFinaly Finally exited"), 5));
        // After the stop, no further tick may appear in the next half second.
        long ticks = events.stream().filter("newLine tick"::equals).count();
        Thread.sleep(500);
        assertEquals(ticks, events.stream().filter("newLine tick"::equals).count());
    }

    @Test
    public void stopProcessKillsThatProcessAlone() throws Exception {
        // A separate sleep of the same program shows that stopping does not kill by program name.
        Process other = new ProcessBuilder("sleep", "30").start();
        ProcessScheulation sleeper = new ProcessScheulation(true, false, false, listener, "sleep 31", null, 0);
        sleeper.waitForProcessToStart();
        assertTrue(sleeper.checkPorocessIsOK());
        sleeper.stopProcess();
        assertTrue(waitFor(() -> events.contains("processExitedFinaly Finally exited"), 5));
        assertFalse(sleeper.checkPorocessIsOK());
        assertTrue(other.isAlive());
        other.destroy();
    }

    @Test
    public void periodicResetRestartsTheCommand() {
        // With both flags on and a last argument of 1, the long sleep is ended and restarted,
        // giving repeated normal ends.
        ProcessScheulation sleeper = new ProcessScheulation(true, true, false, listener, "sleep 32", null, 0, 1);
        assertTrue(waitFor(() -> events.stream().filter(e -> e.startsWith("normalTermination")).count() >= 2, 10));
        sleeper.stopProcess();
    }

    @Test
    public void silenceIsReported() {
        // sleep prints nothing, so with a last argument of 1 the scheduler reports that output
        // stopped.
        ProcessScheulation sleeper = new ProcessScheulation(false, false, false, listener, "sleep 33", null, 0, 1);
        assertTrue(waitFor(() -> events.contains("processLoggingStopped Logging finished"), 5));
        sleeper.stopProcess();
    }

    @Test
    public void aBadPatternInTheOutputKillsTheCommand() throws Exception {
        // The script prints an ERROR line and then sleeps; matching the pattern must end it long
        // before the sleep would, reported as a normal end plus errorLogDetected.
        File script = script("bad.sh", "echo 'ERROR: disk full'; exec sleep 34");
        new ProcessScheulation(false, false, false, listener, "bash " + script.getAbsolutePath(), new String[]{"ERROR"}, 0);
        assertTrue(waitFor(() -> events.contains("normalTermination Process terminated normally."), 5));
        assertTrue(events.contains("errorLogDetected error in output logs."));
    }

    @Test
    public void aProcessOverItsCpuLimitIsReported() throws Exception {
        File script = script("busy.sh", "while :; do :; done");
        ProcessScheulation busy = new ProcessScheulation(false, false, false, listener, "bash " + script.getAbsolutePath(), null, 0, 60);
        // The second limit is 10, which the busy loop's CPU use must pass.
        busy.setResourceLimits(1, 10, 1000);
        assertTrue(waitFor(() -> events.stream().anyMatch(e -> e.startsWith("cpuUsageOfProcessTrespassedMaximumAllowed")), 20));
        assertTrue(busy.getCpuUsage() > 10);
        busy.stopProcess();
    }

    @Test
    public void theResourceChecksEndWithTheProcess() throws Exception {
        // The resource check runs ps with the columns %mem,%cpu; once the process is gone, no such
        // ps may appear below this JVM.
        new ProcessScheulation(false, false, false, listener, "sleep 2", null, 0).setResourceLimits(1, 80, 1000);
        assertTrue(waitFor(() -> events.contains("processExitedFinaly Finally exited"), 10));
        // Lets a check already under way finish before watching starts.
        Thread.sleep(1500);
        // no ps of the resource check starts from now on
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Polls every 2 ms for 3 s, so even a short-lived ps is seen.
            assertFalse(ProcessHandle.current().descendants().anyMatch(p -> p.info().arguments().map(a -> String.join(" ", a).contains("%mem,%cpu")).orElse(false)));
            Thread.sleep(2);
        }
    }

    @Test
    public void programChecksInARowAnswerEachForItself() {
        // ls ends, cat runs on (its 2 s timer answers), the third can't start
        for (int i = 0; i < 3; i++) {
            assertTrue(ProgramChecker.check("ls"));
            assertTrue(ProgramChecker.check("cat"));
            assertFalse(ProgramChecker.check("no-such-program-here"));
        }
    }

    @Test
    public void programChecks() throws Exception {
        Process sleeper = new ProcessBuilder("sleep", "35").start();
        // The running sleep must be found by its program name.
        assertTrue(ProgramChecker.checkProgramIsRunning("sleep"));
        sleeper.destroy();
        assertFalse(ProgramChecker.checkProgramIsRunning("no-such-program-here"));
        File script = script("plain.sh", "true");
        // An existing file gets its execute bit; a missing file gives false.
        assertTrue(ProgramChecker.makeExecutable(script.getPath()));
        assertTrue(script.canExecute());
        assertFalse(ProgramChecker.makeExecutable("no-such-file.sh"));
    }

    @Test
    public void systemInfo() throws Exception {
        String memTotal = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0).replaceAll("\\D", "");
        // MemTotal in kB divided by 1024 gives whole megabytes, rounded down by the integer
        // division.
        assertEquals(Integer.parseInt(memTotal) / 1024, SystemInfo.getTotalRamInMegaBytes());
    }

    private static File script(String name, String text) throws Exception {
        // Scripts are written to the working folder without the execute bit, so the tests run them
        // through bash.
        File file = new File(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Polls every 100 ms until the condition holds; gives false once the time is past or the
     * thread is interrupted.
     */
    static boolean waitFor(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}
