package tv.telvaza.headend.tools.mount;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.headend.tools.process_management.TerminationStatus;
import tv.telvaza.tools.error.Code;

public class LocalDriveMounting
{
	public static Code umount(String mountPath)
	{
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
				}
			}
		}, "sudo umount " + mountPath, null, 0);
		processScheulation.waitForProcessToStart();
		processScheulation.waitToFinishProcess();
		return OperationCodes.success;
	}

}
