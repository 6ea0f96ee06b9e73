package request;

import com.fyber.Fyber;

/**
 * Resolves UI strings for a given identifier.
 */
public final class UiStringResolver {

	public static String getUiString(Fyber.Settings.UIStringIdentifier uiStringIdentifier) {
		return Fyber.a().a.a.get(uiStringIdentifier);
	}

}
