package unnamed;

/**
 * The older form of the client request: its language goes into the request URL too.
 */
public interface LegacyClientRequest extends RequestModel {
    String getLang();
}
