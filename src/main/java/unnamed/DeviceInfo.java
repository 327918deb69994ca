/*
 * Carries device identity fields, two ints (type and sdkVersion) and nine optional strings. It
 * writes them into a JSON object, and reads and writes them on a field-tagged Protocol stream,
 * with field ids 1 to 11 shared by every direction. The two ints are always written and compare by
 * value, with 0 as their default. Each string is written only when non-null and matches another
 * only when both are null or both are equal. read dispatches on field id to the setters, and only
 * setType and setSdkVersion also raise a flag in __isset_bit_vector.
 */
package unnamed;

import org.json.JSONObject;

public class DeviceInfo implements ProtocolStruct {
	/**
	 * Indices into __isset_bit_vector: slot 1 for sdkVersion and slot 0 for type, which is why the
	 * array has length 2.
	 */
	private static final int __SDKVERSION_ISSET_ID = 1;
	private static final int __TYPE_ISSET_ID = 0;
	private static final StructDesc STRUCT_DESC = new StructDesc("");
	/**
	 * Each descriptor gives the JSON key, the type code and the field id; read accepts code 8
	 * through readI32 and code 11 through readString.
	 */
	private static final FieldDesc TYPE_FIELD = new FieldDesc("type",
			(byte) 8, (short) 1);
	private static final FieldDesc DEVICE_ID_FIELD = new FieldDesc(
			"deviceId", (byte) 11, (short) 2);
	private static final FieldDesc IMEI_FIELD = new FieldDesc("imei",
			(byte) 11, (short) 3);
	private static final FieldDesc IMSI_FIELD = new FieldDesc("imsi",
			(byte) 11, (short) 4);
	private static final FieldDesc BRAND_FIELD = new FieldDesc("brand",
			(byte) 11, (short) 5);
	private static final FieldDesc MODEL_FIELD = new FieldDesc("model",
			(byte) 11, (short) 6);
	private static final FieldDesc OS_VERSION_FIELD = new FieldDesc(
			"osVersion", (byte) 11, (short) 7);
	private static final FieldDesc SDK_VERSION_FIELD = new FieldDesc(
			"sdkVersion", (byte) 8, (short) 8);
	private static final FieldDesc MAC_FIELD = new FieldDesc("mac",
			(byte) 11, (short) 9);
	private static final FieldDesc AD_ID_FIELD = new FieldDesc("adId",
			(byte) 11, (short) 10);
	private static final FieldDesc ANDROID_ID_FIELD = new FieldDesc(
			"androidId", (byte) 11, (short) 11);
	private String deviceId;
	private String adId;
	private String androidId;
	private String brand;
	private String imei;
	private String imsi;
	private String mac;
	private String model;
	private String osVersion;
	private int sdkVersion;
	private int type;
	/**
	 * Per-field flags for the two int fields, set true by setType and setSdkVersion; the string
	 * fields need none because null stands for absent.
	 */
	private boolean[] __isset_bit_vector = new boolean[2];

	public void validate() {
	}

