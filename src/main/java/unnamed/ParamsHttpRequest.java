package unnamed;

import java.net.URLEncoder;
import java.util.Map;

/**
 * An HttpRequest whose parameters go into the URL's query.
 */
public class ParamsHttpRequest extends HttpRequest {
    protected Map<String, String> params;

    public ParamsHttpRequest(String url, boolean useCaches, StreamHandler handler) {
        super(url, useCaches, handler);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected String getUrl() {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                sb.append(URLEncoder.encode(param.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(StringUtil.safeString(param.getValue()), "utf-8")).append('&');
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.substring(0, sb.length() - 1);
    }
}
