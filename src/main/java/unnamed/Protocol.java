package unnamed;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;

import lombok.SneakyThrows;

/**
 * The structs' side of a Thrift protocol: the encoding is libthrift's protocol given to the constructor;
 * reads throw ProtocolException, writes throw nothing checked.
 */
public class Protocol {

    interface Call<T> {
        T run() throws TException;
    }

    interface Step {
        void run() throws TException;
    }

    protected final TProtocol prot;

    public Protocol(TProtocol prot) {
        this.prot = prot;
    }

    static <T> T call(Call<T> call) throws ProtocolException {
        try {
            return call.run();
        } catch (TException e) {
            throw new ProtocolException(e);
        }
    }

    static void run(Step step) throws ProtocolException {
        call(() -> {
            step.run();
            return null;
        });
    }

    public void readStructBegin() throws ProtocolException {
        call(prot::readStructBegin);
    }

    public void readStructEnd() throws ProtocolException {
        run(prot::readStructEnd);
    }

    public FieldDesc readFieldBegin() throws ProtocolException {
        TField field = call(prot::readFieldBegin);
        return new FieldDesc(field.name, field.type, field.id);
    }

    public void readFieldEnd() throws ProtocolException {
        run(prot::readFieldEnd);
    }

    public ListHeader readListBegin() throws ProtocolException {
        TList list = call(prot::readListBegin);
        return new ListHeader(list.elemType, list.size);
    }

    public void readListEnd() throws ProtocolException {
        run(prot::readListEnd);
    }

    public TMap readMapBegin() throws ProtocolException {
        return call(prot::readMapBegin);
    }

    public void readMapEnd() throws ProtocolException {
        run(prot::readMapEnd);
    }

    public boolean readBool() throws ProtocolException {
        return call(prot::readBool);
    }

    public int readI32() throws ProtocolException {
        return call(prot::readI32);
    }

    public long readI64() throws ProtocolException {
        return call(prot::readI64);
    }

    public double readDouble() throws ProtocolException {
        return call(prot::readDouble);
    }

    public String readString() throws ProtocolException {
        return call(prot::readString);
    }

    @SneakyThrows
    public void writeStructBegin(StructDesc struct) {
        run(() -> prot.writeStructBegin(new TStruct(struct.name)));
    }

    @SneakyThrows
    public void writeStructEnd() {
        run(prot::writeStructEnd);
    }

    @SneakyThrows
    public void writeFieldBegin(FieldDesc field) {
        run(() -> prot.writeFieldBegin(field));
    }

    @SneakyThrows
    public void writeFieldEnd() {
        run(prot::writeFieldEnd);
    }

    @SneakyThrows
    public void writeFieldStop() {
        run(prot::writeFieldStop);
    }

    @SneakyThrows
    public void writeListBegin(ListHeader list) {
        run(() -> prot.writeListBegin(new TList(list.elemType, list.size)));
    }

    @SneakyThrows
    public void writeListEnd() {
        run(prot::writeListEnd);
    }

    @SneakyThrows
    public void writeMapBegin(TMap map) {
        run(() -> prot.writeMapBegin(map));
    }

    @SneakyThrows
    public void writeMapEnd() {
        run(prot::writeMapEnd);
    }

    @SneakyThrows
    public void writeBool(boolean b) {
        run(() -> prot.writeBool(b));
    }

    @SneakyThrows
    public void writeI32(int i) {
        run(() -> prot.writeI32(i));
    }

    @SneakyThrows
    public void writeI64(long l) {
        run(() -> prot.writeI64(l));
    }

    @SneakyThrows
    public void writeDouble(double d) {
        run(() -> prot.writeDouble(d));
    }

    @SneakyThrows
    public void writeString(String s) {
        run(() -> prot.writeString(s));
    }
}
