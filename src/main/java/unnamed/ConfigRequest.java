/*
 * Holds a request's six fields (pkg, version, pubid, deviceid, lc and lang) and moves them between
 * the object and either a tagged-field Protocol stream or a JSONObject. read loops over tagged
 * fields until a type-0 stop marker, sending each known id to its setter and skipping unknown ids
 * or mismatched types. write and toJson emit the non-null strings plus the version, which is
 * always present. The has* methods treat null as unset, and equalsTo compares the fields pairwise
 * on that basis.
 */
package unnamed;

import org.json.JSONObject;

public class ConfigRequest implements ProtocolStruct {
	/**
	 * Index of the version flag inside __isset_bit_vector; the int version has no null state, so
	 * whether it was set is tracked here.
	 */
	private static final int __PKG_VER_ISSET_ID = 0;
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Each descriptor pairs a wire/JSON name with a type code and a field id from 1 to 6; read's
	 * cases expect type 11 for strings and 8 for the 32-bit version.
	 */
	private static final FieldDesc PKG_FIELD = new FieldDesc("pkg",
			(byte) 11, (short) 1);
	private static final FieldDesc PKG_VER_FIELD = new FieldDesc(
			"pkg_ver", (byte) 8, (short) 2);
	private static final FieldDesc PUBID_FIELD = new FieldDesc("pubid",
			(byte) 11, (short) 3);
	private static final FieldDesc DEVICEID_FIELD = new FieldDesc(
			"deviceid", (byte) 11, (short) 4);
	private static final FieldDesc LC_FIELD = new FieldDesc("lc",
			(byte) 11, (short) 5);
	private static final FieldDesc LANG_FIELD = new FieldDesc("lang",
			(byte) 11, (short) 6);
	private String pkg;
	private int pkgVer;
	private String pubid;
	private String deviceid;
	private String lc;
	private String lang;
	/**
	 * One flag per primitive field; only index 0 (the version) exists, and it is set through
	 * setPkgVer or setPkgVerIsset.
	 */
	private boolean[] __isset_bit_vector = new boolean[1];

	public void validate() {
	}

	public void setPkgVer(int value) {
		pkgVer = value;
		// Marks the version as explicitly set, since 0 is also the default value.
		setPkgVerIsset(true);
	}

	public void setPkg(String value) {
		pkg = value;
	}

