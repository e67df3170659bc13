package tv.telvaza.tools.error;

import java.util.HashMap;

/**
 * a code file: {"codes": {"200": {...}, ...}}
 */
public class CodesJson {

    /**
     * Starts empty, so a file without "codes" adds nothing.
     */
    public HashMap<String, CodeJson> codes = new HashMap<>();
}
