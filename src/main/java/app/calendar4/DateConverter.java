/*
 * Converts Gregorian dates to Hijri with an arithmetic day count, and Hijri dates back to
 * Gregorian with an inverse estimate. previousHijriDay wraps the forward conversion and compares a
 * day with the next one to adjust first-month dates. toGregorian runs the inverse estimate and its
 * two neighbouring days through previousHijriDay and keeps whichever reproduces the requested
 * Hijri string. Each instance has its own calendar helper, which some calls replace, and its own
 * dayNumber, which every forward conversion overwrites.
 */
package app.calendar4;

import app.calendar2.DateUtils;

/**
 * Converts dates between the Gregorian and the Hijri calendar; dates are yyyy-MM-dd strings.
 */
public class DateConverter {
public DateUtils calendar = new DateUtils();
    private int dayNumber;
    private String convertGregorianToHijri(int year,int m, int d1){
        int[] dayInMonthForS = {29,30,29,30,29,30,29,30,29,30,29,30,29};
        int[] numberOfCurrentDays = {0,30,59,89,118,148,177,207,236,266,295,325,354};
        // January and February are treated as months 13 and 14 of the previous year, so 2024-02-10
        // is computed as year 2023, month 14.
        year = m<3?year-1:year;
        m = m<3?(m+12):m;
        int b = 0;
        if( (calendar.toInt(365.25*year)+calendar.toInt(30.60001*(m+1))+d1-428) >= 577748) {//15 10 1582
            b = 2 - calendar.identity(year / 100) + calendar.identity(calendar.identity(year / 100) / 4);
        }
        /** Julian period **/
        int julianPeriod_ = calendar.toInt(365.25*year) + calendar.toInt(30.60001 * (m+1)) + d1 + b - 428;
        /** Hijri Year **/
        julianPeriod_ = julianPeriod_ - 227016;
        int hijriYear = calendar.toInt(julianPeriod_/354.3671) ;
        /** Day of the Hijri year **/
        int hijriDayOfCurrentYear = (int)Math.round(julianPeriod_ - 354.3671 * (calendar.toInt(julianPeriod_/354.3671)));
        int adjustedDay = calendar.toIntPlusOne(julianPeriod_ - 354.3671 * (calendar.toInt(julianPeriod_/354.3671)));
        hijriDayOfCurrentYear = julianPeriod_ >= 0 ? adjustedDay : hijriDayOfCurrentYear;
        /** Hijri Year **/
        hijriYear =  hijriYear + calendar.identity(hijriDayOfCurrentYear/365) + 1;
        hijriDayOfCurrentYear = hijriDayOfCurrentYear % 365;
        /** Hijri Month **/
        int monthNumber1 = 0;
        // A boundary value belongs to two adjacent ranges and the first match wins, so day 30
        // gives index 0 and day 31 gives index 1; a day above 354 matches nothing and leaves index
        // 0.
        for(int j=1;j<=12;j++)
            if(hijriDayOfCurrentYear>=numberOfCurrentDays[j-1] && hijriDayOfCurrentYear<=numberOfCurrentDays[j]) {
                monthNumber1 = j-1;
                break;
            }
        int dayOffset = hijriDayOfCurrentYear - numberOfCurrentDays[monthNumber1];
        int bb = dayOffset==0 ? dayInMonthForS[monthNumber1] : dayOffset;
        if(dayOffset!=0){
            // Index 0 to 11 maps to month 1 to 12; for day 31 the offset is 1, giving month 02,
            // day 01.
            monthNumber1 =  (monthNumber1+1) % 12==0 ? 12:(monthNumber1+1)%12;
        }
        // Day 355 matches no month range and gives offset 355, so it is turned into day 01 of
        // month 01 of the following year.
        if(hijriDayOfCurrentYear==355){
            hijriYear++;
            bb=1;
        }
        // Adding back the shift subtracted earlier stores the unshifted day count of the converted
        // date in the instance.
        dayNumber = julianPeriod_ + 227016;
        return "" + hijriYear + "-" +String.format("%02d", monthNumber1) + "-" +String.format("%02d", bb) ;
    }

