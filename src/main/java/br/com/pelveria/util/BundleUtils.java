package br.com.pelveria.util;

import java.util.ResourceBundle;

public final class BundleUtils {

    private static final String MESSAGES = "messages";

    private BundleUtils() {
    }

    // Reads the project's message bundle (src/main/resources/messages.properties, UTF-8), so it
    // works inside a JSF request and outside one alike.
    public static String messageBundle(String key) {
        // An unknown key throws MissingResourceException instead of returning null.
        return ResourceBundle.getBundle(MESSAGES).getString(key);
    }
}
