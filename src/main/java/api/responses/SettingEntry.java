/*
 * Holds a slug, a value and a name read from JSON; slug and value have getters, but name does not.
 */
package api.responses;

import json.JsonKey;

public final class SettingEntry {
    @JsonKey("slug")
    private String slug;

    public final String getSlug() {
        return slug;
    }

    public final String getValue() {
        return value;
    }

    @JsonKey("value")
    private String value;

    @JsonKey("name")
    private String name;
}
