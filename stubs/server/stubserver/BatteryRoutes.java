/* Stand-in for the battery booster's control-config server (/p/config): see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class BatteryRoutes implements StubServer.Route {

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        return false;
    }
}
