/*
 * Holds one ad action's settings and converts them to and from two forms: a JSON object through
 * fromJson, and a tagged binary field stream through read and write on a Protocol. Each member
 * pairs with a static FieldDesc that carries its JSON key, a type code and a numeric field id.
 * read dispatches on the id and checks the type code before reading, while write emits the same
 * ids in ascending order and ends with a stop field. The nested adOccurrenceInfo is handled by
 * calling that object's own fromJson, read and write.
 */
package unnamed;

import org.json.JSONObject;

public class AdActionConfig implements ProtocolStruct {
	
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * The type codes match the reader calls in read: 11 with readString, 8 with readI32, 10 with
	 * readI64 and 12 with a nested struct read. The ids jump from 7 to 10, so adOccurrenceInfo
	 * travels as id 10.
	 */
	private static final FieldDesc ACTION_ID_FIELD_DESC = new FieldDesc("actionId", (byte) 11, (short) 1);
	private static final FieldDesc TYPE_FIELD_DESC = new FieldDesc("type", (byte) 8, (short) 2);
	private static final FieldDesc RES_URI_FIELD_DESC = new FieldDesc("resUri", (byte) 11, (short) 3);
	private static final FieldDesc COUNT_FIELD_DESC = new FieldDesc("count", (byte) 10, (short) 4);
	private static final FieldDesc INTERVAL_FIELD_DESC = new FieldDesc("interval", (byte) 10, (short) 5);
	private static final FieldDesc EXTRA_FIELD_DESC = new FieldDesc("extra", (byte) 11, (short) 6);
	private static final FieldDesc DELAY_FIELD_DESC = new FieldDesc("delay", (byte) 10, (short) 7);
	private static final FieldDesc AD_OCCURRENCE_INFO_FIELD_DESC = new FieldDesc("adOccurrenceInfo", (byte) 12, (short) 10);
	/**
	 * These are indexes into issetBitfield, one for each primitive member. A primitive cannot be
	 * null, so these flags are the only record that read or fromJson assigned the value.
	 */
	private static final int TYPE_ISSET_ID = 0;
	private static final int COUNT_ISSET_ID = 1;
	private static final int INTERVAL_ISSET_ID = 2;
	private static final int DELAY_ISSET_ID = 3;
	
	private String actionId;
	private int type;
	private String resUri;
	private long count;
	private long interval;
	private String extra;
	private long delay;
	private OccurrenceInfo adOccurrenceInfo;
	
	private boolean[] issetBitfield = new boolean[4];
	
	public AdActionConfig() {
	}
	
	public void setTypeIsSet(boolean value) {
		issetBitfield[TYPE_ISSET_ID] = value;
	}
	
	public void setCountIsSet(boolean value) {
		issetBitfield[COUNT_ISSET_ID] = value;
	}
	
	public void setIntervalIsSet(boolean value) {
		issetBitfield[INTERVAL_ISSET_ID] = value;
	}
	
	public void setDelayIsSet(boolean value) {
		issetBitfield[DELAY_ISSET_ID] = value;
	}
	
	/**
	 * The string members and adOccurrenceInfo change only when their key is present, so earlier
	 * values survive a missing key. The four numeric members are always overwritten and default to
	 * 0 when the key is missing, and their isset flags are set either way. Any exception is
	 * rethrown wrapped in ProtocolException, including a NullPointerException from a null json.
	 */
	public void fromJson(JSONObject json) throws ProtocolException {
		this.validate();
		try {
			
			if (json.has(ACTION_ID_FIELD_DESC.getName())) {
				this.actionId = json.optString(ACTION_ID_FIELD_DESC.getName());
			}
			this.type = json.optInt(TYPE_FIELD_DESC.getName());
			this.setTypeIsSet(true);
			if (json.has(RES_URI_FIELD_DESC.getName())) {
				this.resUri = json.optString(RES_URI_FIELD_DESC.getName());
			}
			this.count = json.optLong(COUNT_FIELD_DESC.getName());
			this.setCountIsSet(true);
			this.interval = json.optLong(INTERVAL_FIELD_DESC.getName());
			this.setIntervalIsSet(true);
			if (json.has(EXTRA_FIELD_DESC.getName())) {
				this.extra = json.optString(EXTRA_FIELD_DESC.getName());
			}
			this.delay = json.optLong(DELAY_FIELD_DESC.getName());
			this.setDelayIsSet(true);
			// When the value is not a JSON object, optJSONObject returns null, and that null is
			// passed straight to OccurrenceInfo.fromJson.
			if (json.has(AD_OCCURRENCE_INFO_FIELD_DESC.getName())) {
				this.adOccurrenceInfo = new OccurrenceInfo();
				this.adOccurrenceInfo.fromJson(json.optJSONObject(AD_OCCURRENCE_INFO_FIELD_DESC.getName()));
			}
		}
		catch (Exception e) {
			throw new ProtocolException(e);
		}
	}
	
