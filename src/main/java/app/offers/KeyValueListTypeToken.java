package app.offers;

import java.util.List;

import api.responses.NamedSetting;

import typetoken.JsonTypeToken;

/**
 * Type token for parsing a JSON list of NamedSetting.
 */
public final class KeyValueListTypeToken extends JsonTypeToken<List<NamedSetting>> {
}
