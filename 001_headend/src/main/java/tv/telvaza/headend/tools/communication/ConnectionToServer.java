package tv.telvaza.headend.tools.communication;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Socket;

/**
 * Holds one connection to ip:port. The socket, writer and reader are null until
 * setConnectionToServer succeeds.
 */
class ConnectionToServer {

    private Socket socket;
    private DataOutputStream serverCommandWriter;
    private final int port;
    private final String ip;
    /**
     * This is the number of attempts left. It is reset to 4 after a success or after running out,
     * so later calls get 4 tries rather than 3.
     */
    private int attemp = 3;
    private Thread trThread;
    private Thread conTrhrad;
    private boolean connected = false;
    private BufferedReader reader;

    ConnectionToServer(String IP, int port) {
        this.ip = IP;
        this.port = port;
    }

    void writeCommand(String commmand) throws IOException {
        serverCommandWriter.writeBytes(commmand);
        serverCommandWriter.flush();
    }

    protected boolean isConnected() {
        return socket.isConnected();
    }

    // Tries to connect in a background thread, waiting up to 2 seconds per attempt.
    protected synchronized boolean setConnectionToServer() {
        connected = false;
        while (attemp > 0 && connected == false) {
            trThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Socket newSocket = new Socket(ip, port);
                        synchronized (ConnectionToServer.this) {
                            // A worker that connects after another one, or after the caller gave up,
                            // closes its socket and leaves the connection as it is.
                            if (connected || conTrhrad == null) {
                                newSocket.close();
                                return;
                            }
                            socket = newSocket;
                            serverCommandWriter = new DataOutputStream(socket.getOutputStream());
                            InputStream inputStream = socket.getInputStream();
                            reader = new BufferedReader(new InputStreamReader(inputStream));
                            attemp = 4;
                            connected = true;
                            // This runs only after the connection succeeds and wakes the waiting caller.
                            ConnectionToServer.this.notifyAll();
                        }
                    } catch (Exception ex) {
                        System.out.println("error connecting to " + ip + ":" + port);
                    }
                }
            };

            try {
                // The decrement happens before the worker starts, so a worker of an earlier attempt
                // that connects while the caller still waits resets attemp to 4.
                attemp--;

                conTrhrad = Thread.currentThread();
                conTrhrad.setPriority(Thread.MAX_PRIORITY);
                trThread.setPriority(Thread.MIN_PRIORITY);
                trThread.start();
                wait(2000);

            } catch (Exception ex) {
            }
        }
        conTrhrad = null;
        // If an attempt connected, attemp has already been reset to 4, so this returns true.
        // Otherwise attemp is 0 and this returns false.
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
        socket.close();
    }

    protected String readAnswer() throws IOException {
        String readAnswer = reader.readLine();
        // A null (end of stream) is passed through unchanged; anything else is trimmed.
        return readAnswer != null ? readAnswer.trim(): readAnswer;
    }

}
