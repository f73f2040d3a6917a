// Stand-in for the host platform: configuration values, here from system properties.
package kd.bos.util;

import java.util.function.Consumer;

public class ConfigurationUtil {

    public static void observeBoolean(String key, boolean defaultValue, Consumer<Boolean> observer) {
        String value = System.getProperty(key);
        observer.accept(value == null ? defaultValue : Boolean.parseBoolean(value));
    }
}
