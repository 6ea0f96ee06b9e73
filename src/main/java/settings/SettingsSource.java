/*
 * Declares a source that answers a no-argument string query, an integer lookup by id and a boolean
 * lookup taking a key and a flag.
 */
package settings;

public interface SettingsSource {

    String getString();

    Integer getInt(int id);

    boolean getBoolean(String key, boolean code);
}
