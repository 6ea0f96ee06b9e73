package request;

import java.util.Map;

/**
 * All classes that want to participate in building the URL starting from RequestStates should implement this interface, and
 * be registered in the UrlBuilder globally.
 */
public interface ParamSource {
    /**
     * Method used by the Url Builder to retrieve the given params
     * @return a Map containing the params this source is responsible for, or an empty Map if none should be added
     */
    Map<String, String> getParams();
}
