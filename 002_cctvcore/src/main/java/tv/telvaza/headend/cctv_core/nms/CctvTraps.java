/*
 * Defines five dotted identifier strings under one shared prefix, named for stream source,
 * authentication, CPU, RAM and transcoding faults; the class adds nothing else to SensorMibReader.
 */
package tv.telvaza.headend.cctv_core.nms;

import tv.telvaza.headend.tools.nms.SensorMibReader;

public class CctvTraps extends SensorMibReader {
    public static final String stream_source_got_inaccessible = ".1.3.6.1.4.1.38523.2.1.12.4.1";
    public static final String stream_wrong_auth_info = ".1.3.6.1.4.1.38523.2.1.12.4.2";
    public static final String cpu_usage_high = ".1.3.6.1.4.1.38523.2.1.12.4.3";
    public static final String ram_usage_high = ".1.3.6.1.4.1.38523.2.1.12.4.4";
    public static final String error_while_transcoding = ".1.3.6.1.4.1.38523.2.1.12.4.5";
}
