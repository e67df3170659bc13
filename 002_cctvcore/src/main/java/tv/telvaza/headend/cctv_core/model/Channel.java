package tv.telvaza.headend.cctv_core.model;

import java.beans.Transient;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;

import tv.telvaza.headend.cctv_core.enumerations.TranscodingMethod;
import tv.telvaza.headend.cctv_core.receiver.CctvManager;
import tv.telvaza.headend.cctv_core.receiver.StreamingStatusCodes;
import tv.telvaza.headend.cctv_core.utils.Utilities;
import tv.telvaza.headend.tools.logging.Logger;

/**
 * Channel class, used by CctvManager
 * <p>
 * XmlAttribute annotation used for serializing channel object
 *
 */
public class Channel implements Cloneable {

    /**
     * Highest card number handed out so far. New channels take the next one, so numbers stay
     * unique only while this is at least the highest number in use.
     */
    static int maxCardNumber = 0;

    public static void setMaxCardNumber(int max) {
        maxCardNumber = max;
    }

    @Transient
    public static int getMaxCardNumber(){
        return maxCardNumber;
    }

    /**
     * card_number
     */
    private int cardNumber;

    @XmlAttribute(name = "card_number")
    public int getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(int cn) {
        cardNumber = cn;
    }

    /**
     * url of proxy stream itself
     */
    private String url;

    @XmlAttribute(name = "url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * channel name
     */
    private String name;

    @XmlAttribute(name = "name")
    public String getName() {
        return name;
    }


    /**
     * channel name
     *
     * @param n channel name
     */
    public void setName(String n) {
        name = n;
    }

    private String persianName;

    @XmlAttribute(name = "fa_name")
    public String getPersianName() {
        return persianName;
    }

    public void setPersianName(String pn) {
        persianName = pn;
    }

    private String englishName;

    @XmlAttribute(name = "en_name")
    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String en) {
        englishName = en;
    }

    private String description;

    @XmlAttribute(name = "description")
    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    private TranscodingMethod type;

    @XmlAttribute(name = "type")
    public TranscodingMethod getType() {
        return type;
    }

    public void setType(TranscodingMethod type) {
        this.type = type;
    }

    private String ip;

    @XmlAttribute(name = "ip")
    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    private int port;

    @XmlAttribute(name = "port")
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    private String status = StreamingStatusCodes.notStrated;

    @XmlAttribute(name = "status")
    public String getStatus() {
        return status;
    }

    /**
     * While transient, a "stopped" status is dropped and youAreOk returned without saving. Any
     * other status ends the transient state and is applied. A null status throws here while
     * transient.
     */
    public final String setStatus(String newStatus){
        Logger.n("channel " + name + " setting state: " + newStatus + " current: " + status);
        if(transientState){
            if(newStatus.equals(StreamingStatusCodes.stopped)){
                Logger.n("channel " + name + " in transient state not to be set stopped.");
                return StreamingStatusCodes.youAreOk;
            }else {
                Logger.n("channel " + name + " transient state ended.");
                transientState = false;
            }
        }
        this.status = newStatus;
        // Status is the only source of streamed: true only for streaming or buffering, false for
        // anything else, including null.
        this.streamed = StreamingStatusCodes.streaming.equals(newStatus) || StreamingStatusCodes.buffering.equals(newStatus);
        // Every status change rewrites the whole channel list, and the caller gets that save's
        // result.
        return CctvManager.saveChannelList();
    }

    private boolean loading = false;
    @XmlTransient
    public boolean getLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * username used in receiving data via HTTP
     */
    private String username;

    @XmlAttribute(name = "username")
    public String getUsername() {
        return username;
    }

    /**
     * Final because the constructor calls it; an override would run before a subclass is
     * initialised.
     */
    public final void setUsername(String un) {
        username = un;
        setAuthNeeded();
    }

    /**
     * password used in receiving data via HTTP
     */
    private String password;

    @XmlAttribute(name = "password")
    public String getPassword() {
        return password;
    }

    /**
     * Final because the constructor calls it; an override would run before a subclass is
     * initialised.
     */
    public final void setPassword(String pass) {
        password = pass;
        setAuthNeeded();
    }

    private boolean streamed;

    @XmlAttribute(name = "streamed")
    public boolean isStreamed() {
        return streamed;
    }

    private boolean needAuthenticate;

    @XmlAttribute(name = "needAuthenticate")
    public boolean getNeedAuthenticate() {
        return needAuthenticate;
    }

