/*
 * Holds one shared CodeManager that turns status-code strings such as "200" or "1600,1" into Code
 * objects. The manager is built from the four shared JSON files when the class loads. The constant
 * classes resolve their fields through getStringByCode, and addServerCustomCodes can later replace
 * the manager. Every method that reads or replaces it is synchronized on the Codes class.
 */
package tv.telvaza.headend.status_codes;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.tools.error.Code;
import tv.telvaza.tools.error.CodeManager;

public class Codes {

    private static boolean initiated = false;

    private static CodeManager codeManager = null;

    /**
     * Resource paths in the order they are loaded; files passed to addServerCustomCodes are always
     * appended after them.
     */
    private final static String[] sharedFiles = {"status_codes/shared_codes_2.json", "status_codes/streaming.json", "status_codes/headend.json", "status_codes/nms.json"};

    static {
        initate();
    }

    /**
     * Replaces the manager, but Code fields that other classes already resolved keep the objects
     * they got earlier. Returns false if building or configuring the new manager throws.
     */
    public static synchronized boolean addServerCustomCodes(String miniFileNam, String... files) {
        if (!initiated) {
            try {
                Codes.class.wait();
            } catch (InterruptedException ex) {
            }
        }

        // A null array becomes an array of nulls as long as sharedFiles, so the combined list has
        // eight entries.
        if (files == null) {
            files = new String[sharedFiles.length];
        }

        String[] s = new String[sharedFiles.length + files.length];
        System.arraycopy(sharedFiles, 0, s, 0, sharedFiles.length);
        System.arraycopy(files, 0, s, sharedFiles.length, files.length);

        try {
            codeManager = new CodeManager(s);
            codeManager.setMinimumFile(miniFileNam);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.n("Could not read the json files... " + ex);
        }
        return false;
    }

    public static synchronized Code getStringByCode(String code) {
        if (!initiated) {
            try {
                Codes.class.wait();
            } catch (InterruptedException ex) {
            }
        }

        if (codeManager != null) {
            return codeManager.getStringByCode(code);
        } else {
            return null;
        }
    }

    private static synchronized void initate() {
        try {
            codeManager = new CodeManager(sharedFiles);
            codeManager.setMinimumFile("headend-tools");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initiated = true;
        Codes.class.notifyAll();
    }

    /**
     * True for success, or for any code whose string starts with the code of
     * StreamingCodes.streaming: "1600,2" starts with "1600", so it counts as ok.
     */
    public static boolean isStatusOk(Code c) {
        return c != null && (OperationCodes.success.equals(c) || c.getCode().startsWith(StreamingCodes.streaming.getCode()));
    }

}
