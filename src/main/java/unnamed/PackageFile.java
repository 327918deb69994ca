/*
 * Describes a downloadable resource (id, url, md5, length, update time and download count) and
 * moves it between the binary field stream and JSON. The three string fields are optional and are
 * written only when non-null. The three numeric fields are always written and always compared.
 * read and fromJson also raise that field's slot in the isset vector when they assign a numeric
 * field. read dispatches on field id and expected wire type and skips anything else; fromJson
 * copies keys by the names held in the FieldDesc constants.
 */
package unnamed;

import org.json.JSONObject;

public class PackageFile implements ProtocolStruct {
    private String id;
    // 资源访问URL
    private String url;
    // 资源的MD5值
    private String md5;
    // 文件占用空间
    private long length;
    // 更新时间
    private long updateTime;
    // 资源的下载次数
    private int downloads;

    // isset id assignments
    private static final int __LENGTH_ISSET_ID = 0;
    /**
     * Index into __isset_vector. Each numeric field owns one slot, so a new numeric field needs a
     * new index and a larger array.
     */
    private static final int __UPDATETIME_ISSET_ID = 1;
    private static final int __DOWNLOADS_ISSET_ID = 2;
    /**
     * Starts all false. Each setXIsSet method writes one slot, and read or fromJson set it true
     * right after assigning the matching value.
     */
    private boolean[] __isset_vector = new boolean[3];

    public PackageFile() {
    }

    public boolean hasId() {
        return this.id != null;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    public String getMd5() {
        return this.md5;
    }

    public boolean hasMd5() {
        return this.md5 != null;
    }

    public long getLength() {
        return this.length;
    }

    public void setLengthIsSet(boolean value) {
        __isset_vector[__LENGTH_ISSET_ID] = value;
    }

    public void setUpdateTimeIsSet(boolean value) {
        __isset_vector[__UPDATETIME_ISSET_ID] = value;
    }

    public void setDownloadsIsSet(boolean value) {
        __isset_vector[__DOWNLOADS_ISSET_ID] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof PackageFile)
            return this.isEqualTo((PackageFile) that);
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
     * Strings use a presence check, then equals. Two files that both lack an id pass the id step
     * and go on to the url comparison.
     */
    public boolean isEqualTo(PackageFile that) {
        if (that == null)
            return false;

        boolean this_present_id = true && this.hasId();
        boolean that_present_id = true && that.hasId();
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id))
                return false;
            if (!this.id.equals(that.id))
                return false;
        }

        boolean this_present_url = true && this.hasUrl();
        boolean that_present_url = true && that.hasUrl();
        if (this_present_url || that_present_url) {
            if (!(this_present_url && that_present_url))
                return false;
            if (!this.url.equals(that.url))
                return false;
        }

        boolean this_present_md5 = true && this.hasMd5();
        boolean that_present_md5 = true && that.hasMd5();
        if (this_present_md5 || that_present_md5) {
            if (!(this_present_md5 && that_present_md5))
                return false;
            if (!this.md5.equals(that.md5))
                return false;
        }

        // The numeric presence flags are hard-wired true, so length, updateTime and downloads are
        // always compared by value. For example, lengths 10 and 0 make two otherwise identical
        // files unequal.
        boolean this_present_length = true;
        boolean that_present_length = true;
        if (this_present_length || that_present_length) {
            if (!(this_present_length && that_present_length))
                return false;
            if (this.length != that.length)
                return false;
        }

        boolean this_present_updateTime = true;
        boolean that_present_updateTime = true;
        if (this_present_updateTime || that_present_updateTime) {
            if (!(this_present_updateTime && that_present_updateTime))
                return false;
            if (this.updateTime != that.updateTime)
                return false;
        }

        boolean this_present_downloads = true;
        boolean that_present_downloads = true;
        if (this_present_downloads || that_present_downloads) {
            if (!(this_present_downloads && that_present_downloads))
                return false;
            if (this.downloads != that.downloads)
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;

        // Nothing is cleared first, so reading into a reused instance overwrites only the fields
        // present in the stream.
        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        this.id = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.url = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 11) {
                        this.md5 = oprot.readString();
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 4:
                    // Length and update time must arrive with type 10, and download count with
                    // type 8, matching LENGTH_FIELD, UPDATE_TIME_FIELD and DOWNLOADS_FIELD. A
                    // mismatched type skips the value and leaves both the field and its flag as
                    // they were.
                    if (field.type == 10) {
                        this.length = oprot.readI64();
                        setLengthIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 10) {
                        this.updateTime = oprot.readI64();
                        setUpdateTimeIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 8) {
                        this.downloads = oprot.readI32();
                        setDownloadsIsSet(true);
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                // Unknown ids are skipped so later fields still line up.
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

        if (this.id != null) {
            oprot.writeFieldBegin(ID_FIELD);
            oprot.writeString(id);
            oprot.writeFieldEnd();
        }
        if (this.url != null) {
            oprot.writeFieldBegin(URL_FIELD);
            oprot.writeString(url);
            oprot.writeFieldEnd();
        }
        if (this.md5 != null) {
            oprot.writeFieldBegin(MD5_FIELD);
            oprot.writeString(md5);
            oprot.writeFieldEnd();
        }
        {
            // Written unconditionally, so an instance that was never given a length still emits 0.
            oprot.writeFieldBegin(LENGTH_FIELD);
            oprot.writeI64(length);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(UPDATE_TIME_FIELD);
            oprot.writeI64(updateTime);
            oprot.writeFieldEnd();
        }
        {
            oprot.writeFieldBegin(DOWNLOADS_FIELD);
            oprot.writeI32(downloads);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    /**
     * Any exception inside the try block is rethrown as ProtocolException. That includes the
     * NullPointerException raised by has when the argument is null, because validate does nothing
     * before it.
     */
    public void fromJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            if (oprot.has(ID_FIELD.getName())) {
                this.id = oprot.optString(ID_FIELD.getName());
            }

            if (oprot.has(URL_FIELD.getName())) {
                this.url = oprot.optString(URL_FIELD.getName());
            }

            if (oprot.has(MD5_FIELD.getName())) {
                this.md5 = oprot.optString(MD5_FIELD.getName());
            }

            // Numeric keys are always assigned and their flags always set, since optLong and
            // optInt yield 0 for a missing key. For example, {"url":"u"} sets url, leaves id and
            // md5 untouched, and sets length, updateTime and downloads to 0.
            this.length = oprot.optLong(LENGTH_FIELD.getName());
            setLengthIsSet(true);
            this.updateTime = oprot.optLong(UPDATE_TIME_FIELD.getName());
            setUpdateTimeIsSet(true);
            this.downloads = oprot.optInt(DOWNLOADS_FIELD.getName());
            setDownloadsIsSet(true);
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Name, type code and field id used by write and by fromJson's key lookups. They must agree
     * with the case labels and type checks in read.
     */
    private static final FieldDesc ID_FIELD = new FieldDesc("id", (byte) 11, (short) 1);
    private static final FieldDesc URL_FIELD = new FieldDesc("url", (byte) 11, (short) 2);
    private static final FieldDesc MD5_FIELD = new FieldDesc("md5", (byte) 11, (short) 3);
    private static final FieldDesc LENGTH_FIELD = new FieldDesc("length", (byte) 10, (short) 4);
    private static final FieldDesc UPDATE_TIME_FIELD = new FieldDesc("updateTime", (byte) 10, (short) 5);
    private static final FieldDesc DOWNLOADS_FIELD = new FieldDesc("downloads", (byte) 8, (short) 6);
}
