/*
 * Holds a request's device report and language, and converts them to and from a binary field
 * stream and into JSON. read walks the stream field by field. It dispatches on the field id and
 * checks the wire type against the type each FieldDesc constant declares. write emits only the
 * non-null fields, using those same constants, then closes the field list with writeFieldStop.
 * Equality treats a field absent on both sides as a match, compares present fields, and hands the
 * nested report to its own deepEquals.
 */
package unnamed;

import org.json.JSONObject;

public class ClientRequest implements RequestModel {
    /**
     * Nested report; null means absent, and both write and writeJson then leave the field out
     * entirely.
     */
    private DeviceReport clientInfo;
    // 语言信息
    private String lang;

    public ClientRequest() {
    }

    public ClientRequest(
            DeviceReport clientInfo,
            String lang) {
        this();
        this.clientInfo = clientInfo;
        this.lang = lang;
    }

    public boolean hasClientInfo() {
        return this.clientInfo != null;
    }

    public String getLang() {
        return this.lang;
    }

    public boolean hasLang() {
        return this.lang != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ClientRequest)
            return this.isEqualTo((ClientRequest) that);
        return false;
    }

    @Override
    public int hashCode() {
        // Constant 0 for every instance, which stays consistent with isEqualTo whatever the field
        // values are.
        int result;
        result = 0;
        return result;
    }

    /**
     * Compares field by field: each field must be present on both sides or absent on both. For
     * example, one side with lang "en" and the other with a null lang returns false at the
     * presence check, before any string comparison.
     */
    public boolean isEqualTo(ClientRequest that) {
        if (that == null)
            return false;

        boolean this_present_clientInfo = true && this.hasClientInfo();
        boolean that_present_clientInfo = true && that.hasClientInfo();
        if (this_present_clientInfo || that_present_clientInfo) {
            if (!(this_present_clientInfo && that_present_clientInfo))
                return false;
            if (!this.clientInfo.deepEquals(that.clientInfo))
                return false;
        }

        boolean this_present_lang = true && this.hasLang();
        boolean that_present_lang = true && that.hasLang();
        if (this_present_lang || that_present_lang) {
            if (!(this_present_lang && that_present_lang))
                return false;
            if (!this.lang.equals(that.lang))
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        // Fields arrive in any order until one whose type is 0. Nothing is reset first, so a field
        // missing from the stream keeps whatever value this object already held.
        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // 12 is the type CLIENT_INFO_FIELD declares. A field 1 with any other type is
                    // skipped rather than misparsed, leaving clientInfo unchanged.
                    if (field.type == 12) {
                        this.clientInfo = new DeviceReport();
                        this.clientInfo.read(oprot);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.lang = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                // Unknown ids are consumed with ProtocolUtil.skip so the stream stays aligned for
                // the next field.
                default:
                    ProtocolUtil.skip(oprot, field.type);
                    break;
            }
            oprot.readFieldEnd();
        }
        oprot.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol oprot) {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);

        if (this.clientInfo != null) {
            oprot.writeFieldBegin(CLIENT_INFO_FIELD);
            this.clientInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.lang != null) {
            oprot.writeFieldBegin(LANG_FIELD);
            oprot.writeString(lang);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    // Writes the set fields into the given JSON object.
    public void writeJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            if (this.clientInfo != null) {
                JSONObject json = new JSONObject();
                this.clientInfo.writeJson(json);
                // The nested report becomes its own JSON object under the name clientInfo. Any
                // exception from it or from put is rethrown as ProtocolException.
                oprot.put(CLIENT_INFO_FIELD.getName(), json);
            }
            if (this.lang != null) {
                String json = this.lang;
                oprot.put(LANG_FIELD.getName(), json);
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Name, type code and field id shared by write and writeJson. The id and type must match the
     * cases in read, or a round trip loses the field.
     */
    private static final FieldDesc CLIENT_INFO_FIELD = new FieldDesc("clientInfo", (byte) 12, (short) 1);
    private static final FieldDesc LANG_FIELD = new FieldDesc("lang", (byte) 11, (short) 2);
}
