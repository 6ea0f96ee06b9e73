/*
 * Holds its argument prefixed with "UnityScar", e.g. "X" becomes "UnityScarX".
 */
package app.scar;

public final class ScarConfig {
    public String value;

    public ScarConfig(String str) {
        this.value = "UnityScar" + str;
    }
}
