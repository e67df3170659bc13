package tv.telvaza.tools.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Properties;

/**
 * keeps the settings of an application in config/&lt;application name&gt;.properties under the
 * working folder; each non-static String, int or boolean field of the config object is one key
 */
public class Configurator {

    private final File file;
    private final String header;
    private final Properties properties = new Properties();
    private Object configObject;

    public Configurator(String appName, String appVersion) throws IOException {
        // "My App" gives config/My_App.properties, relative to the working folder.
        file = new File("config", appName.replace(' ', '_') + ".properties");
        header = appName + " " + appVersion;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            }
        }
    }

    /**
     * sets each field that the file holds; the others keep their defaults
     */
    public void fillConfigObject(Object object) throws IllegalAccessException {
        configObject = object;
        // Only fields declared by the class itself count, not those of superclasses.
        for (Field field : object.getClass().getDeclaredFields()) {
            String value = properties.getProperty(field.getName());
            if (value == null || !isSetting(field)) {
                continue;
            }
            field.setAccessible(true);
            if (field.getType() == int.class) {
                // A value that is not a number throws NumberFormatException and stops the filling
                // of the remaining fields.
                field.setInt(object, Integer.parseInt(value.trim()));
            } else if (field.getType() == boolean.class) {
                // Any text other than true, in any case, gives false.
                field.setBoolean(object, Boolean.parseBoolean(value.trim()));
            } else {
                // String values are kept untrimmed.
                field.set(object, value);
            }
        }
    }

    /**
     * writes every field of the config object back to the file
     */
    public void save() throws IOException, IllegalAccessException {
        // fillConfigObject must have run first to set the object. Keys in the file that match no
        // field stay and are written back.
        for (Field field : configObject.getClass().getDeclaredFields()) {
            if (!isSetting(field)) {
                continue;
            }
            field.setAccessible(true);
            properties.setProperty(field.getName(), String.valueOf(field.get(configObject)));
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, header);
        }
    }

    private static boolean isSetting(Field field) {
        Class<?> type = field.getType();
        return !Modifier.isStatic(field.getModifiers()) && (type == int.class || type == boolean.class || type == String.class);
    }
}
