/*
 * Gathers date and number helpers: a UTC offset read from the device time zone, rounding and
 * truncation of doubles, day counts between yyyy-MM-dd strings, conversion between date parts,
 * epoch milliseconds and text, and calendar arithmetic. getUtcOffset alone reads the country
 * field, filling it with INDONESIA when unset. Months are 1-based in every signature and shifted
 * to Calendar's 0-based months internally, using the default time zone and locale.
 */
package app.calendar2;

import android.annotation.SuppressLint;

import app.calendar.Country;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    private String dateFormat = "yyyy-MM-dd";
    private Country country;

    public double getUtcOffset() {
        String compactOffset;
        double result = 7.0;
        try {
            double sh, sm;
            if (country == null) country = Country.INDONESIA;
            Calendar current = Calendar.getInstance();
            TimeZone tz = current.getTimeZone();
            // A name such as GMT+07:00 is cut to +07:00 and split on the colon, giving 7.0;
            // GMT+05:30 gives 5.5 and GMT-03:30 gives -3.5. Only a :30 minute part adds half an
            // hour. Names shorter than nine characters use the country default.
            compactOffset = tz.getDisplayName(false, TimeZone.SHORT);
            if (compactOffset.length() >= 9) {
                String[] vals = compactOffset.substring(3, 9).split(":");
                sh = Double.parseDouble(vals[0]);
                sm = Double.parseDouble(vals[1]) == 30.0 ? .5 : 0;
                result = sh<0 ? sh-sm : sh+sm;
            } else {
                switch (country) {
                    case MALAYSIA:
                    case BRUNEI:
                    case PHILIPPINES:
                    case SINGAPORE:
                        result = 8.0;
                        break;
                    case INDONESIA:
                        result = 7.0;
                        break;
                    default:
                        result = 7.0;
                        break;
                }
            }
        } catch (Exception e) {
            switch (country) {
                case MALAYSIA:
                case BRUNEI:
                case PHILIPPINES:
                case SINGAPORE:
                    result = 8.0;
                    break;
                default:
                    result = 7.0;
                    break;
            }
            e.printStackTrace();
        }
        return result;
    }

    public double truncate(double val) {
        return (int)val;
    }

    public double remainder(double val, double currentUtcOffset) {
        return val%currentUtcOffset;
    }

    /**
     * Builds a pattern with one 0 per decimal, so 2 gives #.00 and 3.14159 becomes 3.14; the
     * separator is forced to a dot so Double.valueOf can parse the text in comma locales. On
     * failure the input is returned unchanged.
     */
    public  double roundTo(double value, int decimal) {
        try {
            String decForm = decimal>0 ? "#."+new String(new char[decimal]).replace("\0","0") : "#";
            DecimalFormat df = new DecimalFormat(decForm);
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            value = Double.valueOf(df.format(value));

        } catch (Exception ignored) {
        }
        return value;
    }

    public int identity(int value) {
        return value;
    }

    /**
     * Uses truncating division, so it matches Java's %: mod(10, 3) is 1 and mod(-7, 3) is -1.
     */
    public int mod(int value, int value1kali36) {
        return identity(value - identity(value/value1kali36)*value1kali36);
    }

    public int parseInt(String val) {
        return Integer.parseInt(val);
    }

    /**
     * Returns last minus first in days, negative when last is earlier. Years from 2038 up fold
     * once to 1982 + (year - 1982) % 56, e.g. 2050 becomes 1994.
     */
    public int daysBetween(String first, String last) {
        int i =0;
        String[] first_dt = split2("-", first);
        String[] last_dt = split2("-", last);
        int firstY = Integer.parseInt(first_dt[0]), lastY = Integer.parseInt(last_dt[0]);
        while (firstY>=2038) {
            i = (firstY-1982)/56;
            firstY -= i*56;
        }
        while (lastY>=2038) {
            i = (lastY-1982)/56;
            lastY -= i*56;
        }
        // Folding turns 2038 into 1982, so 2037 moves back to 1981 to keep the span short:
        // 2037-12-31 to 2038-01-01 still counts 1 day.
        if (firstY==2037 && (lastY==2038||lastY==1982)) firstY = 1981;
        long begin = (toEpochMillis(0,0,0, Integer.parseInt(first_dt[2]), Integer.parseInt(first_dt[1]), firstY));
        long end = (toEpochMillis(0,0,0, Integer.parseInt(last_dt[2]), Integer.parseInt(last_dt[1]), lastY));
        // Rounded, so a day shortened by a clock change still counts whole.
        int result = (int)Math.round((end-begin)/86_400_000.0);
        return result;
    }

    public long toEpochMillis(int second, int minute, int hour, int date, int month, int year) {
        return new GregorianCalendar(year, month - 1, date, hour, minute, second).getTimeInMillis();
    }

    public String formatYmd(int year, int month, int date) {
        return (new StringBuilder(String.valueOf(year)))
                .append("-")
                .append(String.format("%02d", month))
                .append("-")
                .append(String.format("%02d", date)).toString();
    }

    public String formatDefault(long timeInMillis) {
        return formatWithPattern(timeInMillis, dateFormat);
    }

    /**
     * formatCase 0 gives HH:mm:ss with each unit truncated; any other value gives HH:mm rounded to
     * the nearest minute. Hours do not wrap at 24.
     */
    @SuppressLint("DefaultLocale")
    public String formatDuration(long duration, int formatCase) {
        String result;
        switch (formatCase) {
            case 0:
                result = String.format(
                        "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                        TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
                );
                break;
            default:
                // Adding half a minute before truncating rounds: 89,000 ms becomes 119,000 and
                // shows 00:01, while 90,000 becomes 120,000 and shows 00:02.
                if (duration%60_000!=0) duration += 30000;
                result = String.format(
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))
                );
                break;
        }
        return result;
    }

    public String formatWithPattern(long date, String pattern) {
        Date dateTime = new Date(date);
        Locale locale = Locale.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, locale);
        return simpleDateFormat.format(dateTime);
    }

    /**
     * Adds value years, months or days for pattern y, m or d and returns yyyy-MM-dd; month steps
     * clamp, so 2023-01-31 plus one m gives 2023-02-28.
     */
    public String addDateFromParts(String pattern, int value, int year, int month, int date) {
        Date tomorrow;
        Locale locale;
        Calendar dt;
        SimpleDateFormat simpleformat;
        locale = Locale.getDefault();
        dt = new GregorianCalendar(year, month -1, date, 0,0,0);
        dt.setTime(dt.getTime());
        simpleformat = new SimpleDateFormat("yyyy-MM-dd", locale);
        tomorrow = null;
        if (pattern.equals("y")) {
            dt.add(Calendar.YEAR, value);
            tomorrow = dt.getTime();
        } else if (pattern.equals("m")) {
            dt.add(Calendar.MONTH, value);
            tomorrow = dt.getTime();
        } else if (pattern.equals("d")) {
            dt.add(Calendar.DAY_OF_YEAR, value);
            tomorrow = dt.getTime();
        }
        return simpleformat.format(tomorrow);
    }

    public String addDateFromString(String pattern, int value, String initialValue) {
        Date tomorrow;
        Locale locale;
        Calendar dt;
        SimpleDateFormat simpleformat;
        String[] tmp = initialValue.split("-");
        int Y = Integer.parseInt(tmp[0]), M = Integer.parseInt(tmp[1]), D = Integer.parseInt(tmp[2]);
        locale = Locale.getDefault();
        dt = new GregorianCalendar(Y, M -1, D, 0,0,0);
        dt.setTime(dt.getTime());
        simpleformat = new SimpleDateFormat("yyyy-MM-dd", locale);
        tomorrow = null;
        if (pattern.equals("y")) {
            dt.add(Calendar.YEAR, value);
            tomorrow = dt.getTime();
        } else if (pattern.equals("m")) {
            dt.add(Calendar.MONTH, value);
            tomorrow = dt.getTime();
        } else if (pattern.equals("d")) {
            dt.add(Calendar.DAY_OF_YEAR, value);
            tomorrow = dt.getTime();
        }
        return simpleformat.format(tomorrow);
    }

    public String [] split2(String pattern, String source) {
        return source.split(pattern);
    }

    public int toInt(double days) {
        return (int)days;
    }

    /**
     * Nudges the value 1e-7 away from zero before truncating, so 2.99999995 gives 3 and
     * -2.99999995 gives -3, while 2.5 still gives 2.
     */
    public int toIntEpsilon(double minAngle) {
        double epsilon = 0.0000001;
        return (int)(minAngle<-epsilon ? minAngle-epsilon : minAngle+epsilon);
    }

    /**
     * Rounds delta up to a multiple of minAngle: 7 with step 5 gives 10, and 10 stays 10.
     */
    public double ceilToMultiple(double delta, double minAngle) {
        return Math.ceil(delta/minAngle)*minAngle;
    }

    /**
     * February follows the Gregorian leap rule, so 1900 has 28 days and 2000 has 29; for other
     * months (month-1)%7%2 alternates and restarts after July, giving August 31 and September 30.
     */
    public int daysInMonth(int month, int year) {
        int result;
        if (month==2) result = year%4==0 ? year%100!=0 ? 29 : year%400==0 ? 29 : 28 : 28;
        else result = (month-1)%7%2!=0 ? 30 : 31;
        return result;
    }

    public int toIntPlusOne(double thisTime) {
        int result = (int)thisTime;
        if (split2(".", String.valueOf(thisTime).replace(',', '.')).length>=0) result = ((int)thisTime)+1;
        return result;
    }
}
