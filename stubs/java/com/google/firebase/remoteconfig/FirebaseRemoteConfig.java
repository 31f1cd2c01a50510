// Stand-in for Firebase Remote Config: the published values come from the properties file named by
// the system property "remoteconfig", else stubs/remote-config.properties; a missing key gives "", false, 0.
package com.google.firebase.remoteconfig;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private final Properties values = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        // Builds a fresh instance and rereads the file on every call, where Firebase returns one
        // shared instance.
        FirebaseRemoteConfig config = new FirebaseRemoteConfig();
        try (Reader reader = new FileReader(System.getProperty("remoteconfig", "stubs/remote-config.properties"))) {
            config.values.load(reader);
        } catch (IOException e) {
            // Nothing published: every key gives its default.
        }
        return config;
    }

    public String getString(String key) {
        return values.getProperty(key, "");
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public long getLong(String key) {
        String value = getString(key);
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }
}
