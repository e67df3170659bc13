package tv.telvaza.headend.tools.communication2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class must be used whenever you want to receive orders from 
 * headend.Then starts a new thread and check for any 
 * incoming requests in it's own thread. For each request server process it 
 * using a ConnectionToManagementItf interface and answer to them.
 * 
 * @see ConnectionToManagementItf
 */
public class ReceivingMachine {

    private final int serverport;
    //Server to manage received message and return answers.
    private final ConnectionToManagementItf managementItf;
    private boolean logging = true;

    /**
     * Constructor of class 
     * @param managementItf An interface which defines how to process incoming 
     * requests.   
     * @param receivingPort This port will be used to listen for messages.
     */
    public ReceivingMachine(ConnectionToManagementItf managementItf, int receivingPort) {
        this.managementItf = managementItf;
        this.serverport = receivingPort;
    }

    /**
     * This method Starts a new thread and listen for incoming request on specified port.
     */
    public void startMachine() {
        Thread thread = new Thread() {

            public void run() {
                // If the port cannot be bound, the thread prints a message and ends; startMachine
                // has already returned.
                try (ServerSocket serverSoc = new ServerSocket(serverport)) {

                    while (true) {
                        Socket socket = serverSoc.accept();
                        try {
                            InputStream inputStream = socket.getInputStream();
                            byte c = ' ';
                            int i = 0;
                            byte[] x = new byte[10000];
                            // The end byte is stored too, so mes ends with '\n'. Since c is a
                            // byte, end of stream (-1) and a data byte 0xFF both stop the loop.
                            // Bytes beyond 10000 are read and dropped.
                            while (c != '\n' && c != -1) {
                                c = (byte) inputStream.read();
                                if (i < x.length) {
                                    x[i++] = c;
                                    continue;
                                }
                                System.out.println("Fatal Error Occured.... Exiting");
                            }
                            String mes = new String(x, 0, i, "UTF8");
                            if (logging) {
                                System.out.println("received this command: " + mes);
                            }
                            byte[] bytesArray = new byte[400000];
                            byte[] finalResult = null;
                            // Extra data is taken only if some bytes have already arrived at this
                            // moment. It is then read until the client closes its output. Bytes
                            // arriving later leave finalResult null.
                            if (inputStream.available() > 0) {
                                System.out.println("There is some bytes of data.");
                                byte[] result = new byte[0];

                                int numRead;
                                while ((numRead = inputStream.read(bytesArray)) != -1) {
                                    System.out.println("read: " + numRead + " bytes.");
                                    // Each chunk of up to 400000 bytes grows the result by a full
                                    // copy.
                                    byte[] temp = new byte[numRead + result.length];
                                    System.arraycopy(result, 0, temp, 0, result.length);
                                    System.arraycopy(bytesArray, 0, temp, result.length, numRead);
                                    result = temp;
                                }
                                bytesArray = null;
                                finalResult = result;
                                if (logging) {
                                    System.out.println(result.length + " bytes has been read ultimately.");
                                }
                            }
                            else {
                                if (logging) {
                                    System.out.println("There is no extra bytes of data.");
                                }
                                finalResult = null;
                            }
                            String ans = managementItf.getServerMessageResponce(mes, finalResult, (InetSocketAddress) socket.getRemoteSocketAddress());
                            // A null or empty answer sends nothing back. writeBytes keeps only the
                            // low byte of each char, so only ISO-8859-1 text arrives intact.
                            if(ans != null && !ans.isEmpty()){
                                DataOutputStream outputStream = new DataOutputStream(socket.getOutputStream());
                                outputStream.writeBytes(ans + "\r\n");
                            }
                        } catch (IOException ex) {
                            // only this client is lost; the machine goes on listening
                        } finally {
                            try {
                                // The socket is closed after every request, whether or not it
                                // succeeded.
                                socket.close();
                            } catch (Exception exp) {
                            }
                        }
                    }
                } catch (IOException ex) {
                    System.err.println("Server socket is busy... maybe other instance of program is running");
                }
            }
        };
        thread.start();
    }

    /**
     * Sets this machine in logging state or not.
     * In logging state more sentences printed to standard output console 
     * for debugging purposes.
     * @param b 
     */
    public void setLogging(boolean b) {
        logging = b;
    }
}
