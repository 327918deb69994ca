/*
 * Holds one ad slot's settings: its on/off flag, request limits and a list of strategies, each
 * with a grid of flows. There are no setters or constructors, so fields keep Java defaults (null
 * for the Boolean, Long and list, zero for numbers) unless filled reflectively, as Gson does for
 * the sibling models.
 */
package mobi.zennora.adlibrary.config.GsonModel;

import java.util.ArrayList;

public class AdConfigInfo {
    /**
     * Boxed, so an absent value is null rather than false.
     */
    private  Boolean open_status;
    private int card_id;        //广告位ID
    private int num;            //广告位下策略数
    /**
     * Null when absent, so callers must check before unboxing.
     */
    private Long trigger_interval;
    private int chance;
    private int index;         //对应到数组策略中的第几个
    private float oneDayTimes; //一天中最多拉取广告次数
    private float hoursOneTime;//每几小时拉取一次广告
    private ArrayList<Strategy> strategies; //数组策略


    /**
     * Every value, including the day cap count, ratio and weight, is kept as a String and must be
     * parsed by the reader.
     */
    public static class Strategy {

         public Flow[][] getFlow() {
            return flow;
        }

        public String getDay_cap_count() {
            return day_cap_count;
        }

        public String getRatio() {
            return ratio;
        }
        public String getName() {
            return name;
        }

        private String day_cap_count;
        private String ratio;
        private String name;
        /**
         * Indexed as flow[row][column]; as Java arrays, the rows may differ in length.
         */
        private Flow[][] flow;

        public static class Flow {
            private String args;
            private String type;
            private String weight;
            private String sdk;
            private String key;

            public String getArgs() {
                return args;
            }


            public String getKey() {
                return key;
            }

            public String getSdk() {
                return sdk;
            }

            public String getType() {
                return type;
            }

            public String getWeight() {
                return weight;
            }
        }
    }

    public int getCard_id() {
        return card_id;
    }

    public Long getTrigger_interval() {
        return trigger_interval;
    }

    public int getChance() {
        return chance;
    }

    public ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    public float getHoursOneTime() {
        return hoursOneTime;
    }

    public int getIndex() {
        return index;
    }

    public int getNum() {
        return num;
    }

    public float getOneDayTimes() {
        return oneDayTimes;
    }
    public Boolean getOpen_status() {
        return open_status;
    }
}
