package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Map;

/**
 * One HTTP exchange: the body is posted (GET when there is none) and the answer read,
 * both through the StreamHandler's stream wrappers when one is given.
 */
public class HttpRequest {

    /** Hooks on the connection and its streams (e.g. encryption). */
    public interface StreamHandler {
        void onConnect(URLConnection con);

        InputStream wrapInputStream(URLConnection con, InputStream in) throws IOException;

        OutputStream wrapOutputStream(URLConnection con, OutputStream out) throws IOException;

        void onComplete();
    }

    protected final String url;
    protected final boolean useCaches;
    protected final StreamHandler handler;
    protected String body;
    protected int connectTimeout;
    protected int readTimeout;
    protected Hashtable<String, String> headers;
    protected HttpURLConnection connection;

    public HttpRequest(String url, boolean useCaches, StreamHandler handler) {
        this.url = url;
        this.useCaches = useCaches;
        this.handler = handler;
    }

    public HttpRequest(Context context, String url, String body) {
        this(url, false, null);
        this.body = body;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setHeaders(Hashtable<String, String> headers) {
        this.headers = headers;
    }

    protected String getUrl() {
        return url;
    }

    /** Sends the body and gives the answer's stream; close() ends the exchange. */
    public InputStream send(byte[] body) throws IOException {
        URL target = new URL(getUrl());
        if (target.getPath().isEmpty()) {
            // the same address with its empty path as "/", as Android's HttpURLConnection sends it
            target = new URL(target.getProtocol(), target.getHost(), target.getPort(), "/" + (target.getQuery() == null ? "" : "?" + target.getQuery()));
        }
        connection = (HttpURLConnection) target.openConnection();
        connection.setUseCaches(useCaches);
        if (connectTimeout > 0) {
            connection.setConnectTimeout(connectTimeout);
        }
        if (readTimeout > 0) {
            connection.setReadTimeout(readTimeout);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (handler != null) {
            handler.onConnect(connection);
        }
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            if (handler != null) {
                out = handler.wrapOutputStream(connection, out);
            }
            out.write(body);
            // the encrypting stream writes its data on close
            out.close();
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " from " + url);
        }
        InputStream in = connection.getInputStream();
        return handler != null ? handler.wrapInputStream(connection, in) : in;
    }

    public void close() {
        if (handler != null) {
            handler.onComplete();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** Posts the body given to the constructor; the answer as text, null on failure. */
    public String execute() {
        try {
            return new String(StreamUtil.readBytes(send(body == null ? null : body.getBytes("utf-8"))), "utf-8");
        } catch (Exception e) {
            return null;
        } finally {
            close();
        }
    }
}
