/*
 * Builds the base address for offer wall requests and performs blocking HTTP calls. httpGet reads
 * a whole response body into one string, and httpPost sends a fixed body and prints the reply.
 * Both call release in their finally blocks, so a stream or connection opened before a failure is
 * still closed. base_ reads devMode, useHttp and devHostPrefix, which callers set on the shared
 * instance before calling it.
 */
package app.offerwall;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ApiClient {
    /**
     * Shared instance, created lazily by OfferWallSDK.openOfferWall, which sets its fields before
     * each request.
     */
    public static ApiClient instance;
    /**
     * Boxed, and unboxed by the if in base_, so a null here throws NullPointerException there.
     */
    public Boolean devMode = false;
    public String devHostPrefix = "jp.dev.";
    public boolean useHttp = false;
    /**
     * Added as sub_id_1 to the init URL by OfferWallSDK when not empty; subId2 and subId3 work the
     * same way as sub_id_2 and sub_id_3.
     */
    public String subId1 = "";
    public String subId2 = "";
    public String subId3 = "";

    /**
     * Line terminators are dropped while reading, so a body "a\nb" comes back as "ab"; every
     * exception reaches the caller unchanged.
     */
    public static String httpGet(String urlString) throws Exception {
        URL url = new URL(urlString);
        StringBuffer stringBuffer = new StringBuffer();
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.getRequestMethod();
            inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuffer.append(readLine);
                } else {
                    inputStream.close();
                    bufferedReader.close();
                    httpURLConnection.disconnect();
                    // The finally block still runs after this return and calls release on the
                    // stream and connection closed just above.
                    return stringBuffer.toString();
                }
            }
        } catch (MalformedURLException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            release(inputStream, httpURLConnection);
        }
    }

    // Posts a fixed test body and prints the response; I/O errors are ignored.
    public static void httpPost(String urlString) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        StringBuffer stringBuffer;
        // Every call sends this same body, whatever the URL.
        String body = "test";
        try {
            httpURLConnection = (HttpURLConnection) new URL(urlString).openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            // The read timeout is 10000 ms (10 s); no connect timeout is set, so connecting uses
            // the platform default.
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // writeBytes writes only the low byte of each char, so only ASCII bodies go out
            // unchanged.
            dataOutputStream.writeBytes(body);
            dataOutputStream.flush();
            dataOutputStream.close();
            // The response is read only after the body stream is flushed and closed.
            inputStream = httpURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            stringBuffer = new StringBuffer();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    stringBuffer.append(readLine);
                } else {
                    bufferedReader.close();
                    System.out.println(stringBuffer.toString() + "\n");
                    httpURLConnection.disconnect();
                    return;
                }
            }
        } catch (IOException ignored) {
        } catch (Exception e) {
            // IOException is caught just above, so only unchecked exceptions get here; that is why
            // the method needs no throws clause.
            throw e;
        } finally {
            release(inputStream, httpURLConnection);
        }
    }

    /** Closes the response stream and disconnects, whichever of them was opened. */
    private static void release(InputStream inputStream, HttpURLConnection httpURLConnection) {
        if (inputStream != null) {
            try {
                // A failed close is ignored so that the disconnect below still runs.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }

    // Dev mode always uses plain HTTP with the dev host prefix.
    public final String base_() {
        String scheme = "http://";
        String selectedScheme = this.useHttp ? scheme : "https://";
        String prefix;
        if (this.devMode) {
            prefix = this.devHostPrefix;
        } else {
            scheme = selectedScheme;
            prefix = "";
        }
        String base_va = "" + scheme + prefix;
        // The host comes from a string resource read through the App singleton, so that singleton
        // must exist before this runs.
        String host = com.talmetra.gaming.App.getInstance().getString(com.veldavex.sdk.R.string.veldavex_host);
        return base_va + host;
    }
}
