/*
 * Opens a TCP connection to a fixed host and port, then writes commands to it and reads line-based
 * answers. setConnectionToServer must succeed before writeCommand, readAnswer or closeConnection
 * are called, because it creates the socket, writer and reader they use. Each connection try runs
 * on its own worker thread. The caller waits on this object's monitor, and the worker publishes
 * the new socket under that same lock.
 */
package tv.telvaza.headend.tools.communication2;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

class ConnectionToServer {

    private Socket serverControlSocket;
    private DataOutputStream serverCommandWriter;
    private int EPGSerPort;
    private String EPGSerIP;

    /**
     * Tries left in the next setConnectionToServer call; it starts at 3, and both success and
     * exhaustion reset it to 4, so later calls get four tries.
     */
    private int attemp = 3;
    private Thread trThread;
    private Thread conTrhrad;
    private boolean connected = false;

    private BufferedReader reader;

    ConnectionToServer(String IP, int port) {
        EPGSerIP = IP;
        EPGSerPort = port;
    }

    void writeCommand(String commmand) throws IOException {
        serverCommandWriter.writeBytes(commmand);
        serverCommandWriter.flush();
    }

    protected boolean isConnected() {
        return serverControlSocket.isConnected();
    }

    /**
     * wait releases the monitor so a worker can store its socket; a failed worker never notifies,
     * so each try costs the full 2000 ms, and three failed tries take about 6 s before false.
     */
    protected synchronized boolean setConnectionToServer() {
        connected = false;
        while (attemp > 0 && !connected) {
            trThread = new Thread() {

                @Override
                public void run() {
                    try {
                        Socket newSocket = new Socket(EPGSerIP, EPGSerPort);
                        synchronized (ConnectionToServer.this) {
                            // A null conTrhrad means the caller has already returned, so a late
                            // socket is closed instead of replacing the current connection.
                            if (connected || conTrhrad == null) {
                                newSocket.close();
                                return;
                            }
                            serverControlSocket = newSocket;

                            serverCommandWriter = new DataOutputStream(serverControlSocket.getOutputStream());
                            InputStream inputStream = serverControlSocket.getInputStream();
                            reader = new BufferedReader(new InputStreamReader(inputStream));
                            attemp = 4;
                            connected = true;
                            ConnectionToServer.this.notifyAll();
                        }
                    } catch (Exception ex) {
                        System.out.println("error in connecting server.");
                    }
                }
            };

            try {
                attemp--;
                conTrhrad = Thread.currentThread();
                conTrhrad.setPriority(Thread.MAX_PRIORITY);
                trThread.setPriority(Thread.MIN_PRIORITY);
                trThread.start();

                wait(2000);
            } catch (Exception ex) {
            }
        }
        // From here any worker still connecting discards its socket.
        conTrhrad = null;
        if (attemp == 0) {
            attemp = 4;
            return false;
        } else {
            return true;
        }
    }

    protected void closeConnection() throws IOException {
        serverCommandWriter.close();
        reader.close();
        serverControlSocket.close();

    }

    /**
     * Returns null at end of stream, otherwise the line without surrounding whitespace.
     */
    protected String readAnswer() throws IOException {
        String readAnswer = reader.readLine();
        if (readAnswer != null) {
            readAnswer = readAnswer.trim();
        }
        return readAnswer;
    }
}