    private void setAuthNeeded() {
        // True only when both are non-null and at least one is non-empty. For example, ("", "")
        // gives false, ("admin", null) gives false, and ("", "x") gives true.
        this.needAuthenticate = username != null && password != null && (!username.isEmpty() || !password.isEmpty());
    }

    /**
     * channel's constructor
     *
     * @param url         url of proxy stream itself
     * @param name        channel name
     * @param persianName Persian name
     * @param englishName English name
     * @param description channel description
     * @param type        transcoding method
     * @param ip          IP address of the streaming address
     * @param port        port number
     * @param streamed    ignored
     * @param status      ignored, the channel starts with the default status
     * @param username    username used in receiving data via HTTP
     * @param password    password used in receiving data via HTTP
     */
    public Channel(String url, String name, String persianName, String englishName, String description, TranscodingMethod type, String ip, int port, boolean streamed, String status, String username, String password) {
        // The streamed argument is dropped. The channel starts at notStrated with streamed false
        // whatever status is passed.
        this(url, name, persianName, englishName, description, type, ip, port, status, username, password);
    }

    /**
     * Status, streamed and transient state are not carried over; the copy starts at notStrated.
     * The boolean in the streamed slot is discarded by the chained constructor.
     */
    public Channel(Channel c) {
        this(c.url,c.name,c.persianName,c.englishName,c.description,
                c.type,c.ip,c.port,c.loading,c.status,c.username,c.password);
        // a clone keeps the card number of the channel it copies and takes no new one
        cardNumber = c.cardNumber;
        // Undoes the increment made by the chained constructor. With maxCardNumber at 5, the chain
        // raises it to 6 and this brings it back to 5.
        maxCardNumber--;
    }

    /**
     * channel's constructor, assigns the next card number
     *
     * @param url         url of proxy stream itself
     * @param name        channel name
     * @param persianName Persian name
     * @param englishName English name
     * @param description channel description
     * @param type        transcoding method
     * @param ip          IP address of the streaming address
     * @param port        port number
     * @param status      ignored, the channel starts with the default status
     * @param username    username used in receiving data via HTTP
     * @param password    password used in receiving data via HTTP
     */
    public Channel(String url, String name, String persianName, String englishName, String description, TranscodingMethod type, String ip, int port, String status, String username, String password) {
        // Pre-increment: with maxCardNumber at 3, this channel gets 4 and the counter becomes 4.
        this.cardNumber = ++maxCardNumber;
        this.url = url;
        this.name = name;
        this.persianName = persianName;
        this.englishName = englishName;
        this.description = description;
        this.type = type;
        this.ip = ip;
        this.port = port;
        // Each setter recomputes needAuthenticate. The value left after the second call reflects
        // both fields.
        this.setUsername(username);
        this.setPassword(password);
    }

    /**
     * Takes no card number and leaves maxCardNumber alone. cardNumber stays 0 until set.
     */
    public Channel() {
        //used for channel deserializing
    }

    /**
     * creates a string which holds a representation of an XML elements
     * for this channel suited to export channels
     * @return XML entry representing this channel
     */
    public String export(){
        StringBuilder sb = new StringBuilder();
        // Source is always CCTV, frequency and serviceId always 0, and radio always false. Only
        // the names and description are escaped; ip and port are written as they are.
        sb.append(String.format("<channels source='%s' card='%s' frequency='%s'>\n", "CCTV", cardNumber, 0));
        sb.append("\t<channel>\n");
        sb.append(String.format("\t\t<name_fa>%s</name_fa>\n", Utilities.escape(persianName)));
        sb.append(String.format("\t\t<name_en>%s</name_en>\n", Utilities.escape(englishName)));
        sb.append(String.format("\t\t<ip>%s</ip>\n", ip));
        sb.append(String.format("\t\t<port>%s</port>\n", port));
        sb.append(String.format("\t\t<description>%s</description>\n", Utilities.escape(description)));
        sb.append(String.format("\t\t<radio>%s</radio>\n", false));
        sb.append(String.format("\t\t<serviceId>%s</serviceId>\n",0));
        sb.append("\t\t<audios>\n");
        sb.append("\t\t</audios>\n");
        sb.append("\t</channel>\n");
        sb.append("</channels>\n");
        return sb.toString();
    }

    /**
     * Set by setTransient. Only a setStatus call with a status other than "stopped" clears it.
     */
    private transient boolean transientState = false;

    public void setTransient(){
        transientState = true;
    }

    public boolean isInTransientState(){
        return transientState;
    }

    /**
     * Goes through the copy constructor, so the clone shares this card number and leaves
     * maxCardNumber unchanged.
     */
    public Channel getClone() {
        return new Channel(this);
    }
}
