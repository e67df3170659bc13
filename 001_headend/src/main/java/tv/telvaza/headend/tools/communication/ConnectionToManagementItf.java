/*
 * Callback that turns one received message and its sender's address into a reply line.
 */
package tv.telvaza.headend.tools.communication;

import java.net.InetSocketAddress;

public interface ConnectionToManagementItf {

    public String getServerMessageResponce(String msg, byte[] value, InetSocketAddress remoteAddress);

}
