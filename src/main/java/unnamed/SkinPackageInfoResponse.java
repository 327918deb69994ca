/*
 * Holds a response made of a nested Response and two Vector lists, one of Product and one of
 * ExternalSkinPackageInfo. It fills them either from a JSONObject through readJson or from a
 * field-tagged Protocol stream through read, and write sends them back out. The three static
 * FieldDesc constants tie each field to a JSON key and a numeric id, so ids 1, 10 and 11 must
 * match the switch cases in read. Fields stay null until a source carries them, and the isSet
 * methods, deepEquals and write all treat null as absent.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 皮肤配置信息
 *
 */
public class SkinPackageInfoResponse implements ProtocolStruct {
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * The name is the JSON key used by readJson, and id 1 is the case that read matches; read
     * decodes this field only when its type code is 12.
     */
    private static final FieldDesc RES_FIELD_DESC = new FieldDesc("res",
            (byte) 12, (short) 1);
    /**
     * Ids 10 and 11 share type code 15, which read requires before it reads a list; any other type
     * under these ids is skipped.
     */
    private static final FieldDesc SKIN_PACKAGE_INFOS_FIELD_DESC = new FieldDesc(
            "skinPackageInfos", (byte) 15, (short) 10);
    private static final FieldDesc EXTERNAL_SKIN_PACKAGE_INFOS_FIELD_DESC = new FieldDesc(
            "externalSkinPackageInfos", (byte) 15, (short) 11);

    private Response res;
    /**
     * Both lists stay null until read or readJson sees their field; an empty list from the source
     * gives an empty Vector, not null, so the isSet methods report it as present.
     */
    private Vector skinPackageInfos;
    private Vector externalSkinPackageInfos;

    public Response getRes() {
        return this.res;
    }

    /**
     * Returns the held Vector itself, so changes the caller makes show up in this object and in
     * later write calls.
     */
    public Vector getExternalSkinPackageInfos() {
        return this.externalSkinPackageInfos;
    }

    /**
     * The body is empty, so the calls from readJson, read and write let any state through.
     */
    public void validate() {
    }

