/*
 * Listens on one TCP port in a background thread and answers each client with a single line.
 * Clients are served one after another: the loop reads the first line a client sends and hands it
 * to the ConnectionToManagementItf. It writes back any non-empty reply followed by CRLF, then
 * closes the socket.
 */
package tv.telvaza.headend.tools.communication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ReceivingMachine {

    private final int serverport;
    private final ConnectionToManagementItf managementItf;
    private boolean logging = true;

    public ReceivingMachine(ConnectionToManagementItf managementItf, int receivingPort) {
        this.managementItf = managementItf;
        this.serverport = receivingPort;
    }

    /**
     * Returns at once. The port is opened inside the new thread, so a bind failure shows up only
     * as the stderr message.
     */
    public void startMachine() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try (ServerSocket serverSocket = new ServerSocket(serverport)) {
                    while (true) {
                        // accept blocks, and the next client waits until this one has been
                        // answered and closed.
                        Socket socket = serverSocket.accept();
                        try {
                            InputStream inputStream = socket.getInputStream();

                            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                            // Only the first line is read. It is null if the client closes without
                            // sending a newline-terminated line, and it is passed on as it is.
                            String message = br.readLine();

                            // The callback gets a fresh one-byte array of zeros, not data read
                            // from the client.
                            byte[] b = new byte[1];
                            String ans = managementItf.getServerMessageResponce(message, b, (InetSocketAddress) socket.getRemoteSocketAddress());
                            // A null or empty reply sends nothing, and the client just sees the
                            // connection close.
                            if (ans != null && !ans.isEmpty()) {
                                DataOutputStream serverCommandWriter = new DataOutputStream(socket.getOutputStream());
                                // The CRLF terminator lets the client read the reply with
                                // readLine.
                                serverCommandWriter.writeBytes(ans + "\r\n");
                                serverCommandWriter.close();
                            }
                        } catch (IOException ex) {
                            // only this client is lost; the listener goes on
                        } finally {
                            // Just close it!
                            try {
                                socket.close();
                            } catch (Exception exp)
                            {
                            }
                        }
                    }

                } catch (IOException ex) {
                    // An IOException in opening the port or in accept ends the listener thread for
                    // good.
                    System.err.println("Server socket is busy... maybe other instance of program is running");
                }

            }
        };
        thread.start();
    }

    public void setLogging(boolean b) {
        logging = b;
    }

}
