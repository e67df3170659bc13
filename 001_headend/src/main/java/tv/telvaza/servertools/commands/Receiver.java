package tv.telvaza.servertools.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * marks a class whose Command methods a CommandProcessor calls; the text after a command's
 * pattern is split by outerPropertyDelim
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Receiver {

    /**
     * the pieces are the values of the properties, then of the optional properties, in order
     */
    boolean sequentialProperties();

    /**
     * Taken as literal text, not a regular expression; empty pieces between delimiters are
     * ignored.
     */
    String outerPropertyDelim();
}