    private String convertHijriToGregorian(int year,int month,int day) {
        calendar = new DateUtils();
        double jd = 354 * year +  (11 * year) / 30.0 + 30 * month - (month - 1) / 2.0 +day - 384 + 227016;
        int z = (int) (jd % 1461);
        // Each whole 1461-day block counts as four years, plus the full 365-day years in the
        // remainder, while z keeps the day within the block.
        int year1 = (int) (jd / 1461) * 4 + (int) (z / 365.0) + 1;
        // The same Gregorian correction as in the forward conversion is subtracted once the count
        // reaches 577748.
        z = z % 365 - (jd < 577748 ? 0 : 2 - (int) (year1 / 100) + (int) ((int) (year1 / 100) / 4));
        int[] arrayOfDay = new int[13];
        int[] numberOfCurrentDays = new int[13];
        int monthNumber1 = 0;
        for (int j = 1; j < 13; j++)
            arrayOfDay[j] = 30;
        arrayOfDay[0] = 31;
        arrayOfDay[1] = 31;
        // Index 2 is February and follows the Gregorian leap rule: 2024 and 2000 give 29, while
        // 1900 gives 28.
        arrayOfDay[2] = year1%4==0 && (year1%100!=0 || year1%400==0) ? 29 : 28;
        arrayOfDay[3] = 31;
        arrayOfDay[4] = 30;
        arrayOfDay[5] = 31;
        arrayOfDay[6] = 30;
        arrayOfDay[7] = 31;
        arrayOfDay[8] = 31;
        arrayOfDay[9] = 30;
        arrayOfDay[10] = 31;
        arrayOfDay[11] = 30;
        arrayOfDay[12] = 31;
        numberOfCurrentDays[0] = 0;
        numberOfCurrentDays[1] = 31;
        int sumOfDays = 0;
        for (int m1 = 1; m1 < 13; m1++)
            sumOfDays+=arrayOfDay[m1];
        // numberOfCurrentDays[j] holds the total number of days through month j, for example 59 at
        // index 2 in a 365-day year.
        for (int j = 2; j < 13; j++)
            numberOfCurrentDays[j] = numberOfCurrentDays[j-1] + arrayOfDay[j];
        for (int j = 1; j < 13; j++)
            if(z>=numberOfCurrentDays[j-1] && z<=numberOfCurrentDays[j]) {
                monthNumber1 = j-1;
                break;
            }
        monthNumber1 = z<(numberOfCurrentDays[1]) ? 0:monthNumber1;

        int numbers = numberOfCurrentDays[monthNumber1];
        // For z = 40 the index is 1, numbers is 31 and the day is 9, so the month becomes 2 and
        // the result is February 9. For z = 10 the index stays 0 and month 0 is raised to 1,
        // giving January 10.
        day = (z) - numbers;
        day = day == 0 ? arrayOfDay[monthNumber1]:day;
        monthNumber1 =  numbers !=0 ? (monthNumber1+1) % 12==0 ? 12:(monthNumber1+1)%12:monthNumber1;
        monthNumber1 = monthNumber1 == 0 ? 1 : monthNumber1;
        // A January day above 31 arises when z exceeds the year's total, so the year length is
        // subtracted: z = 370 in a 365-day year gives January 5 of year1 + 1.
        if(monthNumber1==1 && day>31){
            year1++;
            monthNumber1 = 1;
            day-=sumOfDays;
        }
        return "" + year1 + "-" +String.format("%02d", monthNumber1) + "-" +String.format("%02d", day) ;
    }

    public String toHijri(int year,int month,int day){
        return convertGregorianToHijri(year,month,day);
    }
    public String previousHijriDayFromString(String date){

        // The date must have at least three dash-separated parts, in year, month, day order.
        String[] dst = calendar.split2("-", date);
        return previousHijriDay(calendar.parseInt(dst[0]),calendar.parseInt(dst[1]),calendar.parseInt(dst[2]));

    }
    /**
     * Hijri date of the given Gregorian day; when it falls in the first month and shares its
     * day number with the next day, it is taken as the 30th of the previous month.
     */
    public String previousHijriDay(int year,int month,int day){
        // The next Gregorian day is converted as well, so that its Hijri day number can be
        // compared with this one.
        String tomorrow = calendar.addDateFromParts("d",1,year,month,day);
        String[] dst = calendar.split2("-", tomorrow);
        tomorrow = toHijri(calendar.parseInt(dst[0]),calendar.parseInt(dst[1]),calendar.parseInt(dst[2]));

        String[] dst2 = calendar.split2("-", tomorrow);
        String date = toHijri(year,month,day);
        String[] dst1 = calendar.split2("-", date);

        int day1 = calendar.parseInt(dst1[2]);
        // Only the day fields are compared. Equal day numbers in month 1 mean two consecutive days
        // got the same Hijri day, so this day becomes the 30th of month 12 of the previous year:
        // 1446-01-01 becomes 1445-12-30.
        if(calendar.parseInt(dst1[1]) == 1 && calendar.parseInt(dst1[2]) == calendar.parseInt(dst2[2])){
            int month1 = Integer.parseInt(dst1[1]);
            int year1 = Integer.parseInt(dst1[0]);
            month1 = month1-1 == 0 ? 12:month1-1;
            year1 = month1 == 12?Integer.parseInt(dst1[0]) - 1:Integer.parseInt(dst1[0]);
            dst1[1] = String.valueOf(month1);
            dst1[0] = String.valueOf(year1);
            day1 = 30;
        }
        return dst1[0] +"-"+dst1[1]+"-"+ String.format("%02d", day1);
    }
    /**
     * Converts a Hijri date and checks the result against its neighbouring days,
     * taking the neighbour whose Hijri date matches the requested one.
     */
    public String toGregorian(int year,int month,int day) {
        // The string uses the same zero-padding as the output of previousHijriDay, so plain string
        // equality works below.
        String requestedHijri = year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
        String dateGregorian = convertHijriToGregorian(year,month,day);
        calendar = new DateUtils();
        String dayBefore = calendar.addDateFromString("d",-1,dateGregorian);
        String dayAfter = calendar.addDateFromString("d",1,dateGregorian);

        // Each candidate goes through previousHijriDayFromString, so it gets the same first-month
        // adjustment.
        String estimateHijri = previousHijriDayFromString(dateGregorian);
        String dayBeforeHijri = previousHijriDayFromString(dayBefore);
        String dayAfterHijri = previousHijriDayFromString(dayAfter);
        // The day before wins over the day after, and if neither matches, the unadjusted estimate
        // is returned.
        if(!requestedHijri.equals(estimateHijri)){
            dateGregorian = (requestedHijri.equals(dayBeforeHijri)) ? dayBefore
                    : (requestedHijri.equals(dayAfterHijri)) ? dayAfter : dateGregorian;
        }
        return dateGregorian;
    }
}
