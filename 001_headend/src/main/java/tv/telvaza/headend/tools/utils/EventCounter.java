/*
 * Declares an empty public class with no fields or methods.
 */
package tv.telvaza.headend.tools.utils;

public class EventCounter {   
}
