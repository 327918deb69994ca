/*
 * Holds three optional string settings and moves them in from a JSON object or a field-by-field
 * protocol stream, and out to that stream. readJson and read fill the fields, write emits them,
 * and a null field counts as absent throughout. So a field missing from input stays null and is
 * then left out of output. deepEquals and equals compare instances by the same presence rules, and
 * validate is an empty hook called around each read and write.
 */
package unnamed;

import org.json.JSONObject;

public class GrayConfig
implements ProtocolStruct
{  private static final StructDesc STRUCT_DESC = new StructDesc("");  private static final FieldDesc GRAY_ANALYTICS_SDK_FIELD_DESC = new FieldDesc("grayAnalyticsSdk", (byte)11, (short)1);  private static final FieldDesc GRAY_GA_FIELD_DESC = new FieldDesc("grayGa", (byte)11, (short)2);  private static final FieldDesc GRAY_MTA_FIELD_DESC = new FieldDesc("grayMta", (byte)11, (short)3);  private String grayAnalyticsSdk;
  private String grayGa;
  private String grayMta;

  public void validate() {}

  /**
   * Copies only keys that are present. A field whose key is absent keeps whatever value it held
   * before. Any exception from the JSON calls is wrapped in ProtocolException.
   */
  public void readJson(JSONObject _itemJSONObject) throws ProtocolException
  {
    validate();
    try {
      if (_itemJSONObject.has(GRAY_ANALYTICS_SDK_FIELD_DESC.getName())) {
        this.grayAnalyticsSdk = _itemJSONObject.optString(GRAY_ANALYTICS_SDK_FIELD_DESC.getName());
      }
      if (_itemJSONObject.has(GRAY_GA_FIELD_DESC.getName())) {
        this.grayGa = _itemJSONObject.optString(GRAY_GA_FIELD_DESC.getName());
      }
      if (_itemJSONObject.has(GRAY_MTA_FIELD_DESC.getName()))
        this.grayMta = _itemJSONObject.optString(GRAY_MTA_FIELD_DESC.getName());
    } catch (Exception e) {
      throw new ProtocolException(e);
    }
  }

  @Override
  public void read(Protocol _iprot) throws ProtocolException {
    _iprot.readStructBegin();
    // Reads field headers until one of type 0, which ends the struct. Each field's body is
    // consumed by a read or a skip before readFieldEnd, so the stream stays aligned for the next
    // header.
    while (true)
    {
      FieldDesc _field = _iprot.readFieldBegin();
      if (_field.type == 0) {
        break;
      }
      switch (_field.id) {
      case 1:
        // Type code 11 is the code the descriptors pair with strings. A known id arriving with
        // another type is skipped, so the field keeps its earlier value.
        if (_field.type == 11) {
          this.grayAnalyticsSdk = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 2:
        if (_field.type == 11) {
          this.grayGa = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 3:
        if (_field.type == 11) {
          this.grayMta = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      // Unknown ids are skipped, so a stream carrying extra fields can still be read.
      default:
        ProtocolUtil.skip(_iprot, _field.type);
      }
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();

    validate();
  }

  public boolean isSetGrayAnalyticsSdk() {
    return this.grayAnalyticsSdk != null;
  }

  /**
   * Each field matches when both sides are null or both hold equal strings. For example, "a"
   * against null returns false, while null against null moves on to the next field. A null
   * argument returns false.
   */
  public boolean deepEquals(GrayConfig typedOther) {
    if (typedOther != null) {
      boolean this_present_grayAnalyticsSdk = isSetGrayAnalyticsSdk();
      boolean other_present_grayAnalyticsSdk = typedOther.isSetGrayAnalyticsSdk();
      if ((this_present_grayAnalyticsSdk) || (other_present_grayAnalyticsSdk))
      {
        if (!(this_present_grayAnalyticsSdk && other_present_grayAnalyticsSdk)) {
          return false;
        }
        if (!this.grayAnalyticsSdk.equals(typedOther.grayAnalyticsSdk)) {
          return false;
        }
      }
      boolean this_present_grayGa = isSetGrayGa();
      boolean other_present_grayGa = typedOther.isSetGrayGa();
      if ((this_present_grayGa) || (other_present_grayGa))
      {
        if (!(this_present_grayGa && other_present_grayGa)) {
          return false;
        }
        if (!this.grayGa.equals(typedOther.grayGa)) {
          return false;
        }
      }
      boolean this_present_grayMta = isSetGrayMta();
      boolean other_present_grayMta = typedOther.isSetGrayMta();
      if ((this_present_grayMta) || (other_present_grayMta))
      {
        if (!(this_present_grayMta && other_present_grayMta)) {
          return false;
        }
        if (!this.grayMta.equals(typedOther.grayMta)) {
          return false;
        }
      }

      return true;
    }

    return false;
  }

  @Override
  public void write(Protocol _oprot)
  {
    validate();
    _oprot.writeStructBegin(STRUCT_DESC);
    // A null field writes nothing at all, so a reader of this output leaves that field unchanged.
    if (this.grayAnalyticsSdk != null) {
      _oprot.writeFieldBegin(GRAY_ANALYTICS_SDK_FIELD_DESC);
      _oprot.writeString(this.grayAnalyticsSdk);
      _oprot.writeFieldEnd();
    }
    if (this.grayGa != null) {
      _oprot.writeFieldBegin(GRAY_GA_FIELD_DESC);
      _oprot.writeString(this.grayGa);
      _oprot.writeFieldEnd();
    }
    if (this.grayMta != null) {
      _oprot.writeFieldBegin(GRAY_MTA_FIELD_DESC);
      _oprot.writeString(this.grayMta);
      _oprot.writeFieldEnd();
    }
    // Closes the field list that read walks until it meets a header of type 0.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  public boolean isSetGrayGa() {
    return this.grayGa != null;
  }

  public boolean isSetGrayMta() {
    return this.grayMta != null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof GrayConfig)) {
      return deepEquals((GrayConfig)that);
    }
    return false;
  }

  /**
   * A constant hash is consistent with equals for any field values, since equal objects always get
   * the same number.
   */
  @Override
  public int hashCode()
  {
    return 0;
  }
}
