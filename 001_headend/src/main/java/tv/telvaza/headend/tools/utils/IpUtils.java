package tv.telvaza.headend.tools.utils;

public class IpUtils {

    /**
     * @return the address as four dotted decimals 0-255 without leading zeros ("010.1.1.001"
     * gives "10.1.1.1"), or null if it is not such an address
     */
    public static String correctIpFormat(String ip) {
        // The pattern allows exactly four groups of one to three digits, so parseInt cannot fail
        // and split gives four parts.
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (String part : ip.split("\\.")) {
            int value = Integer.parseInt(part);
            if (value > 255) {
                return null;
            }
            result.append(result.length() > 0 ? "." : "").append(value);
        }
        return result.toString();
    }
}
