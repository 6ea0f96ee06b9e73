package network;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Type of the CPA offer settings: a JSON object of string values, read in their stored order.
 */
public final class MapTypeToken extends TypeToken<Map<String, String>> {
}
