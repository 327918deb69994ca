package unnamed;

/**
 * A struct that reads and writes itself through a Protocol.
 */
public interface ProtocolStruct {
    void read(Protocol protocol) throws ProtocolException;

    void write(Protocol protocol) throws ProtocolException;
}
