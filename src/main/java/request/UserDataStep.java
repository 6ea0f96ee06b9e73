package request;

import com.fyber.user.User;
import util.StringUtils;

/**
 * Class responsible for attaching the User Data to an offer request.
 */
public final class UserDataStep implements RequestStep {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void apply(RequestState requestState, HttpRequest request) {
		String userData = User.mapToString();
		if (StringUtils.isNotEmpty(userData)) {
			// User data is sent as a header, not a query param, so it is not covered by the URL
			// signature.
			request.headers.put("X-User-Data", userData);
		}
		/* the location itself is not used here */
		User.getLocation();
	}
}
