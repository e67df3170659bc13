package tv.telvaza.headend.cctv_core.utils;

public class Utilities {

    /**
     * escapes &amp; &lt; &gt; " and ' for XML; null stays null
     */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        // & must go first, or the & of the other entities would be escaped again: < → &lt; →
        // &amp;lt;.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
