/* Stand-in for the ad config server (/v3/config) and the ad networks' ad data: see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class AdRoutes implements StubServer.Route {

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        return false;
    }
}
