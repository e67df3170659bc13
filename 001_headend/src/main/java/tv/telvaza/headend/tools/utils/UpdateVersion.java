/*
 * Starts a self-update. It writes two update scripts from the classpath into a fixed update
 * directory and ensures a backup directory exists. It then launches update_executor.sh through
 * bash with the paths, the port, the start time, the REST URL and this JVM's process id. It
 * returns success as soon as the process is launched, without waiting for the script.
 */
package tv.telvaza.headend.tools.utils;

import java.io.File;
import java.lang.management.ManagementFactory;

import tv.telvaza.headend.status_codes.HeadendCodes;
import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.headend.tools.file.FileTools;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.process_management.ProcessScheulation;
import tv.telvaza.tools.error.Code;

public class UpdateVersion {
    
    /**
     * The runtime name usually has the form "pid@host", so "1234@server" gives "1234". If there is
     * no id before '@' or it is not numeric, "-1" is returned.
     */
    private static String getProcessId() {
        String jvmName = ManagementFactory.getRuntimeMXBean().getName();
        int index = jvmName.indexOf('@');
        if (index < 1) {
            // part before '@' empty (index = 0) / '@' not found (index = -1)
            return "-1";
        }
        try {
            return Long.toString(Long.parseLong(jvmName.substring(0, index)));
        } catch (NumberFormatException e) {
            // ignore
        }
            return "-1";
    }
    
    public static Code performUpdate(String mainWebAppFolder, String newWarFile, String startServerScript, String serverPort, String restUrl) {

        String backupPath = "/home/iptvuser/.iptv/update/backup";
        File backupFile = new File(backupPath);
        // mkdirs runs only when the directory is missing, and failure counts only if creating it
        // fails.
        boolean backupDirFailed = !backupFile.exists() && !backupFile.mkdirs();
        // All three setup steps run before any result is checked, so both scripts are written even
        // when the backup directory fails.
        boolean updateScriptFailed = !copyFile("sh/update/update.sh");
        boolean executorScriptFailed = !copyFile("sh/update/update_executor.sh");
        
        if(backupDirFailed || updateScriptFailed || executorScriptFailed)
            return HeadendCodes.dataWriteOnDiskNotPossible;

        String startTime = HeadendSettings.getServerStartTime()+"";
        String processId = getProcessId();//current process id

        Logger.n("By by world....", true);
        Logger.n("Going to update the version.", true);

        // A null listener leaves the script's output unobserved. The arguments are joined by
        // single spaces in exactly this order.
        new ProcessScheulation(false, false, false, null, "bash \"/home/iptvuser/.iptv/update/update_executor.sh\" "
                + mainWebAppFolder + " "
                + newWarFile + " "
                + backupPath + " "
                + startServerScript + " "
                + serverPort + " "
                + startTime + " "
                + restUrl + " "
                + processId, null, 0);
        
        return OperationCodes.success;
    }

    /**
     * The substring keeps the leading slash, so "sh/update/update.sh" yields "/update.sh", which
     * is appended to the update directory. Any earlier copy is deleted before writing, and any
     * exception becomes false.
     */
    private static boolean copyFile(String filePath) {
        try {
            String fileContents = FileTools.readFileFromClassPath(filePath);
            String fileName = filePath.substring(filePath.lastIndexOf("/"));
            String fileAdd = "/home/iptvuser/.iptv/update" + fileName;
            new File(fileAdd).delete();
            return tv.telvaza.tools.data.FileTools.writeFileContentsFromString(fileAdd, fileContents);
        } catch (Exception ex) {
            Logger.n("Error loading executable files " + ex);
            return false;
        }
    }
    
}
