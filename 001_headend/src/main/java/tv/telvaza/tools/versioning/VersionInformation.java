/*
 * Loads version.properties from the class path once, on the first call to i(), and answers each
 * release field from it. Getters look up the key on every call; the numeric ones parse after
 * trimming.
 */
package tv.telvaza.tools.versioning;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import tv.telvaza.tools.stream.ClassLoaderStreamHandler;

/**
 * the application's release information, read from version.properties in the class path; the
 * release date is a Khorshidi date
 */
public class VersionInformation {

    /**
     * Set only inside the synchronized i(), so all callers share one instance.
     */
    private static VersionInformation instance;

    private final Properties properties = new Properties();

    private VersionInformation() {
        try (InputStream in = new ClassLoaderStreamHandler().open("version.properties")) {
            // Read through a UTF-8 reader, because Properties.load on a raw stream would decode it
            // as ISO-8859-1.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException ex) {
            // A missing or unreadable file fails the first i() call; instance stays null, so the
            // next call tries again.
            throw new UncheckedIOException(ex);
        }
    }

    public static synchronized VersionInformation i() {
        if (instance == null) {
            instance = new VersionInformation();
        }
        return instance;
    }

    public String getServerName() {
        return properties.getProperty("serverName");
    }

    public String getAuthor() {
        return properties.getProperty("author");
    }

    public int getReleaseYear() {
        // A missing key throws NullPointerException, and non-digits throw NumberFormatException.
        return Integer.parseInt(properties.getProperty("releaseYear").trim());
    }

    public int getReleaseMonth() {
        return Integer.parseInt(properties.getProperty("releaseMonth").trim());
    }

    public int getReleaseDay() {
        return Integer.parseInt(properties.getProperty("releaseDay").trim());
    }

    public String getReleaseVersion() {
        return properties.getProperty("releaseVersion");
    }

    public String getReleaseChanges() {
        return properties.getProperty("releaseChanges");
    }
}
