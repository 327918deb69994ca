package unnamed;

import org.apache.thrift.protocol.TField;

/**
 * A struct field: name (the JSON key), type code and id.
 */
public class FieldDesc extends TField {

    public FieldDesc(String name, byte type, short id) {
        super(name, type, id);
    }

    public String getName() {
        return name;
    }
}
