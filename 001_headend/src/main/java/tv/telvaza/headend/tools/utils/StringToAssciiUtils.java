/*
 * Concatenates the decimal value of each char with no separator, so "AB" becomes "6566".
 */
package tv.telvaza.headend.tools.utils;

public class StringToAssciiUtils {

    public static String getAssciiStr(String channelName) {
        String res = "";
        for (int i = 0; i < channelName.length(); i++) {
            char c = channelName.charAt(i);
            int ci = c;

            res += ci;
        }

        return res;

    }
}
