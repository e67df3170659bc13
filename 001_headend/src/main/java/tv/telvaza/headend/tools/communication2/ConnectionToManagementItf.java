package tv.telvaza.headend.tools.communication2;

import java.net.InetSocketAddress;

/**
 * This Interface should be implemented to receive command from remote server.
 * 
 */

public interface ConnectionToManagementItf {

        //Getting server Message responce
        public String getServerMessageResponce(String ServerResponce, byte[] extraBytes, InetSocketAddress SocketAddr);
  }
