/*
 * Holds two optional nested structs, a Response under field id 1 and an UpdateResponse under field
 * id 10. It moves them between this object and either a JSON object or a field-tagged Protocol
 * stream. fromJson and read build a nested struct only when its key or field is present, so an
 * absent part stays null. write emits only the non-null parts, and equalsTo treats null on both
 * sides as a match.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigBundle implements ProtocolStruct {
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Field id 1 with type code 12, the code read() accepts for a nested struct; the name doubles
	 * as the JSON key.
	 */
	private static final FieldDesc RES_FIELD = new FieldDesc("res",
			(byte) 12, (short) 1);
	private static final FieldDesc CONFIG_INFO_FIELD = new FieldDesc(
			"configInfo", (byte) 12, (short) 10);
	private UpdateResponse configInfo;
	private Response res;

	public UpdateResponse getConfigInfo() {
		return configInfo;
	}

	public Response getRes() {
		return res;
	}

	public void validate() {
	}

	/**
	 * Any exception, including one from the nested parsers, is wrapped in ProtocolException. A key
	 * that is absent leaves the current field value untouched.
	 */
	public void fromJson(JSONObject json) throws ProtocolException {
		validate();
		try {
			if (json.has(RES_FIELD.getName())) {
				this.res = new Response();
				this.res.fromJson(json.optJSONObject(RES_FIELD
						.getName()));
			}
			if (json.has(CONFIG_INFO_FIELD.getName())) {
				this.configInfo = new UpdateResponse();
				this.configInfo.readJson(json
						.optJSONObject(CONFIG_INFO_FIELD.getName()));
			}
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
	}

	@Override
	public void read(Protocol protocol) throws ProtocolException {
		protocol.readStructBegin();
		// Loops until a field header with type 0, which ends the struct. Any unknown id, or a
		// known id with a type code other than 12, goes to ProtocolUtil.skip instead of being
		// stored.
		while (true) {
			FieldDesc field = protocol.readFieldBegin();
			if (field.type == 0) {
				protocol.readStructEnd();
				validate();
				break;
			}
			int fieldId = field.id;
			switch (fieldId) {
			default:
				ProtocolUtil.skip(protocol, field.type);
				break;
			case 1:
				if (field.type == 12) {
					this.res = new Response();
					this.res.read(protocol);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 10:
				if (field.type == 12) {
					this.configInfo = new UpdateResponse();
					this.configInfo.read(protocol);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			}

			protocol.readFieldEnd();
		}
	}

	public boolean hasRes() {
		return (res != null);
	}

	/**
	 * Each part matches when it is absent in both or present in both and equal by its own
	 * comparison. For example, res set here but null in other gives false before configInfo is
	 * looked at.
	 */
	public boolean equalsTo(ConfigBundle other) {
		boolean equal = false;
		if (other != null) {
			boolean thisHasRes = hasRes();
			boolean otherHasRes = other.hasRes();
			if (!thisHasRes && !otherHasRes || thisHasRes && otherHasRes
					&& res.isEqualTo(other.res)) {
				boolean thisHasConfigInfo = hasConfigInfo();
				boolean otherHasConfigInfo = other.hasConfigInfo();
				if (!thisHasConfigInfo && !otherHasConfigInfo
						|| thisHasConfigInfo && otherHasConfigInfo
						&& configInfo.deepEquals(other.configInfo)) {
					equal = true;
				}
			}
		}
		return equal;
	}

	@Override
	public void write(Protocol protocol) {
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		if (res != null) {
			protocol.writeFieldBegin(RES_FIELD);
			res.write(protocol);
			protocol.writeFieldEnd();
		}

		if (configInfo != null) {
			protocol.writeFieldBegin(CONFIG_INFO_FIELD);
			configInfo.write(protocol);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public boolean hasConfigInfo() {
		return (configInfo != null);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof ConfigBundle)) {
			return false;
		}

		return equalsTo((ConfigBundle) obj);

	}

	@Override
	public int hashCode() {
		return 0;
	}

}
