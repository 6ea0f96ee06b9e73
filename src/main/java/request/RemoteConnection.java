package request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GET of one text resource: after open(), opened is true and content holds the body.
 */
public final class RemoteConnection {
    public final String url;
    public boolean opened;
    public String content;

    public RemoteConnection(String url) {
        this.url = url;
    }

    public void open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            content = out.toString(StandardCharsets.UTF_8.name());
            opened = true;
        } finally {
            connection.disconnect();
        }
    }
}