	/**
	 * Stores the value and marks it set; read routes field id 1 here.
	 */
	public void setType(int value) {
		type = value;
		setTypeIsset(true);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Fills the caller's object in place rather than returning a new one. type and sdkVersion are
	 * always added and each string only when non-null, so a fresh instance yields just type 0 and
	 * sdkVersion 0.
	 */
	public void toJson(JSONObject json) throws ProtocolException {
		validate();
		try {
			JSONObject typeTarget = json;
			Integer typeValue = Integer.valueOf(type);
			typeTarget.put(TYPE_FIELD.getName(), typeValue);
			if (deviceId != null) {
				String value = deviceId;
				JSONObject target = json;
				String key = DEVICE_ID_FIELD.getName();
				target.put(key, value);
			}

			if (imei != null) {
				String value = imei;
				JSONObject target = json;
				String key = IMEI_FIELD.getName();
				target.put(key, value);
			}

			if (imsi != null) {
				String value = imsi;
				JSONObject target = json;
				String key = IMSI_FIELD.getName();
				target.put(key, value);
			}

			if (brand != null) {
				String value = brand;
				JSONObject target = json;
				String key = BRAND_FIELD.getName();
				target.put(key, value);
			}

			if (model != null) {
				String value = model;
				JSONObject target = json;
				String key = MODEL_FIELD.getName();
				target.put(key, value);
			}

			if (osVersion != null) {
				String value = osVersion;
				JSONObject target = json;
				String key = OS_VERSION_FIELD.getName();
				target.put(key, value);
			}

			// sdkVersion is added even when never set, as 0, in the same position between
			// osVersion and mac that write uses.
			Integer sdkValue = Integer.valueOf(sdkVersion);
			JSONObject sdkTarget = json;
			String sdkKey = SDK_VERSION_FIELD.getName();
			sdkTarget.put(sdkKey, sdkValue);
			if (mac != null) {
				String value = mac;
				JSONObject target = json;
				String key = MAC_FIELD.getName();
				target.put(key, value);
			}

			if (adId != null) {
				String value = adId;
				JSONObject target = json;
				String key = AD_ID_FIELD.getName();
				target.put(key, value);
			}

			// This early return is the last step, so a null androidId only leaves out its own key;
			// every earlier key is already in json.
			if (androidId == null)
				return;
			String androidIdValue = androidId;
			String androidIdKey = ANDROID_ID_FIELD.getName();
			json.put(androidIdKey, androidIdValue);
		} catch (Exception e) {
			// A failure from put is wrapped in ProtocolException, and keys added before the
			// failure stay in the caller's object.
			throw new ProtocolException(e);
		}
	}

	@Override
	public void read(Protocol protocol) throws ProtocolException {
		protocol.readStructBegin();
		// Reads field headers until one has type 0, then ends the struct and calls validate. An id
		// outside 1 to 11, or a known id with a type code other than its descriptor's, is handed
		// to ProtocolUtil.skip, so unexpected fields are consumed without being stored.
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
			// Field 1 must arrive with type code 8 and is read as a 32-bit int; going through
			// setType also flags it as set.
			case 1:
				if (field.type == 8) {
					int type_valueTmp = protocol.readI32();
					setType(type_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			// Cases 2 to 7 and 9 to 11 are strings, accepted only with type code 11 and stored
			// through plain setters that raise no flag.
			case 2:
				if (field.type == 11) {
					String deviceId_valueTmp = protocol.readString();
					setDeviceId(deviceId_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 3:
				if (field.type == 11) {
					String imei_valueTmp = protocol.readString();
					setImei(imei_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 4:
				if (field.type == 11) {
					String imsi_valueTmp = protocol.readString();
					setImsi(imsi_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 5:
				if (field.type == 11) {
					String brand_valueTmp = protocol.readString();
					setBrand(brand_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 6:
				if (field.type == 11) {
					String model_valueTmp = protocol.readString();
					setModel(model_valueTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 7:
				if (field.type == 11) {
					String osVersionTmp = protocol.readString();
					setOsVersion(osVersionTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			// Field 8 is the second int; setSdkVersion stores it and raises its flag in slot 1.
			case 8:
				if (field.type == 8) {
					int sdkVersionTmp = protocol.readI32();
					setSdkVersion(sdkVersionTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 9:
				if (field.type == 11) {
					String macTmp = protocol.readString();
					setMac(macTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 10:
				if (field.type == 11) {
					String adIdTmp = protocol.readString();
					setAdId(adIdTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			case 11:
				if (field.type == 11) {
					String androidIdTmp = protocol.readString();
					setAndroidId(androidIdTmp);
				} else {
					ProtocolUtil.skip(protocol, field.type);
				}
				break;
			}

			// Runs after every handled or skipped field, so each readFieldBegin is paired with a
			// readFieldEnd.
			protocol.readFieldEnd();
		}
	}

	/**
	 * Writes slot 0 only; passing false clears the flag but leaves the stored type unchanged.
	 */
	public void setTypeIsset(boolean value) {
		__isset_bit_vector[__TYPE_ISSET_ID] = value;
	}

	public boolean hasDeviceId() {
		return (deviceId != null);
	}

	/**
	 * Compares type first, then each string in field-id order, and any mismatch leaves equal
	 * false. For example, deviceId "a" against null fails at the second test even if every other
	 * field matches, while null against null passes.
	 */
	public boolean equalsTo(DeviceInfo other) {
		boolean equal = false;
		if (other != null && type == other.type) {
			boolean thisHas = hasDeviceId();
			boolean otherHas = other.hasDeviceId();
			if (!thisHas && !otherHas || thisHas && otherHas
					&& deviceId.equals(other.deviceId)) {
				thisHas = hasImei();
				otherHas = other.hasImei();
				if (!thisHas && !otherHas || thisHas && otherHas
						&& imei.equals(other.imei)) {
					thisHas = hasImsi();
					otherHas = other.hasImsi();
					if (!thisHas && !otherHas || thisHas && otherHas
							&& imsi.equals(other.imsi)) {
						thisHas = hasBrand();
						otherHas = other.hasBrand();
						if (!thisHas && !otherHas || thisHas && otherHas
								&& brand.equals(other.brand)) {
							thisHas = hasModel();
							otherHas = other.hasModel();
							if (!thisHas && !otherHas || thisHas && otherHas
									&& model.equals(other.model)) {
								thisHas = hasOsVersion();
								otherHas = other.hasOsVersion();
								// sdkVersion is tested here beside osVersion, so unequal
								// sdkVersion values fail at this level even when both osVersions
								// match.
								if ((!thisHas && !otherHas || thisHas
										&& otherHas
										&& osVersion.equals(other.osVersion))
										&& sdkVersion == other.sdkVersion) {
									thisHas = hasMac();
									otherHas = other.hasMac();
									if (!thisHas && !otherHas || thisHas
											&& otherHas
											&& mac.equals(other.mac)) {
										thisHas = hasAdId();
										otherHas = other.hasAdId();
										if (!thisHas && !otherHas || thisHas
												&& otherHas
												&& adId.equals(other.adId)) {
											thisHas = hasAndroidId();
											otherHas = other.hasAndroidId();
											if (!thisHas && !otherHas
													|| thisHas && otherHas
													&& androidId
															.equals(other.androidId)) {
												equal = true;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return equal;
	}

	/**
	 * Same pattern as setType, using slot 1.
	 */
	public void setSdkVersion(int value) {
		sdkVersion = value;
		setSdkVersionIsset(true);

	}

	@Override
	public void write(Protocol protocol) {
		// Writes fields in id order 1 to 11, always emitting type and sdkVersion and skipping null
		// strings. writeFieldStop and writeStructEnd then close the struct.
		validate();
		protocol.writeStructBegin(STRUCT_DESC);
		protocol.writeFieldBegin(TYPE_FIELD);
		protocol.writeI32(type);
		protocol.writeFieldEnd();
		if (deviceId != null) {
			protocol.writeFieldBegin(DEVICE_ID_FIELD);
			protocol.writeString(deviceId);
			protocol.writeFieldEnd();
		}
		if (imei != null) {
			protocol.writeFieldBegin(IMEI_FIELD);
			protocol.writeString(imei);
			protocol.writeFieldEnd();
		}
		if (imsi != null) {
			protocol.writeFieldBegin(IMSI_FIELD);
			protocol.writeString(imsi);
			protocol.writeFieldEnd();
		}

		if (brand != null) {
			protocol.writeFieldBegin(BRAND_FIELD);
			protocol.writeString(brand);
			protocol.writeFieldEnd();
		}
		if (model != null) {
			protocol.writeFieldBegin(MODEL_FIELD);
			protocol.writeString(model);
			protocol.writeFieldEnd();
		}
		if (osVersion != null) {
			protocol.writeFieldBegin(OS_VERSION_FIELD);
			protocol.writeString(osVersion);
			protocol.writeFieldEnd();
		}

		protocol.writeFieldBegin(SDK_VERSION_FIELD);
		protocol.writeI32(sdkVersion);
		protocol.writeFieldEnd();
		if (mac != null) {
			protocol.writeFieldBegin(MAC_FIELD);
			protocol.writeString(mac);
			protocol.writeFieldEnd();
		}
		if (adId != null) {
			protocol.writeFieldBegin(AD_ID_FIELD);
			protocol.writeString(adId);
			protocol.writeFieldEnd();
		}
		if (androidId != null) {
			protocol.writeFieldBegin(ANDROID_ID_FIELD);
			protocol.writeString(androidId);
			protocol.writeFieldEnd();
		}
		protocol.writeFieldStop();
		protocol.writeStructEnd();
	}

	public boolean hasImei() {
		return (imei != null);
	}

	public void setImei(String value) {
		imei = value;
	}

	public void setSdkVersionIsset(boolean value) {
		__isset_bit_vector[__SDKVERSION_ISSET_ID] = value;
	}

	public boolean hasImsi() {
		return (imsi != null);
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public boolean hasBrand() {
		return (brand != null);
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public boolean hasModel() {
		return (model != null);
	}

	public void setModel(String model) {
		this.model = model;
	}

	public boolean hasOsVersion() {
		return (osVersion != null);
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public boolean hasMac() {
		return (mac != null);
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public boolean hasAdId() {
		return (adId != null);
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public boolean hasAndroidId() {
		return (androidId != null);
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Delegates to equalsTo for any DeviceInfo, including subclasses; null and other types
		// give false.
		if (obj == null || !(obj instanceof DeviceInfo)) {
			return false;
		}

		return equalsTo((DeviceInfo) obj);
	}

	@Override
	public int hashCode() {
		// The same constant for every instance, which keeps equal objects' hash codes equal for
		// any field values.
		return 0;
	}

}
