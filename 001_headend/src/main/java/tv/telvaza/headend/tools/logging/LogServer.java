/*
 * Broadcasts text to every connected TCP client. write adds each message, ended by '\r', to every
 * client's buffer. A timer drains each buffer once a second and sends it as UTF-8 bytes. A
 * separate thread accepts new clients until stop. Until start is called, write drops everything,
 * because notWorking begins as true.
 */
package tv.telvaza.headend.tools.logging;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogServer {
	/**
	 * Holds one client's socket and the text still waiting to be sent to it.
	 */
	static class ClientBundle {
		Socket socket;
		final StringBuilder queue = new StringBuilder(100);
		boolean working;
		ClientBundle (final Socket socket) {
			this.socket = socket;
			try {
				this.socket.setSoTimeout(5000);
			} catch (final SocketException e) {
				e.printStackTrace();
				close();
			}
		}
		/**
		 * Close errors are ignored; the bundle always leaves the shared list.
		 */
		void close () {
			try {
				this.socket.close();
			} catch (final Exception exp) {
				
			}
			clients.remove(this);
			System.out.println("Client Closed: "+this.socket.getInetAddress().getHostAddress());
		}
		synchronized void append (final String st) {
			synchronized (queue) {
				// '\r' is byte 13, which LogClient treats as the end of a line.
				queue.append(st).append('\r');
			}
		}
		void print () {
			// Skips this round while an earlier print on this client is still running.
			if (working) return;
			String toSend = null;
			synchronized (queue) {
				working = true;
				// Takes everything pending in one step and sends it outside the lock, so append is
				// not blocked during the network write. For example "a\rb\r" of length 4 goes out
				// as one write.
				final int size = queue.length();
				if (size > 0) {
					toSend = queue.substring(0, size);
					queue.delete(0, size);
				}
			}
			if (toSend != null) {
				try {
					this.socket.getOutputStream().write(toSend.getBytes(StandardCharsets.UTF_8));
				} catch (final IOException e) {
					e.printStackTrace();
					close();
				}
			}
			synchronized (queue) {
				working = false;
			}
			
		}
	}

	public static int LOG_SERVER_PORT = 13009;
	// the accept thread adds, a failing client removes and write walks it, all at once
	static List<ClientBundle> clients = new CopyOnWriteArrayList<ClientBundle>();
	public static void write (final String txt) {
		// Messages written while the server is stopped are discarded rather than buffered.
		if (notWorking) return;
		for (final Iterator<ClientBundle> iterator = clients.iterator(); iterator.hasNext();) {
			final ClientBundle clientBundle = iterator.next();
			clientBundle.append(txt);
		}
	}
	private static boolean notWorking = true;
	private static ServerSocket server;
	private static Timer timer;
	
	/**
	 * Closing the server socket makes the blocked accept throw, which ends the accept thread.
	 */
	public static void stop () {
		notWorking = true;
		timer.cancel();
		for (final ClientBundle clientBundle : clients) {
			clientBundle.close();
		}
		try {
			server.close();
		} catch (final IOException e) {
		}
	}
	
	public static void start () {
		start(LOG_SERVER_PORT);
	}
	

	public static void start (final int port) {
		notWorking = false;
		// one timer at a time, however often the server is started
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		// Runs at once and then every 1000 milliseconds.
		timer.schedule(new TimerTask() {
			
			public void run() {
				// iterate over a copy, since a failing client removes itself from the list
				for (final Iterator<ClientBundle> iterator = new ArrayList<ClientBundle>(clients).iterator(); iterator.hasNext();) {
					final ClientBundle clientBundle = iterator.next();
					clientBundle.print();
				}
				
			}
		}, 0, 1000);
		
		// start Log server
		new Thread(new Runnable() {
			
			public void run() {
				try {
					server = new ServerSocket(port);
					// The flag is checked only after accept returns, so one more client can be
					// accepted after stop.
					while (!notWorking) {
						final Socket client = server.accept();
						final ClientBundle b = new ClientBundle(client);
						clients.add(b);
					}
				} catch (final IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
}
