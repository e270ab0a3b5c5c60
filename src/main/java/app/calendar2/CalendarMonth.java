/*
 * Builds the month grid for a calendar screen. For a given month and year it works out how many
 * leading days from the previous month, days of the month itself and trailing days fill whole
 * seven-day rows, then produces one Channel record per grid cell. init fixes today's date, moves
 * it one day forward for layout types 1 to 4 when the current time lies between the station's
 * maghrib time and midnight, and runs one of five layout methods that set firstWeekday,
 * daysInMonth, daysInPrevMonth, weekCount and cellCount. The get...Days builders read those
 * fields, so they give a full grid only after init has run a layout. Each builder opens the shared
 * DataStore, queries labels and event counts for every cell, colours the cell and closes the
 * store.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.content.Context;

import app.calendar.Color;
import app.calendar.Country;
import app.calendar.State;
import app.calendar.converter.CandraCalendar;
import app.calendar.converter.JavaneseCalendarConverter;
import app.calendar.db.CurrencyRate;
import app.calendar.db.DataStore;
import app.calendar4.JavaneseCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * Layout results live in mutable fields, and calling init again recomputes them for a new month
 * and year.
 */
public class CalendarMonth {
    /**
     * Set by init to the current moment; its year, month and date form todayDate.
     */
    Calendar calendar;
    private Context context;
    private DateUtils dateArithmetic;
    /**
     * Replaced by a new list on each get...Days call, so a list returned earlier is not refilled
     * by a later call.
     */
    private ArrayList days;
    private State settings;
    private int weekCount;
    private Country calendarType;
    /**
     * Always weekCount * 7 after a layout, e.g. 5 weeks give 35 cells. It stays 0 if no layout
     * ran, and then every day builder returns an empty list.
     */
    private int cellCount;
    private int daysInMonth;
    /**
     * Runs from 0 for Sunday up to 6 for Saturday; it is both the number of leading cells and the
     * grid column of the month's first day.
     */
    private int firstWeekday;
    /**
     * Set only by the four non-Gregorian layouts; the hand-built grids use it to number leading
     * cells backwards from the end of the previous month.
     */
    private int daysInPrevMonth;
    private int month;
    private int year;
    /**
     * Static, so every instance shares the store created by the most recent init call; each use
     * wraps its queries between open and close.
     */
    private static DataStore hijriData;
    /**
     * Zero-padded yyyy-MM-dd so it can be matched with equals against cell date strings; layouts 1
     * to 4 may replace it with the following day.
     */
    private String todayDate;
    private int day;
    private JavaneseCalendar dateGenerator;
    private JavaneseCalendarConverter dateConverter;
    private CandraCalendar dateFormatter;

    /**
     * calendarType and settings are assigned here and not in init; the day builders pass their
     * codes to every event count query.
     */
    public CalendarMonth(Context context, int month, int year,
                         int layoutType, Country country, State settings, String stationName) {
        this.calendarType = country;
        this.settings = settings;
        init(context, month, year, layoutType, stationName, country);
    }

    /**
     * Returns the Gregorian length of month 1 to 12. February gets 29 when the year is divisible
     * by 4 but not by 100, or divisible by 400, so 2000 gives 29 and 1900 gives 28. For other
     * months, (month - 1) % 7 % 2 is odd only for April, June, September and November (3, 5, 1 and
     * 3 before the parity test), which get 30. Example: August gives 7 % 7 = 0, which is even, so
     * 31.
     */
    private int daysInMonth(int month, int year) {
        int i = 28;
        if (month == 2) {
            if (year % 4 == 0) {
                if (year % 100 != 0)
                    i = 29;
                else if (year % 400 == 0)
                    i = 29;
            }
        } else if ((month - 1) % 7 % 2 != 0)
            i = 30;
        else
            i = 31;
        return i;
    }

