package tv.telvaza.servertools.commands;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * marks a method(InetAddress sender, Properties properties) of a Receiver that answers the
 * commands starting with startPattern
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {

    String startPattern();

    /**
     * Pieces of the command line fill these names in order, then optionalProperties.
     */
    String[] properties();

    String[] optionalProperties();
}
