/*
 * Time helpers: millisecond unit constants, day boundaries and same-day checks via Calendar in the
 * default time zone, and formatting and parsing through shared static SimpleDateFormat instances.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {
    
    /** 一秒 */
    public static final long SECOND = 1000;
    /** 一分钟*/
    public static final long MINUTE = 60*SECOND;
    /** 一小时*/
    public static final long HOUR   = 60*MINUTE;
    /** 一天*/
    public static final long DAY    = 24*HOUR;
    /** 一周*/
    public static final long WEEK   = 7*DAY;

    static final String TAG = "TimeUtil";
    
    /**
     * Each pattern is built with the default locale and time zone, so formatted and parsed values
     * follow the device settings.
     */
    static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd");
    static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy MM.dd");
    
    static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    
    public static long startOfDay(long when) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(when);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // This six-argument set leaves the milliseconds untouched, so they are cleared separately
        // to land exactly on local midnight.
        cal.set(year, month, day, 0, 0, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
    
    /**
     * 解析日期格式字符串为时间格式
     * @param str 待解析的字符串，支持"xx:xx:xx"或"秒数"
     * @return 时间格式毫秒数
     */
    public static long parseTimeOfDay(String str) {
        try {
            long result = 0; 
            try {
                // Example: "08:30:15" gives 8*HOUR + 30*MINUTE + 15*SECOND = 30615000. The fields
                // are read back in the same zone used for parsing, so the time-zone offset cancels
                // out.
                Date date = timeFormat.parse(str);
                int hour = date.getHours();
                int minute = date.getMinutes();
                int second = date.getSeconds();
                result = hour * HOUR + minute * MINUTE + second * SECOND;
            } catch(Exception e) {
                // Falls back to a plain count of seconds, so "90" gives 90000. If this also fails,
                // the outer catch turns the error into IllegalArgumentException.
                result = Long.parseLong(str) * 1000;
            }
            return result;
        } catch(Exception e) {
            throw new IllegalArgumentException("invalid format, must be (12354 or 12:12:23)");
        }
    }
    
    /**
     * 获取次日的开始时间
     * @param when 毫秒时间
     * @return 毫秒时间
     */
    public static long startOfTomorrow(long when) {
        // Adds a fixed 24 hours to local midnight, not a calendar day.
        return startOfDay(when) + 1 * DAY;
    }

    /**
     * 格式化日期类型 为 “yyyy-MM-dd hh:mm:ss”
     * @param dateMillis 日期毫秒数
     * @return 日期格式字符串
     */
    public static String formatDateTime(long dateMillis) {
        Date date = new Date(dateMillis);
        return dateTimeFormat.format(date);
    }
    
    /**
     * 解析 “yyyy-MM-dd hh:mm:ss” 格式的日期字符串
     * @param date 日期格式字符串
     * @return 日期毫秒数
     */
    public static long parseDate(String date) throws ParseException {
        // Throws ParseException when the text does not fit "yyyy-MM-dd HH:mm:ss".
        return dateTimeFormat.parse(date).getTime();
    }
    
    /**
     * 格式化日期类型 为 “yyyy-MM-dd”
     * @param dateMillis 日期毫秒数
     * @return 日期格式字符串
     */
    public static String formatDate(long dateMillis) {
        Date date = new Date(dateMillis);
        return dateFormat.format(date);
    }
    
    /**
     * 判定两个时间是否在同一天
     * @param dateTime1 时间1
     * @param dateTime2 时间2
     * @return 是否同一天
     */
    public static boolean isSameDay(long dateTime1, long dateTime2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(dateTime1);
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(dateTime2);
        int year2 = cal2.get(Calendar.YEAR);
        int month2 = cal2.get(Calendar.MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        
        // Compares calendar fields in the default zone, not elapsed time. So 23:59 and 00:01 of
        // the next day give false, even though they are two minutes apart.
        return ((year1 == year2)
                && (month1 == month2)
                && (day1 == day2));
    }
}
