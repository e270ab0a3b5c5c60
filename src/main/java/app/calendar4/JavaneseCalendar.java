/*
 * Derives calendar labels for a Gregorian date from fixed name tables: a year converted through
 * julianToIslamic with a 512-year offset, a five-name pasaran, one of 30 wuku, a weton sum, and
 * seasons counted from 22 June of the previous year. Pasaran and wuku share one day-count formula
 * in which January and February count as months 13 and 14 of the prior year. The pasaran is that
 * count modulo 5, and the wuku is a week count from it, wrapped modulo 30. normalizeDate checks
 * julianToIslamic by sending the result back through islamicToGregorian, which depends on
 * DateConverter.toHijri and DateUtils. julianToIslamic and normalizeDate replace the shared util
 * field, and both pasaran methods overwrite lastPasaran on every call.
 */
package app.calendar4;

import app.calendar2.DateUtils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class JavaneseCalendar {
    /**
     * Shared helper for splitting, parsing and date arithmetic; julianToIslamic and normalizeDate
     * replace it with a fresh instance, so callers should not rely on one instance lasting across
     * those calls.
     */
    public DateUtils util = new DateUtils();
    public DateConverter converter = new DateConverter();

    /**
     * Takes a 1-based month and shifts it to Calendar's 0-based field; the time is read in the
     * default time zone and truncated to whole seconds, so the values are only meant to be
     * compared with each other, as getKasaName does.
     */
    private long toEpochSeconds(int y, int m, int d, int h, int min, int s) {
        Calendar cal = new GregorianCalendar(y, m - 1, d, h, min, s);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * February follows the Gregorian leap rules, so 28 is kept only for a common year such as
     * 1900, which is divisible by 100 but not 400; other months come from the parity of (m-1)%7,
     * e.g. m=8 gives 7%7=0, even, so 31, and m=9 gives 1, odd, so 30.
     */
    private int daysInMonth(int m, int y) {
        int n = 28;
        if(m == 2){
            if (y % 4 == 0) {
                if (y % 100 != 0) {
                    n = 29;
                } else if (y % 400 == 0) {
                    n = 29;
                }
            }
        }else{
            if(((m-1)%7)%2 != 0){
                n = 30;
            }else{
                n = 31;
            }
        }
        return n;
    }



    /**
     * Expects "yyyy-MM-dd" and returns Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday;
     * a parse failure prints the trace and returns 0.
     */
    private int getDayOfWeek(String date) {
        Date d;
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int day = 0;
        try {
            d = sdf.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            day = c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Maps y-m-d to a "year-MM-dd" string: a day count jd is built from y minus 512, split into
     * 1461-day blocks to get the year, and the remainder is placed in that year's Gregorian month
     * table.
     */
    private String julianToIslamic(int y, int m, int d){
        util = new DateUtils();

        // day count, split into 4-year cycles of 1461 days
        int yearOffset = y - 512;
        // The integer product yearOffset * 11 is divided by 30.0, so its fraction stays in jd
        // until the casts below.
        double jd = yearOffset * 11 / 30.0 + yearOffset * 354 + 30.0 * m - (m - 1) / 2.0 + d - 384.0 + 227016;
        // Position inside the current 1461-day block; the cast drops the fraction of jd.
        int cycleDay = (int) (jd % 1461.0);

        // Four years per whole block, plus full 365-day spans inside the block, plus one; e.g.
        // cycleDay 400 gives 400/365.0 truncated to 1, so the second year of the block.
        int l_marei = (int) (jd / 1461.0) * 4 + (int) (cycleDay / 365.0) + 1;
        // Day within that year, reduced by the century term once jd reaches the threshold.
        int l_zod = cycleDay % 365 - (jd < 577748.0 ? 0 : 2 - (int) (l_marei / 100.0) + (int) ((int) (l_marei / 100.0) / 4.0));

        // Indexes 1 to 12 hold January to December lengths; index 0 sits before January so that
        // fMonth[0] can stay 0.
        int[] ArrhebMonA = {30,30,30,30,30,30,30,30,30,30,30,30,30};
        int[] fMonth = {30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30};

        int lk;

        ArrhebMonA[0] = 31;
        ArrhebMonA[1] = 31;

        // The leap rule is applied to the derived year l_marei, not to the input y.
        if(l_marei % 4 == 0 && (l_marei % 100 != 0 || l_marei % 400 == 0)){
            ArrhebMonA[2] = 29;
        } else{
            ArrhebMonA[2] = 28;
        }

        ArrhebMonA[3] = 31;
        ArrhebMonA[4] = 30;
        ArrhebMonA[5] = 31;
        ArrhebMonA[6] = 30;
        ArrhebMonA[7] = 31;
        ArrhebMonA[8] = 31;
        ArrhebMonA[9] = 30;
        ArrhebMonA[10] = 31;
        ArrhebMonA[11] = 30;
        ArrhebMonA[12] = 31;
        fMonth[0] = 0;
        fMonth[1] = 31;

//Count days of the year

        int iHebCurDayY = 0;
        // Length of the derived year, 365 or 366, used below to carry an overflowing day into the
        // next year.
        for(lk=1; lk<=12; lk++){
            iHebCurDayY += ArrhebMonA[lk];
        }

//Cumulative days up to each month

        for(lk=2; lk<=12; lk++){
            // fMonth[k] becomes the number of days through month k, e.g. fMonth[2] = 31 + 28 = 59
            // in a common year, and fMonth[12] is the year length.
            fMonth[lk] = fMonth[lk-1] + ArrhebMonA[lk];
        }

        int lhm = 0;

        // Finds the first boundary pair enclosing l_zod; lhm is the lower boundary's index, the
        // count of completed months. Example: l_zod 40 fails lk=1 (40 > 31) and matches lk=2
        // (31..59), so lhm=1.
        for(lk=1; lk<=12; lk++){
            if(l_zod >= fMonth[lk-1] && l_zod <= fMonth[lk]) {
                lhm = lk-1;
                break;
            }
        }

        // Any day below 31 is forced into January.
        if(l_zod<31) lhm = 0;

        // For l_zod 40 this leaves day 9; a remainder of 0 means the last day of the month before,
        // so the day becomes that month's length.
        l_zod = l_zod - fMonth[lhm];
        if(l_zod == 0) l_zod = ArrhebMonA[lhm];
        // Turns the completed-month count into a 1-based month: lhm 1 becomes 2, so 40 maps to
        // 02-09. fMonth[lhm] is 0 only for lhm 0, which the next line sets to month 1, e.g. l_zod
        // 31 gives 01-31.
        if(fMonth[lhm] != 0) lhm = (++lhm)%12==0 ? 12 : lhm%12;
        if(lhm==0) lhm = 1;

        // A January day above 31 remains only when l_zod passed fMonth[12], so it is moved into
        // the next year by subtracting the year length.
        if(lhm==1 && l_zod > 31){
            l_zod -= iHebCurDayY;
            l_marei++;
            lhm = 1;
        }
        return l_marei + "-" + String.format("%02d",lhm) + "-" + String.format("%02d",l_zod);
    }

    /**
     * Converts y-m-d with converter.toHijri and compares its day with that of the date shifted by
     * addDateFromParts with amount 1; when the result is in month 1 and both days agree, the month
     * steps back one, wrapping 1 to 12 of the previous year, and the day becomes 30. The month is
     * then written unpadded, e.g. "12", while the day always has two digits.
     */
    private String previousMonthDate(int y, int m, int d){
        String[] dArr, hDate;
        String includePrevMonth = util.addDateFromParts("d",1,y, m, d);
        dArr = util.split2("-", includePrevMonth);
        int yy = util.parseInt(dArr[0]);
        int mm = util.parseInt(dArr[1]);
        int dd = util.parseInt(dArr[2]);
        hDate=util.split2("-",converter.toHijri(yy, mm, dd));

        String h2 = converter.toHijri(y, m, d);
        String[] dArr2 = util.split2("-", h2);
        int td = util.parseInt(dArr2[2]);

        if(util.parseInt(dArr2[1]) == 1) {

            if(util.parseInt(dArr2[2]) == util.parseInt(hDate[2])){
                int tmm = Integer.parseInt(dArr2[1]);
                int tyy = Integer.parseInt(dArr2[0]);
                tmm=tmm-1;
                if(tmm==0){
                    tmm=12;
                    tyy=Integer.parseInt(dArr2[0])-1;
                }
                dArr2[1] = String.valueOf(tmm);
                dArr2[0] = String.valueOf(tyy);
                td = 30;
            }
        }
        return dArr2[0] + "-" + dArr2[1] + "-" +  String.format("%02d",td);

    }

    /**
     * Index 12 becomes 30 only when year % 8 is 2, 4 or 7, e.g. year 1954 gives 2; the other
     * indexes alternate 29 and 30 from 29 at index 0, and month must be 0 to 13.
     */
    public int getJavaneseMonthLength(int year, int month) {
        int tahun;
        tahun = (int) year % 8;
        int[] mon = {29,30,29,30,29,30,29,30,29,30,29,30,29,30};

        int a_mon = mon[month];
        switch (tahun){
            case 2:
                mon[12] = 30;
                break;
            case 4:
                mon[12] = 30;
                break;
            case 7:
                mon[12] = 30;
                break;
            default:
                mon[12] = 29;
                break;
        }
        return mon[month];

    }

    /**
     * Picks one of eight names by year % 8, so the names repeat every eight years.
     */
    public String getYearName(int year){
        int ap = year % 8;

        String[] wyAp = { "Ba'", "Wawu", "Jimakir", "Alip", "Ha'", "Jimawal", "Za'", "Dal"};
        return wyAp[ap];
    }

    /**
     * selectedDate is zero-padded so it can be compared as a string with the "yyyy-MM-dd" form
     * from islamicToGregorianString; prev and next are the converted date moved one day each way.
     */
    public String normalizeDate(int year, int month, int day){
        String selectedDate=String.valueOf(year)+"-"+String.format("%02d",month)+"-"+String.format("%02d",day);
        String convertedDate = julianToIslamic(year, month, day);
        util = new DateUtils();
        String prev = util.addDateFromString("d",-1, convertedDate);
        String next = util.addDateFromString("d",1, convertedDate);
        String gConv = islamicToGregorianString(convertedDate);
        String gPrev = islamicToGregorianString(prev);
        String gNext = islamicToGregorianString(next);
        // The converted date is checked by converting it back. When the round trip misses, the
        // neighbour one day either side that matches is used; if neither matches, the first
        // conversion is kept.
        if(!selectedDate.equals(gConv)){
            if(selectedDate.equals(gPrev)){
                convertedDate=prev;
            }else if(selectedDate.equals(gNext)){
                convertedDate=next;
            }
        }
        return convertedDate;
    }

    /**
     * Adds a weekday value to the value of the same date's pasaran, e.g. a Monday (4) on Pahing
     * (9) gives 13; outputType 0 includes the names, any other value gives only the numbers.
     */
    public String getWetonDescription(int year, int month, int day, int outputType){
        String p = getPasaran(year, month, day);
        String pl = "";
        int pasaranNumber = 0;
        String formattedDate=String.valueOf(year)+"-"+String.format("%02d",month)+"-"+String.format("%02d",day);
        int dayNumber = getDayOfWeek(formattedDate);
        switch(dayNumber) {
            case 1://Minggu
                pasaranNumber = 5;
                pl = "Ahad";
                break;
            case 2://Senin
                pasaranNumber = 4;
                pl = "Senin";
                break;
            case 3://Selasa
                pasaranNumber = 3;
                pl = "Selasa";
                break;
            case 4://Rabu
                pasaranNumber = 7;
                pl = "Rabu";
                break;
            case 5://Kamis
                pasaranNumber = 8;
                pl = "Kamis";
                break;
            case 6://Jumat
                pasaranNumber = 6;
                pl = "Jumat";
                break;
            case 7://Sabtu
                pasaranNumber = 9;
                pl = "Sabtu";
                break;
            // Reached only when getDayOfWeek returned 0, leaving the value 0 and an empty name.
            default:
                pasaranNumber = 0;

        }
        int pasaranIndex = 0;
        // All five names getPasaran can return are listed, so pasaranIndex stays 0 only for any
        // other string.
        switch(p){
            case "Wage": pasaranIndex=4; break;
            case "Kliwon": pasaranIndex=8; break;
            case "Legi": pasaranIndex=5; break;
            case "Pahing": pasaranIndex=9; break;
            case "Pon": pasaranIndex=7; break;
        }
        int weton = pasaranNumber + pasaranIndex;
        if(outputType == 0) {
            return pl + " (" + pasaranNumber + ")" + " + " + p + " (" + pasaranIndex + ")" + " = " + weton;
        }
        return String.valueOf(pasaranNumber) + " + " + String.valueOf(pasaranIndex) + " = " + weton;
    }

    /**
     * Expects "y-m-d" with numeric parts; Integer.parseInt throws NumberFormatException otherwise.
     */
    public String normalizeDateString(String date){
        String[] dArr = util.split2("-", date);
        return normalizeDate(Integer.parseInt(dArr[0]), Integer.parseInt(dArr[1]),Integer.parseInt(dArr[2]));
    }

    /**
     * Groups wuku indexes into blocks of eight shifted by 5 and cycles four names; e.g. wuku 0
     * gives (5/8 + 2) % 4 = 2, Sengara, and wuku 3 gives (1 + 2) % 4 = 3, Sancaya.
     */
    public String getSeasonName(int wuku){
        int ap = ((wuku + 5) / 8 + 2) % 4;
        String[] wyAp = { "Adi", "Kuntara", "Sengara", "Sancaya"};
        return wyAp[ap];
    }

    /**
     * Adds back the 512 years that julianToIslamic subtracts, after previousMonthDate has handled
     * the month boundary.
     */
    public String islamicToGregorian(int year, int month, int day) {
        String prevMonth = previousMonthDate(year, month,day);
        String[] pmArr = util.split2("-", prevMonth);
        int myy = util.parseInt(pmArr[0]);
        myy=myy+512;
        return String.valueOf(String.valueOf(myy)) + "-" + pmArr[1] + "-" + pmArr[2];
    }

    public String islamicToGregorianString(String date){
        String[] dArr = util.split2("-", date);
        return islamicToGregorian(Integer.parseInt(dArr[0]),Integer.parseInt(dArr[1]),Integer.parseInt(dArr[2]));
    }

    /**
     * Uses the same blocks of eight as getSeasonName but alternates two names; e.g. wuku 0 gives
     * (0 + 1) % 2 = 1, Kulawu.
     */
    public String getMangsaName(int wuku){
        int ap = ((wuku + 5) / 8 + 1) % 2;
        String[] wyAp = { "Langkir", "Kulawu"};
        return wyAp[ap];
    }

    /**
     * Written by getPasaran and getPasaranString with the name each last returned.
     */
    private String lastPasaran;

    /**
     * Counting January and February as months 13 and 14 of the previous year puts any leap day at
     * the end of the counted year; the day count modulo 5 picks the name.
     */
    public String getPasaran(int y, int m, int d){
        String[] pasaranArr = { "Wage", "Kliwon", "Legi", "Pahing", "Pon"};
        if(m < 3) {
            m += 12;
            y--;
        }
        // Gregorian century correction applies from day count 577748 on
        int correction = util.toInt(y * 365.25) + util.toInt((m + 1) * 30.60001) + d - 428 < 577748 ? 0
                : 2 - util.identity(y / 100) + util.identity(util.identity(y / 100) / 4);
        int yearDays = util.toInt(y * 365.25);
        // After this increment m * 30.60001 matches the (m + 1) term used in the correction test
        // above.
        m++;
        int pn = correction + (util.toInt(m * 30.60001) + yearDays + d) - 428;
        // pn % 5 needs a non-negative pn; e.g. pn 7 gives index 2, Legi.
        lastPasaran = pasaranArr[pn % 5];
        return lastPasaran;
    }

    /**
     * Same count as getPasaran, taken from a "y-m-d" string.
     */
    public String getPasaranString(String date){
        String[] dArr = util.split2("-",date);
        int y = Integer.parseInt(dArr[0]);
        int m = Integer.parseInt(dArr[1]);
        int d = Integer.parseInt(dArr[2]);

        String[] pasaranArr = { "Wage", "Kliwon", "Legi", "Pahing", "Pon", "Wage"};
        if(m < 3) {
            m += 12;
            y--;
        }
        int correction = util.toInt(y * 365.25) + util.toInt((m + 1) * 30.60001) + d - 428 < 577748 ? 0
                : 2 - util.identity(y / 100) + util.identity(util.identity(y / 100) / 4);
        int yearDays = util.toInt(y * 365.25);
        m++;
        int pn = yearDays + util.toInt(m * 30.60001) + d + correction - 428;
        lastPasaran = pasaranArr[pn % 5];
        return lastPasaran;
    }

    /**
     * Uses the same day count as getPasaran, then counts seven-day weeks from a fixed reference
     * and takes the position among the 30 names.
     */
    public String getWukuName(int Y, int m, int d){
        DateUtils utils = new DateUtils();

        if(m < 3) {
            m += 12;
            Y--;
        }
        int correction = utils.toInt(Y * 365.25) + utils.toInt((m + 1) * 30.60001) + d - 428 < 577748 ? 0
                : 2 - utils.identity(Y / 100) + utils.identity(utils.identity(Y / 100) / 4);
        int yearDays = utils.toInt(Y * 365.25);
        m++;
        int jd = correction + (utils.toInt(m * 30.60001) + yearDays + d) - 428;
        // weeks since the reference day, wrapped over the 30 wuku; days before it round down
        int days = jd - 693596 + 6;
        // Java division truncates toward zero, so one is subtracted for a negative days that is
        // not a multiple of 7; the +11 shifts the start, and adding 30 before the second % 30
        // keeps the index in 0..29 for negative counts.
        int wuku = ((utils.identity(days / 7 - (days % 7 < 0 ? 1 : 0)) + 11) % 30 + 30) % 30;
        String[] daftarWuku = { "Sinto", "Landep", "Wukir", "Kurantil", "Tolu", "Gumbrek", "Warigalit", "Warigagung", "Julungwangi", "Sungsang", "Galungan", "Kuningan", "Langkir", "Mondisijo", "Julungpujut", "Pahang", "Kuruwekut", "Marakeh", "Tambir", "Medangkungan", "Maktal", "Waye", "Menahil", "Prangbakat", "Bolo", "Wugu", "Wayang", "Kulawu", "Dukut", "Watugunung"};
        return daftarWuku[wuku];
    }

    public String getWukuNameString(String date){
        String[] dArr = date.split("-");
        return getWukuName(Integer.parseInt(dArr[0]), Integer.parseInt(dArr[1]),Integer.parseInt(dArr[2]));
    }

    /**
     * Lays out consecutive seasons from 22 June of the previous year, each running from toValue[i]
     * to untuToko[i] inclusive, and returns the day within the matching season followed by its
     * name.
     */
    public String getKasaName(int year, int month, int day){
        DateUtils utils = new DateUtils();
        // A leap year stretches Kawolu, the 8th season, by its 29 February.
        int isKabisat=daysInMonth(2,year)==29?1:0;

        // Indexes 13 to 24 repeat 1 to 12 so the layout can run past one year.
        String[] wewaran = new String[]{"", "Kasa", "Karo", "Katigo", "Kapat", "Kalimo", "Kanem", "Kapitu", "Kawolu", "Kasongo", "Kadasa", "Dhesta", "Sadha","Kasa", "Karo", "Katigo", "Kapat", "Kalimo", "Kanem", "Kapitu", "Kawolu", "Kasongo", "Kadasa", "Dhesta", "Sadha"};
        int[] jumlahHari = new int[25];
        // The twelve lengths sum to 365, so index 13 starts one year after index 1, or 366 days
        // after when Kawolu is lengthened.
        jumlahHari[1] = 41;
        jumlahHari[2] = 24;
        jumlahHari[3] = 24;
        jumlahHari[4] = 25;
        jumlahHari[5] = 27;
        jumlahHari[6] = 43;
        jumlahHari[7] = 42;
        jumlahHari[8] = 26;
        jumlahHari[9] = 25;
        jumlahHari[10] = 23;
        jumlahHari[11] = 24;
        jumlahHari[12] = 41;
        jumlahHari[13] = 41;
        jumlahHari[14] = 24;
        jumlahHari[15] = 24;
        jumlahHari[16] = 25;
        jumlahHari[17] = 27;
        jumlahHari[18] = 43;
        jumlahHari[19] = 42;
        jumlahHari[20] = 26;
        jumlahHari[21] = 25;
        jumlahHari[22] = 23;
        jumlahHari[23] = 24;
        jumlahHari[24] = 41;
        if(isKabisat!=0) jumlahHari[8]++;
        String[] untuToko = new String[]{"0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00"};
        String[] toValue = new String[]{"0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00", "0000-00-00"};

        String selectedDate=String.valueOf(year)+"-"+String.format("%02d",month)+"-"+String.format("%02d",day);
        int y1 = year - 1;
        toValue[1]=String.valueOf(y1)+"-"+String.format("%02d",6)+"-"+String.format("%02d",22);
        untuToko[1] = utils.addDateFromString("d", jumlahHari[1] - 1, toValue[1]);

        toValue[2] = utils.addDateFromString("d", jumlahHari[1], toValue[1]);
        // Each season starts the day after the previous one ends; untuToko[i] is its last day,
        // e.g. Kasa ends 40 days after 22 June.
        for(int i=1;i<20;i++){
            toValue[i + 1] = utils.addDateFromString("d", jumlahHari[i], toValue[i]);
            untuToko[i] = utils.addDateFromString("d", jumlahHari[i] - 1, toValue[i]);
        }

        int found=0;
        // All dates are compared as midnight epoch seconds, so the inclusive check covers a
        // season's first and last day.
        long mDate=toEpochSeconds(year,month,day,0,0,0);
        // Only seasons 1 to 19 are searched; if none holds the date, found stays 0, giving the
        // empty name at index 0 and the placeholder start date.
        for(int i=1;i<20;i++){
            String[] tArr1 = toValue[i].split("-");
            String[] tArr2 = untuToko[i].split("-");

            int fy1=Integer.parseInt(tArr1[0]);
            int fm1=Integer.parseInt(tArr1[1]);
            int fd1=Integer.parseInt(tArr1[2]);

            int fy2=Integer.parseInt(tArr2[0]);
            int fm2=Integer.parseInt(tArr2[1]);
            int fd2=Integer.parseInt(tArr2[2]);

            long d1 = toEpochSeconds(fy1,fm1,fd1,0,0,0);
            long d2 = toEpochSeconds(fy2,fm2,fd2,0,0,0);
            if(mDate>=d1 && mDate<=d2){
                found=i;
                break;
            }
        }

        // The season's start date counts as day 1.
        int dayNumber = utils.daysBetween(toValue[found],selectedDate)+1;
        return String.valueOf(String.valueOf(dayNumber)) + " " + wewaran[found];
    }

    /**
     * Same input rule as normalizeDateString.
     */
    public String getKasaNameString(String date){
        String[] dArr = date.split("-");
        return getKasaName(Integer.parseInt(dArr[0]), Integer.parseInt(dArr[1]),Integer.parseInt(dArr[2]));
    }
}
