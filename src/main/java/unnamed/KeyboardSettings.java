/*
 * Carries two keyboard settings, a comma-separated string and a boolean flag, with defaults set at
 * construction. It converts them to and from JSON and the tagged field stream in the same pattern
 * as the other structs in this package. The string keeps its default unless a source supplies one,
 * while fromJson overwrites the flag on every call.
 */
package unnamed;

import org.json.JSONObject;

public class KeyboardSettings implements ProtocolStruct {
	
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	private static final FieldDesc KEYBOARD_NOTIFICATION_CHANCES_FIELD_DESC = new FieldDesc("keyboardNotificationChances",
			(byte) 11, (short) 1);
	private static final FieldDesc SHOW_SKIN_ICON_FIELD_DESC = new FieldDesc("showSkinIcon", (byte) 2, (short) 2);
	private static final int SHOW_SKIN_ICON_ISSET_ID = 0;
	
	/**
	 * fromJson keeps this default when the key is absent and read keeps it when field 1 is absent,
	 * so a fresh instance writes and reads back this same value.
	 */
	private String keyboardNotificationChances = "1,2,4,8";
	private boolean showSkinIcon = false;
	
	/**
	 * Holds a single flag, at index 0, recording whether showSkinIcon has been assigned.
	 */
	private boolean[] issetBitfield = new boolean[1];
	
	public KeyboardSettings() {
	}
	
	public void setShowSkinIconIsSet(boolean value) {
		issetBitfield[SHOW_SKIN_ICON_ISSET_ID] = value;
	}
	
	public void fromJson(JSONObject json) throws ProtocolException {
		this.validate();
		try {
			
			if (json.has(KEYBOARD_NOTIFICATION_CHANCES_FIELD_DESC.getName())) {
				this.keyboardNotificationChances = json.optString(KEYBOARD_NOTIFICATION_CHANCES_FIELD_DESC.getName());
			}
			// optBoolean returns false for a missing key, so parsing {} turns an earlier true into
			// false, and the isset flag is still set.
			this.showSkinIcon = json.optBoolean(SHOW_SKIN_ICON_FIELD_DESC.getName());
			this.setShowSkinIconIsSet(true);
		}
		catch (Exception e) {
			throw new ProtocolException(e);
		}
	}
	
	/**
	 * Field 2 must carry type code 2, which is read with readBool. Any other type for id 2 is
	 * skipped and leaves showSkinIcon unchanged.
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
					this.keyboardNotificationChances = iprot.readString();
				}
				else {
					ProtocolUtil.skip(iprot, field.type);
				}
				break;
			case 2:
				if (field.type == 2) {
					this.showSkinIcon = iprot.readBool();
					this.setShowSkinIconIsSet(true);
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
	 * showSkinIcon has no presence test and is written every time, so the output always holds
	 * field 2. The string is left out only when it is null.
	 */
	@Override
	public void write(Protocol oprot) {
		this.validate();
		oprot.writeStructBegin(STRUCT_DESC);
		if (this.keyboardNotificationChances != null) {
			oprot.writeFieldBegin(KEYBOARD_NOTIFICATION_CHANCES_FIELD_DESC);
			oprot.writeString(this.keyboardNotificationChances);
			oprot.writeFieldEnd();
		}
		
		oprot.writeFieldBegin(SHOW_SKIN_ICON_FIELD_DESC);
		oprot.writeBool(this.showSkinIcon);
		oprot.writeFieldEnd();
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
	
	public void validate() {
	}
	
	public String getKeyboardNotificationChances() {
		return this.keyboardNotificationChances;
	}
	
	public boolean hasKeyboardNotificationChances() {
		return this.keyboardNotificationChances != null;
	}
	
	public boolean getShowSkinIcon() {
		return this.showSkinIcon;
	}
	
	@Override
	public boolean equals(Object that) {
		if (that == null) {
			return false;
		}
		if (that instanceof KeyboardSettings) {
			return this.deepEquals((KeyboardSettings) that);
		}
		return false;
	}
	
	/**
	 * Two default instances compare equal, since both strings are "1,2,4,8" and both flags are
	 * false.
	 */
	public boolean deepEquals(KeyboardSettings that) {
		if (that == null) {
			return false;
		}
		boolean this_present_keyboardNotificationChances = this.hasKeyboardNotificationChances();
		boolean that_present_keyboardNotificationChances = that.hasKeyboardNotificationChances();
		if (this_present_keyboardNotificationChances || that_present_keyboardNotificationChances) {
			if (!(this_present_keyboardNotificationChances && that_present_keyboardNotificationChances)) {
				return false;
			}
			if (!this.keyboardNotificationChances.equals(that.keyboardNotificationChances)) {
				return false;
			}
		}
		if (!(this.showSkinIcon == that.showSkinIcon)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Every instance returns the same code, which stays consistent with deepEquals.
	 */
	@Override
	public int hashCode() {
		return 0;
	}
}
