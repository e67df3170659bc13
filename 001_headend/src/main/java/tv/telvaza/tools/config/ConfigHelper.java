/*
 * Creates a T with its no-argument constructor, fills it from the application's Configurator file
 * and saves at once, so the file then holds every setting, defaults included. Read and save
 * failures are logged, not thrown; the instance then keeps its defaults.
 */
package tv.telvaza.tools.config;

import tv.telvaza.headend.tools.logging.Logger;

/**
 * creates a settings object of type T, filled from and saved to its Configurator file
 */
public class ConfigHelper<T> {

    private final T instance;
    private Configurator configurator;

    public ConfigHelper(Class<T> type, String appName, String appVersion) {
        try {
            instance = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("cannot create " + type.getName(), ex);
        }
        try {
            configurator = new Configurator(appName, appVersion);
            configurator.fillConfigObject(instance);
        } catch (Exception ex) {
            Logger.e(ex, "Could not read the settings of " + appName);
        }
        save();
    }

    public T instance() {
        return instance;
    }

    /**
     * Writes the instance's current field values, so change them through instance() first.
     */
    public void save() {
        try {
            configurator.save();
        } catch (Exception ex) {
            Logger.e(ex, "Could not save the settings");
        }
    }
}
