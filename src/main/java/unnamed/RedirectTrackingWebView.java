/*
 * A WebView that loads a start URL, follows its redirects and records the pages visited in a
 * ResultStruct. The constructor starts a timeout runner on its own thread and installs page and
 * Chrome clients bound to this view; the page client also gets the same timeout task. reportResult
 * uploads the result as JSON and passes the last page URL to the callback. The finished flag
 * limits that reporting to once per view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.ayetstudios.publishersdk.messages.ResultStruct;

import java.util.HashMap;

public final class RedirectTrackingWebView extends WebView
{
    public Activity activity;
    public RedirectCallback callback;
    public boolean finished;
    public HashMap<Integer, Boolean> pageStatus;
    public ResultStruct result;
    public String startUrl;
    public int timeoutMs;
    
    /**
     * The context must be an Activity, or the cast below throws ClassCastException.
     */
    public RedirectTrackingWebView(final Context activity, final String startUrl) {
        super(activity);
        this.timeoutMs = 15000;
        this.pageStatus = new HashMap<Integer, Boolean>();
        this.finished = false;
        this.activity = (Activity)activity;
        this.timeoutMs = 15000;
        this.startUrl = startUrl;
        this.result = new ResultStruct();
        // Clearing the cache, including disk files, means pages load fresh rather than from the
        // cache.
        this.clearCache(true);
        final int timeoutMs = this.timeoutMs;
        // One timeout task instance goes to both the timer thread and the page client.
        final TimeoutTask timeoutTask = new TimeoutTask(this, timeoutMs, this);
        new Thread(new TimeoutRunner(timeoutMs, timeoutTask)).start();
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setSupportMultipleWindows(true);
        this.setWebChromeClient(new RedirectChromeClient(this));
        this.setWebViewClient(new RedirectWebViewClient(this, timeoutTask));
    }
    
    public final void reportResult() {
        final ResultStruct result = this.result;
        // Redirects are the page count minus one, with the first page as the start. Three pages
        // give two redirects; zero pages give -1, which is clamped to 0 below.
        result.numRedirects = result.pages.size() - 1;
        final ResultStruct result2 = this.result;
        if (result2.numRedirects < 0) {
            result2.numRedirects = 0;
        }
        final boolean finished = this.finished;
        // finished is set only after the upload and callback, so a later call skips both.
        if (!finished) {
            result2.pages.size();
            // Sends the JSON form of the result together with the start URL on an AsyncTask.
            new ResultUploadTask(this.activity, new JsonConverter().toJson(this.result), this.startUrl).execute(new String[] { "" });
            String url;
            try {
                final ResultStruct result3 = this.result;
                url = null;
                // The final URL is the last recorded page's URL. It is null when no page was
                // recorded or when reading it throws, and the callback receives that null.
                if (result3.pages.size() > 0) {
                    final ResultStruct result4 = this.result;
                    url = result4.pages.get(result4.pages.size() - 1).getUrl();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                url = null;
            }
            final RedirectCallback callback = this.callback;
            // Without a callback, only the upload happens.
            if (callback != null) {
                callback.onFinished(url);
            }
            this.finished = true;
        }
    }
    
    public void setCallback(final RedirectCallback callback) {
        this.callback = callback;
    }
}
