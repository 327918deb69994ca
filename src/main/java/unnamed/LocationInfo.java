/*
 * Holds optional country, city and language strings, set through setters and carried over the same
 * field-by-field protocol with ids 1 to 3. read fills the fields from a stream, and write emits
 * only the non-null ones, so an unset field round-trips as null. readJson works outward: it copies
 * the set fields into a JSON object supplied by the caller instead of reading from it. Equality
 * follows per-field presence, and validate is an empty hook run around reading and writing.
 */
package unnamed;

import org.json.JSONObject;

public class LocationInfo
implements ProtocolStruct
{
  private static final StructDesc STRUCT_DESC = new StructDesc("");
  private static final FieldDesc COUNTRY_FIELD_DESC = new FieldDesc("country", (byte)11, (short)1);
  private static final FieldDesc CITY_FIELD_DESC = new FieldDesc("city", (byte)11, (short)2);
  private static final FieldDesc LANG_FIELD_DESC = new FieldDesc("lang", (byte)11, (short)3);
  /**
   * Null means unset here. write omits the field, readJson adds no key for it, and the isSet
   * checks report false.
   */
  private String country;
  private String city;
  private String lang;

  public void validate()
  {
  }
  public void setCountry(String country) {
    this.country = country;
  }

  // Puts each set field into the given object.
  public void readJson(JSONObject _itemJSONObject) throws ProtocolException {
    // A null field adds no key, so any key already in the object under that name is left as it
    // was. A set field replaces it. Failures from put are wrapped in ProtocolException.
    validate();
    try {
      if (this.country != null) {
        String country = this.country;
        String jsonValue = country;
        _itemJSONObject.put(COUNTRY_FIELD_DESC.getName(), jsonValue);
      }
      if (this.city != null) {
        String city = this.city;
        String jsonValue = city;
        _itemJSONObject.put(CITY_FIELD_DESC.getName(), jsonValue);
      }
      if (this.lang != null) {
        String lang = this.lang;
        String jsonValue = lang;
        _itemJSONObject.put(LANG_FIELD_DESC.getName(), jsonValue);
      }
    } catch (Exception e) {
      throw new ProtocolException(e);
    }
  }

  @Override
  public void read(Protocol _iprot) throws ProtocolException {
    _iprot.readStructBegin();
    // Stops at the first header of type 0. Every other header is followed by exactly one read or
    // skip and then readFieldEnd, so the next header is read from the right position.
    while (true)
    {
      FieldDesc _field = _iprot.readFieldBegin();
      if (_field.type == 0) {
        break;
      }
      switch (_field.id) {
      case 1:
        // Only type code 11 is read as a string. A mismatched type is skipped, leaving country
        // with its previous value.
        if (_field.type == 11) {
          this.country = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 2:
        if (_field.type == 11) {
          this.city = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 3:
        if (_field.type == 11) {
          this.lang = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      // Fields with ids other than 1 to 3 are skipped, not rejected.
      default:
        ProtocolUtil.skip(_iprot, _field.type);
      }
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();

    validate();
  }

  public boolean isSetCountry() {
    return this.country != null;
  }

  /**
   * Null on both sides counts as a match, and null on one side does not. For example, city "Paris"
   * against an unset city returns false even when country and lang agree. A null argument returns
   * false.
   */
  public boolean deepEquals(LocationInfo typedOther) {
    if (typedOther != null) {
      boolean this_present_country = isSetCountry();
      boolean other_present_country = typedOther.isSetCountry();
      if ((this_present_country) || (other_present_country))
      {
        if (!(this_present_country && other_present_country)) {
          return false;
        }
        if (!this.country.equals(typedOther.country)) {
          return false;
        }
      }
      boolean this_present_city = isSetCity();
      boolean other_present_city = typedOther.isSetCity();
      if ((this_present_city) || (other_present_city))
      {
        if (!(this_present_city && other_present_city)) {
          return false;
        }
        if (!this.city.equals(typedOther.city)) {
          return false;
        }
      }
      boolean this_present_lang = isSetLang();
      boolean other_present_lang = typedOther.isSetLang();
      if ((this_present_lang) || (other_present_lang))
      {
        if (!(this_present_lang && other_present_lang)) {
          return false;
        }
        if (!this.lang.equals(typedOther.lang)) {
          return false;
        }
      }

      return true;
    }

    return false;
  }

  public void setCity(String city) {
    this.city = city;
  }

  @Override
  public void write(Protocol _oprot) {
    validate();
    _oprot.writeStructBegin(STRUCT_DESC);
    // The fields are written in id order 1, 2, 3, and only when non-null.
    if (this.country != null) {
      _oprot.writeFieldBegin(COUNTRY_FIELD_DESC);
      _oprot.writeString(this.country);
      _oprot.writeFieldEnd();
    }
    if (this.city != null) {
      _oprot.writeFieldBegin(CITY_FIELD_DESC);
      _oprot.writeString(this.city);
      _oprot.writeFieldEnd();
    }
    if (this.lang != null) {
      _oprot.writeFieldBegin(LANG_FIELD_DESC);
      _oprot.writeString(this.lang);
      _oprot.writeFieldEnd();
    }
    // The field list ends before the struct closes, and read depends on that end to leave its
    // loop.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  public boolean isSetCity() {
    return this.city != null;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public boolean isSetLang()
  {
    return this.lang != null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof LocationInfo)) {
      return deepEquals((LocationInfo)that);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // Returning a constant keeps hashCode consistent with equals whatever the three strings hold.
    return 0;
  }
}
