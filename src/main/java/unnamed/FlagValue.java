package unnamed;

import org.apache.thrift.TEnum;

public class FlagValue
  implements TEnum
{
  public static final FlagValue ONE = new FlagValue(1);
  public static final FlagValue TWO = new FlagValue(2);
  public static final FlagValue FOUR = new FlagValue(4);
  public static final FlagValue EIGHT = new FlagValue(8);

  private final int value;

  private FlagValue(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