    /**
     * Mengurai string "yyyy-MM-dd HH:mm:ss" menjadi objek Calendar.
     *
     * @param datetime Tanggal dan waktu dalam format string
     * @return Calendar hasil penguraian, atau waktu saat ini jika gagal
     */
    private Calendar parseDateTime(String datetime) {
        // Starts from the current moment, and set below replaces only year through second, so the
        // milliseconds field keeps its current value.
        Calendar calendar = Calendar.getInstance();
        try {
            // Memecah input datetime menjadi komponen tanggal dan waktu
            String[] parts = datetime.split(" ");
            // The input needs a space between date and time; a missing part throws
            // ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException,
            // and both are caught below.
            String dateString = parts[0];
            String timeString = parts[1];

            // Memecah komponen tanggal menjadi tahun, bulan, dan hari
            String[] dateParts = dateString.split("-");
            int year = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int day = Integer.parseInt(dateParts[2]);

            // Memecah komponen waktu menjadi jam, menit, dan detik
            String[] timeParts = timeString.split(":");
            int hour = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            int second = Integer.parseInt(timeParts[2]);

            // Membuat objek Calendar dan mengatur tanggal dan waktu
            calendar.set(year, month - 1, day, hour, minute, second);
        } catch (Exception e) {
            // Any failure, including a null input, falls back to the current time instead of
            // propagating.
            e.printStackTrace();
            // Jika parsing gagal, inisialisasi dengan tanggal dan waktu saat ini
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        return calendar;
    }

    /**
     * Returns true when the current time of day, placed on the date of the given maghrib datetime,
     * is at or after that maghrib time and before the midnight that ends that date. Example:
     * maghrib at 17:50:00 with a clock of 19:00 gives true, while 05:00 gives false. Any exception
     * yields false.
     */
    @SuppressLint("SimpleDateFormat")
    private boolean isAfterMaghrib(String datetime) {
        boolean isWithinRange = false;
        try {
            DateUtils dateManager = new DateUtils();
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");

            // Memecah input datetime menjadi komponen tanggal dan waktu
            String[] parts = datetime.split(" ");
            String maghribDatePart = parts[0];
            // The day after the maghrib date comes from DateUtils.addDateFromString with unit "d";
            // its midnight is the exclusive end of the window.
            String nextDay = dateManager.addDateFromString("d", 1, parts[0]);

            String maghribDate = new StringBuilder().append(nextDay).append(" ").append("00:00:00").toString();
            // Only the current time of day is taken and joined to the maghrib date, so the check
            // does not look at which date today actually is.
            String todayDateString = timeFormatter.format(Calendar.getInstance().getTime());
            String fullDateTime = new StringBuilder().append(maghribDatePart).append(" ").append(todayDateString).toString();

            // Membuat objek Calendar untuk waktu Maghrib, besok pukul 00:00:00, dan waktu saat ini
            Calendar maghribTime = parseDateTime(datetime);
            Calendar todayStartTime = parseDateTime(maghribDate);
            Calendar currentTime = parseDateTime(fullDateTime);


            // Membandingkan waktu saat ini dengan waktu Maghrib dan hari berikutnya
            long currentTimeMillis = currentTime.getTimeInMillis() / 1000;
            long maghribTimeMillis = maghribTime.getTimeInMillis() / 1000;
            long startOfDayTimeMillis = todayStartTime.getTimeInMillis() / 1000;

            // The window is half-open: a time equal to maghrib counts, midnight itself does not.
            isWithinRange = currentTimeMillis >= maghribTimeMillis && currentTimeMillis < startOfDayTimeMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isWithinRange;
    }

    /**
     * Derives the grid from DataStore lookups, namely the value getDateForValue returns for the
     * first day of the previous, current and next civil month. The spans between consecutive
     * values become daysInPrevMonth and daysInMonth, and the fields of the current value decide
     * firstWeekday.
     */
    private void layoutHijri() {
        // The store must be open for the three lookups; it is closed again before any arithmetic.
        this.hijriData.open();

        int masehiYearPrev = this.year;
        int masehiMonthPrev = this.month - 1;

        // January steps back to December of the year before; the next-month step below likewise
        // wraps December forward to January of the following year.
        if (masehiMonthPrev == 0) {
            masehiMonthPrev = 12;
            masehiYearPrev = this.year - 1;
        }

        // Month and day are zero-padded, so month 3 becomes 03 and day 1 becomes 01, matching the
        // yyyy-MM-dd keys the store is queried with.
        String masehiPrevStringDate = masehiYearPrev + "-" + String.format("%02d", masehiMonthPrev) + "-" + String.format("%02d", 1);
        String hijriPrevStringDate = this.hijriData.getDateForValue(masehiPrevStringDate);

        String masehiCurrentStringDate = this.year + "-" + String.format("%02d", this.month) + "-" + String.format("%02d", 1);
        String hijriCurrentStringDate = this.hijriData.getDateForValue(masehiCurrentStringDate);
        // The lookup result must split into three dash-separated integers, otherwise split or
        // parseInt throws out of init.
        String[] hijriCurrentDate = hijriCurrentStringDate.split("-");
        int yearHijriCurrent = Integer.parseInt(hijriCurrentDate[0]);
        int monthHijriCurrent = Integer.parseInt(hijriCurrentDate[1]);
        int dayHijriCurrent = Integer.parseInt(hijriCurrentDate[2]);

        int masehiYearNextDate = this.year;
        int masehiMonthNextDate = this.month + 1;

        if (masehiMonthNextDate > 12) {
            masehiMonthNextDate = 1;
            masehiYearNextDate = this.year + 1;
        }

        String masehiNext = masehiYearNextDate + "-" + String.format("%02d", masehiMonthNextDate) + "-" + String.format("%02d", 1);
        String hijriNextStringDate = this.hijriData.getDateForValue(masehiNext);

        this.hijriData.close();

        // The previous month's length is the DateUtils.daysBetween span from its first day to the
        // current first day, and the current month's length runs from the current first to the
        // next.
        this.daysInPrevMonth = this.dateArithmetic.daysBetween(hijriPrevStringDate, hijriCurrentStringDate);
        this.daysInMonth = this.dateArithmetic.daysBetween(hijriCurrentStringDate, hijriNextStringDate);

        // Tahun mulai 2038 digeser mundur per kelipatan 56 tahun
        if (yearHijriCurrent >= 2038) {
            // Example of the shift: 2040 gives (2040 - 1982) / 56 = 1, so Calendar gets 1984; 2100
            // gives 118 / 56 = 2, so 1988. Only the weekday calculation uses the shifted year.
            int daysDiff = (yearHijriCurrent - 1982) / 56;
            int yearDiff = daysDiff * 56;
            yearHijriCurrent = yearHijriCurrent - yearDiff;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(yearHijriCurrent, monthHijriCurrent - 1, dayHijriCurrent);
        // get(7) is Calendar.DAY_OF_WEEK, which is 1 for Sunday, so subtracting 1 gives 0 for
        // Sunday up to 6 for Saturday.
        this.firstWeekday = (cal.get(7) - 1);

        // weeksRequired becomes the ceiling of (firstWeekday + daysInMonth) / 7: the integer
        // quotient, plus one when a remainder is left. Example: firstWeekday 3 and 30 days make
        // 33, quotient 4 remainder 5, so 5 weeks and 35 cells; firstWeekday 0 and 28 days make
        // exactly 4 weeks.
        int weeksRequired = (int) ((this.firstWeekday + this.daysInMonth) / 7.0D);
        double rest = (this.firstWeekday + this.daysInMonth) % 7d;
        int cellCount = weeksRequired * 7;

        if (rest > 0) {
            weeksRequired += 1;
            cellCount = weeksRequired * 7;
        }

        this.weekCount = weeksRequired;
        setCellCount(cellCount);
    }

    /**
     * Same grid arithmetic as layoutHijri, but the three month starts come from
     * JavaneseCalendar.normalizeDate for day 1 of the previous, current and next month, and the
     * DataStore is not touched.
     */
    private void layoutIndonesian() {

        dateGenerator = new JavaneseCalendar();
        int masehiYearPrev = this.year;
        int masehiMonthPrev = this.month - 1;

        if (masehiMonthPrev == 0) {
            masehiMonthPrev = 12;
            masehiYearPrev = this.year - 1;
        }

        String masehiCurrentStringDate = dateGenerator.normalizeDate(this.year,this.month, 1);
        String masehiPrevStringDate = dateGenerator.normalizeDate(masehiYearPrev,masehiMonthPrev, 1);

        String[] masehiCurrentDate = masehiCurrentStringDate.split("-");
        int yearMasehiCurrent = Integer.parseInt(masehiCurrentDate[0]);
        int monthMasehiCurrent = Integer.parseInt(masehiCurrentDate[1]);
        int dayMasehiCurrent = Integer.parseInt(masehiCurrentDate[2]);

        int masehiYearNextDate = this.year;
        int masehiMonthNextDate = this.month + 1;

        if (masehiMonthNextDate > 12) {
            masehiMonthNextDate = 1;
            masehiYearNextDate = this.year + 1;
        }

        String masehiNext = dateGenerator.normalizeDate(masehiYearNextDate,masehiMonthNextDate, 1);

        // The lengths use the unshifted strings; the year shift below only feeds the weekday
        // calculation.
        this.daysInPrevMonth = this.dateArithmetic.daysBetween(masehiPrevStringDate, masehiCurrentStringDate);
        this.daysInMonth = this.dateArithmetic.daysBetween(masehiCurrentStringDate, masehiNext);

        // Tahun mulai 2038 digeser mundur per kelipatan 56 tahun
        if (yearMasehiCurrent >= 2038) {
            // Example: 2038 gives 56 / 56 = 1, so the weekday is taken from 1982.
            int daysDiff = (yearMasehiCurrent - 1982) / 56;
            int yearDiff = daysDiff * 56;
            yearMasehiCurrent = yearMasehiCurrent - yearDiff;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(yearMasehiCurrent, monthMasehiCurrent - 1, dayMasehiCurrent);
        // Same Calendar.DAY_OF_WEEK mapping as in layoutHijri, 0 for Sunday.
        this.firstWeekday = (cal.get(7) - 1);

        // Same ceiling rule as in layoutHijri, e.g. 5 + 31 = 36 gives 6 weeks and 42 cells.
        int weeksRequired = (int) ((this.firstWeekday + this.daysInMonth) / 7.0D);
        double rest = (this.firstWeekday + this.daysInMonth) % 7d;
        int cellCount = weeksRequired * 7;

        if (rest > 0) {
            weeksRequired += 1;
            cellCount = weeksRequired * 7;
        }

        this.weekCount = weeksRequired;
        setCellCount(cellCount);
    }

    /**
     * Same steps as layoutIndonesian, with JavaneseCalendarConverter.toMasehiDate supplying the
     * three month starts. Here the year shift comes before the lengths are computed, which does
     * not change them because they are read from the strings.
     */
    private void layoutAdapter() {

        dateConverter = new JavaneseCalendarConverter();

        int masehiYearPrev = this.year;
        int masehiMonthPrev = this.month - 1;

        if (masehiMonthPrev == 0) {
            masehiMonthPrev = 12;
            masehiYearPrev = this.year - 1;
        }

        // Each string must come back as three dash-separated integers, since only the current one
        // is split and parsed below.
        String masehiCurrentStringDate = dateConverter.toMasehiDate(this.year,this.month, 1);
        String masehiPrevStringDate = dateConverter.toMasehiDate(masehiYearPrev,masehiMonthPrev, 1);

        String[] masehiCurrentDate = masehiCurrentStringDate.split("-");
        int yearMasehiCurrent = Integer.parseInt(masehiCurrentDate[0]);
        int monthMasehiCurrent = Integer.parseInt(masehiCurrentDate[1]);
        int dayMasehiCurrent = Integer.parseInt(masehiCurrentDate[2]);

        int masehiYearNextDate = this.year;
        int masehiMonthNextDate = this.month + 1;

        if (masehiMonthNextDate > 12) {
            masehiMonthNextDate = 1;
            masehiYearNextDate = this.year + 1;
        }

        String masehiNext = dateConverter.toMasehiDate(masehiYearNextDate,masehiMonthNextDate, 1);

        // Tahun mulai 2038 digeser mundur per kelipatan 56 tahun
        if (yearMasehiCurrent >= 2038) {
            int daysDiff = (yearMasehiCurrent - 1982) / 56;
            int yearDiff = daysDiff * 56;
            yearMasehiCurrent = yearMasehiCurrent - yearDiff;
        }

        this.daysInPrevMonth = this.dateArithmetic.daysBetween(masehiPrevStringDate, masehiCurrentStringDate);
        this.daysInMonth = this.dateArithmetic.daysBetween(masehiCurrentStringDate, masehiNext);

        Calendar cal = Calendar.getInstance();
        cal.set(yearMasehiCurrent, monthMasehiCurrent - 1, dayMasehiCurrent);
        this.firstWeekday = (cal.get(7) - 1);

        int weeksRequired = (int) ((this.firstWeekday + this.daysInMonth) / 7.0D);
        double rest = (this.firstWeekday + this.daysInMonth) % 7d;
        int cellCount = weeksRequired * 7;

        if (rest > 0) {
            weeksRequired += 1;
            cellCount = weeksRequired * 7;
        }

        this.weekCount = weeksRequired;
        setCellCount(cellCount);
    }

    /**
     * Same steps as layoutAdapter, with CandraCalendar.toMasehiDate as the source of the month
     * starts; the instance is kept in dateFormatter.
     */
    private void layoutFormatter() {

        dateFormatter = new CandraCalendar();

        int masehiYearPrev = this.year;
        int masehiMonthPrev = this.month - 1;

        if (masehiMonthPrev == 0) {
            masehiMonthPrev = 12;
            masehiYearPrev = this.year - 1;
        }

        String masehiCurrentStringDate = dateFormatter.toMasehiDate(this.year,this.month, 1);
        String masehiPrevStringDate = dateFormatter.toMasehiDate(masehiYearPrev,masehiMonthPrev, 1);

        String[] masehiCurrentDate = masehiCurrentStringDate.split("-");
        int yearMasehiCurrent = Integer.parseInt(masehiCurrentDate[0]);
        int monthMasehiCurrent = Integer.parseInt(masehiCurrentDate[1]);
        int dayMasehiCurrent = Integer.parseInt(masehiCurrentDate[2]);

        int masehiYearNextDate = this.year;
        int masehiMonthNextDate = this.month + 1;

        if (masehiMonthNextDate > 12) {
            masehiMonthNextDate = 1;
            masehiYearNextDate = this.year + 1;
        }

        String masehiNext = dateFormatter.toMasehiDate(masehiYearNextDate,masehiMonthNextDate, 1);

        // Tahun mulai 2038 digeser mundur per kelipatan 56 tahun
        if (yearMasehiCurrent >= 2038) {
            int daysDiff = (yearMasehiCurrent - 1982) / 56;
            int yearDiff = daysDiff * 56;
            yearMasehiCurrent = yearMasehiCurrent - yearDiff;
        }

        this.daysInPrevMonth = this.dateArithmetic.daysBetween(masehiPrevStringDate, masehiCurrentStringDate);
        this.daysInMonth = this.dateArithmetic.daysBetween(masehiCurrentStringDate, masehiNext);

        Calendar cal = Calendar.getInstance();
        cal.set(yearMasehiCurrent, monthMasehiCurrent - 1, dayMasehiCurrent);
        this.firstWeekday = (cal.get(7) - 1);

        int weeksRequired = (int) ((this.firstWeekday + this.daysInMonth) / 7.0D);
        double rest = (this.firstWeekday + this.daysInMonth) % 7d;
        int cellCount = weeksRequired * 7;

        if (rest > 0) {
            weeksRequired += 1;
            cellCount = weeksRequired * 7;
        }

        this.weekCount = weeksRequired;
        setCellCount(cellCount);
    }

    /**
     * Gregorian layout with no store or converter: the weekday of day 1 comes from Calendar and
     * the length from daysInMonth. It leaves daysInPrevMonth as it was.
     */
    public void layoutGregorian() {
        int yearCurrent = year;

        // Tahun mulai 2038 digeser mundur per kelipatan 56 tahun
        if (year >= 2038) {
            int daysDiff = (year - 1982) / 56;
            int yearDiff = daysDiff * 56;
            yearCurrent = year - yearDiff;
        }

        Calendar cal = Calendar.getInstance();
        cal.set(yearCurrent, month - 1, 1);
        this.firstWeekday = (cal.get(7) - 1);
        // daysInMonth gets the requested year, not the shifted one, so leap years are judged on
        // the year being shown.
        this.daysInMonth = daysInMonth(month, year);

        int weeksRequired = (int) ((firstWeekday + daysInMonth) / 7.0D);
        double rest = (firstWeekday + daysInMonth) % 7d;
        int cellCount = weeksRequired * 7;

        if (rest > 0) {
            weeksRequired += 1;
            cellCount = weeksRequired * 7;
        }

        this.weekCount = weeksRequired;
        setCellCount(cellCount);
    }


    public void setMonth(int month) {
        this.month = month;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets month and year, creates the shared DataStore and a DateUtils, fixes today's date and
     * resolves the maghrib cutoff for the named station, then dispatches on layoutType: 0
     * Gregorian, 1 Hijri, 2 Indonesian, 3 Adapter, 4 Formatter. Any other value runs no layout, so
     * the grid fields keep their earlier or zero values.
     */
    public void init(Context context, int month, int year,
                     int layoutType, String stationName, Country country) {
        setContext(context);
        setMonth(month);
        setYear(year);
        this.hijriData = new DataStore(this.context);

        this.dateArithmetic = new DateUtils();

        calendar = Calendar.getInstance();
        int yearTommorow = calendar.get(Calendar.YEAR);
        int monthTommorow = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Calendar.MONTH is zero-based, hence the + 1; e.g. 0 becomes 01.
        this.todayDate = yearTommorow + "-" + String.format("%02d", monthTommorow + 1) + "-" + String.format("%02d", day);
        this.day = calendar.get(Calendar.DATE);

        int currentYear = yearTommorow;
        int currentMonth = monthTommorow + 1;
        int currentDay = this.day;

        // The coordinates stay 0.0 when findStation returns null for stationName.
        double altitude = 0.0D;
        double lat = 0.0D;
        double longitude = 0.0D;
        this.hijriData.open();
        // The station record's getValue, getSell and getBuy are read as altitude, latitude and
        // longitude, in that order.
        CurrencyRate station = this.hijriData.findStation(stationName);
        this.hijriData.close();
        if (station != null) {
            altitude = station.getValue();
            lat = station.getSell();
            longitude = station.getBuy();
        }

        // CountryTimes receives this instance, today's civil date, the station coordinates and a
        // fixed set of numeric arguments; only the MAGHRIB entry of getTimes is used.
        CountryTimes times = new CountryTimes(this, currentYear, currentMonth, currentDay, lat, altitude, longitude, 10.0D, 20.0D, 1, 4.5D, 1, 4.0D, 1, 18.0D, 10.0D, 0, 0, 0, 0, 0, 0);
        Map maghribTime = times.getTimes();

        String time = (String) maghribTime.get("MAGHRIB");
        // Joined into the yyyy-MM-dd HH:mm:ss text that isAfterMaghrib parses.
        String maghribTimeStringDate = todayDate + " " + time;
        String nextDaysDate = todayDate;
        // When the current time is past maghrib, the date one day later is prepared; only layouts
        // 1 to 4 adopt it as todayDate, so their today cell moves one cell forward while layout 0
        // keeps the civil date.
        if(isAfterMaghrib(maghribTimeStringDate)){
            nextDaysDate = dateArithmetic.addDateFromString("d",1,todayDate);
        }

        if (layoutType == 0) {
            layoutGregorian();
        } else if (layoutType == 1) {
            this.todayDate = nextDaysDate;
            layoutHijri();
        } else if (layoutType == 2) {
            this.todayDate = nextDaysDate;
            layoutIndonesian();
        } else if (layoutType == 3) {
            this.todayDate = nextDaysDate;
            layoutAdapter();
        } else if (layoutType == 4) {
            this.todayDate = nextDaysDate;
            layoutFormatter();
        }
    }


    /**
     * Builds cellCount cells by offsetting from the month's own days with
     * DateUtils.addDateFromParts rather than formatting strings by hand: leading cells step back
     * from day 1 and trailing cells step forward from the last day. Every store query for a cell
     * uses that date string.
     */
    public ArrayList getHijriDays() {
        String masehiCalendar = null;
        String HijriahCalendar = "";
        this.days = new ArrayList<Channel>();
        Color dateNumber = Color.BLACK;
        Color dateColorBackGround = Color.WHITE;

        this.hijriData.open();
        for (int i = 0; i < cellCount; i++) {
            // Column 0 (Sunday, given the firstWeekday mapping) starts red, column 5 green and the
            // rest black; later checks may override this colour.
            int weekOfDay = i % 7;
            if (weekOfDay == 0) {
                dateNumber = Color.RED;
            } else if (weekOfDay == 5) {
                dateNumber = Color.GREEN;
            } else {
                dateNumber = Color.BLACK;
            }

            String date = "";

            // Three cases: an index below firstWeekday is a leading cell, one below firstWeekday +
            // daysInMonth is day i - firstWeekday + 1, and anything after is a trailing cell.
            // Example with firstWeekday 3 and 30 days: i 0 is 3 days before day 1, i 3 is day 1,
            // and i 33 is 1 day after day 30.
            if (i >= this.firstWeekday) {
                if (i < this.daysInMonth + this.firstWeekday) {
                    int day = i - this.firstWeekday + 1;

                    date = this.dateArithmetic.addDateFromParts("d", 0, this.year, this.month, day);
                    dateColorBackGround = Color.WHITE;
                } else {
                    int day = i - this.firstWeekday - this.daysInMonth + 1;

                    date = this.dateArithmetic.addDateFromParts("d", day,  this.year, this.month,this.daysInMonth);
                    dateColorBackGround = Color.GREY;
                }

            } else {
                int day = this.firstWeekday - i;

                date = this.dateArithmetic.addDateFromParts("d", day * -1,  this.year, this.month, 1);
                dateColorBackGround = Color.GREY;
            }

            // Only INDONESIA cells get a converted date and pasaran text from JavaneseCalendar;
            // other calendar types get the literal string and keep HijriahCalendar empty.
            if (this.calendarType == Country.INDONESIA) {
                dateGenerator = new JavaneseCalendar();
                masehiCalendar = dateGenerator.islamicToGregorianString(date);

                HijriahCalendar = dateGenerator.getPasaranString(date);

            } else {
                masehiCalendar = "0000-00-00";
            }

            // All three counts are filtered by calendar type code and settings code; holidayCount
            // can turn the number red, nominalHoliday goes into the cell, and suratCount only
            // matters for HIJRIYAH.
            int holidayCount = this.hijriData.countEvents(date, this.calendarType.getCode(), this.settings.getCode());
            int nominalHoliday = this.hijriData.countSevenEvents(date, this.calendarType.getCode(), this.settings.getCode());
            int suratCount = this.hijriData.countEightEvents(date, this.calendarType.getCode(), this.settings.getCode());

            if (this.calendarType == Country.HIJRIYAH) {
                if (suratCount > 0) {
                    dateNumber = Color.GREY;
                }
            }

            // Red for a holiday is applied after the grey check, so a holiday wins when both
            // apply.
            if (holidayCount > 0) {
                dateNumber = Color.RED;
            }

            String islamic = this.hijriData.getDateForKey(date);

            // The cell date must split into three integers for countEntriesOnDate.
            String[] thisDate = date.split("-");
            int thisYear = Integer.parseInt(thisDate[0]);
            int thisMonth = Integer.parseInt(thisDate[1]);
            int thisDay1 = Integer.parseInt(thisDate[2]);

            int saktDaunt = this.hijriData.countEntriesOnDate(thisYear,thisMonth,thisDay1);

            // Today's cell gets a blue background, replacing the white or grey chosen above.
            if(this.todayDate.equals(date))
            {

                dateColorBackGround = Color.BLUE;
            }

            // Channel receives the cell date, the store label, the converted date, the pasaran
            // text, an empty string, both colours and the two counts, in that order.
            this.days.add(new Channel(date, islamic, masehiCalendar,HijriahCalendar,"", dateNumber, dateColorBackGround, nominalHoliday,saktDaunt));
        }
        this.hijriData.close();
        return this.days;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Builds cells from hand-formatted civil dates and converts each through
     * DataStore.getDateForValue. Every event query, the today comparison and the stored cell date
     * use the converted value, so todayDate matches only when it is in that same form.
     */
    public ArrayList getDaysFormatted() {
        String HijriahCalendar = "";
        String masehiCalendar = null;
        this.days = new ArrayList<>();
        Color dateColorBackGround = Color.WHITE;
        Color dateNumber = Color.BLACK;
        this.hijriData.open();
        for (int i = 0; i < this.cellCount; i++) {
            int weekOfDay = i % 7;
            if (weekOfDay == 0) {
                dateNumber = Color.RED;
            } else if (weekOfDay == 5) {
                dateNumber = Color.GREEN;
            } else {
                dateNumber = Color.BLACK;
            }

            String date;
            if (i >= this.firstWeekday) {
                if (i < this.daysInMonth + this.firstWeekday) {
                    int day = i - this.firstWeekday + 1;
                    dateColorBackGround = Color.WHITE;
                    date = this.year + "-" + String.format("%02d", this.month) + "-" + String.format("%02d", day);
                } else {
                    // Trailing cells restart at 1 in the following month, which wraps to January
                    // of the next year after December; day + 1 - 1 equals day.
                    int day = i - this.firstWeekday - this.daysInMonth + 1;
                    dateColorBackGround = Color.GREY;
                    int gMonth = this.month + 1;
                    int gYear = this.year;
                    if (gMonth > 12) {
                        gMonth = 1;
                        gYear = this.year + 1;
                    }



                    date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1 - 1);
                }

            } else {
                // Leading cells count back from the end of the previous month using
                // daysInPrevMonth. Example: daysInPrevMonth 30 and firstWeekday 3 give days 28, 29
                // and 30 for i 0, 1 and 2.
                int day = this.firstWeekday - i;
                dateColorBackGround = Color.GREY;
                day = this.daysInPrevMonth - day;
                int gMonth = this.month - 1;
                int gYear = this.year;

                if (gMonth == 0) {
                    gMonth = 12;
                    gYear = this.year - 1;
                }

                date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1);
            }


            // Works because the store was opened before the loop; it is closed after the loop.
            String islamicCalendarDate = this.hijriData.getDateForValue(date);

            // Same INDONESIA-only conversion as in getHijriDays, applied to the looked-up value
            // instead of the civil date.
            if (this.calendarType == Country.INDONESIA) {
                dateGenerator = new JavaneseCalendar();
                masehiCalendar = dateGenerator.islamicToGregorianString(islamicCalendarDate);
                HijriahCalendar = dateGenerator.getPasaranString(islamicCalendarDate);

            } else {
                masehiCalendar = "0000-00-00";
            }

            int holidayCount = this.hijriData.countEvents(islamicCalendarDate, this.calendarType.getCode(), this.settings.getCode());
            int nominalHoliday = this.hijriData.countSevenEvents(islamicCalendarDate, this.calendarType.getCode(), this.settings.getCode());
            int suratCount = this.hijriData.countEightEvents(islamicCalendarDate, this.calendarType.getCode(), this.settings.getCode());

            if (this.calendarType == Country.HIJRIYAH) {
                if (suratCount > 0) {
                    dateNumber = Color.GREY;
                }
            }

            // As in getHijriDays, the red holiday colour overrides a grey surat mark.
            if (holidayCount > 0) {
                dateNumber = Color.RED;
            }


            String islamic = this.hijriData.getDateForKey(islamicCalendarDate);

            if(this.todayDate.equals(islamicCalendarDate))
            {

                dateColorBackGround = Color.BLUE;
            }

            // The looked-up value must split into three integers or parseInt throws out of this
            // method.
            String[] thisDate = islamicCalendarDate.split("-");
            int thisYear = Integer.parseInt(thisDate[0]);
            int thisMonth = Integer.parseInt(thisDate[1]);
            int thisDay = Integer.parseInt(thisDate[2]);

            int saktDaunt = this.hijriData.countEntriesOnDate(thisYear,thisMonth,thisDay);

            this.days.add(new Channel(islamicCalendarDate, islamic, masehiCalendar,HijriahCalendar,"", dateNumber, dateColorBackGround, nominalHoliday,saktDaunt));
        }
        this.hijriData.close();

        return this.days;
    }

    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
    }

    /**
     * Same hand-built grid as getDaysFormatted, but each cell date is passed through
     * JavaneseCalendar.normalizeDateString, and that result is used for all lookups and the today
     * check.
     */
    public ArrayList getIndonesianDays() {
        this.days = new ArrayList<>();
        dateGenerator = new JavaneseCalendar();
        Color dateColorBackGround = Color.WHITE;
        Color dateNumber = Color.BLACK;
        this.hijriData.open();
        for (int i = 0; i < this.cellCount; i++) {
            int weekOfDay = i % 7;
            if (weekOfDay == 0) {
                dateNumber = Color.RED;
            } else if (weekOfDay == 5) {
                dateNumber = Color.GREEN;
            } else {
                dateNumber = Color.BLACK;
            }

            String date;
            if (i >= this.firstWeekday) {
                if (i < this.daysInMonth + this.firstWeekday) {
                    int day = i - this.firstWeekday + 1;
                    dateColorBackGround = Color.WHITE;
                    date = this.year + "-" + String.format("%02d", this.month) + "-" + String.format("%02d", day);
                } else {
                    int day = i - this.firstWeekday - this.daysInMonth + 1;
                    dateColorBackGround = Color.GREY;
                    int gMonth = this.month + 1;
                    int gYear = this.year;
                    if (gMonth > 12) {
                        gMonth = 1;
                        gYear = this.year + 1;
                    }


                    date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1 - 1);
                }

            } else {
                int day = this.firstWeekday - i;
                dateColorBackGround = Color.GREY;
                day = this.daysInPrevMonth - day;
                int gMonth = this.month - 1;
                int gYear = this.year;

                if (gMonth == 0) {
                    gMonth = 12;
                    gYear = this.year - 1;
                }

                date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1);
            }

            // This value, not the raw civil date, is what the event counts, label and today
            // comparison use.
            String dateString = dateGenerator.normalizeDateString(date);

            String HijriahCalendar = dateGenerator.getPasaranString(dateString);

            int holidayCount = this.hijriData.countEvents(dateString,this.calendarType.getCode(),this.settings.getCode());
            int nominalHoliday = this.hijriData.countSevenEvents(dateString,this.calendarType.getCode(),this.settings.getCode());
            int suratCount = this.hijriData.countEightEvents(dateString,this.calendarType.getCode(),this.settings.getCode());

            if(this.calendarType == Country.HIJRIYAH)
            {
                if(suratCount > 0)
                {
                    dateNumber = Color.GREY;
                }
            }

            if(holidayCount > 0)
            {
                dateNumber = Color.RED;
            }


            String islamic = this.hijriData.getDateForKey(dateString);

            if(this.todayDate.equals(dateString))
            {

                dateColorBackGround = Color.BLUE;
            }

            String[] thisDate = dateString.split("-");
            int thisYear = Integer.parseInt(thisDate[0]);
            int thisMonth = Integer.parseInt(thisDate[1]);
            int thisDay = Integer.parseInt(thisDate[2]);

            int saktDaunt = this.hijriData.countEntriesOnDate(thisYear,thisMonth,thisDay);

            // The raw civil date goes into the third Channel field, the normalized one into the
            // first.
            this.days.add(new Channel(dateString, islamic, date,HijriahCalendar,"", dateNumber, dateColorBackGround, nominalHoliday,saktDaunt));
        }
        this.hijriData.close();

        return this.days;
    }

    /**
     * Same grid again. JavaneseCalendarConverter.toMasehiDate gives the date used for queries, its
     * getPasaranName gives the pasaran text, and CandraCalendar.toCandraDate gives the label that
     * takes the place of the store's getDateForKey value.
     */
    public ArrayList getAdapterDays() {
        this.days = new ArrayList<>();
        dateConverter = new JavaneseCalendarConverter();
        Color dateColorBackGround = Color.WHITE;
        Color dateNumber = Color.BLACK;
        this.hijriData.open();
        for (int i = 0; i < this.cellCount; i++) {
            int weekOfDay = i % 7;
            if (weekOfDay == 0) {
                dateNumber = Color.RED;
            } else if (weekOfDay == 5) {
                dateNumber = Color.GREEN;
            } else {
                dateNumber = Color.BLACK;
            }

            String date;
            if (i >= this.firstWeekday) {
                if (i < this.daysInMonth + this.firstWeekday) {
                    int day = i - this.firstWeekday + 1;
                    dateColorBackGround = Color.WHITE;
                    date = this.year + "-" + String.format("%02d", this.month) + "-" + String.format("%02d", day);
                } else {
                    int day = i - this.firstWeekday - this.daysInMonth + 1;
                    dateColorBackGround = Color.GREY;
                    int gMonth = this.month + 1;
                    int gYear = this.year;
                    if (gMonth > 12) {
                        gMonth = 1;
                        gYear = this.year + 1;
                    }

                    date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1 - 1);
                }

            } else {
                int day = this.firstWeekday - i;
                dateColorBackGround = Color.GREY;
                day = this.daysInPrevMonth - day;
                int gMonth = this.month - 1;
                int gYear = this.year;

                if (gMonth == 0) {
                    gMonth = 12;
                    gYear = this.year - 1;
                }

                date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1);
            }

            String masehiDate = dateConverter.toMasehiDate(date);

            String HijriahCalendar = dateConverter.getPasaranName(masehiDate);

            // A new CandraCalendar is created for every cell.
            CandraCalendar islamicCalendarDate = new CandraCalendar();

            String candraDate = islamicCalendarDate.toCandraDate(masehiDate);

            int holidayCount = this.hijriData.countEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());
            int nominalHoliday = this.hijriData.countSevenEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());
            int suratCount = this.hijriData.countEightEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());

            if(this.calendarType == Country.HIJRIYAH)
            {
                if(suratCount > 0)
                {
                    dateNumber = Color.GREY;
                }
            }

            if(holidayCount > 0)
            {
                dateNumber = Color.RED;
            }

            if(this.todayDate.equals(masehiDate))
            {

                dateColorBackGround = Color.BLUE;
            }

            String[] thisDate = masehiDate.split("-");
            int thisYear = Integer.parseInt(thisDate[0]);
            int thisMonth = Integer.parseInt(thisDate[1]);
            int thisDay = Integer.parseInt(thisDate[2]);

            int saktDaunt = this.hijriData.countEntriesOnDate(thisYear,thisMonth,thisDay);

            // The label slot holds the CandraCalendar result, and the third slot holds the civil
            // date before conversion.
            this.days.add(new Channel(masehiDate, candraDate, date,HijriahCalendar,"", dateNumber, dateColorBackGround, nominalHoliday,saktDaunt));
        }
        this.hijriData.close();

        return this.days;
    }

    /**
     * Same as getAdapterDays with the two converters swapped: CandraCalendar gives the query date
     * and pasaran name, and JavaneseCalendarConverter gives the label in the second Channel field.
     * Both are created once before the loop.
     */
    public ArrayList getFormatterDays() {
        this.days = new ArrayList<>();
        dateConverter = new JavaneseCalendarConverter();
        dateFormatter = new CandraCalendar();
        Color dateColorBackGround = Color.WHITE;
        Color dateNumber = Color.BLACK;
        this.hijriData.open();
        for (int i = 0; i < this.cellCount; i++) {
            int weekOfDay = i % 7;
            if (weekOfDay == 0) {
                dateNumber = Color.RED;
            } else if (weekOfDay == 5) {
                dateNumber = Color.GREEN;
            } else {
                dateNumber = Color.BLACK;
            }

            String date;
            if (i >= this.firstWeekday) {
                if (i < this.daysInMonth + this.firstWeekday) {
                    int day = i - this.firstWeekday + 1;
                    dateColorBackGround = Color.WHITE;
                    date = this.year + "-" + String.format("%02d", this.month) + "-" + String.format("%02d", day);
                } else {
                    int day = i - this.firstWeekday - this.daysInMonth + 1;
                    dateColorBackGround = Color.GREY;
                    int gMonth = this.month + 1;
                    int gYear = this.year;
                    if (gMonth > 12) {
                        gMonth = 1;
                        gYear = this.year + 1;
                    }

                    date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1 - 1);
                }

            } else {
                int day = this.firstWeekday - i;
                dateColorBackGround = Color.GREY;
                day = this.daysInPrevMonth - day;
                int gMonth = this.month - 1;
                int gYear = this.year;

                if (gMonth == 0) {
                    gMonth = 12;
                    gYear = this.year - 1;
                }

                date = gYear + "-" + String.format("%02d", gMonth) + "-" + String.format("%02d", day + 1);
            }

            String masehiDate = dateFormatter.toMasehiDate(date);

            String HijriahCalendar = dateFormatter.getPasaranName(masehiDate);

            String candraDate = dateConverter.toCandraDate(masehiDate);

            int holidayCount = this.hijriData.countEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());
            int nominalHoliday = this.hijriData.countSevenEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());
            int suratCount = this.hijriData.countEightEvents(masehiDate,this.calendarType.getCode(),this.settings.getCode());

            if(this.calendarType == Country.HIJRIYAH)
            {
                if(suratCount > 0)
                {
                    dateNumber = Color.GREY;
                }
            }

            if(holidayCount > 0)
            {
                dateNumber = Color.RED;
            }

            // Today matches only when todayDate equals the converted date string.
            if(this.todayDate.equals(masehiDate))
            {

                dateColorBackGround = Color.BLUE;
            }

            String[] thisDate = masehiDate.split("-");
            int thisYear = Integer.parseInt(thisDate[0]);
            int thisMonth = Integer.parseInt(thisDate[1]);
            int thisDay = Integer.parseInt(thisDate[2]);

            int saktDaunt = this.hijriData.countEntriesOnDate(thisYear,thisMonth,thisDay);

            this.days.add(new Channel(masehiDate, candraDate, date,HijriahCalendar,"", dateNumber, dateColorBackGround, nominalHoliday,saktDaunt));
        }
        this.hijriData.close();

        return this.days;
    }

    /**
     * Number of grid rows from the last layout; 0 if no layout has run.
     */
    public int getWeekCount() {
        return this.weekCount;
    }
}
