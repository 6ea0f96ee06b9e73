package request;

import java.util.Collections;
import java.util.Map;

/**
 * Param source that contributes no parameters.
 */
public final class EmptyParamSource implements ParamSource {
	@SuppressWarnings("unchecked")
	@Override
	public synchronized Map<String, String> getParams() {
		// Returns a shared immutable empty map; callers must not modify it.
		return Collections.EMPTY_MAP;
	}
}
