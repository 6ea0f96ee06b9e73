/*
 * Runnable wrapper that posts to a URL through ApiClient.httpPost and swallows any exception, so
 * the thread running it is not ended by a failure.
 */
package app.offerwall;

public final class PostTask implements Runnable {
    public final String url;

    public PostTask(ApiClient client, String url) {
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            ApiClient.httpPost(this.url);
        } catch (Exception ignored) {
        }
    }
}
