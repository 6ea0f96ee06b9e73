/*
 * Builds two identical tables from OSInfluenceType ordinals to case numbers, mapping DIRECT to 1
 * and INDIRECT to 2 and leaving every other constant at 0.
 */
package influence.mapping;

import com.onesignal.influence.domain.OSInfluenceType;

public final class InfluenceTypeSwitchMap
{
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceType = new int[OSInfluenceType.values().length];
    /**
     * This blank final field is assigned exactly once, inside the static block below.
     */
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceType$;

    static {
        OSInfluenceType direct = OSInfluenceType.DIRECT;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType[direct.ordinal()] = 1;
        OSInfluenceType indirect = OSInfluenceType.INDIRECT;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType[indirect.ordinal()] = 2;
        // The table is sized from values().length at run time, so every ordinal of the loaded enum
        // indexes in range.
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType$ = new int[OSInfluenceType.values().length];
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType$[direct.ordinal()] = 1;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType$[indirect.ordinal()] = 2;
    }
}
