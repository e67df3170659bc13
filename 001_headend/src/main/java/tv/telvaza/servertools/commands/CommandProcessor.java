/*
 * Builds a table of command handlers from receiver classes and answers command lines with it. The
 * constructor makes one instance per receiver class and keeps each public method marked with
 * @Command. answerObject picks the handler whose startPattern is the longest prefix of the line,
 * splits the rest of the line into Properties using the receiver's outerPropertyDelim, and invokes
 * the method with the sender and those properties. Handlers are added only in the constructor.
 */
package tv.telvaza.servertools.commands;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * answers a command line by calling the Command method of a receiver whose pattern the line
 * starts with
 */
public class CommandProcessor {

    /**
     * One callable command: the receiver instance, which all methods of its class share, plus the
     * method and both annotations, read once.
     */
    private static class Handler {

        final Object receiver;
        final Method method;
        final Command command;
        final Receiver settings;

        Handler(Object receiver, Method method) {
            this.receiver = receiver;
            this.method = method;
            this.command = method.getAnnotation(Command.class);
            // Null when the receiver class lacks @Receiver, but answerObject needs it for the
            // delimiter.
            this.settings = receiver.getClass().getAnnotation(Receiver.class);
        }
    }

    private final List<Handler> handlers = new ArrayList<>();

    /**
     * makes one instance of each receiver with the constructor that takes ctorArgs
     */
    public CommandProcessor(Class<?>[] receivers, Object[] ctorArgs) throws IOException, ClassNotFoundException, NoSuchMethodException {
        // The parameter types are the runtime classes of the arguments, so each receiver needs a
        // constructor declaring exactly those classes, not supertypes or primitives, and no
        // argument may be null.
        Class<?>[] types = new Class<?>[ctorArgs.length];
        for (int i = 0; i < ctorArgs.length; i++) {
            types[i] = ctorArgs[i].getClass();
        }
        for (Class<?> type : receivers) {
            Object receiver;
            try {
                receiver = type.getConstructor(types).newInstance(ctorArgs);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException ex) {
                throw new IOException("cannot create the receiver " + type.getName(), ex);
            }
            // getMethods sees only public methods, inherited ones included.
            for (Method method : type.getMethods()) {
                if (method.isAnnotationPresent(Command.class)) {
                    handlers.add(new Handler(receiver, method));
                }
            }
        }
    }

    /**
     * @return what the matching method returns
     * @throws NoSuchMethodException when no command pattern matches
     */
    public Object answerObject(InetAddress sender, String command) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        Handler match = null;
        for (Handler handler : handlers) {
            String pattern = handler.command.startPattern();
            // The longest matching pattern wins: with "GET" and "GET_ALL", the line "GET_ALL,x"
            // goes to GET_ALL. On equal lengths the earlier handler stays.
            if (command.startsWith(pattern) && (match == null || pattern.length() > match.command.startPattern().length())) {
                match = handler;
            }
        }
        if (match == null) {
            throw new NoSuchMethodException("no command matches " + command);
        }
        Properties properties = new Properties();
        List<String> names = new ArrayList<>(List.of(match.command.properties()));
        names.addAll(List.of(match.command.optionalProperties()));
        String rest = command.substring(match.command.startPattern().length());
        int next = 0;
        // The delimiter is taken literally, empty pieces are skipped and extra pieces dropped.
        // Pattern "SET", delimiter ",", properties {id, name}, line "SET,5,,abc": the rest
        // ",5,,abc" splits to "", "5", "", "abc", giving id=5 and name=abc.
        for (String piece : rest.split(Pattern.quote(match.settings.outerPropertyDelim()))) {
            if (!piece.isEmpty() && next < names.size()) {
                properties.setProperty(names.get(next++), piece);
            }
        }
        // The method must take (InetAddress, Properties); anything it throws arrives wrapped in
        // InvocationTargetException.
        return match.method.invoke(match.receiver, sender, properties);
    }
}
