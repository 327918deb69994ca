/*
 * Holds two optional lists, timeSpans of TimeWindow and controllers of StatPolicy, and moves them
 * between a field-tagged binary Protocol and JSON. read and write both frame the struct with
 * begin/end calls and field headers, using the FieldDesc constants for ids, type codes and JSON
 * key names. A null list means the field is absent: write omits it, and isEqualTo treats null and
 * present lists as different.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class OccurrenceInfo implements ProtocolStruct {
    /**
     * Null until set by read or fromJson; when filled, holds TimeWindow elements, which write
     * casts to.
     */
    private Vector timeSpans;
    /**
     * Null until set by read or fromJson; when filled, holds StatPolicy elements, which write
     * casts to.
     */
    private Vector controllers;

    public OccurrenceInfo() {
    }

    public Vector getTimeSpans() {
        return this.timeSpans;
    }

    public boolean hasTimeSpans() {
        return this.timeSpans != null;
    }

    public Vector getControllers() {
        return this.controllers;
    }

    public boolean hasControllers() {
        return this.controllers != null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof OccurrenceInfo)
            return this.isEqualTo((OccurrenceInfo) that);
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, so objects that isEqualTo matches always share a hash code.
        int result;
        result = 0;
        return result;
    }

    public boolean isEqualTo(OccurrenceInfo that) {
        if (that == null)
            return false;

        boolean this_present_timeSpans = true && this.hasTimeSpans();
        boolean that_present_timeSpans = true && that.hasTimeSpans();
        // An absent list equals only another absent list, and an empty Vector counts as present,
        // so an empty list never equals a null one.
        if (this_present_timeSpans || that_present_timeSpans) {
            if (!(this_present_timeSpans && that_present_timeSpans))
                return false;
            // Vector.equals compares element by element in order, using each element's own equals.
            if (!this.timeSpans.equals(that.timeSpans))
                return false;
        }

        boolean this_present_controllers = true && this.hasControllers();
        boolean that_present_controllers = true && that.hasControllers();
        if (this_present_controllers || that_present_controllers) {
            if (!(this_present_controllers && that_present_controllers))
                return false;
            if (!this.controllers.equals(that.controllers))
                return false;
        }

        return true;
    }

    @Override
    public void read(Protocol oprot) throws ProtocolException {
        FieldDesc field;
        ListHeader list;

        oprot.readStructBegin();
        while (true) {
            field = oprot.readFieldBegin();
            // A field type of 0 marks the end of the struct's fields.
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // The list is read only if the wire type matches the type code 15 declared in
                    // TIME_SPANS_FIELD; any other type is skipped, so a mistyped field leaves
                    // timeSpans unchanged.
                    if (field.type == 15) {
                    {
                        list = oprot.readListBegin();
                        // Each successful read replaces any earlier list, so if field 1 appears
                        // twice, the last occurrence wins.
                        this.timeSpans = new Vector(list.size);
                        for (int _i0 = 0; _i0 < list.size; ++_i0) {
                            TimeWindow elem0;
                            elem0 = new TimeWindow();
                            elem0.read(oprot);
                            this.timeSpans.addElement(elem0);
                        }
                        oprot.readListEnd();
                    }
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 15) {
                    {
                        list = oprot.readListBegin();
                        this.controllers = new Vector(list.size);
                        for (int _i0 = 0; _i0 < list.size; ++_i0) {
                            StatPolicy elem0;
                            elem0 = new StatPolicy();
                            elem0.read(oprot);
                            this.controllers.addElement(elem0);
                        }
                        oprot.readListEnd();
                    }
                    } else {
                        ProtocolUtil.skip(oprot, field.type);
                    }
                    break;
                // Unknown field ids are skipped, not rejected, so data carrying extra fields can
                // still be read.
                default:
                    ProtocolUtil.skip(oprot, field.type);
                    break;
            }
            // Each field header needs a matching readFieldEnd, including fields that were skipped.
            oprot.readFieldEnd();
        }
        oprot.readStructEnd();
        validate();
    }

    @Override
    public void write(Protocol oprot) {
        validate();

        oprot.writeStructBegin(STRUCT_DESC);

        // Null lists are left out of the output, so reading the result back leaves that field
        // null.
        if (this.timeSpans != null) {
            oprot.writeFieldBegin(TIME_SPANS_FIELD);
            // The list header carries the element count before the elements, which read uses to
            // size its loop.
            oprot.writeListBegin(new ListHeader((byte) 12, this.timeSpans.size()));
            for (Enumeration e = this.timeSpans.elements(); e.hasMoreElements(); ) {
                ((TimeWindow) e.nextElement()).write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.controllers != null) {
            oprot.writeFieldBegin(CONTROLLERS_FIELD);
            oprot.writeListBegin(new ListHeader((byte) 12, this.controllers.size()));
            for (Enumeration e = this.controllers.elements(); e.hasMoreElements(); ) {
                ((StatPolicy) e.nextElement()).write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop marker is what ends read's loop on the other side.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public void validate() {
    }

    /**
     * Only keys present in the object are applied, so missing keys keep their current values.
     */
    public void fromJson(JSONObject oprot) throws ProtocolException {

        validate();

        try {
            if (oprot.has(TIME_SPANS_FIELD.getName())) {
                // optJSONArray returns null when the value is not an array; the following length()
                // call then throws, and the catch below wraps that error.
                JSONArray jsonSub = oprot.optJSONArray(TIME_SPANS_FIELD.getName());
                this.timeSpans = new Vector(jsonSub.length());
                for (int i = 0; i < jsonSub.length(); i++) {
                    TimeWindow elem0;
                    elem0 = new TimeWindow();
                    elem0.readJson(jsonSub.optJSONObject(i));
                    this.timeSpans.addElement(elem0);
                }
            }

            if (oprot.has(CONTROLLERS_FIELD.getName())) {
                JSONArray jsonSub = oprot.optJSONArray(CONTROLLERS_FIELD.getName());
                this.controllers = new Vector(jsonSub.length());
                for (int i = 0; i < jsonSub.length(); i++) {
                    StatPolicy elem0;
                    elem0 = new StatPolicy();
                    elem0.fromJson(jsonSub.optJSONObject(i));
                    this.controllers.addElement(elem0);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing, including from element readers, is rethrown as
            // ProtocolException, and lists assigned before the failure stay in place.
            throw new ProtocolException(e);
        }
    }

    private static final StructDesc STRUCT_DESC = new StructDesc("");
    /**
     * The id must match the case labels in read, and the name is the JSON key used by fromJson.
     */
    private static final FieldDesc TIME_SPANS_FIELD = new FieldDesc("timeSpans", (byte) 15, (short) 1);
    private static final FieldDesc CONTROLLERS_FIELD = new FieldDesc("controllers", (byte) 15, (short) 2);
}
