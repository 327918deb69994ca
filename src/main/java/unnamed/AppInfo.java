/*
 * Holds an app's version code and five optional strings (version name, package name, channel,
 * installer, referrer), and moves them between a field-tagged Protocol stream and an org.json
 * object. read and write walk the fields by numeric id: 1 for versionCode and 2 to 6 for the
 * strings, with a stop marker ending each struct. A string counts as present only when it is
 * non-null, while versionCode is an int kept beside a one-slot issetFlags array that the setter
 * and read update. deepEquals drives equals, and validate is called around every read and write
 * but checks nothing.
 */
package unnamed;

/** 
*appinfo参数
*/
    public class AppInfo implements ProtocolStruct {
    private int versionCode;
    private String versionName;
    private String packageName;
    private String channel;
    private String installer;
    private String referrer;
	/**
	 * Index of versionCode's slot in issetFlags. The array has one slot because versionCode is the
	 * only primitive field; the strings show absence by being null.
	 */
	private static final int __VERSIONCODE_ISSET_ID = 0;
	private boolean[] issetFlags = new boolean[1];

	/**
	 * Compares versionCode by value, then each string pair: both null counts as equal, exactly one
	 * null as unequal, and otherwise String.equals decides. For example, versionName "1.0" against
	 * null fails the inner test and returns false before later fields are looked at. The isset
	 * flag is not compared, so an unset code and an explicit 0 match.
	 */
	public boolean deepEquals(AppInfo rhs) {
		if (rhs == null)
			return false;

		if (!(this.versionCode == rhs.versionCode))
			return false;

		boolean this_present_versionName = hasVersionName();
		boolean other_present_versionName = rhs.hasVersionName();
		if (this_present_versionName || other_present_versionName) {
			if (!(this_present_versionName && other_present_versionName))
				return false;
			if (!this.versionName.equals(rhs.versionName))
				return false;
		}

		boolean this_present_packageName = hasPackageName();
		boolean other_present_packageName = rhs.hasPackageName();
		if (this_present_packageName || other_present_packageName) {
			if (!(this_present_packageName && other_present_packageName))
				return false;
			if (!this.packageName.equals(rhs.packageName))
				return false;
		}

		boolean this_present_channel = hasChannel();
		boolean other_present_channel = rhs.hasChannel();
		if (this_present_channel || other_present_channel) {
			if (!(this_present_channel && other_present_channel))
				return false;
			if (!this.channel.equals(rhs.channel))
				return false;
		}

		boolean this_present_installer = hasInstaller();
		boolean other_present_installer = rhs.hasInstaller();
		if (this_present_installer || other_present_installer) {
			if (!(this_present_installer && other_present_installer))
				return false;
			if (!this.installer.equals(rhs.installer))
				return false;
		}

		boolean this_present_referrer = hasReferrer();
		boolean other_present_referrer = rhs.hasReferrer();
		if (this_present_referrer || other_present_referrer) {
			if (!(this_present_referrer && other_present_referrer))
				return false;
			if (!this.referrer.equals(rhs.referrer))
				return false;
		}

		return true;
	}

		    
	/**
	 * Name, wire type code and field id, used by both writeJson and write. Type 8 is the code that
	 * read decodes with readI32, and id 1 is the case read matches.
	 */
	private static final FieldDesc versionCodeFieldDesc =  new FieldDesc("versionCode", (byte) 8, (short) 1);

	/**
	 * Unlike the string setters, this also raises the isset flag, since an int cannot be null to
	 * mark absence.
	 */
	public void setVersionCode(int p) {
		this.versionCode = p;
		setVersionCodeIsSet(true);
	}

	private static final FieldDesc versionNameFieldDesc =  new FieldDesc("versionName", (byte) 11, (short) 2);

	public void setVersionName(String p) {
		this.versionName = p;
	}

    public void validate()  {
    }
    
    /**
     * Puts versionCode under its field name on every call, boxed as an Integer, even if it was
     * never set. Each string is added only when non-null, so absent fields leave no key. Any
     * failure from json.put is wrapped in a ProtocolException.
     */
    public void writeJson(org.json.JSONObject json) throws ProtocolException {
    	validate();
        try {
        	Integer code = this.versionCode;
            json.put(versionCodeFieldDesc.getName(), code);
            if (this.versionName != null) {
            	String _versionName = this.versionName;
                json.put(versionNameFieldDesc.getName(), _versionName);
            }
            if (this.packageName != null) {
            	String _packageName = this.packageName;
                json.put(packageNameFieldDesc.getName(), _packageName);
            }
            if (this.channel != null) {
            	String _channel = this.channel;
                json.put(channelFieldDesc.getName(), _channel);
            }
            if (this.installer != null) {
            	String _installer = this.installer;
                json.put(installerFieldDesc.getName(), _installer);
            }
            if (this.referrer != null) {
            	String _referrer = this.referrer;
                json.put(referrerFieldDesc.getName(), _referrer);
            }
            
        } catch (Exception e) {
            throw new ProtocolException(e);
        }
    }

    @Override
    public void read(Protocol iprot)  
            throws ProtocolException
    {
        // Reads fields until one has type 0, matching on id. A known id with an unexpected type,
        // or an unknown id, is skipped so the stream stays aligned. Fields missing from the input
        // keep whatever value this object already held.
        iprot.readStructBegin();
        while (true)
        {
            FieldDesc field = iprot.readFieldBegin();
            if ( field.type == 0 ) { break; }
            switch (field.id) {
                case 1:
                    if (field.type == 8) {
                        versionCode = iprot.readI32();
                        // Mirrors setVersionCode so that a decoded code is marked as set.
                        setVersionCodeIsSet(true);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        versionName = iprot.readString();
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // For example, id 3 arriving with type 8 fails the type 11 check, so the value is
                // skipped and packageName is left unchanged.
                case 3:
                    if (field.type == 11) {
                        packageName = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 11) {
                        channel = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 11) {
                        installer = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 11) {
                        referrer = iprot.readString();
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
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

        oprot.writeStructBegin(structDesc);
        // versionCode is written unconditionally, so a reader always sees field 1, even for a
        // default 0.
        oprot.writeFieldBegin(versionCodeFieldDesc);
        oprot.writeI32(this.versionCode);
        oprot.writeFieldEnd();
        if (versionName != null) {
            oprot.writeFieldBegin(versionNameFieldDesc);
            oprot.writeString(this.versionName);
            oprot.writeFieldEnd();
        }
        if (packageName != null) {
            oprot.writeFieldBegin(packageNameFieldDesc);
            oprot.writeString(this.packageName);
            oprot.writeFieldEnd();
        }
        if (channel != null) {
            oprot.writeFieldBegin(channelFieldDesc);
            oprot.writeString(this.channel);
            oprot.writeFieldEnd();
        }
        if (installer != null) {
            oprot.writeFieldBegin(installerFieldDesc);
            oprot.writeString(this.installer);
            oprot.writeFieldEnd();
        }
        if (referrer != null) {
            oprot.writeFieldBegin(referrerFieldDesc);
            oprot.writeString(this.referrer);
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends the read loop on the other side; without it a reader would
        // run on into the bytes after this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Check if field is set (has been assigned a value) and return true if it is, false otherwise
     */
    public boolean hasVersionName() {
        return this.versionName != null;
    }

	public void setVersionCodeIsSet(boolean value) {
	    issetFlags[__VERSIONCODE_ISSET_ID] = value;
	}

    @Override
    public int hashCode() 
    {
        // A constant keeps equal objects at equal hashes whatever their fields, at the cost of
        // every instance landing in the same hash bucket.
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;

        // Subclass instances also pass the instanceof test and are compared through deepEquals on
        // the shared fields.
        if (that instanceof AppInfo)
            return deepEquals((AppInfo)that);
        return false;
    }


    
	private static final FieldDesc packageNameFieldDesc =  new FieldDesc("packageName", (byte) 11, (short) 3);

	public void setPackageName(String p) {
		this.packageName = p;
	}

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasPackageName() {
		return this.packageName != null;
	}

	    
	private static final FieldDesc channelFieldDesc =  new FieldDesc("channel", (byte) 11, (short) 4);

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasChannel() {
		return this.channel != null;
	}

	    
	private static final FieldDesc installerFieldDesc =  new FieldDesc("installer", (byte) 11, (short) 5);

	public void setInstaller(String installer) {
		this.installer = installer;
	}

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasInstaller() {
		return this.installer != null;
	}

	private static final FieldDesc referrerFieldDesc =  new FieldDesc("referrer", (byte) 11, (short) 6);

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasReferrer() {
		return this.referrer != null;
	}

	private static final StructDesc structDesc = new StructDesc("");
}
