package request;

import com.fyber.user.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether user data goes with the request in the X-User-Data header (source 8).
 */
public final class UserDataParams implements ParamSource {
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("user_data", String.valueOf(!User.mapToString().isEmpty()));
        return params;
    }
}
