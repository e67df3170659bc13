package tv.telvaza.tools.error;

import java.util.HashMap;

/**
 * one entry of a code file: its texts by locale ("fa", "en"), a description and its details
 */
public class CodeJson {

    public HashMap<String, String> locale;
    public String desc;
    /**
     * Null when the entry has no details.
     */
    public HashMap<String, CodeJson> details;
}
