package app.scar;

import androidx.appcompat.widget.e0_2;

public final class ScarConfig {
    public String value;

    public ScarConfig(String str) {
        this.value = e0_2.d("UnityScar", str);
    }
}
