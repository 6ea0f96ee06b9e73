package listeners;

/**
 * Asked for the next page of a list, and again after a page failed to load.
 */
public interface RetryCallback {

    void loadNextPage();
}
