/*
 * Holds a 32-bit type, two 64-bit values named count and interval, and an optional extra string.
 * It loads them from a JSON object or a Protocol stream and writes them back to a Protocol stream.
 * The three numbers are always written and compared by value. extra is written only when non-null,
 * and null matches only null.
 */
package unnamed;

import org.json.JSONObject;

public class StatPolicy implements ProtocolStruct {
	/**
	 * Slots in __isset_bit_vector: 0 for type, 1 for count, 2 for interval, which is why the array
	 * has length 3.
	 */
	private static final int __COUNT_ISSET_ID = 1;
	private static final int __INTERVAL_ISSET_ID = 2;
	private static final int __TYPE_ISSET_ID = 0;
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	private static final FieldDesc TYPE_FIELD = new FieldDesc("type",
			(byte) 8, (short) 1);
	/**
	 * Type code 10 is the one read accepts through readI64 for the two long fields.
	 */
	private static final FieldDesc COUNT_FIELD = new FieldDesc("count",
			(byte) 10, (short) 2);
	private static final FieldDesc INTERVAL_FIELD = new FieldDesc(
			"interval", (byte) 10, (short) 3);
	private static final FieldDesc EXTRA_FIELD = new FieldDesc("extra",
			(byte) 11, (short) 4);
	private long count;
	private String extra;
	private long interval;
	private int type;
	private boolean[] __isset_bit_vector = new boolean[3];

	public int getType() {
		return type;
	}

	public long getCount() {
		return count;
	}

	public String getExtra() {
		return extra;
	}

	public void validate() {

	}
	
	/**
	 * optInt and optLong return 0 when a key is missing or not convertible to a number, yet the
	 * set flags are raised anyway. So {"count":5} yields type 0, count 5, interval 0 and extra
	 * left as it was.
	 */
	public void fromJson(JSONObject json) throws ProtocolException {
		validate();
		try {
			this.type = json.optInt(TYPE_FIELD.getName());
			setTypeIsset(true);
			this.count = json.optLong(COUNT_FIELD.getName());
			setCountIsset(true);
			this.interval = json.optLong(INTERVAL_FIELD
					.getName());
			setIntervalIsset(true);
			// extra is assigned only when its key exists, so a missing key keeps any earlier
			// value, null on a fresh instance.
			if (json.has(EXTRA_FIELD.getName())) {
				this.extra = json.optString(EXTRA_FIELD
						.getName());
			}
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
	}

	@Override
	public void read(Protocol protocol) throws ProtocolException {
		protocol.readStructBegin();
		// Stops at a type-0 header, sends unknown ids or mismatched type codes to
		// ProtocolUtil.skip, and calls readFieldEnd after every field.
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
				if (field.type == 8) {
					int param_type_valueTmp = protocol.readI32();
					this.type = param_type_valueTmp;
					setTypeIsset(true);

				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			// Fields 2 and 3 require type code 10 and are read as 64-bit longs, each raising its
			// own flag.
			case 2:
				if (field.type == 10) {
					long param_count_valueTmp = protocol.readI64();
					this.count = param_count_valueTmp;
					setCountIsset(true);

				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 10) {
					long param_interval_valueTmp = protocol.readI64();
					this.interval = param_interval_valueTmp;
					setIntervalIsset(true);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			// extra raises no flag; a non-null value is what marks it present for hasExtra and
			// write.
			case 4:
				if (field.type == 11) {
					String param_extra_valueTmp = protocol.readString();
					this.extra = param_extra_valueTmp;
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			}

			protocol.readFieldEnd();
		}
	}

	public void setTypeIsset(boolean value) {
		this.__isset_bit_vector[__TYPE_ISSET_ID] = value;
	}

	public boolean hasExtra() {
		return (this.extra != null);
	}

	/**
	 * The three numbers are compared first in one condition, so a difference in any of them
	 * returns false without looking at extra. For example, policies with count 5 and count 6
	 * differ whatever their extra values are.
	 */
	public boolean equalsTo(StatPolicy other) {
		boolean equal = false;
		if (other != null && this.type == other.type
				&& this.count == other.count
				&& this.interval == other.interval) {
			boolean thisHasExtra = hasExtra();
			boolean otherHasExtra = other.hasExtra();
			if (!thisHasExtra && !otherHasExtra || thisHasExtra
					&& otherHasExtra && this.extra.equals(other.extra)) {
				equal = true;
			}
		}
		return equal;
	}

	public long getInterval() {

		return this.interval;
	}

	@Override
	public void write(Protocol protocol) {
		// type, count and interval are written even at their default 0, so a fresh instance still
		// sends three fields before the stop.
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		protocol.writeFieldBegin(TYPE_FIELD);
		protocol.writeI32(this.type);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(COUNT_FIELD);
		protocol.writeI64(this.count);
		protocol.writeFieldEnd();
		protocol.writeFieldBegin(INTERVAL_FIELD);
		protocol.writeI64(this.interval);
		protocol.writeFieldEnd();
		if (this.extra != null) {
			protocol.writeFieldBegin(EXTRA_FIELD);
			protocol.writeString(this.extra);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public void setCountIsset(boolean value) {
		this.__isset_bit_vector[__COUNT_ISSET_ID] = value;
	}

	public void setIntervalIsset(boolean value) {
		this.__isset_bit_vector[__INTERVAL_ISSET_ID] = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof StatPolicy)) {
			return false;
		}
		return equalsTo((StatPolicy) obj);

	}

	@Override
	public int hashCode() {
		return 0;
	}

}
