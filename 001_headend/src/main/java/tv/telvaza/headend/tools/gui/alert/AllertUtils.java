package tv.telvaza.headend.tools.gui.alert;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * This util is a simpler version of the <code>JOptionPane</code> and contains simple dialogs. 
 * 
 *
 */
public class AllertUtils {

	/**
	 * Static helper to display any <code>Component</code> into a <code>OK</code> <code>Cancel</code> message dialog (a sort of modal dialog). 
	 * This modality is explained as the calling thread is blocked until the user has answered to this dialog. 
	 * <code>OK</code> / <code>Cancel</code> button labels as well as the exiting beighaviour if top-box is closed  le be localized.
	 * @param componentToshow The component that will be showd inside the dialog box.
	 * @param exitIfClosed Flag that represent either the application has to be exited after the dialog box closing (<code>true</code>)
	 * or not (<code>false</code>).
	 * @param OKString The label to be displayed on the OK button.
	 * @param cancellString TThe label to be displayed on the Canel button.
	 * @return <code>Component</code> (normally it coincides with the component passed to the method via <code>componentToshow</code> parameter) 
	 * or null if user pressed the CANCEL button (or closed the box).
	 */
	public static Component showAllertFullOptions (Component componentToshow,  String OKString, String cancellString, boolean exitIfClosed) {
		// Uses a JOptionPane class to create the message dialog
		Object[] options = { OKString, cancellString };
		// With DEFAULT_OPTION and a custom options array the result is the index of the pressed
		// button: 0 for OKString, 1 for cancellString, CLOSED_OPTION (-1) when the window is
		// closed.
		int res = JOptionPane.showOptionDialog(null, 
											   componentToshow, 
											   "", 
											   JOptionPane.DEFAULT_OPTION,
											   JOptionPane.INFORMATION_MESSAGE, 
											   null, 
											   options, 
											   options [ 0 ]);
		// Only closing the window exits; Cancel returns null even when exitIfClosed is set.
		if (res == JOptionPane.CLOSED_OPTION && exitIfClosed  ) {
			System.exit(0);
		}
		// OK_OPTION is 0, which is the index of OKString in options, so Cancel and closing both
		// give null.
		return res != JOptionPane.OK_OPTION ? null : componentToshow;
	}
	
	
	/**
	 * Static helper  which displays any <code>Component</code> into a <code>OK</code>
	 * / <code>Cancel</code> message dialog (a sort of modal dialog). 
	 * This modality is explained as the calling thread is blocked until the user has answered to this dialog. 
	 * <code>OK</code> / <code>Cancel</code> button labels as well as the exiting beighaviour if top-box is closed  le be localized.
	 * @param componentToshow The component that will be showd inside the dialog box.
	 * @param bundle The bundle to be used for retrieving the messages to be showd onto the dialog.
	 * @param cancellString The label to be displayed on the Cancel button.
	 * @param exitIfClosed Flag that represent either the application has to be exited after the dialog box closing (<code>true</code>)
	 * or not (<code>false</code>).
	 * @return <code>Component</code> (normally it coincides with the component passed to the method via <code>componentToshow</code> parameter) 
	 * or null if user pressed the CANCEL button (or closed the box).
	 */
	public static Component showAllert2 (Component componentToshow, 
										 ResourceBundle bundle,
										 String cancellString,
										 boolean exitIfClosed) {
		// The OK label is read from the bundle key "OK"; if the key is absent, getString throws
		// MissingResourceException.
		return showAllertFullOptions(componentToshow, bundle.getString("OK"), cancellString, exitIfClosed);
	}
}