    /**
     * Only keys present in the object are touched; an absent key leaves its field as it was, so a
     * reused instance can keep values from an earlier call.
     */
    public void readJson(JSONObject _itemJSONObject) throws ProtocolException {
        validate();
        try {
            if (_itemJSONObject.has(RES_FIELD_DESC.getName())) {
                this.res = new Response();
                res.fromJson(_itemJSONObject.optJSONObject(RES_FIELD_DESC
                        .getName()));
            }
            if (_itemJSONObject.has(SKIN_PACKAGE_INFOS_FIELD_DESC.getName())) {
                // optJSONArray gives null when the value is not an array, so the length call then
                // throws and the catch below rethrows it as a ProtocolException.
                JSONArray _listJSONArray = _itemJSONObject
                        .optJSONArray(SKIN_PACKAGE_INFOS_FIELD_DESC.getName());
                skinPackageInfos = new Vector(_listJSONArray.length());

                for (int _listIndex = 0; _listIndex < _listJSONArray.length(); _listIndex++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // goes straight to fromJson.
                    JSONObject _listElemVal = _listJSONArray
                            .optJSONObject(_listIndex);
                    Product _listElem = null;
                    _listElem = new Product();
                    _listElem.fromJson(_listElemVal);
                    skinPackageInfos.addElement(_listElem);
                }
            }
            if (_itemJSONObject.has(EXTERNAL_SKIN_PACKAGE_INFOS_FIELD_DESC
                    .getName())) {
                JSONArray _listJSONArray = _itemJSONObject
                        .optJSONArray(EXTERNAL_SKIN_PACKAGE_INFOS_FIELD_DESC
                                .getName());
                externalSkinPackageInfos = new Vector(_listJSONArray.length());

                for (int _listIndex = 0; _listIndex < _listJSONArray.length(); _listIndex++) {
                    JSONObject _listElemVal = _listJSONArray
                            .optJSONObject(_listIndex);
                    ExternalSkinPackageInfo _listElem = null;
                    _listElem = new ExternalSkinPackageInfo();
                    _listElem.fromJson(_listElemVal);
                    externalSkinPackageInfos.addElement(_listElem);
                }
            }

        } catch (Exception e) {
            // Any failure, including runtime ones like the null array above, leaves the fields
            // filled so far in place and is rethrown wrapped.
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol _iprot) throws ProtocolException {
        // Reads fields until one has type code 0. Each field is dispatched by id, and a known id
        // with an unexpected type, or an unknown id, is handed to ProtocolUtil.skip with its type
        // code instead of being decoded.
        _iprot.readStructBegin();
        while (true) {
            FieldDesc _field = _iprot.readFieldBegin();
            if (_field.type == 0) {
                break;
            }
            switch (_field.id) {
            case 1:
                if (_field.type == 12) {
                    res = new Response();
                    res.read(_iprot);

                } else {
                    ProtocolUtil.skip(_iprot, _field.type);
                }
                break;
            case 10:
                if (_field.type == 15) {
                    {
                        ListHeader _list = _iprot.readListBegin();
                        // The header size drives the loop; for example, a size of 3 reads three
                        // Product structs in a row before readListEnd.
                        skinPackageInfos = new Vector(_list.size);
                        for (int i = 0; i < _list.size; i++) {
                            Product _listElem;
                            _listElem = new Product();
                            _listElem.read(_iprot);
                            skinPackageInfos.addElement(_listElem);

                        }
                        _iprot.readListEnd();
                    }

                } else {
                    ProtocolUtil.skip(_iprot, _field.type);
                }
                break;
            case 11:
                if (_field.type == 15) {
                    {
                        ListHeader _list = _iprot.readListBegin();
                        externalSkinPackageInfos = new Vector(_list.size);
                        for (int i = 0; i < _list.size; i++) {
                            ExternalSkinPackageInfo _listElem;
                            _listElem = new ExternalSkinPackageInfo();
                            _listElem.read(_iprot);
                            externalSkinPackageInfos.addElement(_listElem);

                        }
                        _iprot.readListEnd();
                    }

                } else {
                    ProtocolUtil.skip(_iprot, _field.type);
                }
                break;

            default:
                ProtocolUtil.skip(_iprot, _field.type);
                break;
            }
            // Runs after every field, whether decoded or skipped, but not after the type 0 field
            // that ends the loop.
            _iprot.readFieldEnd();
        }
        _iprot.readStructEnd();

        // Runs only once the whole struct has been consumed.
        validate();
    }

    public boolean isSetRes() {
        return this.res != null;
    }

    /**
     * A field matches only if both sides are null, or both are set and equal. For example, null
     * against an empty Vector is unequal, while two empty Vectors are equal. Lists use
     * Vector.equals, which compares elements in order with their own equals, and res uses
     * isEqualTo. A null argument gives false.
     */
    public boolean deepEquals(SkinPackageInfoResponse typedOther) {
        if (typedOther != null) {
            boolean this_present_res = isSetRes();
            boolean other_present_res = typedOther.isSetRes();
            if (this_present_res || other_present_res) {
                if (!(this_present_res && other_present_res)) {
                    return false;
                }
                if (!this.res.isEqualTo(typedOther.res)) {
                    return false;
                }
            }
            boolean this_present_skinPackageInfos = isSetSkinPackageInfos();
            boolean other_present_skinPackageInfos = typedOther
                    .isSetSkinPackageInfos();
            if (this_present_skinPackageInfos || other_present_skinPackageInfos) {
                if (!(this_present_skinPackageInfos && other_present_skinPackageInfos)) {
                    return false;
                }
                if (!this.skinPackageInfos
                        .equals(typedOther.skinPackageInfos)) {
                    return false;
                }
            }
            boolean this_present_externalSkinPackageInfos = isSetExternalSkinPackageInfos();
            boolean other_present_externalSkinPackageInfos = typedOther
                    .isSetExternalSkinPackageInfos();
            if (this_present_externalSkinPackageInfos
                    || other_present_externalSkinPackageInfos) {
                if (!(this_present_externalSkinPackageInfos && other_present_externalSkinPackageInfos)) {
                    return false;
                }
                if (!this.externalSkinPackageInfos
                        .equals(typedOther.externalSkinPackageInfos)) {
                    return false;
                }
            }

            return true;

        }

        return false;
    }

    @Override
    public void write(Protocol _oprot) throws ProtocolException {
        // Only non-null fields are written, in the order res, skinPackageInfos,
        // externalSkinPackageInfos, each framed by writeFieldBegin and writeFieldEnd.
        validate();
        _oprot.writeStructBegin(STRUCT_DESC);
        if (this.res != null) {
            _oprot.writeFieldBegin(RES_FIELD_DESC);
            this.res.write(_oprot);
            _oprot.writeFieldEnd();
        }
        if (this.skinPackageInfos != null) {
            _oprot.writeFieldBegin(SKIN_PACKAGE_INFOS_FIELD_DESC);
            // The list is announced with element code 12 and its current size, so an empty Vector
            // writes a header of size 0 and no elements.
            _oprot.writeListBegin(new ListHeader((byte) 12,
                    skinPackageInfos.size()));
            Enumeration iter51 = this.skinPackageInfos.elements();
            while (iter51.hasMoreElements()) {
                Product _iter51;
                // The cast throws ClassCastException if the Vector holds anything other than a
                // Product.
                _iter51 = (Product) iter51.nextElement();
                _iter51.write(_oprot);
            }
            _oprot.writeListEnd();
            _oprot.writeFieldEnd();
        }
        if (this.externalSkinPackageInfos != null) {
            _oprot.writeFieldBegin(EXTERNAL_SKIN_PACKAGE_INFOS_FIELD_DESC);
            _oprot.writeListBegin(new ListHeader((byte) 12,
                    externalSkinPackageInfos.size()));
            Enumeration iter52 = this.externalSkinPackageInfos.elements();
            while (iter52.hasMoreElements()) {
                ExternalSkinPackageInfo _iter52;
                // The getter hands out this Vector itself, so an element of another type added
                // through it fails this cast.
                _iter52 = (ExternalSkinPackageInfo) iter52.nextElement();
                _iter52.write(_oprot);
            }
            _oprot.writeListEnd();
            _oprot.writeFieldEnd();
        }
        // Comes after the last field and before writeStructEnd, closing the field sequence that
        // read walks until it meets type 0.
        _oprot.writeFieldStop();
        _oprot.writeStructEnd();
    }

    public boolean isSetSkinPackageInfos() {
        return this.skinPackageInfos != null;
    }

    public boolean isSetExternalSkinPackageInfos() {
        return this.externalSkinPackageInfos != null;
    }

    @Override
    public boolean equals(Object that) {
        // Only instances of this class or a subclass reach deepEquals; anything else, or null, is
        // unequal.
        if (that == null) {
            return false;
        }
        if (that instanceof SkinPackageInfoResponse) {
            return this.deepEquals((SkinPackageInfoResponse) that);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant hash always agrees with equals, whatever fields are set, but every instance
        // falls into the same hash bucket.
        return 0;
    }

}
