/*
 * Holds the channel list that JAXB reads and writes as a "channels" root with one "channel"
 * element per entry. It also looks channels up by name and checks new channels for a duplicate
 * output address.
 */
package tv.telvaza.headend.cctv_core.receiver;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.cctv_core.model.Channel;
import tv.telvaza.headend.tools.logging.Logger;

@XmlRootElement(name = "channels")
public class Channels
{
    @XmlElement(name = "channel")
    ArrayList<Channel> channels = new ArrayList<>();

    /**
     * Builds the channel, appends it to the list and returns the same object.
     */
    Channel createChannel(String url, String name, String persianName, String englishName,
                          String description, TranscodingMethod type, String ip, int port,
                          String status, String username, String password){
        Channel node = new Channel(url, name, persianName, englishName, description,
                                    type, ip, port, status, username, password);
        channels.add(node);
        return node;
    }

    /**
     * Linear search in which the first match wins. Null gives null, and an empty name gives the
     * first channel, or null when the list is empty.
     */
    Channel find(String name){
        if(name == null)
            return null;
        if(name.isEmpty() && channels != null && channels.size() > 0) // empty name refers to the first channel
            return channels.get(0);
        for(int i= 0; i < channels.size(); i++){
            Channel ch = channels.get(i);
            if(ch.getName().equals(name))
                return ch;
        }
        return null;
    }

    /**
     * checks if IP:port duplication exists
     * @return true if duplication exists
     */
    boolean checkReplicatedIpPort(Channel c)
    {
        // IP strings are compared exactly, so matches depend on the caller normalising the IP
        // first, as CctvManager.add does through checkInputParameters.
        for(Channel channel : channels)
        {
            if(c.getIp().equals(channel.getIp()) && c.getPort() == channel.getPort()) {
                Logger.n("IP port is replicated for channel: " + c.getName() + " " + c.getIp() + ":" + c.getPort());
                return true;
            }
        }
        return false;
    }

}
