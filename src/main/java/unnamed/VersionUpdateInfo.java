/*
 * Holds one version-update record and converts it to and from two encodings: a JSON object through
 * readFromJson, and a field-tagged stream through read and write on Protocol. Each of the
 * seventeen fields has a FieldDesc that gives its name, a type code and a numeric id, and read and
 * write match stream fields by that id and type. Integer and boolean fields are plain primitives,
 * and setFlags records when each is assigned. String and nested-struct fields count as present
 * only when non-null. isEqualTo compares all fields under that presence rule, and equals delegates
 * to it.
 */
package unnamed;

import org.json.JSONObject;

public class VersionUpdateInfo implements ProtocolStruct {
    /**
     * Indices into setFlags, one per primitive field. The array's length of 8 must cover the
     * highest index, 7.
     */
    private static final int __FORCE_ISSET_ID = 2;
    private static final int __NETWORKLEVEL_ISSET_ID = 7;
    private static final int __PRIORITY_ISSET_ID = 6;
    private static final int __PROMPT_ISSET_ID = 4;
    private static final int __RESUMABLE_ISSET_ID = 5;
    private static final int __SOURCE_ISSET_ID = 1;
    private static final int __STRATEGY_ISSET_ID = 3;
    private static final int __VERSIONCODE_ISSET_ID = 0;
    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * Each descriptor pairs a JSON key and stream field name with a type code and a field id. The
     * read switch pairs the type codes used here as follows: 8 with readI32, 11 with readString,
     * 12 with a nested struct read and 2 with readBool.
     */
    private static final FieldDesc VERSION_CODE_FIELD = new FieldDesc("versionCode", (byte) 8, (short) 1);
    private static final FieldDesc VERSION_NAME_FIELD = new FieldDesc("versionName", (byte) 11, (short) 2);
    private static final FieldDesc SOURCE_FIELD = new FieldDesc("source", (byte) 8, (short) 3);
    private static final FieldDesc FORCE_FIELD = new FieldDesc("force", (byte) 8, (short) 4);
    private static final FieldDesc STRATEGY_FIELD = new FieldDesc("strategy", (byte) 8, (short) 5);
    private static final FieldDesc PACKAGE_INFO_FIELD = new FieldDesc("packageInfo", (byte) 12, (short) 6);
    private static final FieldDesc URL_FIELD = new FieldDesc("url", (byte) 11, (short) 7);
    private static final FieldDesc PACKAGE_NAME_FIELD = new FieldDesc("packageName", (byte) 11, (short) 8);
    private static final FieldDesc PROMPT_FIELD = new FieldDesc("prompt", (byte) 8, (short) 9);
    private static final FieldDesc UPDATE_ID_FIELD = new FieldDesc("updateId", (byte) 11, (short) 10);
    private static final FieldDesc ICON_URL_FIELD = new FieldDesc("iconUrl", (byte) 11, (short) 11);
    private static final FieldDesc RESUMABLE_FIELD = new FieldDesc("resumable", (byte) 2, (short) 12);
    private static final FieldDesc PRIORITY_FIELD = new FieldDesc("priority", (byte) 8, (short) 13);
    private static final FieldDesc NETWORK_LEVEL_FIELD = new FieldDesc("networkLevel", (byte) 8, (short) 14);
    /**
     * Ids jump from 14 to 20 and 30. read and write both use these ids, so changing one changes
     * which encoded field the value maps to.
     */
    private static final FieldDesc TITLE_FIELD = new FieldDesc("title", (byte) 12, (short) 20);
    private static final FieldDesc CONTENT_FIELD = new FieldDesc("content", (byte) 12, (short) 21);
    private static final FieldDesc OCCURRENCE_INFO_FIELD = new FieldDesc("occurrenceInfo", (byte) 12, (short) 30);
    private int versionCode;
    private LocalizedText title;
    /**
     * OccurrenceInfo is the type that ModelFactory.createOccurrenceRule takes to build a
     * ControlRule.
     */
    private OccurrenceInfo occurrenceInfo;
    private PackageFile packageInfo;
    private String versionName;
    private int source;
    private LocalizedText content;
    private String url;
    private int force;
    private String packageName;
    private int strategy;
    private String updateId;
    private int prompt;
    private String iconUrl;
    private int priority;
    /**
     * These defaults survive parsing only where a field goes unassigned. readFromJson always
     * overwrites resumable but keeps networkLevel at 10 when its key is missing.
     */
    private boolean resumable = false;
    private int networkLevel = 10;
    /**
     * One flag per primitive field, indexed by the __*_ISSET_ID constants and raised when that
     * field is assigned during parsing.
     */
    private boolean[] setFlags = new boolean[8];

