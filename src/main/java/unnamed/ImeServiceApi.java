package unnamed;

import java.io.InputStream;

import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * The IME service's calls, and the two ways to reach it: JSON (RequestClient) and the binary protocol (ProtocolClient).
 */
public class ImeServiceApi {

    public interface Service {
        ConfigBundle requestSkinData(ConfigRequest request);

        SkinPackageInfoResponse loadSkinPackages(ClientRequest request);
    }

    /** Posts the request's JSON; the answer is JSON. */
    public static class RequestClient implements Service {
        protected final HttpRequest request;

        public RequestClient(HttpRequest request) {
            this.request = request;
        }

        JSONObject exchange(JSONObject body) throws Exception {
            try {
                InputStream in = request.send(body.toString().getBytes("utf-8"));
                return new JSONObject(new String(StreamUtil.readBytes(in), "utf-8"));
            } finally {
                request.close();
            }
        }

        @Override
        @SneakyThrows
        public ConfigBundle requestSkinData(ConfigRequest req) {
            JSONObject body = new JSONObject();
            req.toJson(body);
            ConfigBundle result = new ConfigBundle();
            result.fromJson(exchange(body));
            return result;
        }

        @Override
        @SneakyThrows
        public SkinPackageInfoResponse loadSkinPackages(ClientRequest req) {
            JSONObject body = new JSONObject();
            req.writeJson(body);
            SkinPackageInfoResponse result = new SkinPackageInfoResponse();
            result.readJson(exchange(body));
            return result;
        }
    }

    /** Writes the request struct through the protocol and reads the answer struct from it. */
    public static class ProtocolClient implements Service {
        protected final RequestProtocol protocol;

        public ProtocolClient(RequestProtocol protocol) {
            this.protocol = protocol;
        }

        <T extends ProtocolStruct> T exchange(ProtocolStruct req, T result) throws ProtocolException {
            try {
                req.write(protocol);
                result.read(protocol);
                return result;
            } finally {
                protocol.close();
            }
        }

        @Override
        @SneakyThrows
        public ConfigBundle requestSkinData(ConfigRequest req) {
            return exchange(req, new ConfigBundle());
        }

        @Override
        @SneakyThrows
        public SkinPackageInfoResponse loadSkinPackages(ClientRequest req) {
            return exchange(req, new SkinPackageInfoResponse());
        }
    }
}
