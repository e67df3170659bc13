package tv.telvaza.headend.tools.mount;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LocalDriveMountingTest {

    @Test
    public void umountUnmountsTheMountPoint() throws Exception {
        File point = new File("mount-point").getAbsoluteFile();
        point.mkdirs();
        int mounted = new ProcessBuilder("sudo", "-n", "mount", "-t", "tmpfs", "none", point.getPath()).start().waitFor();
        assumeTrue("this machine lets no tmpfs be mounted", mounted == 0);
        assertTrue(mounts().contains(" " + point.getPath() + " "));
        LocalDriveMounting.umount(point.getPath());
        assertFalse(mounts().contains(" " + point.getPath() + " "));
    }

    private static String mounts() throws Exception {
        return new String(Files.readAllBytes(new File("/proc/mounts").toPath()));
    }
}
