/*
 * Sends one text command per call over a fresh TCP connection and can read back one reply line. It
 * uses ConnectionToServer's connect, write, read and close steps.
 */
package tv.telvaza.headend.tools.communication;

import java.io.IOException;

public class SendingMachine extends ConnectionToServer {

    public SendingMachine(String IP, int port) {
        super(IP, port);
    }

    /**
     * Returns the trimmed reply when readAns is true. It returns null when the connection attempts
     * fail, when a write or read throws, or when no answer is requested.
     */
    public String sendCommand(String command, boolean readAns) {
        boolean connected = setConnectionToServer();
        if (connected) {
            try {
                // The command is CRLF-terminated so the server's readLine sees a complete line.
                if (!command.endsWith("\r\n")) {
                    command += "\r\n";
                }
                writeCommand(command);
                System.out.println("command to server is: " + command.trim());
                String readAnswer = null;
                if (readAns) {
                    readAnswer = readAnswer();
                    System.out.println("server ans is: " + readAnswer);
                }
                return readAnswer;
            } catch (IOException ex) {
                return null;
            } finally {
                try {
                    // The connection is closed after every command, even when writing or reading
                    // threw.
                    closeConnection();
                } catch (IOException ex) {
                }
            }
        }
        return null;
    }
}
