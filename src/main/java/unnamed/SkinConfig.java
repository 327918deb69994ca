/*
 * Holds one optional string setting and moves it between the binary field stream and JSON, with
 * equality based on that string alone. read replaces it only when field 1 arrives with type 11.
 * fromJson replaces it only when the key named by GRAY_EXTERNAL_SKIN_FIELD exists.
 */
package unnamed;

import org.json.JSONObject;

public class SkinConfig implements ProtocolStruct {
    /**
     * Non-null by default, so a fresh instance writes field 1, and two fresh instances compare
     * equal. read or fromJson input without this field leaves the default in place.
     */
    private String grayExternalSkin = "%10";

    public SkinConfig() {
    }

    public boolean hasGrayExternalSkin() {
        return this.grayExternalSkin != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SkinConfig)
            return this.isEqualTo((SkinConfig) that);
        return false;
    }

    /**
     * Constant 0 for every instance, which stays consistent with isEqualTo whatever the string
     * holds.
     */
    @Override
    public int hashCode() {
        int result;
        result = 0;
        return result;
    }

    public boolean isEqualTo(SkinConfig that) {
        if (that == null)
            return false;

        boolean this_present_grayExternalSkin = true && this.hasGrayExternalSkin();
        boolean that_present_grayExternalSkin = true && that.hasGrayExternalSkin();
        if (this_present_grayExternalSkin || that_present_grayExternalSkin) {
            if (!(this_present_grayExternalSkin && that_present_grayExternalSkin))
                return false;
            if (!this.grayExternalSkin.equals(that.grayExternalSkin))
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            // Type 0 ends the struct. Any other id, or field 1 with a type other than 11, is
            // skipped so the stream stays aligned.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        this.grayExternalSkin = oprot.readString();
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

        // Emitted whenever non-null, which includes the initial default.
        if (this.grayExternalSkin != null) {
            oprot.writeFieldBegin(GRAY_EXTERNAL_SKIN_FIELD);
            oprot.writeString(grayExternalSkin);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    public void fromJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            if (oprot.has(GRAY_EXTERNAL_SKIN_FIELD.getName())) {
                this.grayExternalSkin = oprot.optString(GRAY_EXTERNAL_SKIN_FIELD.getName());
            }

        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    private static final FieldDesc GRAY_EXTERNAL_SKIN_FIELD = new FieldDesc("grayExternalSkin", (byte) 11, (short) 1);
}
