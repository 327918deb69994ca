/* Stand-in for the IME service and the update server: see StubServer. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import org.apache.thrift.transport.TIOStreamTransport;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.BinaryProtocol;
import unnamed.ClientRequest;
import unnamed.SkinPackageInfoResponse;
import unnamed.ThriftUtil;

/**
 * The IME service (ServiceConfig's hosts), answering from data/ime/:
 * - api.service.example: requestSkinData. Body AES(ConfigRequest JSON), key/iv = MD5 of the ad key/iv;
 *   answer AES({"data": ConfigBundle JSON from skin_data.json}).
 * - apicache.service.example/loadSkinPackageInfos: body AES(binary ClientRequest), raw key/iv;
 *   answer AES(binary SkinPackageInfoResponse built from skin_packages.json).
 * A request that does not decrypt or decode, or whose query does not match it, gets 400.
 */
public class ImeRoutes implements StubServer.Route {

    static final String KEY = "PLACEHOLDER_KEY1";
    static final String IV = "PLACEHOLDER_IV01";
    static final String AD_KEY = "PLACEHOLDER_AKEY";
    static final String AD_IV = "PLACEHOLDER_AIV1";

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if ("api.service.example".equals(host) && (path.isEmpty() || "/".equals(path))) {
            byte[] key = md5(AD_KEY), iv = md5(AD_IV);
            Map<String, String> query = StubServer.query(ex);
            try {
                JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, key, iv, StubServer.body(ex)), StandardCharsets.UTF_8));
                if (!"1.0".equals(ex.getRequestHeaders().getFirst("ApiVersion")) || !"102".equals(query.get("moduleid"))
                        || !request.optString("pkg").equals(query.get("pkg"))) {
                    StubServer.send(ex, 400, "bad request");
                    return true;
                }
                JSONObject answer = new JSONObject();
                answer.put("data", new String(StubServer.data("ime/skin_data.json"), StandardCharsets.UTF_8));
                StubServer.send(ex, 200, aes(Cipher.ENCRYPT_MODE, key, iv, answer.toString().getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                StubServer.send(ex, 400, String.valueOf(e));
            }
            return true;
        }
        if ("apicache.service.example".equals(host) && "/loadSkinPackageInfos".equals(path)) {
            byte[] key = KEY.getBytes(StandardCharsets.UTF_8), iv = IV.getBytes(StandardCharsets.UTF_8);
            Map<String, String> query = StubServer.query(ex);
            try {
                ClientRequest request = new ClientRequest();
                request.read(new BinaryProtocol(new TIOStreamTransport(new ByteArrayInputStream(aes(Cipher.DECRYPT_MODE, key, iv, StubServer.body(ex))))));
                JSONObject json = new JSONObject();
                request.writeJson(json);
                JSONObject appInfo = json.getJSONObject("clientInfo").getJSONObject("appInfo");
                if (!appInfo.optString("packageName").equals(query.get("pkg")) || !"1.0".equals(ex.getRequestHeaders().getFirst("ApiVersion"))) {
                    StubServer.send(ex, 400, "bad request");
                    return true;
                }
                SkinPackageInfoResponse answer = new SkinPackageInfoResponse();
                answer.readJson(new JSONObject(new String(StubServer.data("ime/skin_packages.json"), StandardCharsets.UTF_8)));
                StubServer.send(ex, 200, aes(Cipher.ENCRYPT_MODE, key, iv, ThriftUtil.toBytes(answer)));
            } catch (Exception e) {
                StubServer.send(ex, 400, String.valueOf(e));
            }
            return true;
        }
        return false;
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
