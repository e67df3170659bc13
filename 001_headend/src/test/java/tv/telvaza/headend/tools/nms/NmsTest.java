/*
 * Loads a test MIB model from the class path and checks the tree it builds, the trap names the
 * sensor reader learns from it, and how exceptions from reflective accessor calls turn into NMS
 * status codes.
 */
package tv.telvaza.headend.tools.nms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.junit.Test;

import tv.telvaza.headend.status_codes.exceptions.NmsValueRangeViolationException;
import tv.telvaza.headend.tools.nms.snmp.Access;
import tv.telvaza.headend.tools.nms.snmp.Folder;
import tv.telvaza.headend.tools.nms.snmp.MIB;
import tv.telvaza.headend.tools.nms.snmp.MibManager;
import tv.telvaza.headend.tools.nms.snmp.Parameter;
import tv.telvaza.headend.tools.nms.snmp.SensorDataType;

public class NmsTest {

    @Test
    public void aMibModelGivesItsFoldersAndParameters() throws Exception {
        // The model gives the root its name and OID; folders and parameters below it get OIDs that
        // extend their parent's by one number.
        MIB mib = MibManager.Generate("mibs/test_model.xml");
        assertEquals("encoder .1.3.6.1.4.1.38523.2.9", mib.getName() + " " + mib.getOid());
        List<Folder> folders = mib.getFolders();
        assertEquals("Output .1.3.6.1.4.1.38523.2.9.1", folders.get(0).getName() + " " + folders.get(0).getOid());
        // a folder whose name starts with another's keeps its parameters to itself
        assertEquals(2, folders.get(0).getParameters().size());
        assertEquals("OutputLimits", folders.get(1).getName());
        assertEquals(1, folders.get(1).getParameters().size());
        assertEquals("Alarm traps", folders.get(2).getName());
        Parameter mode = folders.get(0).getParameters().get(0);
        // getNameOID joins the folder name and the parameter name with a dot.
        assertEquals("mode .1.3.6.1.4.1.38523.2.9.1.1 Output.mode", mode.getName() + " " + mode.getOid() + " " + mode.getNameOID());
        assertEquals(Access.RW, mode.getAccess());
        assertEquals(SensorDataType.ENUM, mode.getDataType());
        // Enum values and their names come as matching comma lists, 0 for off and 1 for on.
        assertEquals("0,1 off,on", mode.getEnumIndex() + " " + mode.getEnumNames());
        assertEquals("Mode حالت", mode.getEnCaption() + " " + mode.getFaCaption());
        Parameter bitrate = folders.get(0).getParameters().get(1);
        assertEquals(Access.R, bitrate.getAccess());
        assertEquals(SensorDataType.INT, bitrate.getDataType());
        assertEquals("kbit/s", bitrate.getUnit());
        assertEquals(Access.Trap, folders.get(2).getParameters().get(0).getAccess());
    }

    @Test
    public void moreModelsAddTheirTraps() {
        assertTrue(SensorMibReader.addMibFile("mibs/test_model.xml"));
        // Trap OIDs map to their names; the OID of a read-write parameter gives null.
        assertEquals("encoder_overheated", SensorMibReader.getTrapName(".1.3.6.1.4.1.38523.2.9.4.1"));
        assertNull(SensorMibReader.getTrapName(".1.3.6.1.4.1.38523.2.9.1.1"));
        // A model file that cannot be found gives false.
        assertFalse(SensorMibReader.addMibFile("mibs/missing.xml"));
    }

    @Test
    public void accessorExceptionsMapToNmsStatuses() {
        // An IllegalAccessException maps straight to 1500; other exceptions come wrapped in
        // InvocationTargetException and are mapped by their cause, with 1500 for a cause not
        // listed, such as IllegalStateException.
        assertEquals("1500", AbstractNmsInterface.getNmeExceptionStatus(new IllegalAccessException()).getStatusCode());
        assertEquals("1501", status(new IndexOutOfBoundsException()));
        assertEquals("1505", status(new ClassCastException()));
        assertEquals("1503", status(new NmsValueRangeViolationException()));
        assertEquals("1500", status(new IllegalStateException()));
        assertFalse(AbstractNmsInterface.getNmeExceptionStatus(new IllegalAccessException()).isStatusOk());
    }

    private static String status(Throwable cause) {
        // Wraps the cause as a reflective call would and returns only the code.
        return AbstractNmsInterface.getNmeExceptionStatus(new InvocationTargetException(cause)).getStatusCode();
    }
}
