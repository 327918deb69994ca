/*
 * Represents a product entry with an integer id, a localized name, two image URLs, price, status,
 * extra, sequence and a nested PackageFile, and moves it between the binary field stream and JSON.
 * read and write share the FieldDesc constants at the bottom for names, wire types and ids; id 6
 * is not among them, so incoming data with that id is skipped. Primitive fields are always written
 * and always compared, while object fields are optional and omitted when null. The nested name and
 * packageInfo handle their own reading, writing, JSON loading and comparison.
 */
package unnamed;

import org.json.JSONObject;

public class Product implements ProtocolStruct {
    // 商品ID
    private int id;
    /**
     * Nested localized text. Null means absent, and write then leaves it out.
     */
    private LocalizedText name;
    // 描述的图片地址
    private String descImgUrl;
    // 商品价格
    private double price;
    private int status;
    private int extra;
    private int sequence;
    /**
     * Nested package description. read and fromJson create a fresh instance each time the field is
     * present rather than filling an existing one.
     */
    private PackageFile packageInfo;
    private String descImgUrl2;

    // isset id assignments
    private static final int __ID_ISSET_ID = 0;
    private static final int __PRICE_ISSET_ID = 1;
    private static final int __STATUS_ISSET_ID = 2;
    private static final int __EXTRA_ISSET_ID = 3;
    private static final int __SEQUENCE_ISSET_ID = 4;
    /**
     * One slot per primitive field, indexed by the __*_ISSET_ID constants. read sets a slot when
     * it assigns that field, and fromJson sets all five.
     */
    private boolean[] __isset_vector = new boolean[5];

    public Product() {
    }

    public void setIdIsSet(boolean value) {
        __isset_vector[__ID_ISSET_ID] = value;
    }

    public boolean hasName() {
        return this.name != null;
    }

    public boolean hasDescImgUrl() {
        return this.descImgUrl != null;
    }

    public void setPriceIsSet(boolean value) {
        __isset_vector[__PRICE_ISSET_ID] = value;
    }

    public void setStatusIsSet(boolean value) {
        __isset_vector[__STATUS_ISSET_ID] = value;
    }

    public void setExtraIsSet(boolean value) {
        __isset_vector[__EXTRA_ISSET_ID] = value;
    }

    public void setSequenceIsSet(boolean value) {
        __isset_vector[__SEQUENCE_ISSET_ID] = value;
    }

    public boolean hasPackageInfo() {
        return this.packageInfo != null;
    }

