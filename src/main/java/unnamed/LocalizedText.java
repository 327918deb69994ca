package unnamed;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.apache.thrift.protocol.TMap;
import org.json.JSONObject;

/**
 * 多语言文本: names = {语言(lang-region, lang, zz, en): 文本}
 */
public class LocalizedText implements ProtocolStruct {
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    private static final FieldDesc NAMES_FIELD = new FieldDesc("names", (byte) 13, (short) 1);

    private Hashtable<String, String> names;

    public LocalizedText() {
    }

    public Hashtable<String, String> getNames() {
        return this.names;
    }

    public void fromJson(JSONObject json) throws ProtocolException {
        try {
            JSONObject map = json.optJSONObject(NAMES_FIELD.getName());
            if (map != null) {
                this.names = new Hashtable<String, String>();
                Iterator<String> keys = map.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.names.put(key, map.optString(key));
                }
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc field = protocol.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            if (field.id == 1 && field.type == 13) {
                TMap map = protocol.readMapBegin();
                this.names = new Hashtable<String, String>(2 * map.size);
                for (int i = 0; i < map.size; i++) {
                    String key = protocol.readString();
                    this.names.put(key, protocol.readString());
                }
                protocol.readMapEnd();
            } else {
                ProtocolUtil.skip(protocol, field.type);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
    }

    @Override
    public void write(Protocol protocol) {
        protocol.writeStructBegin(STRUCT_DESC);
        if (this.names != null) {
            protocol.writeFieldBegin(NAMES_FIELD);
            protocol.writeMapBegin(new TMap((byte) 11, (byte) 11, this.names.size()));
            for (Map.Entry<String, String> entry : this.names.entrySet()) {
                protocol.writeString(entry.getKey());
                protocol.writeString(entry.getValue());
            }
            protocol.writeMapEnd();
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public boolean isEqualTo(LocalizedText that) {
        if (that == null) {
            return false;
        }
        return this.names == null ? that.names == null : this.names.equals(that.names);
    }
}