    public int getVersionCode() {
        return this.versionCode;
    }

    public LocalizedText getTitle() {
        return this.title;
    }

    public OccurrenceInfo getOccurrenceInfo() {
        return this.occurrenceInfo;
    }

    public PackageFile getPackageInfo() {
        return this.packageInfo;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void validate() {
    }

    /**
     * Integer fields go through optInt, which yields 0 for a missing or non-numeric value. Their
     * flags are raised unconditionally, so an absent versionCode reads as a set 0. Any exception,
     * including one from a nested fromJson, is rethrown as ProtocolException.
     */
    public void readFromJson(JSONObject jSONObject) throws ProtocolException {
        validate();
        try {
            this.versionCode = jSONObject.optInt(VERSION_CODE_FIELD.getName());
            setVersionCodeIsSet(true);
            // Optional strings and structs are assigned only when their key exists. A reused
            // object therefore keeps old values for keys that a later JSON document lacks.
            if (jSONObject.has(VERSION_NAME_FIELD.getName())) {
                this.versionName = jSONObject.optString(VERSION_NAME_FIELD.getName());
            }
            this.source = jSONObject.optInt(SOURCE_FIELD.getName());
            setSourceIsSet(true);
            this.force = jSONObject.optInt(FORCE_FIELD.getName());
            setForceIsSet(true);
            this.strategy = jSONObject.optInt(STRATEGY_FIELD.getName());
            setStrategyIsSet(true);
            if (jSONObject.has(PACKAGE_INFO_FIELD.getName())) {
                this.packageInfo = new PackageFile();
                this.packageInfo.fromJson(jSONObject.optJSONObject(PACKAGE_INFO_FIELD.getName()));
            }
            if (jSONObject.has(URL_FIELD.getName())) {
                this.url = jSONObject.optString(URL_FIELD.getName());
            }
            if (jSONObject.has(PACKAGE_NAME_FIELD.getName())) {
                this.packageName = jSONObject.optString(PACKAGE_NAME_FIELD.getName());
            }
            this.prompt = jSONObject.optInt(PROMPT_FIELD.getName());
            setPromptIsSet(true);
            if (jSONObject.has(UPDATE_ID_FIELD.getName())) {
                this.updateId = jSONObject.optString(UPDATE_ID_FIELD.getName());
            }
            if (jSONObject.has(ICON_URL_FIELD.getName())) {
                this.iconUrl = jSONObject.optString(ICON_URL_FIELD.getName());
            }
            // optBoolean gives false when the key is missing, so resumable is rewritten on every
            // call.
            this.resumable = jSONObject.optBoolean(RESUMABLE_FIELD.getName());
            setResumableIsSet(true);
            this.priority = jSONObject.optInt(PRIORITY_FIELD.getName());
            setPriorityIsSet(true);
            // networkLevel is the only integer guarded by has. A missing key keeps the default 10
            // and leaves its flag unset.
            if (jSONObject.has(NETWORK_LEVEL_FIELD.getName())) {
                this.networkLevel = jSONObject.optInt(NETWORK_LEVEL_FIELD.getName());
                setNetworkLevelIsSet(true);
            }
            if (jSONObject.has(TITLE_FIELD.getName())) {
                this.title = new LocalizedText();
                this.title.fromJson(jSONObject.optJSONObject(TITLE_FIELD.getName()));
            }
            if (jSONObject.has(CONTENT_FIELD.getName())) {
                this.content = new LocalizedText();
                this.content.fromJson(jSONObject.optJSONObject(CONTENT_FIELD.getName()));
            }
            if (jSONObject.has(OCCURRENCE_INFO_FIELD.getName())) {
                this.occurrenceInfo = new OccurrenceInfo();
                this.occurrenceInfo.fromJson(jSONObject.optJSONObject(OCCURRENCE_INFO_FIELD.getName()));
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    /**
     * Reads field headers until one has type 0, then closes the struct and runs validate. Each
     * known id is accepted only with its expected type code. A known id with another type, or an
     * unknown id, goes to ProtocolUtil.skip, so such fields are stepped over instead of failing.
     * Fields absent from the stream keep their current values; on a fresh object, for example,
     * networkLevel stays 10.
     */
    @Override
    public void read(Protocol protocol) throws ProtocolException {
        protocol.readStructBegin();
        while (true) {
            FieldDesc readFieldBegin = protocol.readFieldBegin();
            if (readFieldBegin.type == 0) {
                protocol.readStructEnd();
                validate();
                return;
            }
            // Example: id 13 with type 8 sets priority and its flag, while id 13 with type 11 is
            // skipped and priority stays unchanged.
            switch (readFieldBegin.id) {
                case 1:
                    if (readFieldBegin.type == 8) {
                        this.versionCode = protocol.readI32();
                        setVersionCodeIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 2:
                    if (readFieldBegin.type == 11) {
                        this.versionName = protocol.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 3:
                    if (readFieldBegin.type == 8) {
                        this.source = protocol.readI32();
                        setSourceIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 4:
                    if (readFieldBegin.type == 8) {
                        this.force = protocol.readI32();
                        setForceIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 5:
                    if (readFieldBegin.type == 8) {
                        this.strategy = protocol.readI32();
                        setStrategyIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                // A new nested struct is allocated each time its id appears, so a repeated field
                // replaces the earlier object.
                case 6:
                    if (readFieldBegin.type == 12) {
                        this.packageInfo = new PackageFile();
                        this.packageInfo.read(protocol);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 7:
                    if (readFieldBegin.type == 11) {
                        this.url = protocol.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 8:
                    if (readFieldBegin.type == 11) {
                        this.packageName = protocol.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 9:
                    if (readFieldBegin.type == 8) {
                        this.prompt = protocol.readI32();
                        setPromptIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 10:
                    if (readFieldBegin.type == 11) {
                        this.updateId = protocol.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 11:
                    if (readFieldBegin.type == 11) {
                        this.iconUrl = protocol.readString();
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 12:
                    if (readFieldBegin.type == 2) {
                        this.resumable = protocol.readBool();
                        setResumableIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 13:
                    if (readFieldBegin.type == 8) {
                        this.priority = protocol.readI32();
                        setPriorityIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 14:
                    if (readFieldBegin.type == 8) {
                        this.networkLevel = protocol.readI32();
                        setNetworkLevelIsSet(true);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 20:
                    if (readFieldBegin.type == 12) {
                        this.title = new LocalizedText();
                        this.title.read(protocol);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 21:
                    if (readFieldBegin.type == 12) {
                        this.content = new LocalizedText();
                        this.content.read(protocol);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                case 30:
                    if (readFieldBegin.type == 12) {
                        this.occurrenceInfo = new OccurrenceInfo();
                        this.occurrenceInfo.read(protocol);
                        break;
                    } else {
                        ProtocolUtil.skip(protocol, readFieldBegin.type);
                        break;
                    }
                default:
                    ProtocolUtil.skip(protocol, readFieldBegin.type);
                    break;
            }
            // Runs after every field, whether it was stored or skipped.
            protocol.readFieldEnd();
        }
    }

    public void setVersionCodeIsSet(boolean z) {
        this.setFlags[__VERSIONCODE_ISSET_ID] = z;
    }

    /**
     * Presence of a reference field is just a non-null check; no flag is kept for these fields.
     */
    public boolean hasVersionName() {
        return this.versionName != null;
    }

    /**
     * Compares field by field in id order and returns at the first difference. Optional reference
     * fields follow one rule: both absent counts as equal, one absent as unequal, and both present
     * are compared by equals or the nested isEqualTo. Primitive fields, networkLevel included, are
     * compared by value regardless of setFlags. Example: two records that differ only in iconUrl,
     * one null and one set, are unequal.
     */
    public boolean isEqualTo(VersionUpdateInfo versionUpdateInfo) {
        if (versionUpdateInfo == null || this.versionCode != versionUpdateInfo.versionCode) {
            return false;
        }
        boolean hasVersionName = hasVersionName();
        boolean hasVersionName2 = versionUpdateInfo.hasVersionName();
        // Short-circuit order means equals is called only when both versionName values are
        // non-null.
        if ((hasVersionName || hasVersionName2) && (!hasVersionName || !hasVersionName2 || !this.versionName.equals(versionUpdateInfo.versionName))) {
            return false;
        }
        if (this.source != versionUpdateInfo.source || this.force != versionUpdateInfo.force || this.strategy != versionUpdateInfo.strategy) {
            return false;
        }
        boolean hasPackageInfo = hasPackageInfo();
        boolean hasPackageInfo2 = versionUpdateInfo.hasPackageInfo();
        if ((hasPackageInfo || hasPackageInfo2) && (!hasPackageInfo || !hasPackageInfo2 || !this.packageInfo.isEqualTo(versionUpdateInfo.packageInfo))) {
            return false;
        }
        boolean hasUrl = hasUrl();
        boolean hasUrl2 = versionUpdateInfo.hasUrl();
        if ((hasUrl || hasUrl2) && (!hasUrl || !hasUrl2 || !this.url.equals(versionUpdateInfo.url))) {
            return false;
        }
        boolean hasPackageName = hasPackageName();
        boolean hasPackageName2 = versionUpdateInfo.hasPackageName();
        if ((hasPackageName || hasPackageName2) && !(hasPackageName && hasPackageName2 && this.packageName.equals(versionUpdateInfo.packageName))) {
            return false;
        }
        if (this.prompt != versionUpdateInfo.prompt) {
            return false;
        }
        boolean hasUpdateId = hasUpdateId();
        boolean hasUpdateId2 = versionUpdateInfo.hasUpdateId();
        if ((hasUpdateId || hasUpdateId2) && !(hasUpdateId && hasUpdateId2 && this.updateId.equals(versionUpdateInfo.updateId))) {
            return false;
        }
        boolean hasIconUrl = hasIconUrl();
        boolean hasIconUrl2 = versionUpdateInfo.hasIconUrl();
        if ((hasIconUrl || hasIconUrl2) && (!hasIconUrl || !hasIconUrl2 || !this.iconUrl.equals(versionUpdateInfo.iconUrl))) {
            return false;
        }
        // The remaining primitives are checked together. The nested-struct comparisons run only
        // when all of them match; otherwise control falls through to the final false.
        if (this.resumable == versionUpdateInfo.resumable && this.priority == versionUpdateInfo.priority && this.networkLevel == versionUpdateInfo.networkLevel) {
            boolean hasTitle = hasTitle();
            boolean hasTitle2 = versionUpdateInfo.hasTitle();
            if ((hasTitle || hasTitle2) && (!hasTitle || !hasTitle2 || !this.title.isEqualTo(versionUpdateInfo.title))) {
                return false;
            }
            boolean hasContent = hasContent();
            boolean hasContent2 = versionUpdateInfo.hasContent();
            if ((hasContent || hasContent2) && (!hasContent || !hasContent2 || !this.content.isEqualTo(versionUpdateInfo.content))) {
                return false;
            }
            boolean hasOccurrenceInfo = hasOccurrenceInfo();
            boolean hasOccurrenceInfo2 = versionUpdateInfo.hasOccurrenceInfo();
            if ((hasOccurrenceInfo || hasOccurrenceInfo2) && (!hasOccurrenceInfo || !hasOccurrenceInfo2 || !this.occurrenceInfo.isEqualTo(versionUpdateInfo.occurrenceInfo))) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int getSource() {
        return this.source;
    }

    public LocalizedText getContent() {
        return this.content;
    }

    public String getUpdateId() {
        return this.updateId;
    }

    /**
     * Writes the eight primitive fields every time, even if never assigned, and each string or
     * struct field only when non-null, all in ascending id order. writeFieldStop then ends the
     * field list before the struct closes. Example: a fresh object writes versionCode 0, source 0,
     * force 0, strategy 0, prompt 0, resumable false, priority 0 and networkLevel 10, and nothing
     * more.
     */
    @Override
    public void write(Protocol protocol) {
        validate();
        protocol.writeStructBegin(STRUCT_DESC);
        protocol.writeFieldBegin(VERSION_CODE_FIELD);
        protocol.writeI32(this.versionCode);
        protocol.writeFieldEnd();
        if (this.versionName != null) {
            protocol.writeFieldBegin(VERSION_NAME_FIELD);
            protocol.writeString(this.versionName);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(SOURCE_FIELD);
        protocol.writeI32(this.source);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(FORCE_FIELD);
        protocol.writeI32(this.force);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(STRATEGY_FIELD);
        protocol.writeI32(this.strategy);
        protocol.writeFieldEnd();
        if (this.packageInfo != null) {
            protocol.writeFieldBegin(PACKAGE_INFO_FIELD);
            this.packageInfo.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.url != null) {
            protocol.writeFieldBegin(URL_FIELD);
            protocol.writeString(this.url);
            protocol.writeFieldEnd();
        }
        if (this.packageName != null) {
            protocol.writeFieldBegin(PACKAGE_NAME_FIELD);
            protocol.writeString(this.packageName);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(PROMPT_FIELD);
        protocol.writeI32(this.prompt);
        protocol.writeFieldEnd();
        if (this.updateId != null) {
            protocol.writeFieldBegin(UPDATE_ID_FIELD);
            protocol.writeString(this.updateId);
            protocol.writeFieldEnd();
        }
        if (this.iconUrl != null) {
            protocol.writeFieldBegin(ICON_URL_FIELD);
            protocol.writeString(this.iconUrl);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldBegin(RESUMABLE_FIELD);
        protocol.writeBool(this.resumable);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(PRIORITY_FIELD);
        protocol.writeI32(this.priority);
        protocol.writeFieldEnd();
        protocol.writeFieldBegin(NETWORK_LEVEL_FIELD);
        protocol.writeI32(this.networkLevel);
        protocol.writeFieldEnd();
        // Each nested struct is written by its own write call, between this field's begin and end
        // calls.
        if (this.title != null) {
            protocol.writeFieldBegin(TITLE_FIELD);
            this.title.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.content != null) {
            protocol.writeFieldBegin(CONTENT_FIELD);
            this.content.write(protocol);
            protocol.writeFieldEnd();
        }
        if (this.occurrenceInfo != null) {
            protocol.writeFieldBegin(OCCURRENCE_INFO_FIELD);
            this.occurrenceInfo.write(protocol);
            protocol.writeFieldEnd();
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
    }

    public void setSourceIsSet(boolean z) {
        this.setFlags[__SOURCE_ISSET_ID] = z;
    }

    public boolean hasPackageInfo() {
        return this.packageInfo != null;
    }

    public int getPrompt() {
        return this.prompt;
    }

    public void setForceIsSet(boolean z) {
        this.setFlags[__FORCE_ISSET_ID] = z;
    }

    public boolean hasUrl() {
        return this.url != null;
    }

    /**
     * Returns 10, the field default, unless a networkLevel value has been read.
     */
    public int getNetworkLevel() {
        return this.networkLevel;
    }

    public void setStrategyIsSet(boolean z) {
        this.setFlags[__STRATEGY_ISSET_ID] = z;
    }

    public boolean hasPackageName() {
        return this.packageName != null;
    }

    public void setPromptIsSet(boolean z) {
        this.setFlags[__PROMPT_ISSET_ID] = z;
    }

    public boolean hasUpdateId() {
        return this.updateId != null;
    }

    /**
     * Null and objects that are not a VersionUpdateInfo are unequal; everything else is decided by
     * isEqualTo.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof VersionUpdateInfo)) {
            return false;
        }
        return isEqualTo((VersionUpdateInfo) obj);
    }

    public void setResumableIsSet(boolean z) {
        this.setFlags[__RESUMABLE_ISSET_ID] = z;
    }

    public boolean hasIconUrl() {
        return this.iconUrl != null;
    }

    public void setPriorityIsSet(boolean z) {
        this.setFlags[__PRIORITY_ISSET_ID] = z;
    }

    public boolean isResumable() {
        return this.resumable;
    }

    /**
     * Sets the flag at index 7. readFromJson raises it only when the key is present, unlike the
     * other integer flags.
     */
    public void setNetworkLevelIsSet(boolean z) {
        this.setFlags[__NETWORKLEVEL_ISSET_ID] = z;
    }

    public boolean hasTitle() {
        return this.title != null;
    }

    /**
     * Every instance hashes to 0, so objects that isEqualTo finds equal always share a hash code.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public boolean hasContent() {
        return this.content != null;
    }

    public boolean hasOccurrenceInfo() {
        return this.occurrenceInfo != null;
    }
}
