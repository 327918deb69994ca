/*
 * Carries a skin configuration in field 1 and a GrayConfig named statConfig in field 5, each a
 * nested struct that is absent when null. readJson fills it from an org.json object, while read
 * and write stream the two structs through a Protocol with a stop marker after them. deepEquals,
 * used by equals, treats fields absent on both sides as equal and hands present ones to each
 * nested type's own comparison.
 */
package unnamed;

/**
 * 配置返回对象：皮肤配置和统计配置
 */
    public class ConfigResponse implements ProtocolStruct {
    private SkinConfig skinConfig;
    private GrayConfig statConfig;
    private static final StructDesc structDesc = new StructDesc("");

	/**
	 * A field set on one side only makes the objects unequal. skinConfig is compared with
	 * isEqualTo and statConfig with deepEquals.
	 */
	public boolean deepEquals(ConfigResponse rhs) {
		if (rhs == null)
			return false;

		boolean this_present_skinConfig = hasSkinConfig();
		boolean other_present_skinConfig = rhs.hasSkinConfig();
		if (this_present_skinConfig || other_present_skinConfig) {
			if (!(this_present_skinConfig && other_present_skinConfig))
				return false;
			if (!this.skinConfig.isEqualTo(rhs.skinConfig))
				return false;
		}

		boolean this_present_statConfig = hasStatConfig();
		boolean other_present_statConfig = rhs.hasStatConfig();
		if (this_present_statConfig || other_present_statConfig) {
			if (!(this_present_statConfig && other_present_statConfig))
				return false;
			if (!this.statConfig.deepEquals(rhs.statConfig))
				return false;
		}

		return true;
	}

		    
	private static final FieldDesc skinConfigFieldDesc =  new FieldDesc("skinConfig", (byte) 12, (short) 1);

    public void validate()  {
    }
    
    /**
     * Builds a nested object only for keys that are present, leaving other fields untouched.
     * optJSONObject yields null when the value is not a JSON object, and that null goes to the
     * nested reader as is. Exceptions from either nested reader are wrapped in ProtocolException.
     */
    public void readJson(org.json.JSONObject json) throws ProtocolException {
    	this.validate();
    	try{
    		if(json.has(skinConfigFieldDesc.getName())) {
    			this.skinConfig = new SkinConfig();
        		this.skinConfig.fromJson(json.optJSONObject(skinConfigFieldDesc.getName()));
    		}
    		if(json.has(statConfigFieldDesc.getName())) {
    			this.statConfig = new GrayConfig();
        		this.statConfig.readJson(json.optJSONObject(statConfigFieldDesc.getName()));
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
            if ( field.type == 0 ) { break; }
            switch (field.id) {
                case 1:
                    if (field.type == 12) {
                        skinConfig = new SkinConfig();
                        skinConfig.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                // Field ids jump from 1 to 5, matching statConfigFieldDesc; ids 2 to 4 fall to the
                // default branch and are skipped.
                case 5:
                    if (field.type == 12) {
                        statConfig = new GrayConfig();
                        statConfig.read(iprot);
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
        // Null fields write nothing, and a reader that never sees their id leaves those fields as
        // it had them.
        if (skinConfig != null) {
            oprot.writeFieldBegin(skinConfigFieldDesc);
            skinConfig.write(oprot);
            oprot.writeFieldEnd();
        }
        if (statConfig != null) {
            oprot.writeFieldBegin(statConfigFieldDesc);
            statConfig.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Check if field is set (has been assigned a value) and return true if it is, false otherwise
     */
    public boolean hasSkinConfig() {
        return this.skinConfig != null;
    }

    @Override
    public int hashCode() 
    {
        // Constant hash, consistent with equals for any field values.
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;

        if (that instanceof ConfigResponse)
            return deepEquals((ConfigResponse)that);
        return false;
    }


    
	private static final FieldDesc statConfigFieldDesc =  new FieldDesc("statConfig", (byte) 12, (short) 5);

	/**
	 * Returns the live reference, so changes made through it show up in this response.
	 */
	public GrayConfig getStatConfig() {
		return this.statConfig;
	}
	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasStatConfig() {
		return this.statConfig != null;
	}

}
