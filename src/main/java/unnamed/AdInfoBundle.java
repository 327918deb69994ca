/*
 * Groups three optional nested settings objects, one KeyboardSettings and two AdActionConfig.
 * Conversion to and from JSON, conversion to and from the tagged field stream, and equality each
 * hand off to the nested type's own fromJson, read, write and deepEquals. There are no primitive
 * members, so every member is either present or null, and presence alone decides what gets read,
 * written and compared.
 */
package unnamed;

import org.json.JSONObject;

public class AdInfoBundle implements ProtocolStruct {
	
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * All three members use type code 12, which read handles by passing the stream to the nested
	 * object's own read. Their ids run from 1 to 3.
	 */
	private static final FieldDesc AD_GLOBAL_INFO_FIELD_DESC = new FieldDesc("adGlobalInfo", (byte) 12, (short) 1);
	private static final FieldDesc AD_BELOW_ACTIVATE_INFO_FIELD_DESC = new FieldDesc("adBelowActivateInfo", (byte) 12, (short) 2);
	private static final FieldDesc AD_MAIN_FULL_SCREEN_INFO_FIELD_DESC = new FieldDesc("adMainFullScreenInfo", (byte) 12, (short) 3);
	
	private KeyboardSettings adGlobalInfo;
	private AdActionConfig adBelowActivateInfo;
	private AdActionConfig adMainFullScreenInfo;
	
	public AdInfoBundle() {
	}
	
	public KeyboardSettings getAdGlobalInfo() {
		return this.adGlobalInfo;
	}
	
	/**
	 * A missing key leaves its member as it was, and a present key always replaces the member with
	 * a new object. If a key maps to something other than a JSON object, optJSONObject gives null
	 * and the nested fromJson throws on calling has on it. That ProtocolException is caught and
	 * wrapped again here, so the caller gets a ProtocolException whose cause is another
	 * ProtocolException.
	 */
	public void fromJson(JSONObject json) throws ProtocolException {
		this.validate();
		try {
			
			if (json.has(AD_GLOBAL_INFO_FIELD_DESC.getName())) {
				this.adGlobalInfo = new KeyboardSettings();
				this.adGlobalInfo.fromJson(json.optJSONObject(AD_GLOBAL_INFO_FIELD_DESC.getName()));
			}
			if (json.has(AD_BELOW_ACTIVATE_INFO_FIELD_DESC.getName())) {
				this.adBelowActivateInfo = new AdActionConfig();
				this.adBelowActivateInfo.fromJson(json.optJSONObject(AD_BELOW_ACTIVATE_INFO_FIELD_DESC.getName()));
			}
			if (json.has(AD_MAIN_FULL_SCREEN_INFO_FIELD_DESC.getName())) {
				this.adMainFullScreenInfo = new AdActionConfig();
				this.adMainFullScreenInfo.fromJson(json.optJSONObject(AD_MAIN_FULL_SCREEN_INFO_FIELD_DESC.getName()));
			}
		}
		catch (Exception e) {
			throw new ProtocolException(e);
		}
	}
	
	/**
	 * A nested struct is read only when its id arrives with type code 12. Mismatched types and
	 * unknown ids are skipped whole, so one unexpected field does not shift the fields after it.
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
				if (field.type == 12) {
					this.adGlobalInfo = new KeyboardSettings();
					this.adGlobalInfo.read(iprot);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 12) {
					this.adBelowActivateInfo = new AdActionConfig();
					this.adBelowActivateInfo.read(iprot);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 3:
				if (field.type == 12) {
					this.adMainFullScreenInfo = new AdActionConfig();
					this.adMainFullScreenInfo.read(iprot);
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				ProtocolUtil.skip(iprot, field.type);
				break;
			}
			iprot.readFieldEnd();
		}
		this.validate();
	}
	
	/**
	 * Null members are left out entirely. An empty bundle therefore writes only the struct begin,
	 * a stop field and the struct end, and read turns that back into an all-null bundle.
	 */
	@Override
	public void write(Protocol oprot) {
		this.validate();
		oprot.writeStructBegin(STRUCT_DESC);
		if (this.adGlobalInfo != null) {
			oprot.writeFieldBegin(AD_GLOBAL_INFO_FIELD_DESC);
			this.adGlobalInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.adBelowActivateInfo != null) {
			oprot.writeFieldBegin(AD_BELOW_ACTIVATE_INFO_FIELD_DESC);
			this.adBelowActivateInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		if (this.adMainFullScreenInfo != null) {
			oprot.writeFieldBegin(AD_MAIN_FULL_SCREEN_INFO_FIELD_DESC);
			this.adMainFullScreenInfo.write(oprot);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	public void validate() {
	}
	
	public boolean hasAdGlobalInfo() {
		return this.adGlobalInfo != null;
	}
	
	public boolean hasAdBelowActivateInfo() {
		return this.adBelowActivateInfo != null;
	}
	
	public boolean hasAdMainFullScreenInfo() {
		return this.adMainFullScreenInfo != null;
	}
	
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof AdInfoBundle) {
			return this.deepEquals((AdInfoBundle) that);
		}
		return false;
	}
	
	/**
	 * Members are compared in id order and the method returns at the first difference. Both null
	 * counts as equal, one null as unequal, and a present pair is decided by the nested
	 * deepEquals.
	 */
	public boolean deepEquals(AdInfoBundle that) {
		if (that == null) {
			return false;
		}
		boolean this_present_adGlobalInfo = this.hasAdGlobalInfo();
		boolean that_present_adGlobalInfo = that.hasAdGlobalInfo();
		if (this_present_adGlobalInfo || that_present_adGlobalInfo) {
			if (!(this_present_adGlobalInfo && that_present_adGlobalInfo)) {
				return false;
			}
			if (!this.adGlobalInfo.deepEquals(that.adGlobalInfo)) {
				return false;
			}
		}
		boolean this_present_adBelowActivateInfo = this.hasAdBelowActivateInfo();
		boolean that_present_adBelowActivateInfo = that.hasAdBelowActivateInfo();
		if (this_present_adBelowActivateInfo || that_present_adBelowActivateInfo) {
			if (!(this_present_adBelowActivateInfo && that_present_adBelowActivateInfo)) {
				return false;
			}
			if (!this.adBelowActivateInfo.deepEquals(that.adBelowActivateInfo)) {
				return false;
			}
		}
		boolean this_present_adMainFullScreenInfo = this.hasAdMainFullScreenInfo();
		boolean that_present_adMainFullScreenInfo = that.hasAdMainFullScreenInfo();
		if (this_present_adMainFullScreenInfo || that_present_adMainFullScreenInfo) {
			if (!(this_present_adMainFullScreenInfo && that_present_adMainFullScreenInfo)) {
				return false;
			}
			if (!this.adMainFullScreenInfo.deepEquals(that.adMainFullScreenInfo)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * A constant code agrees with deepEquals for every pair of equal bundles.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
