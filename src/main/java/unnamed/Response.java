/*
 * Carries a status code, a message and a timestamp, and moves them between the binary field stream
 * and JSON. code and timestamp are primitives that write always emits and isEqualTo always
 * compares. msg is optional and is dropped when null. read dispatches on field id and wire type
 * and skips anything unexpected, while fromJson reads the keys named by the same FieldDesc
 * constants used for the stream.
 */
package unnamed;

import org.json.JSONObject;

public class Response implements ProtocolStruct {
    // 状态码
    private int code;
    // 状态描述
    private String msg;
    // 时间戳
    private long timestamp;

    // isset id assignments
    private static final int __CODE_ISSET_ID = 0;
    private static final int __TIMESTAMP_ISSET_ID = 1;
    /**
     * Two slots, code at index 0 and timestamp at index 1. read sets a slot when it assigns that
     * field, and fromJson sets both.
     */
    private boolean[] __isset_vector = new boolean[2];

    public Response() {
    }

    public int getCode() {
        return this.code;
    }

    public void setCodeIsSet(boolean value) {
        __isset_vector[__CODE_ISSET_ID] = value;
    }

    public boolean hasMsg() {
        return this.msg != null;
    }

    public void setTimestampIsSet(boolean value) {
        __isset_vector[__TIMESTAMP_ISSET_ID] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof Response)
            return this.isEqualTo((Response) that);
        return false;
    }

    /**
     * Constant 0 for every instance, which stays consistent with isEqualTo whatever the field
     * values are.
     */
    @Override
    public int hashCode() {
        int result;
        result = 0;
        return result;
    }

    /**
     * Presence is checked before content. Two responses with code 0, null msg and equal timestamps
     * are equal, but a null msg against an empty one is not.
     */
    public boolean isEqualTo(Response that) {
        if (that == null)
            return false;

        boolean this_present_code = true;
        boolean that_present_code = true;
        if (this_present_code || that_present_code) {
            if (!(this_present_code && that_present_code))
                return false;
            if (this.code != that.code)
                return false;
        }

        boolean this_present_msg = true && this.hasMsg();
        boolean that_present_msg = true && that.hasMsg();
        if (this_present_msg || that_present_msg) {
            if (!(this_present_msg && that_present_msg))
                return false;
            if (!this.msg.equals(that.msg))
                return false;
        }

        boolean this_present_timestamp = true;
        boolean that_present_timestamp = true;
        if (this_present_timestamp || that_present_timestamp) {
            if (!(this_present_timestamp && that_present_timestamp))
                return false;
            if (this.timestamp != that.timestamp)
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        // Nothing is reset before the loop, so fields absent from the stream keep their previous
        // values.
        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 8) {
                        this.code = oprot.readI32();
                        setCodeIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.msg = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 3:
                    // Timestamp must arrive with type 10, the code TIMESTAMP_FIELD declares, and
                    // is read as a 64-bit value. Any other type is skipped, leaving timestamp and
                    // its flag unchanged.
                    if (field.type == 10) {
                        this.timestamp = oprot.readI64();
                        setTimestampIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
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

        {
            // Always written, so a Response that was never read still emits code 0 and timestamp
            // 0.
            oprot.writeFieldBegin(CODE_FIELD);
            oprot.writeI32(code);
            oprot.writeFieldEnd();
        }
        if (this.msg != null) {
            oprot.writeFieldBegin(MSG_FIELD);
            oprot.writeString(msg);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(TIMESTAMP_FIELD);
            oprot.writeI64(timestamp);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    /**
     * Missing code or timestamp keys become 0 through optInt and optLong, overwriting earlier
     * values. msg is replaced only when its key exists. Any exception inside the try block is
     * rethrown as ProtocolException.
     */
    public void fromJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            this.code = oprot.optInt(CODE_FIELD.getName());
            setCodeIsSet(true);
            if (oprot.has(MSG_FIELD.getName())) {
                this.msg = oprot.optString(MSG_FIELD.getName());
            }

            this.timestamp = oprot.optLong(TIMESTAMP_FIELD.getName());
            setTimestampIsSet(true);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Name, type code and field id shared by write, read's checks and fromJson's key lookups.
     */
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    private static final FieldDesc CODE_FIELD = new FieldDesc("code", (byte) 8, (short) 1);
    private static final FieldDesc MSG_FIELD = new FieldDesc("msg", (byte) 11, (short) 2);
    private static final FieldDesc TIMESTAMP_FIELD = new FieldDesc("timestamp", (byte) 10, (short) 3);
}