    public boolean hasDescImgUrl2() {
        return this.descImgUrl2 != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof Product)
            return this.isEqualTo((Product) that);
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
     * Optional fields must be present on both sides or absent on both, then match. Nested fields
     * use their own isEqualTo, so two products differing only in packageInfo's length compare
     * unequal.
     */
    public boolean isEqualTo(Product that) {
        if (that == null)
            return false;

        boolean this_present_id = true;
        boolean that_present_id = true;
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id))
                return false;
            if (this.id != that.id)
                return false;
        }

        boolean this_present_name = true && this.hasName();
        boolean that_present_name = true && that.hasName();
        if (this_present_name || that_present_name) {
            if (!(this_present_name && that_present_name))
                return false;
            if (!this.name.isEqualTo(that.name))
                return false;
        }

        boolean this_present_descImgUrl = true && this.hasDescImgUrl();
        boolean that_present_descImgUrl = true && that.hasDescImgUrl();
        if (this_present_descImgUrl || that_present_descImgUrl) {
            if (!(this_present_descImgUrl && that_present_descImgUrl))
                return false;
            if (!this.descImgUrl.equals(that.descImgUrl))
                return false;
        }

        boolean this_present_price = true;
        boolean that_present_price = true;
        if (this_present_price || that_present_price) {
            if (!(this_present_price && that_present_price))
                return false;
            // A primitive double comparison: 0.0 and -0.0 match, and NaN matches no value, itself
            // included.
            if (this.price != that.price)
                return false;
        }

        boolean this_present_status = true;
        boolean that_present_status = true;
        if (this_present_status || that_present_status) {
            if (!(this_present_status && that_present_status))
                return false;
            if (this.status != that.status)
                return false;
        }

        boolean this_present_extra = true;
        boolean that_present_extra = true;
        if (this_present_extra || that_present_extra) {
            if (!(this_present_extra && that_present_extra))
                return false;
            if (this.extra != that.extra)
                return false;
        }

        boolean this_present_sequence = true;
        boolean that_present_sequence = true;
        if (this_present_sequence || that_present_sequence) {
            if (!(this_present_sequence && that_present_sequence))
                return false;
            if (this.sequence != that.sequence)
                return false;
        }

        boolean this_present_packageInfo = true && this.hasPackageInfo();
        boolean that_present_packageInfo = true && that.hasPackageInfo();
        if (this_present_packageInfo || that_present_packageInfo) {
            if (!(this_present_packageInfo && that_present_packageInfo))
                return false;
            if (!this.packageInfo.isEqualTo(that.packageInfo))
                return false;
        }

        boolean this_present_descImgUrl2 = true && this.hasDescImgUrl2();
        boolean that_present_descImgUrl2 = true && that.hasDescImgUrl2();
        if (this_present_descImgUrl2 || that_present_descImgUrl2) {
            if (!(this_present_descImgUrl2 && that_present_descImgUrl2))
                return false;
            if (!this.descImgUrl2.equals(that.descImgUrl2))
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        // Loops until a field of type 0. Reading into a reused instance replaces only the fields
        // present in the stream.
        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 8) {
                        this.id = oprot.readI32();
                        setIdIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 2:
                    // 12 is the type NAME_FIELD and PACKAGE_INFO_FIELD declare. The new object
                    // reads its own fields up to its own end before this loop continues.
                    if (field.type == 12) {
                        this.name = new LocalizedText();
                        this.name.read(oprot);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.descImgUrl = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 4:
                    // Price must arrive with type 4, the code PRICE_FIELD declares, and is read as
                    // a double.
                    if (field.type == 4) {
                        this.price = oprot.readDouble();
                        setPriceIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 8) {
                        this.status = oprot.readI32();
                        setStatusIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                // Cases jump from 5 to 7 because EXTRA_FIELD carries id 7. An incoming id 6 falls
                // through to default and is skipped.
                case 7:
                    if (field.type == 8) {
                        this.extra = oprot.readI32();
                        setExtraIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 8:
                    if (field.type == 8) {
                        this.sequence = oprot.readI32();
                        setSequenceIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 9:
                    if (field.type == 12) {
                        this.packageInfo = new PackageFile();
                        this.packageInfo.read(oprot);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 10:
                    if (field.type == 11) {
                        this.descImgUrl2 = oprot.readString();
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
    public void write(Protocol oprot) throws ProtocolException {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);

        {
            // id, price, status, extra and sequence are written unconditionally, so a fresh
            // Product emits id 0 and price 0.0.
            oprot.writeFieldBegin(ID_FIELD);
            oprot.writeI32(id);
            oprot.writeFieldEnd();
        }
        if (this.name != null) {
            oprot.writeFieldBegin(NAME_FIELD);
            this.name.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.descImgUrl != null) {
            oprot.writeFieldBegin(DESC_IMG_URL_FIELD);
            oprot.writeString(descImgUrl);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(PRICE_FIELD);
            oprot.writeDouble(price);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(STATUS_FIELD);
            oprot.writeI32(status);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(EXTRA_FIELD);
            oprot.writeI32(extra);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(SEQUENCE_FIELD);
            oprot.writeI32(sequence);
            oprot.writeFieldEnd();
        }
        // Nested package fields are written inside this field's begin and end by
        // PackageFile.write.
        if (this.packageInfo != null) {
            oprot.writeFieldBegin(PACKAGE_INFO_FIELD);
            this.packageInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.descImgUrl2 != null) {
            oprot.writeFieldBegin(DESC_IMG_URL2_FIELD);
            oprot.writeString(descImgUrl2);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    /**
     * Absent primitive keys still overwrite the fields: optInt yields 0, optDouble yields NaN, and
     * every isset slot is set true. Optional keys are copied only when present, so earlier values
     * survive otherwise.
     */
    public void fromJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            this.id = oprot.optInt(ID_FIELD.getName());
            setIdIsSet(true);
            if (oprot.has(NAME_FIELD.getName())) {
                this.name = new LocalizedText();
                // If the name value is not a JSON object, optJSONObject yields null, which is
                // passed to LocalizedText.fromJson as is.
                this.name.fromJson(oprot.optJSONObject(NAME_FIELD.getName()));
            }

            if (oprot.has(DESC_IMG_URL_FIELD.getName())) {
                this.descImgUrl = oprot.optString(DESC_IMG_URL_FIELD.getName());
            }

            this.price = oprot.optDouble(PRICE_FIELD.getName());
            setPriceIsSet(true);
            this.status = oprot.optInt(STATUS_FIELD.getName());
            setStatusIsSet(true);
            this.extra = oprot.optInt(EXTRA_FIELD.getName());
            setExtraIsSet(true);
            this.sequence = oprot.optInt(SEQUENCE_FIELD.getName());
            setSequenceIsSet(true);
            if (oprot.has(PACKAGE_INFO_FIELD.getName())) {
                this.packageInfo = new PackageFile();
                // A non-object packageInfo value passes null to PackageFile.fromJson. That fails
                // inside its try, and the failure reaches this method's caller as a
                // ProtocolException.
                this.packageInfo.fromJson(oprot.optJSONObject(PACKAGE_INFO_FIELD.getName()));
            }

            if (oprot.has(DESC_IMG_URL2_FIELD.getName())) {
                this.descImgUrl2 = oprot.optString(DESC_IMG_URL2_FIELD.getName());
            }

        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    private static final FieldDesc ID_FIELD = new FieldDesc("id", (byte) 8, (short) 1);
    private static final FieldDesc NAME_FIELD = new FieldDesc("name", (byte) 12, (short) 2);
    private static final FieldDesc DESC_IMG_URL_FIELD = new FieldDesc("descImgUrl", (byte) 11, (short) 3);
    private static final FieldDesc PRICE_FIELD = new FieldDesc("price", (byte) 4, (short) 4);
    private static final FieldDesc STATUS_FIELD = new FieldDesc("status", (byte) 8, (short) 5);
    /**
     * Id 7, not 6. read's case labels must track these ids.
     */
    private static final FieldDesc EXTRA_FIELD = new FieldDesc("extra", (byte) 8, (short) 7);
    private static final FieldDesc SEQUENCE_FIELD = new FieldDesc("sequence", (byte) 8, (short) 8);
    private static final FieldDesc PACKAGE_INFO_FIELD = new FieldDesc("packageInfo", (byte) 12, (short) 9);
    private static final FieldDesc DESC_IMG_URL2_FIELD = new FieldDesc("descImgUrl2", (byte) 11, (short) 10);
}
