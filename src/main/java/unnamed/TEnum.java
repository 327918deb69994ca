package unnamed;

public interface TEnum {
    int getValue();
}
