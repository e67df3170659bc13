/*
 * Checked exception that carries only a fixed message and no cause.
 */
package tv.telvaza.headend.status_codes.exceptions;

public class NmsInvalidChannelIndexException extends Exception {

    public NmsInvalidChannelIndexException() {
        super("Invalid Channel Index Exception");
    }
}
