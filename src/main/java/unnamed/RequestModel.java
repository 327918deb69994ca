package unnamed;

/**
 * A request struct sent to the IME service.
 */
public interface RequestModel extends ProtocolStruct {
}
