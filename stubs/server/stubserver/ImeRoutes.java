/* Stand-in for the IME service and the update server: see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public class ImeRoutes implements StubServer.Route {

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        return false;
    }
}
