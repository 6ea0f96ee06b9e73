package app.offers;

import java.util.List;

import api.responses.NamedSetting;
import com.google.gson.reflect.TypeToken;

/**
 * Its getType() is the Type that Gson uses to parse a List<NamedSetting>.
 */
public final class OffersTypeToken extends TypeToken<List<NamedSetting>> {}