	/**
	 * Copies each non-null string under its descriptor name; the version is always put, as 0 if
	 * never set. Any JSON failure is wrapped in ProtocolException.
	 */
	public void toJson(JSONObject json) throws ProtocolException {
		validate();
		try {
			if (this.pkg != null) {
				String value = this.pkg;
				json.put(PKG_FIELD.getName(), value);
			}
			Object pkgVerValue = Integer.valueOf(this.pkgVer);
			json.put(PKG_VER_FIELD.getName(),
					pkgVerValue);
			if (this.pubid != null) {
				String value = this.pubid;
				json.put(PUBID_FIELD.getName(), value);
			}
			if (this.deviceid != null) {
				String value = this.deviceid;
				json.put(DEVICEID_FIELD.getName(), value);
			}
			if (this.lc != null) {
				String value = this.lc;
				json.put(LC_FIELD.getName(), value);
			}
			if (this.lang != null) {
				String value = this.lang;
				json.put(LANG_FIELD.getName(), value);
				return;
			}
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
	}

	@Override
	public void read(Protocol protocol) throws ProtocolException {
		protocol.readStructBegin();
		while (true) {
			FieldDesc field = protocol.readFieldBegin();
			// Type 0 is the stop marker that write emits through writeFieldStop, so it ends the
			// struct.
			if (field.type == 0) {
				protocol.readStructEnd();
				validate();
				break;
			}
			int fieldId = field.id;
			switch (fieldId) {
			// Unknown field ids are skipped according to their type, so a stream carrying extra
			// field ids still parses.
			default:
				ProtocolUtil.skip(protocol, field.type);
				break;
			case 1:
				// A known id with an unexpected type is skipped rather than read, which leaves
				// that field unchanged.
				if (field.type == 11) {
					String pkg_valueTmp = protocol.readString();
					setPkg(pkg_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 2:
				if (field.type == 8) {
					int pkg_ver_valueTmp = protocol.readI32();
					setPkgVer(pkg_ver_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					String pubid_valueTmp = protocol.readString();
					setPubid(pubid_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 4:
				if (field.type == 11) {
					String deviceid_valueTmp = protocol.readString();
					setDeviceid(deviceid_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 5:
				if (field.type == 11) {
					String lc_valueTmp = protocol.readString();
					setLc(lc_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 6:
				if (field.type == 11) {
					String lang_valueTmp = protocol.readString();
					setLang(lang_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			}

			// Runs after every handled or skipped field, but not after the stop marker, which
			// breaks out of the loop first.
			protocol.readFieldEnd();
		}
	}

	public void setPkgVerIsset(boolean value) {
		__isset_bit_vector[__PKG_VER_ISSET_ID] = value;
	}

	public boolean hasPkg() {
		return pkg != null;
	}

	/**
	 * A string field matches when it is unset on both sides or equal on both. The version is
	 * compared by value only, ignoring its isset flag. For example, pkg null on both sides with
	 * pkgVer 3 and 3 passes the first check. A null argument returns false.
	 */
	public boolean equalsTo(ConfigRequest other) {
		boolean equal = false;
		if (other != null) {
			boolean thisHasPkg = hasPkg();
			boolean otherHasPkg = other.hasPkg();
			if ((!thisHasPkg && !otherHasPkg || thisHasPkg && otherHasPkg
					&& pkg.equals(other.pkg))
					&& pkgVer == other.pkgVer) {
				boolean thisHasPubid = hasPubid();
				boolean otherHasPubid = other.hasPubid();
				if (!thisHasPubid && !otherHasPubid || thisHasPubid
						&& otherHasPubid && pubid.equals(other.pubid)) {
					boolean thisHasDeviceid = hasDeviceid();
					boolean otherHasDeviceid = other.hasDeviceid();
					if (!thisHasDeviceid && !otherHasDeviceid
							|| thisHasDeviceid && otherHasDeviceid
							&& deviceid.equals(other.deviceid)) {
						boolean thisHasLc = hasLc();
						boolean otherHasLc = other.hasLc();
						if (!thisHasLc && !otherHasLc || thisHasLc
								&& otherHasLc && lc.equals(other.lc)) {
							boolean thisHasLang = hasLang();
							boolean otherHasLang = other.hasLang();
							if (!thisHasLang && !otherHasLang || thisHasLang
									&& otherHasLang && lang.equals(other.lang)) {
								equal = true;
							}
						}
					}
				}
			}
		}
		return equal;
	}

	public void setPubid(String value) {
		pubid = value;
	}

	@Override
	public void write(Protocol protocol) {
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		// Null strings are omitted from the stream, so a reader leaves those fields null; the
		// version has no null state and is always emitted.
		if (pkg != null) {
			protocol.writeFieldBegin(PKG_FIELD);
			protocol.writeString(pkg);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldBegin(PKG_VER_FIELD);
		protocol.writeI32(pkgVer);
		protocol.writeFieldEnd();
		if (pubid != null) {
			protocol.writeFieldBegin(PUBID_FIELD);
			protocol.writeString(pubid);
			protocol.writeFieldEnd();
		}
		if (deviceid != null) {
			protocol.writeFieldBegin(DEVICEID_FIELD);
			protocol.writeString(deviceid);
			protocol.writeFieldEnd();
		}

		if (lc != null) {
			protocol.writeFieldBegin(LC_FIELD);
			protocol.writeString(lc);
			protocol.writeFieldEnd();
		}
		if (lang != null) {
			protocol.writeFieldBegin(LANG_FIELD);
			protocol.writeString(lang);
			protocol.writeFieldEnd();
		}

		// The stop marker is what lets read's field loop terminate.
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public boolean hasPubid() {
		return (pubid != null);
	}

	public void setDeviceid(String value) {
		deviceid = value;
	}

	public boolean hasDeviceid() {
		return (deviceid != null);
	}

	public void setLc(String value) {
		lc = value;
	}

	public boolean hasLc() {
		return (lc != null);
	}

	public void setLang(String value) {
		lang = value;

	}

	public boolean hasLang() {
		return (lang != null);
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof already rejects null; matching objects are compared field by field in
		// equalsTo.
		if (obj == null || !(obj instanceof ConfigRequest)) {
			return false;
		}

		return equalsTo((ConfigRequest) obj);
	}

	@Override
	public int hashCode() {
		// Returns the same value for every instance, so any two instances that equals treats as
		// equal also hash alike.
		return 0;
	}

}
