/* Stand-in for the boost ball's clean-config server: see StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * GET http://cf.adservice.example/m/config?pubid=P&...: the clean config of publisher P is
 * data/cleanconfig/P.json (404 when there is none), sent AES/CBC/PKCS5-encrypted with key MD5(k) and
 * IV MD5(iv), [k, iv] being P's entry in the app's asset cleandata (itself encrypted with
 * MD5("PLACEHOLDER_KEY") and a zero IV); a publisher without an entry gets "PLACEHOLDER_KEY" and a zero
 * IV, as the app falls back to. 400 when the request has no pubid.
 */
public class BoostBallRoutes implements StubServer.Route {

    static final File CLEANDATA = new File(System.getProperty("stub.assets", "src/main/assets"), "cleandata");
    private static final String DEFAULT_KEY = "PLACEHOLDER_KEY";

    @Override
    public boolean handle(HttpExchange ex, String host, String path) throws IOException {
        if (!"cf.adservice.example".equals(host) || !"/m/config".equals(path)) {
            return false;
        }
        String pubId = StubServer.query(ex).get("pubid");
        File config = new File(StubServer.DATA, "cleanconfig/" + pubId + ".json");
        if (pubId == null || pubId.isEmpty()) {
            StubServer.send(ex, 400, "no pubid");
        } else if (!config.isFile()) {
            StubServer.send(ex, 404, "no clean config for pubid " + pubId);
        } else {
            try {
                String key = DEFAULT_KEY;
                String iv = null;
                JsonObject keys = JsonParser.parseString(new String(
                        crypt(Cipher.DECRYPT_MODE, Files.readAllBytes(CLEANDATA.toPath()), DEFAULT_KEY, null),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                if (keys.has(pubId)) {
                    JsonArray entry = keys.getAsJsonArray(pubId);
                    key = entry.get(0).getAsString();
                    iv = entry.get(1).getAsString().isEmpty() ? null : entry.get(1).getAsString();
                }
                StubServer.send(ex, 200, crypt(Cipher.ENCRYPT_MODE, Files.readAllBytes(config.toPath()), key, iv));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return true;
    }

    /** AES/CBC/PKCS5 with key MD5(key) and IV MD5(iv), or a zero IV without one. */
    static byte[] crypt(int mode, byte[] data, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(md5(key), "AES"),
                new IvParameterSpec(iv == null ? new byte[16] : md5(iv)));
        return cipher.doFinal(data);
    }

    private static byte[] md5(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
