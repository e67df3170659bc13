/*
 * Checked exception that carries only a fixed message, its own class name.
 */
package tv.telvaza.headend.status_codes.exceptions;

public class NmsValueRangeViolationException extends Exception {

    public NmsValueRangeViolationException() {
        super("NmsValueRangeViolationException");
    }
}
