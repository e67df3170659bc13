/*
 * Events a ProcessScheulation sends as ActionEvent source: exits, output lines, silence, error
 * patterns and resource alarms.
 */
package tv.telvaza.headend.tools.process_management;

public enum TerminationStatus {
	normalTermination,
	couldNotStart,
	exitedUnexpectedly,
	processExitedFinaly,
	processLoggingStopped,
	errorLogDetected,
    newLine,
    cpuUsageOfProcessTrespassedMaximumAllowed,
    memUsageOfProcessTrespassedMaximumAllowed,
    criticalCpuUsageViolation
}
