package app.offers;

import java.util.List;

import api.responses.NamedSetting;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a JSON list of NamedSetting.
 */
public final class KeyValueListTypeToken extends TypeToken<List<NamedSetting>> {
}
