package unnamed;

import org.apache.thrift.TEnum;

public class TimeWindowType
  implements TEnum
{
  public static final TimeWindowType ONE = new TimeWindowType(1);
  public static final TimeWindowType TWO = new TimeWindowType(2);
  public static final TimeWindowType FOUR = new TimeWindowType(4);
  public static final TimeWindowType EIGHT = new TimeWindowType(8);

  private final int value;

  private TimeWindowType(int value)
  {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
