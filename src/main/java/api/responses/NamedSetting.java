/*
 * One setting entry read from the name, value and slug keys; slug and value have getters, but name
 * has none.
 */
package api.responses;

import json.JsonKey;

public final class NamedSetting {
    public final String getSlug() {
        return slug;
    }

    public final String getValue() {
        return value;
    }

    @JsonKey("name")
    private String name;

    @JsonKey("value")
    private String value;

    @JsonKey("slug")
    private String slug;
}
