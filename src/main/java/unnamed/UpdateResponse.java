/*
 * Bundles an update result: a VersionUpdateInfo, an AdInfoBundle, a ConfigResponse, a second
 * VersionUpdateInfo for automatic updates, and a Vector of further VersionUpdateInfo entries.
 * readJson fills it from an org.json object, read decodes it from a Protocol stream, and write
 * encodes the non-null fields, with the Vector sent as a list of structs. Every field is optional
 * and null means absent. deepEquals, reached through equals, compares fields in declaration order
 * and stops at the first difference.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/** 
更新结果：更新信息、广告信息、应用配置等
*/
    public class UpdateResponse implements ProtocolStruct {
    private VersionUpdateInfo updateInfo;
    private AdInfoBundle adInfo;
    private ConfigResponse appConfig;
    private VersionUpdateInfo autoUpdateInfo;
    /**
     * Raw Vector whose elements are VersionUpdateInfo; both readers create it with that element
     * type, and write casts each element back to it.
     */
    private Vector autoUpdateInfos;
    private static final StructDesc structDesc = new StructDesc("");

	/**
	 * Nested structs use isEqualTo or deepEquals depending on type, while the list uses
	 * Vector.equals, which requires the same size and pairwise equal elements in the same order.
	 * For example, lists [a, b] and [b, a] differ even though they hold the same entries.
	 */
	public boolean deepEquals(UpdateResponse rhs) {
		if (rhs == null)
			return false;

		boolean this_present_updateInfo = hasUpdateInfo();
		boolean other_present_updateInfo = rhs.hasUpdateInfo();
		if (this_present_updateInfo || other_present_updateInfo) {
			if (!(this_present_updateInfo && other_present_updateInfo))
				return false;
			if (!this.updateInfo.isEqualTo(rhs.updateInfo))
				return false;
		}

		boolean this_present_adInfo = hasAdInfo();
		boolean other_present_adInfo = rhs.hasAdInfo();
		if (this_present_adInfo || other_present_adInfo) {
			if (!(this_present_adInfo && other_present_adInfo))
				return false;
			if (!this.adInfo.deepEquals(rhs.adInfo))
				return false;
		}

		boolean this_present_appConfig = hasAppConfig();
		boolean other_present_appConfig = rhs.hasAppConfig();
		if (this_present_appConfig || other_present_appConfig) {
			if (!(this_present_appConfig && other_present_appConfig))
				return false;
			if (!this.appConfig.deepEquals(rhs.appConfig))
				return false;
		}

		boolean this_present_autoUpdateInfo = hasAutoUpdateInfo();
		boolean other_present_autoUpdateInfo = rhs.hasAutoUpdateInfo();
		if (this_present_autoUpdateInfo || other_present_autoUpdateInfo) {
			if (!(this_present_autoUpdateInfo && other_present_autoUpdateInfo))
				return false;
			if (!this.autoUpdateInfo.isEqualTo(rhs.autoUpdateInfo))
				return false;
		}

		boolean this_present_autoUpdateInfos = hasAutoUpdateInfos();
		boolean other_present_autoUpdateInfos = rhs.hasAutoUpdateInfos();
		if (this_present_autoUpdateInfos || other_present_autoUpdateInfos) {
			if (!(this_present_autoUpdateInfos && other_present_autoUpdateInfos))
				return false;
			if (!this.autoUpdateInfos.equals(rhs.autoUpdateInfos))
				return false;
		}

		return true;
	}

		    
	private static final FieldDesc updateInfoFieldDesc =  new FieldDesc("updateInfo", (byte) 12, (short) 1);

	public VersionUpdateInfo getUpdateInfo() {
		return this.updateInfo;
	}

	public void validate()  {
    }
    
    /**
     * Each key that is present replaces the matching field with a freshly parsed object; absent
     * keys leave fields as they were.
     */
    public void readJson(org.json.JSONObject json) throws ProtocolException {
    	this.validate();
    	try{
    		if(json.has(updateInfoFieldDesc.getName())) {
    			// optJSONObject returns null for a value that is not a JSON object, and that null
    			// is passed on to readFromJson.
    			org.json.JSONObject obj = json.optJSONObject(updateInfoFieldDesc.getName());
    			this.updateInfo = new VersionUpdateInfo();
    			this.updateInfo.readFromJson(obj);
    		}
    		if(json.has(adInfoFieldDesc.getName())) {
    			org.json.JSONObject obj = json.optJSONObject(adInfoFieldDesc.getName());
    			this.adInfo = new AdInfoBundle();
    			this.adInfo.fromJson(obj);
    		}
    		if(json.has(appConfigFieldDesc.getName())) {
    			org.json.JSONObject obj = json.optJSONObject(appConfigFieldDesc.getName());
    			this.appConfig = new ConfigResponse();
    			this.appConfig.readJson(obj);
    		}
    		if(json.has(autoUpdateInfoFieldDesc.getName())) {
    			org.json.JSONObject obj = json.optJSONObject(autoUpdateInfoFieldDesc.getName());
    			this.autoUpdateInfo = new VersionUpdateInfo();
    			this.autoUpdateInfo.readFromJson(obj);
    		}
    		if(json.has(autoUpdateInfosFieldDesc.getName())){
    			// optJSONArray returns null if the value is not an array. array.length() on null
    			// then throws a NullPointerException, which the catch below wraps in
    			// ProtocolException.
    			org.json.JSONArray array = json.optJSONArray(autoUpdateInfosFieldDesc.getName());
    			// The Vector is sized to the array, and entries are appended in array order, so
    			// index 0 of the JSON becomes element 0.
    			this.autoUpdateInfos = new Vector<VersionUpdateInfo>(array.length());
    			for(int index = 0; index < array.length(); ++index) {
    				VersionUpdateInfo info = new VersionUpdateInfo();
    				info.readFromJson(array.optJSONObject(index));
    				this.autoUpdateInfos.addElement(info);
    			}
    		}
    	} catch(Exception e) {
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
            if ( field.type == 0 ) { break; }
            switch (field.id) {
                // Cases are listed out of id order, which does not matter because each id selects
                // its own branch; id 4 with type 12 reads adInfo.
                case 4:
                    if (field.type == 12) {
                        adInfo = new AdInfoBundle();
                        adInfo.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 1:
                    if (field.type == 12) {
                        updateInfo = new VersionUpdateInfo();
                        updateInfo.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 12) {
                        appConfig = new ConfigResponse();
                        appConfig.read(iprot);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 12) {
                        autoUpdateInfo = new VersionUpdateInfo();
                        autoUpdateInfo.read(iprot);
                    } else {
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 8:
                    // Type 15 is the list type given in autoUpdateInfosFieldDesc.
                    if (field.type == 15) {
                    	// The header gives the element count, and exactly that many
                    	// VersionUpdateInfo structs are read. A header of size 3 yields a Vector
                    	// of three entries in stream order.
                    	ListHeader header = iprot.readListBegin();
                    	autoUpdateInfos = new Vector<VersionUpdateInfo>(header.size);
                    	for (int i = 0; i < header.size; i++) {
                    		VersionUpdateInfo _val = new VersionUpdateInfo();
                    		_val.read(iprot);
                    		autoUpdateInfos.addElement(_val);
                    	}
                    	// Closes the list before the outer readFieldEnd so the protocol's nesting
                    	// matches what write produced.
                    	iprot.readListEnd();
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
        if (updateInfo != null) {
            oprot.writeFieldBegin(updateInfoFieldDesc);
            updateInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (adInfo != null) {
            oprot.writeFieldBegin(adInfoFieldDesc);
            adInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (appConfig != null) {
            oprot.writeFieldBegin(appConfigFieldDesc);
            appConfig.write(oprot);
            oprot.writeFieldEnd();
        }
        if (autoUpdateInfo != null) {
            oprot.writeFieldBegin(autoUpdateInfoFieldDesc);
            autoUpdateInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        // The list is framed as field header, list header, elements, list end, field end; changing
        // that order would break the matching read sequence.
        if (autoUpdateInfos != null) {
            oprot.writeFieldBegin(autoUpdateInfosFieldDesc);
            	// Element type 12 is the struct type used for the nested fields. The size comes
            	// from the Vector, so two entries write a header of size 2 followed by two
            	// structs.
            	oprot.writeListBegin(new ListHeader((byte) 12, autoUpdateInfos.size()));
            	// The Enumeration walks elements in index order, matching the order in which read
            	// appends them.
            	Enumeration enumeration = autoUpdateInfos.elements();
            	while (enumeration.hasMoreElements()) {
            		// The cast throws ClassCastException if anything other than a
            		// VersionUpdateInfo was added to the raw Vector.
            		VersionUpdateInfo _iter = (VersionUpdateInfo)enumeration.nextElement();
            		_iter.write(oprot);
            	}
            	oprot.writeListEnd();
            	oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Check if field is set (has been assigned a value) and return true if it is, false otherwise
     */
    public boolean hasUpdateInfo() {
        return this.updateInfo != null;
    }

    @Override
    public int hashCode() 
    {
        // Constant hash, so equal responses always hash alike.
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;

        if (that instanceof UpdateResponse)
            return deepEquals((UpdateResponse)that);
        return false;
    }

    private static final FieldDesc adInfoFieldDesc =  new FieldDesc("adInfo", (byte) 12, (short) 4);

	public AdInfoBundle getAdInfo() {
		return this.adInfo;
	}

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasAdInfo() {
		return this.adInfo != null;
	}

	    
	private static final FieldDesc appConfigFieldDesc =  new FieldDesc("appConfig", (byte) 12, (short) 6);

	/**
	 * Returns the nested object itself, so edits made through it change this response.
	 */
	public ConfigResponse getAppConfig() {
		return this.appConfig;
	}
	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasAppConfig() {
		return this.appConfig != null;
	}

	    
	private static final FieldDesc autoUpdateInfoFieldDesc =  new FieldDesc("autoUpdateInfo", (byte) 12, (short) 7);

	public VersionUpdateInfo getAutoUpdateInfo() {
		return this.autoUpdateInfo;
	}
	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasAutoUpdateInfo() {
		return this.autoUpdateInfo != null;
	}

	    
	private static final FieldDesc autoUpdateInfosFieldDesc =  new FieldDesc("autoUpdateInfos", (byte) 15, (short) 8);

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasAutoUpdateInfos() {
		return this.autoUpdateInfos != null;
	}

}
