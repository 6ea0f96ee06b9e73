package request;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Class that returns a timestamp when a request is requested
 */
public final class TimestampParamSource implements ParamSource {

	/**
	 * One map is reused across calls, so every caller receives the same mutable instance.
	 */
	public HashMap params;

	public TimestampParamSource() {
		this.params = new HashMap(2);
		// The time zone is read once at construction, so later zone changes are not reflected.
		params.put("timezone_id", TimeZone.getDefault().getID());
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * The timestamp in seconds is returned by this method
	 *
	 * @return {@link Map} containing the time zone id and the timestamp
	 */
	@Override
	public synchronized Map<String, String> getParams() {
		// Worked example: 1700000000123 ms becomes 1700000000 s.
		long timeStamp = System.currentTimeMillis() / 1000; /* convert System.currentTimeMillis() to seconds */
		params.put("timestamp", String.valueOf(timeStamp));
		return params;
	}
}
