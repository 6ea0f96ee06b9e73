package com.talmetra.gaming.adapters;

import java.util.List;

import api.responses.SettingEntry;

/**
 * getType() supplies the Type that OfferwallWebClickListener hands to Gson for this list.
 */
public final class VeldaVexParamsType
        extends com.google.gson.reflect.TypeToken<List<SettingEntry>> {
}
