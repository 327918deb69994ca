package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 链式 HTTP GET 请求: HttpRequest2.get(url).prepare().connectTimeout(..).readTimeout(..), 再取 code()/ok()/body()
 */
public class HttpRequest2 {

    private final String url;
    private HttpURLConnection connection;
    private int code = -1;

    private HttpRequest2(String url) {
        this.url = url;
    }

    public static HttpRequest2 get(String url) {
        return new HttpRequest2(url);
    }

    public HttpRequest2 prepare() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setUseCaches(false);
        return this;
    }

    public HttpRequest2 connectTimeout(int timeout) {
        connection.setConnectTimeout(timeout);
        return this;
    }

    public HttpRequest2 readTimeout(int timeout) {
        connection.setReadTimeout(timeout);
        return this;
    }

    public int code() throws IOException {
        if (code == -1) {
            code = connection.getResponseCode();
        }
        return code;
    }

    public boolean ok() throws IOException {
        return code() == HttpURLConnection.HTTP_OK;
    }

    public String body() throws IOException {
        code();
        InputStream in = connection.getErrorStream() != null ? connection.getErrorStream() : connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
