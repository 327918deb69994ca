package unnamed;

import org.json.JSONObject;

/**
 * A skin package offered outside the app's own skins: shown in the skin grid by its picture.
 */
public class ExternalSkinPackageInfo implements ProtocolStruct, SkinInfo {
    private String imageUrl;

    public ExternalSkinPackageInfo() {
    }

    @Override
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        this.imageUrl = oprot.readString();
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
    }

    @Override
    public void write(Protocol oprot) {
        oprot.writeStructBegin(STRUCT_DESC);

        if (this.imageUrl != null) {
            oprot.writeFieldBegin(IMAGE_URL_FIELD);
            oprot.writeString(imageUrl);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void fromJson(JSONObject oprot) throws ProtocolException {
        try {
            if (oprot.has(IMAGE_URL_FIELD.getName())) {
                this.imageUrl = oprot.optString(IMAGE_URL_FIELD.getName());
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    private static final FieldDesc IMAGE_URL_FIELD = new FieldDesc("imageUrl", (byte) 11, (short) 1);
}
