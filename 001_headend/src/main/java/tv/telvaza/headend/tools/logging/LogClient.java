/*
 * Connects to a LogServer over TCP and turns its byte stream into lines. A line ends at each byte
 * 13; each line is printed and appended to a shared list that a LogViewer window displays. The
 * address comes from the first argument or from a dialog. The port comes from the second argument,
 * a dialog, or LogServer.LOG_SERVER_PORT. The list is created before the viewer starts, and each
 * later add is synchronized on it.
 */
package tv.telvaza.headend.tools.logging;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class LogClient {
	private static ArrayList<String> logs;

	public static void main(final String[] args) {
		int port = LogServer.LOG_SERVER_PORT;
		String serverAddress;
		// With no arguments both values are asked for. Cancelling the address dialog exits with
		// status 1, and so does a port that does not parse, including a cancelled port dialog.
		if (args.length == 0) {
			serverAddress = JOptionPane.showInputDialog(null, "Enter server address");
			if (serverAddress == null) {
				JOptionPane.showMessageDialog(null, "Please enter a server address! Exiting ..");
				System.out.println("Please enter a server address! Exiting ..");
				System.exit(1);
			}
			String serverPort = JOptionPane.showInputDialog(null, "Enter server port", String.valueOf(port));
			try { 
				port = Integer.parseInt(serverPort);				
			} catch (Exception exp) {
				JOptionPane.showMessageDialog(null, "Please enter a valid port! Exiting ..");
				System.out.println("Please enter a valid port! Exiting ..");
				System.exit(1);
			}
		} else {
			serverAddress = args[0].trim();		
		}
		// The second argument overrides the port. With fewer than two arguments the index access
		// throws and is caught, so for args {"myhost"} the port stays 13009.
		try {
			port = Integer.parseInt(args[1]);
		} catch (Exception exp) {
			// default
		}
		// the server sends UTF-8; byte 13, which ends each line, is never part of another character
		final ByteArrayOutputStream lineBuilder = new ByteArrayOutputStream();
		int r;
		try {
			final Socket socket = new Socket(serverAddress, port);
			final InputStream is = socket.getInputStream();
			// Created before showLogViewer so the viewer gets a non-null list that it shares with
			// this loop.
			logs = new ArrayList<String>();

			showLogViewer(serverAddress);
			// Ends when the server closes the connection; an IOException is printed and main
			// returns.
			while ((r = is.read()) != -1) {
				lineBuilder.write(r);
				if (r == 13) {
					// The line still includes its terminating byte 13, because each byte is
					// written before it is checked.
					final String line = lineBuilder.toString(StandardCharsets.UTF_8);
					System.out.println(line);
					synchronized (logs) {
						logs.add(line);
					}
					lineBuilder.reset();
				}
			}

		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tries to install Nimbus on a separate thread and ignores any failure, keeping the default
	 * look and feel. The window is then built on the event dispatch thread.
	 */
	private static void showLogViewer(final String serverAddress) {
		new Thread (new Runnable() {

			public void run() {
				// Use the Nimbus look and feel if available
				try {
					for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
						if ("Nimbus".equals(info.getName())) {
							UIManager.setLookAndFeel(info.getClassName());
							break;
						}
					}
				} catch (Exception e) {
				}
				EventQueue.invokeLater(new Runnable() {
					
					public void run() {
						try {
							new LogViewer(logs, "Remote logs from "+serverAddress).setVisible(true);
						} catch (Exception exp) {
							exp.printStackTrace();
						}
						
					}
				});
			}
		}).start();
	}

	private static void showHelp() {
		System.out.println("usage: java -jar TelvazaTools-x.jar <logger_server_address> [<logger_server_port>]");
	}

}