	/**
	 * Fields may arrive in any order until the type-0 marker, and an id seen twice keeps its last
	 * value. A known id with the wrong type code, or any unknown id, is passed to
	 * ProtocolUtil.skip so the stream stays aligned for the next field, and that member keeps its
	 * current value.
	 */
	@Override
	public void read(Protocol iprot) throws ProtocolException {
		FieldDesc field;
		iprot.readStructBegin();
		while (true) {
			field = iprot.readFieldBegin();
			// a field type of 0 marks the end of the struct
			if (field.type == 0) {
				iprot.readStructEnd();
				break;
			}
			switch (field.id) {
			case 1:
				if (field.type == 11) {
					this.actionId = iprot.readString();
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 8) {
					this.type = iprot.readI32();
					this.setTypeIsSet(true);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					this.resUri = iprot.readString();
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 4:
				if (field.type == 10) {
					this.count = iprot.readI64();
					this.setCountIsSet(true);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 5:
				if (field.type == 10) {
					this.interval = iprot.readI64();
					this.setIntervalIsSet(true);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 6:
				if (field.type == 11) {
					this.extra = iprot.readString();
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 7:
				if (field.type == 10) {
					this.delay = iprot.readI64();
					this.setDelayIsSet(true);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			// Each id 10 allocates a fresh OccurrenceInfo, so a nested object from an earlier read
			// is replaced rather than merged.
			case 10:
				if (field.type == 12) {
					this.adOccurrenceInfo = new OccurrenceInfo();
					this.adOccurrenceInfo.read(iprot);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				ProtocolUtil.skip(iprot, field.type);
				break;
			}
			// Runs after every field, whether it was read or skipped, so each readFieldBegin has a
			// matching end.
			iprot.readFieldEnd();
		}
		this.validate();
	}
	
	/**
	 * Strings and the nested object are written only when non-null. type, count, interval and
	 * delay are written every time, whatever their isset flags, so a default-constructed instance
	 * writes exactly ids 2, 4, 5 and 7. writeFieldStop has to come before writeStructEnd because
	 * read stops at that marker.
	 */
	@Override
	public void write(Protocol oprot) {
		this.validate();
		oprot.writeStructBegin(STRUCT_DESC);
		if (this.actionId != null) {
			oprot.writeFieldBegin(ACTION_ID_FIELD_DESC);
			oprot.writeString(this.actionId);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(TYPE_FIELD_DESC);
		oprot.writeI32(this.type);
		oprot.writeFieldEnd();
		if (this.resUri != null) {
			oprot.writeFieldBegin(RES_URI_FIELD_DESC);
			oprot.writeString(this.resUri);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(COUNT_FIELD_DESC);
		oprot.writeI64(this.count);
		oprot.writeFieldEnd();
		oprot.writeFieldBegin(INTERVAL_FIELD_DESC);
		oprot.writeI64(this.interval);
		oprot.writeFieldEnd();
		if (this.extra != null) {
			oprot.writeFieldBegin(EXTRA_FIELD_DESC);
			oprot.writeString(this.extra);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldBegin(DELAY_FIELD_DESC);
		oprot.writeI64(this.delay);
		oprot.writeFieldEnd();
		if (this.adOccurrenceInfo != null) {
			oprot.writeFieldBegin(AD_OCCURRENCE_INFO_FIELD_DESC);
			this.adOccurrenceInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	public void validate() {
	}
	
	public boolean hasActionId() {
		return this.actionId != null;
	}
	
	public boolean hasResUri() {
		return this.resUri != null;
	}
	
	public boolean hasExtra() {
		return this.extra != null;
	}
	
	public boolean hasAdOccurrenceInfo() {
		return this.adOccurrenceInfo != null;
	}
	
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof AdActionConfig) {
			return this.deepEquals((AdActionConfig) that);
		}
		return false;
	}
	
	/**
	 * Each reference member gets a presence check first: both null counts as equal, exactly one
	 * null returns false, and values are compared only when both are present, so no null is
	 * dereferenced. Primitives are compared directly and isset flags take no part, so an instance
	 * whose count was read as 0 equals a fresh one.
	 */
	public boolean deepEquals(AdActionConfig that) {
		if (that == null) {
			return false;
		}
		boolean this_present_actionId = this.hasActionId();
		boolean that_present_actionId = that.hasActionId();
		if (this_present_actionId || that_present_actionId) {
			if (!(this_present_actionId && that_present_actionId)) {
				return false;
			}
			if (!this.actionId.equals(that.actionId)) {
				return false;
			}
		}
		if (!(this.type == that.type)) {
			return false;
		}
		boolean this_present_resUri = this.hasResUri();
		boolean that_present_resUri = that.hasResUri();
		if (this_present_resUri || that_present_resUri) {
			if (!(this_present_resUri && that_present_resUri)) {
				return false;
			}
			if (!this.resUri.equals(that.resUri)) {
				return false;
			}
		}
		if (!(this.count == that.count)) {
			return false;
		}
		if (!(this.interval == that.interval)) {
			return false;
		}
		boolean this_present_extra = this.hasExtra();
		boolean that_present_extra = that.hasExtra();
		if (this_present_extra || that_present_extra) {
			if (!(this_present_extra && that_present_extra)) {
				return false;
			}
			if (!this.extra.equals(that.extra)) {
				return false;
			}
		}
		if (!(this.delay == that.delay)) {
			return false;
		}
		boolean this_present_adOccurrenceInfo = this.hasAdOccurrenceInfo();
		boolean that_present_adOccurrenceInfo = that.hasAdOccurrenceInfo();
		if (this_present_adOccurrenceInfo || that_present_adOccurrenceInfo) {
			if (!(this_present_adOccurrenceInfo && that_present_adOccurrenceInfo)) {
				return false;
			}
			// The nested object is compared through its isEqualTo rather than deepEquals.
			if (!this.adOccurrenceInfo.isEqualTo(that.adOccurrenceInfo)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returning one constant for every instance keeps hashCode consistent with deepEquals, since
	 * any two equal instances get the same code.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
