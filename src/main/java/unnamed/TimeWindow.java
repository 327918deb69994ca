/*
 * Holds an integer type plus optional start and end strings, filled from JSON or a field-by-field
 * protocol stream and read back through getters. type is a primitive, unlike the two strings, so
 * write always emits it as field 1 and deepEquals always compares it, with 0 when no input
 * supplied it. read and readJson also record in a one-slot boolean array that type was supplied.
 * validate is an empty hook run around reading and writing.
 */
package unnamed;

import org.json.JSONObject;

public class TimeWindow
implements ProtocolStruct
{
  private static final int TYPE_ISSET_ID = 0;
  private static final StructDesc STRUCT_DESC = new StructDesc("");
  private static final FieldDesc TYPE_FIELD_DESC = new FieldDesc("type", (byte)8, (short)1);
  private static final FieldDesc TIME_START_FIELD_DESC = new FieldDesc("timeStart", (byte)11, (short)2);
  private static final FieldDesc TIME_END_FIELD_DESC = new FieldDesc("timeEnd", (byte)11, (short)3);
  private int type;
  private String timeStart;
  private String timeEnd;
  /**
   * Slot TYPE_ISSET_ID records whether type was supplied, since an int field cannot be null.
   */
  private boolean[] issetBitfield;

  public TimeWindow
()
  {
    this.issetBitfield = new boolean[1];
  }

  public int getType()
  {
    return this.type;
  }

  public String getTimeStart() {
    return this.timeStart;
  }

  public void validate() {
  }

  public void readJson(JSONObject _itemJSONObject) throws ProtocolException {
    validate();
    try {
      // optInt gives 0 when the key is missing or not numeric, and type is marked set either way.
      // So JSON with no type key reads as type 0, marked set.
      this.type = _itemJSONObject.optInt(TYPE_FIELD_DESC.getName());
      setTypeIsSet(true);
      // The two strings are replaced only when their key is present, and otherwise keep their
      // earlier values.
      if (_itemJSONObject.has(TIME_START_FIELD_DESC.getName())) {
        this.timeStart = _itemJSONObject.optString(TIME_START_FIELD_DESC.getName());
      }
      if (_itemJSONObject.has(TIME_END_FIELD_DESC.getName()))
        this.timeEnd = _itemJSONObject.optString(TIME_END_FIELD_DESC.getName());
    } catch (Exception e) {
      throw new ProtocolException(e);
    }
  }

  @Override
  public void read(Protocol _iprot) throws ProtocolException {
    _iprot.readStructBegin();
    // The loop ends at a header of type 0. Each field is read or skipped, then closed with
    // readFieldEnd before the next header.
    while (true)
    {
      FieldDesc _field = _iprot.readFieldBegin();
      if (_field.type == 0) {
        break;
      }
      switch (_field.id) {
      case 1:
        // Type code 8 is the integer code from TYPE_FIELD_DESC and is read with readI32.
        if (_field.type == 8) {
          this.type = _iprot.readI32();
          // The marker is set only when field 1 actually arrives. A stream without it leaves both
          // type and the marker as they were.
          setTypeIsSet(true);
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 2:
        if (_field.type == 11) {
          this.timeStart = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      case 3:
        if (_field.type == 11) {
          this.timeEnd = _iprot.readString();
        } else {
          ProtocolUtil.skip(_iprot, _field.type);
        }
        break;
      default:
        ProtocolUtil.skip(_iprot, _field.type);
      }
      _iprot.readFieldEnd();
    }
    _iprot.readStructEnd();

    validate();
  }

  public void setTypeIsSet(boolean value) {
    this.issetBitfield[TYPE_ISSET_ID] = value;
  }

  public boolean isSetTimeStart() {
    return this.timeStart != null;
  }

  public boolean deepEquals(TimeWindow typedOther) {
    if (typedOther == null) {
      return false;
    }
    // type is compared without looking at the set marker, so a never-set type equals an explicit
    // 0.
    if (this.type != typedOther.type) {
      return false;
    }
    boolean this_present_timeStart = isSetTimeStart();
    boolean other_present_timeStart = typedOther.isSetTimeStart();
    // For each string, null on both sides matches and null on one side fails. For example,
    // timeStart "08:00" against null returns false.
    if ((this_present_timeStart) || (other_present_timeStart))
    {
      if (!(this_present_timeStart && other_present_timeStart)) {
        return false;
      }
      if (!this.timeStart.equals(typedOther.timeStart)) {
        return false;
      }
    }
    boolean this_present_timeEnd = isSetTimeEnd();
    boolean other_present_timeEnd = typedOther.isSetTimeEnd();
    if ((this_present_timeEnd) || (other_present_timeEnd))
    {
      if (!(this_present_timeEnd && other_present_timeEnd)) {
        return false;
      }
      if (!this.timeEnd.equals(typedOther.timeEnd)) {
        return false;
      }
    }

    return true;
  }

  public String getTimeEnd() {
    return this.timeEnd;
  }

  @Override
  public void write(Protocol _oprot) {
    validate();
    _oprot.writeStructBegin(STRUCT_DESC);
    // type is written unconditionally, so a reader always receives field 1 and marks type set,
    // even when this instance never set it.
    _oprot.writeFieldBegin(TYPE_FIELD_DESC);
    _oprot.writeI32(this.type);
    _oprot.writeFieldEnd();
    if (this.timeStart != null) {
      _oprot.writeFieldBegin(TIME_START_FIELD_DESC);
      _oprot.writeString(this.timeStart);
      _oprot.writeFieldEnd();
    }
    if (this.timeEnd != null) {
      _oprot.writeFieldBegin(TIME_END_FIELD_DESC);
      _oprot.writeString(this.timeEnd);
      _oprot.writeFieldEnd();
    }
    // Ends the field list so the reader's loop can stop before readStructEnd.
    _oprot.writeFieldStop();
    _oprot.writeStructEnd();
  }

  public boolean isSetTimeEnd() {
    return this.timeEnd != null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof TimeWindow)) {
      return deepEquals((TimeWindow)that);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // A constant hash always agrees with equals, whatever the field values.
    return 0;
  }
}
