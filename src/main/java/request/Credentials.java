/*
 * Holds an app id, user id and security token, built from a Builder that trims the app id or by
 * the no-argument constructor, whose empty values form the shared DEFAULT that RequestState
 * compares by identity to skip its request steps.
 */
package request;

import androidx.annotation.NonNull;
import util.StringUtils;

/**
 * Class which object holds an application's credentials
 */
public final class Credentials {
	public final String appId;
	public final String securityToken;
	public String userId;

	public static Credentials DEFAULT = new Credentials();

	public Credentials(Builder builder) {
		this.appId = builder.appId;
		this.userId = builder.userId;
		this.securityToken = builder.securityToken;
	}

	/**
	 * Builds a default Credentials object (considered invalid)
	 */
	public Credentials() {
		this.appId = "";
		this.userId = "";
		this.securityToken = null;
	}

	@Override
	public String toString() {
		// An empty or null user id or token prints as N/A, while the app id prints as it is.
		return String.format("AppId - %s\nUserId - %s\nSecurityToken - %s",
				appId,
				StringUtils.isNotEmpty(userId) ? userId : "N/A",
				StringUtils.isNotEmpty(securityToken) ? securityToken : "N/A");
	}

	public static final class Builder {
		public String appId;
		public String userId;
		public String securityToken;

		public Builder(@NonNull String appId) {
			this.appId = appId;
			if (this.appId != null) {
				this.appId = this.appId.trim();
			}
		}
	}

}
