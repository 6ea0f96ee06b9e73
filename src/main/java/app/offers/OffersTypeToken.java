package app.offers;

import java.util.List;

import api.responses.NamedSetting;
import app.typetoken.a_2;

/**
 * Its b field is the Type that Gson uses to parse a List<NamedSetting>.
 */
public final class OffersTypeToken extends a_2<List<NamedSetting>> {}
