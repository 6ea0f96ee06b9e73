/*
 * Builds a lookup table from OSInfluenceType ordinals to case numbers for switch dispatch: DIRECT
 * is 1, INDIRECT is 2 and UNATTRIBUTED is 3, and any other constant stays 0.
 */
package influence.mapping;

import com.onesignal.influence.domain.OSInfluenceType;

public final class InfluenceTypeMapping
{
    public static final int[] $SwitchMap$com$onesignal$influence$domain$OSInfluenceType = new int[OSInfluenceType.values().length];

    static {
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType[OSInfluenceType.DIRECT.ordinal()] = 1;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType[OSInfluenceType.INDIRECT.ordinal()] = 2;
        $SwitchMap$com$onesignal$influence$domain$OSInfluenceType[OSInfluenceType.UNATTRIBUTED.ordinal()] = 3;
    }
}
