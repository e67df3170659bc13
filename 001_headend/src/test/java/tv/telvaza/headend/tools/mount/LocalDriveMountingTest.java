/*
 * Checks umount against a real tmpfs mount, with /proc/mounts as the record of what is mounted.
 */
package tv.telvaza.headend.tools.mount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import tv.telvaza.headend.status_codes.HeadendCodes;
import tv.telvaza.headend.status_codes.OperationCodes;

public class LocalDriveMountingTest {

    @Test
    public void umountUnmountsTheMountPoint() throws Exception {
        File point = new File("mount-point").getAbsoluteFile();
        point.mkdirs();
        // A folder with nothing mounted on it gives mountError.
        assertEquals(HeadendCodes.mountError, LocalDriveMounting.umount(point.getPath()));
        // sudo -n fails instead of asking for a password; if the mount fails, the test is skipped
        // rather than failed.
        int mounted = new ProcessBuilder("sudo", "-n", "mount", "-t", "tmpfs", "none", point.getPath()).start().waitFor();
        assumeTrue("this machine lets no tmpfs be mounted", mounted == 0);
        // The spaces around the path make it match a whole field of a mounts line.
        assertTrue(mounts().contains(" " + point.getPath() + " "));
        assertEquals(OperationCodes.success, LocalDriveMounting.umount(point.getPath()));
        assertFalse(mounts().contains(" " + point.getPath() + " "));
    }

    private static String mounts() throws Exception {
        return new String(Files.readAllBytes(new File("/proc/mounts").toPath()));
    }
}
