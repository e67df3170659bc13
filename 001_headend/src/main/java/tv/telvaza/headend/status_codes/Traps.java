/*
 * Declares an empty class with no fields or methods.
 */
package tv.telvaza.headend.status_codes;

public class Traps {
}
