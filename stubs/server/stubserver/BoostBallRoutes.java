/* Stand-in for the boost ball's clean-config server: see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class BoostBallRoutes implements StubServer.Route {

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        return false;
    }
}
