/*
 * Groups three nested structs into one report: a DeviceInfo, a LocationInfo held as systemInfo,
 * and an AppInfo. The report can be streamed through a Protocol or written into an org.json
 * object. Each field is optional and counts as present only when non-null. read accepts ids 1 to 3
 * and skips everything else, write emits only non-null fields followed by a stop marker, and
 * writeJson nests each field's own JSON under its field name. equals goes through deepEquals,
 * which defers to each nested type's comparison.
 */
package unnamed;

/** 
*设备上报参数：设备信息、系统信息和应用信息
*/
    public class DeviceReport implements ProtocolStruct {
    private DeviceInfo deviceInfo;
    private LocationInfo systemInfo;
    private AppInfo appInfo;
    private static final StructDesc structDesc = new StructDesc("");

	/**
	 * Checks presence on both sides first, so a field present on only one side ends the comparison
	 * with false. The nested comparisons differ by type: equalsTo for DeviceInfo and deepEquals
	 * for the other two.
	 */
	public boolean deepEquals(DeviceReport rhs) {
		if (rhs == null)
			return false;

		boolean this_present_deviceInfo = hasDeviceInfo();
		boolean other_present_deviceInfo = rhs.hasDeviceInfo();
		if (this_present_deviceInfo || other_present_deviceInfo) {
			if (!(this_present_deviceInfo && other_present_deviceInfo))
				return false;
			if (!this.deviceInfo.equalsTo(rhs.deviceInfo))
				return false;
		}

		boolean this_present_systemInfo = hasSystemInfo();
		boolean other_present_systemInfo = rhs.hasSystemInfo();
		if (this_present_systemInfo || other_present_systemInfo) {
			if (!(this_present_systemInfo && other_present_systemInfo))
				return false;
			if (!this.systemInfo.deepEquals(rhs.systemInfo))
				return false;
		}

		boolean this_present_appInfo = hasAppInfo();
		boolean other_present_appInfo = rhs.hasAppInfo();
		if (this_present_appInfo || other_present_appInfo) {
			if (!(this_present_appInfo && other_present_appInfo))
				return false;
			if (!this.appInfo.deepEquals(rhs.appInfo))
				return false;
		}

		return true;
	}

		    
	private static final FieldDesc deviceInfoFieldDesc =  new FieldDesc("deviceInfo", (byte) 12, (short) 1);

	public void setDeviceInfo(DeviceInfo p) {
		this.deviceInfo = p;
	}

    public void validate()  {
    }
    
    /**
     * Each present field gets a fresh JSONObject that its own type fills, and the filled object is
     * put under this field's name; null fields add no key. For systemInfo, the method called on
     * the new object is LocationInfo's readJson. A failure anywhere, including inside a nested
     * call, surfaces as ProtocolException.
     */
    public void writeJson(org.json.JSONObject json) throws ProtocolException {
    	validate();
        try {
        	if (this.deviceInfo != null) {
            	org.json.JSONObject _deviceInfo = new org.json.JSONObject();
            	this.deviceInfo.toJson(_deviceInfo);
                json.put(deviceInfoFieldDesc.getName(), _deviceInfo);
            }
            if (this.systemInfo != null) {
            	org.json.JSONObject _systemInfo = new org.json.JSONObject();
            	this.systemInfo.readJson(_systemInfo);
                json.put(systemInfoFieldDesc.getName(), _systemInfo);
            }
            if (this.appInfo != null) {
            	org.json.JSONObject _appInfo = new org.json.JSONObject();
            	// AppInfo.writeJson always includes versionCode, so a present appInfo never yields
            	// an empty object.
            	this.appInfo.writeJson(_appInfo);
                json.put(appInfoFieldDesc.getName(), _appInfo);
            }
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol iprot)  
            throws ProtocolException
    {
        iprot.readStructBegin();
        while (true)
        {
            FieldDesc field = iprot.readFieldBegin();
            // Type 0 marks the end of the struct's fields; it is tested before the id so that the
            // stop marker is never dispatched.
            if ( field.type == 0 ) { break; }
            switch (field.id) {
                case 1:
                    if (field.type == 12) {
                        // A new instance is made for every occurrence, so if id 1 appears twice
                        // the later struct replaces the earlier one.
                        deviceInfo = new DeviceInfo();
                        deviceInfo.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 12) {
                        systemInfo = new LocationInfo();
                        systemInfo.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 12) {
                        appInfo = new AppInfo();
                        appInfo.read(iprot);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Unknown ids are skipped by their declared type, which lets this reader consume
                // structs that carry extra fields.
                default:
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    @Override
    public void write(Protocol oprot)  
    {
        validate();

        // Fields go out in id order 1, 2, 3, though read does not depend on that order.
        oprot.writeStructBegin(structDesc);
        if (deviceInfo != null) {
            oprot.writeFieldBegin(deviceInfoFieldDesc);
            deviceInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (systemInfo != null) {
            oprot.writeFieldBegin(systemInfoFieldDesc);
            systemInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (appInfo != null) {
            oprot.writeFieldBegin(appInfoFieldDesc);
            appInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Check if field is set (has been assigned a value) and return true if it is, false otherwise
     */
    public boolean hasDeviceInfo() {
        return this.deviceInfo != null;
    }

    @Override
    public int hashCode() 
    {
        // Constant hash; every report shares it.
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;

        if (that instanceof DeviceReport)
            return deepEquals((DeviceReport)that);
        return false;
    }


    
	private static final FieldDesc systemInfoFieldDesc =  new FieldDesc("systemInfo", (byte) 12, (short) 2);

	public void setSystemInfo(LocationInfo p) {
		this.systemInfo = p;
	}

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasSystemInfo() {
		return this.systemInfo != null;
	}

	    
	private static final FieldDesc appInfoFieldDesc =  new FieldDesc("appInfo", (byte) 12, (short) 3);

	public void setAppInfo(AppInfo p) {
		this.appInfo = p;
	}

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasAppInfo() {
		return this.appInfo != null;
	}

}
