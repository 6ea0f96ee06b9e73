package com.talmetra.gaming.adapters;

import java.util.List;

import api.responses.SettingEntry;

/**
 * Field b supplies the Type that OfferwallWebClickListener hands to Gson for this list.
 */
public final class IronSrcParamsType
        extends n6.a_2<List<SettingEntry>> {
}
