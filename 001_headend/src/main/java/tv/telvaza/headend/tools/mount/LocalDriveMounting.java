/*
 * Unmounts a mount point by running sudo umount through ProcessScheulation and turns the outcome
 * into a status Code. The result is mountError if the command printed any line, could not start or
 * exited unexpectedly, and success otherwise.
 */
package tv.telvaza.headend.tools.mount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tv.telvaza.headend.status_codes.HeadendCodes;
import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.tools.error.Code;

public class LocalDriveMounting
{
	public static Code umount(String mountPath)
	{
		// umount prints nothing when it succeeds, so a line or a failed start means it failed
		final boolean[] failed = {false};
		// The flag lives in a one-element array so the anonymous listener can set it, since a
		// captured local must stay effectively final.
		ProcessScheulation processScheulation = new ProcessScheulation(false, false, false, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				TerminationStatus status = (TerminationStatus) e.getSource();
				if (TerminationStatus.newLine.equals(status))
				{
					String actionCommand = e.getActionCommand();
					Logger.n(actionCommand);
					failed[0] = true;
				}
				else if (TerminationStatus.couldNotStart.equals(status) || TerminationStatus.exitedUnexpectedly.equals(status))
				{
					failed[0] = true;
				}
			}
		}, "sudo umount " + mountPath, null, 0);
		processScheulation.waitForProcessToStart();
		processScheulation.waitToFinishProcess();
		// The flag is read only after both waits have returned.
		return failed[0] ? HeadendCodes.mountError : OperationCodes.success;
	}

}
