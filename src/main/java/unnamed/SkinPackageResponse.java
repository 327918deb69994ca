/*
 * Pairs a Response in field 1 with a SkinPackageInfoResponse in field 40, both nested structs that
 * are absent when null. read pulls them from a Protocol stream until the stop marker, and write
 * emits only the non-null ones. equals delegates to deepEquals, which treats a field missing on
 * both sides as equal.
 */
package unnamed;

/** 
* skin更新返回对象
*/
    public class SkinPackageResponse implements ProtocolStruct {
    private Response res;
    private SkinPackageInfoResponse skinPackageInfoResponse;
    private static final StructDesc structDesc = new StructDesc("");

	/**
	 * One-sided presence returns false immediately. res is compared with Response.isEqualTo and
	 * the info part with its own deepEquals.
	 */
	public boolean deepEquals(SkinPackageResponse rhs) {
		if (rhs == null)
			return false;

		boolean this_present_res = hasRes();
		boolean other_present_res = rhs.hasRes();
		if (this_present_res || other_present_res) {
			if (!(this_present_res && other_present_res))
				return false;
			if (!this.res.isEqualTo(rhs.res))
				return false;
		}

		boolean this_present_skinPackageInfoResponse = hasSkinPackageInfoResponse();
		boolean other_present_skinPackageInfoResponse = rhs.hasSkinPackageInfoResponse();
		if (this_present_skinPackageInfoResponse
				|| other_present_skinPackageInfoResponse) {
			if (!(this_present_skinPackageInfoResponse && other_present_skinPackageInfoResponse))
				return false;
			if (!this.skinPackageInfoResponse
					.deepEquals(rhs.skinPackageInfoResponse))
				return false;
		}

		return true;
	}

		    
	private static final FieldDesc resFieldDesc =  new FieldDesc("res", (byte) 12, (short) 1);

	/**
	 * Returns the stored reference itself, or null when no res was read or set.
	 */
	public Response getRes() {
		return this.res;
	}

    public void validate()  {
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
            // Only ids 1 and 40 are recognised. For example, id 40 with type 12 builds and reads a
            // new SkinPackageInfoResponse, while id 40 with any other type, or any of ids 2 to 39,
            // is skipped by type.
            switch (field.id) {
                case 1:
                    if (field.type == 12) {
                        res = new Response();
                        res.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 40:
                    if (field.type == 12) {
                        skinPackageInfoResponse = new SkinPackageInfoResponse();
                        skinPackageInfoResponse.read(iprot);
                    } else { 
                        ProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    ProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Called after every field, whether consumed or skipped, before the next field header
            // is read.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    /**
     * Declares ProtocolException, unlike the other write methods, so callers must handle it.
     * validate runs first, though it performs no checks.
     */
    @Override
    public void write(Protocol oprot)  
            throws ProtocolException
    {
        validate();

        oprot.writeStructBegin(structDesc);
        if (res != null) {
            oprot.writeFieldBegin(resFieldDesc);
            res.write(oprot);
            oprot.writeFieldEnd();
        }
        if (skinPackageInfoResponse != null) {
            oprot.writeFieldBegin(skinPackageInfoResponseFieldDesc);
            skinPackageInfoResponse.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Check if field is set (has been assigned a value) and return true if it is, false otherwise
     */
    public boolean hasRes() {
        return this.res != null;
    }

    @Override
    public int hashCode() 
    {
        // Constant hash that cannot disagree with equals.
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;

        // Subclass instances also pass this test.
        if (that instanceof SkinPackageResponse)
            return deepEquals((SkinPackageResponse)that);
        return false;
    }


	    
	private static final FieldDesc skinPackageInfoResponseFieldDesc =  new FieldDesc("skinPackageInfoResponse", (byte) 12, (short) 40);

	/**
	 * Check if field is set (has been assigned a value) and return true if it is, false otherwise
	 */
	public boolean hasSkinPackageInfoResponse() {
		return this.skinPackageInfoResponse != null;
	}

}
