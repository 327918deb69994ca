package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.transport.TIOStreamTransport;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The structs against their own FieldDescs: samples with every field set are written with libthrift itself
 * (and as JSON under the FieldDescs' names), then read and written back by the structs.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    static final Class<?>[] STRUCTS = {
            Response.class, ConfigBundle.class, UpdateResponse.class, VersionUpdateInfo.class, PackageFile.class,
            OccurrenceInfo.class, TimeWindow.class, StatPolicy.class, AdInfoBundle.class, KeyboardSettings.class,
            AdActionConfig.class, ConfigResponse.class, SkinConfig.class, GrayConfig.class, SkinPackageInfoResponse.class,
            SkinPackageResponse.class, Product.class, ExternalSkinPackageInfo.class, LocalizedText.class,
            ClientRequest.class, DeviceReport.class, DeviceInfo.class, LocationInfo.class, AppInfo.class, ConfigRequest.class};

    /** Element struct of each list field (the Vectors are raw). */
    static final Map<String, Class<?>> LIST_ELEMENTS = Map.of(
            "autoUpdateInfos", VersionUpdateInfo.class, "timeSpans", TimeWindow.class, "controllers", StatPolicy.class,
            "skinPackageInfos", Product.class, "externalSkinPackageInfos", ExternalSkinPackageInfo.class);

    /** The request side writes JSON; the others read it. */
    static final Map<Class<?>, String> JSON_WRITERS = Map.of(
            ConfigRequest.class, "toJson", DeviceInfo.class, "toJson", ClientRequest.class, "writeJson",
            DeviceReport.class, "writeJson", AppInfo.class, "writeJson", LocationInfo.class, "readJson");

    static final List<String> JSON_READERS = Arrays.asList("fromJson", "readJson", "readFromJson");

    interface Writer {
        void write(TProtocol p) throws Exception;
    }

    static List<FieldDesc> fields(Class<?> type) throws Exception {
        List<FieldDesc> fields = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == FieldDesc.class) {
                f.setAccessible(true);
                fields.add((FieldDesc) f.get(null));
            }
        }
        fields.sort(Comparator.comparingInt(f -> f.id));
        return fields;
    }

    static Class<?> structOf(Class<?> owner, FieldDesc field) throws Exception {
        return field.type == TType.LIST ? LIST_ELEMENTS.get(field.name) : owner.getDeclaredField(field.name).getType();
    }

    static byte[] raw(Writer writer) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writer.write(new TBinaryProtocol(new TIOStreamTransport(out)));
        return out.toByteArray();
    }

    static Protocol binary(byte[] data) throws Exception {
        return new BinaryProtocol(new TIOStreamTransport(new ByteArrayInputStream(data)));
    }

    /** A struct of the type with every field set; with a field it does not know first when asked. */
    static void writeSample(TProtocol p, Class<?> type, boolean unknown) throws Exception {
        p.writeStructBegin(new TStruct(""));
        if (unknown) {
            p.writeFieldBegin(new TField("", TType.LIST, (short) 99));
            p.writeListBegin(new TList(TType.STRUCT, 1));
            writeSample(p, TimeWindow.class, false);
            p.writeListEnd();
            p.writeFieldEnd();
        }
        for (FieldDesc f : fields(type)) {
            p.writeFieldBegin(f);
            switch (f.type) {
                case TType.BOOL: p.writeBool(true); break;
                case TType.DOUBLE: p.writeDouble(f.id + 0.25); break;
                case TType.I32: p.writeI32(f.id * 3 + 1); break;
                case TType.I64: p.writeI64(f.id * 1000000007L); break;
                case TType.STRING: p.writeString(f.name + " 雨é"); break;
                case TType.STRUCT: writeSample(p, structOf(type, f), unknown); break;
                case TType.LIST:
                    p.writeListBegin(new TList(TType.STRUCT, 2));
                    writeSample(p, structOf(type, f), unknown);
                    writeSample(p, structOf(type, f), unknown);
                    p.writeListEnd();
                    break;
                case TType.MAP:
                    p.writeMapBegin(new TMap(TType.STRING, TType.STRING, 1));
                    p.writeString("en");
                    p.writeString("Rain");
                    p.writeMapEnd();
                    break;
                default: fail(type.getSimpleName() + "." + f.name + ": type " + f.type);
            }
            p.writeFieldEnd();
        }
        p.writeFieldStop();
        p.writeStructEnd();
    }

    /** The same sample as JSON, under the FieldDescs' names. */
    static JSONObject jsonSample(Class<?> type) throws Exception {
        JSONObject json = new JSONObject();
        for (FieldDesc f : fields(type)) {
            switch (f.type) {
                case TType.BOOL: json.put(f.name, true); break;
                case TType.DOUBLE: json.put(f.name, f.id + 0.25); break;
                case TType.I32: json.put(f.name, f.id * 3 + 1); break;
                case TType.I64: json.put(f.name, f.id * 1000000007L); break;
                case TType.STRING: json.put(f.name, f.name + " 雨é"); break;
                case TType.STRUCT: json.put(f.name, jsonSample(structOf(type, f))); break;
                case TType.LIST:
                    json.put(f.name, new JSONArray().put(jsonSample(structOf(type, f))).put(jsonSample(structOf(type, f))));
                    break;
                case TType.MAP: json.put(f.name, new JSONObject().put("en", "Rain")); break;
            }
        }
        return json;
    }

    static String canonical(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, String> sorted = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                sorted.put(key, canonical(((JSONObject) value).get(key)));
            }
            return sorted.toString();
        }
        if (value instanceof JSONArray) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                items.add(canonical(((JSONArray) value).get(i)));
            }
            return items.toString();
        }
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    static ProtocolStruct fromBytes(byte[] data, Class<?> type) {
        return ThriftUtil.fromBytes(data, (Class<ProtocolStruct>) type);
    }

    @Test
    public void everyStructRoundTripsThroughBinarySkippingUnknownFields() throws Exception {
        for (Class<?> type : STRUCTS) {
            byte[] expected = raw(p -> writeSample(p, type, false));
            byte[] withUnknown = raw(p -> writeSample(p, type, true));
            assertArrayEquals(type.getSimpleName(), expected, ThriftUtil.toBytes(fromBytes(withUnknown, type)));
        }
    }

    @Test
    public void everyStructReadsOrWritesJsonUnderItsFieldNames() throws Exception {
        for (Class<?> type : STRUCTS) {
            byte[] sample = raw(p -> writeSample(p, type, false));
            String writer = JSON_WRITERS.get(type);
            if (writer != null) {
                JSONObject json = new JSONObject();
                type.getMethod(writer, JSONObject.class).invoke(fromBytes(sample, type), json);
                assertEquals(type.getSimpleName(), canonical(jsonSample(type)), canonical(json));
            } else {
                ProtocolStruct struct = (ProtocolStruct) type.getConstructor().newInstance();
                Method reader = null;
                for (Method m : type.getMethods()) {
                    if (JSON_READERS.contains(m.getName()) && Arrays.equals(m.getParameterTypes(), new Class<?>[]{JSONObject.class})) {
                        reader = m;
                    }
                }
                if (reader == null) {
                    continue; // SkinPackageResponse: binary only
                }
                reader.invoke(struct, jsonSample(type));
                assertArrayEquals(type.getSimpleName(), sample, ThriftUtil.toBytes(struct));
            }
        }
    }

    @Test
    public void skipsFieldsOfEveryUnknownTypeAndFieldsOfTheWrongType() throws Exception {
        byte[] data = raw(p -> {
            p.writeStructBegin(new TStruct(""));
            p.writeFieldBegin(new TField("", TType.BOOL, (short) 90));
            p.writeBool(true);
            p.writeFieldBegin(new TField("", TType.BYTE, (short) 91));
            p.writeByte((byte) 1);
            p.writeFieldBegin(new TField("", TType.I16, (short) 92));
            p.writeI16((short) 2);
            p.writeFieldBegin(new TField("", TType.DOUBLE, (short) 93));
            p.writeDouble(3.5);
            p.writeFieldBegin(new TField("", TType.MAP, (short) 94));
            p.writeMapBegin(new TMap(TType.STRING, TType.I32, 1));
            p.writeString("k");
            p.writeI32(4);
            p.writeFieldBegin(new TField("", TType.SET, (short) 95));
            p.writeSetBegin(new TSet(TType.I64, 2));
            p.writeI64(5);
            p.writeI64(6);
            p.writeFieldBegin(new TField("", TType.STRUCT, (short) 96));
            writeSample(p, SkinPackageInfoResponse.class, true);
            // the right ids with the wrong types: code as a string, msg as a struct
            p.writeFieldBegin(new TField("", TType.STRING, (short) 1));
            p.writeString("7");
            p.writeFieldBegin(new TField("", TType.STRUCT, (short) 2));
            writeSample(p, Response.class, false);
            p.writeFieldBegin(new TField("", TType.I64, (short) 3));
            p.writeI64(8);
            p.writeFieldStop();
        });
        Response response = new Response();
        response.read(binary(data));

        byte[] expected = raw(p -> {
            p.writeStructBegin(new TStruct(""));
            p.writeFieldBegin(new TField("", TType.I32, (short) 1));
            p.writeI32(0);
            p.writeFieldBegin(new TField("", TType.I64, (short) 3));
            p.writeI64(8);
            p.writeFieldStop();
        });
        assertArrayEquals(expected, ThriftUtil.toBytes(response));
    }

    @Test
    public void emptyListsStayEmptyListsAndMissingOnesStayMissing() throws Exception {
        byte[] data = raw(p -> {
            p.writeStructBegin(new TStruct(""));
            p.writeFieldBegin(new TField("", TType.LIST, (short) 10));
            p.writeListBegin(new TList(TType.STRUCT, 0));
            p.writeFieldStop();
        });
        SkinPackageInfoResponse config = ThriftUtil.fromBytes(data, SkinPackageInfoResponse.class);
        assertArrayEquals(data, ThriftUtil.toBytes(config));
        assertEquals(null, config.getExternalSkinPackageInfos());
    }

    @Test
    public void aTruncatedStructFailsWithAProtocolException() throws Exception {
        byte[] whole = raw(p -> writeSample(p, ConfigBundle.class, false));
        try {
            new ConfigBundle().read(binary(Arrays.copyOf(whole, whole.length / 2)));
            fail();
        } catch (ProtocolException expected) {
            // the transport's end of data, as the struct's checked exception
        }
    }
}
