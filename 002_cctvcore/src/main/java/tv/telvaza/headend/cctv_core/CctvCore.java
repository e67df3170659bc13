package tv.telvaza.headend.cctv_core;

import tv.telvaza.headend.cctv_core.receiver.CctvManager;
import tv.telvaza.headend.tools.logging.Logger;

/**
 * starts the CCTV core: java -jar cctv-core-1.0.jar [config root folder]
 */
public class CctvCore {

    public static void main(String[] args) {
        Logger.showApplicationIntro();
        // Without an argument the config root is passed as an empty string.
        CctvManager.configure(args.length > 0 ? args[0] : "");
    }
}
