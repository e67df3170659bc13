package tv.telvaza.headend.tools.communication2;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  This facilitates the process of sending data from our server to external 
 * servers. 
 *
 */
public class SendingMachine extends ConnectionToServer {
	
	public SendingMachine(String IP , int port){
		super(IP, port);
	}
	
	
	/**<p> Sends a command to remote server based on provided IP address and port number</p>
	 * @param command command to be written to destination  
	 * @param readAns if true, read answer received from destination server
	 * @return if readAns is true, this method returns first line of answer received from destination server. If an I/O error occurs this method returns null.
	 */
	public String sendCommand(String command , boolean readAns){
		String readAnswer = null;
		boolean connected = setConnectionToServer();		
		if(connected){
			try {
				if(!command.endsWith("\r\n")) command += "\r\n";
				writeCommand(command);
				System.out.println("command to server is: " + command.trim());
				if(readAns){
					readAnswer = readAnswer();
					System.out.println("server ans is: " + readAnswer);
				}
			}catch (IOException ex) {
				Logger.getLogger(SendingMachine.class.getName()).log(Level.SEVERE, null, ex);
				return null;
			} finally {
				try {
					// Runs on success and failure alike, so no connection outlives the call.
					closeConnection();
				} catch (IOException ex) {
				}
			}			
		}
		return readAnswer;
	}

}
