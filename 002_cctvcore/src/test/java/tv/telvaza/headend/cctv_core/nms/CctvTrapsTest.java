/*
 * Checks that getTrapName gives back the matching name for five CctvTraps constants. The test runs
 * only when the NMS model resource is loaded from a jar and is skipped otherwise.
 */
package tv.telvaza.headend.cctv_core.nms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import org.junit.Test;

public class CctvTrapsTest {

    @Test
    public void eachCctvTrapHasItsNameFromTheToolsJar() {
        // mvn package runs this with the tools jar, mvn test with its classes folder
        assumeTrue(CctvTraps.class.getClassLoader().getResource("mibs/general_nms_model.xml").toString().startsWith("jar:"));
        assertEquals("stream_source_got_inaccessible", CctvTraps.getTrapName(CctvTraps.stream_source_got_inaccessible));
        assertEquals("stream_wrong_auth_info", CctvTraps.getTrapName(CctvTraps.stream_wrong_auth_info));
        assertEquals("cpu_usage_high", CctvTraps.getTrapName(CctvTraps.cpu_usage_high));
        assertEquals("ram_usage_high", CctvTraps.getTrapName(CctvTraps.ram_usage_high));
        assertEquals("error_while_transcoding", CctvTraps.getTrapName(CctvTraps.error_while_transcoding));
    }
}
