/*
 * Builds one fixed set of calendar dates for a single year as yyyy-MM-dd strings and hands them
 * out through getters. The constructor stores the year and then fills every date field at once, so
 * each getter returns a precomputed string and no formatting happens on later calls.
 */
package app.calendar.holiday;

import app.calendar2.DateUtils;

/**
 * Fixed dates of a given year, formatted as yyyy-MM-dd.
 */
public class HolidayDates {
    private String dateAug25;
    private String dateNov30;
    private String dateNov1;
    private String dateJun12;
    private String dateAug21;
    private String dateDec30;
    private String dateApr9;
    private String dateFeb25;
    private int year;
    public DateUtils calendar = new DateUtils();

    private String dateDec31;
    private String dateSep9;
    private String dateMay1;

    public HolidayDates(int year){
        this.year=year;
        // initDates reads the year field, so it must run after the assignment above; if it ran
        // earlier, every date would be built from the default year 0, giving strings such as
        // "0-08-25".
        initDates();

    }
    private void initDates(){
         // Only the month and day are zero-padded with %02d, while the year is written as
         // String.valueOf gives it: year 2024 yields "2024-08-25", year 999 yields "999-08-25",
         // and a negative year keeps its minus sign.
         dateAug25 = String.valueOf(year)+"-"+String.format("%02d", 8)+"-"+String.format("%02d", 25);
         dateJun12 = String.valueOf(year)+"-"+String.format("%02d", 6)+"-"+String.format("%02d", 12);
                dateApr9 = String.valueOf(year)+"-"+String.format("%02d", 4)+"-"+String.format("%02d", 9);
                dateMay1 = String.valueOf(year)+"-"+String.format("%02d", 5)+"-"+String.format("%02d", 1);
         dateAug21= String.valueOf(year)+"-"+String.format("%02d", 8)+"-"+String.format("%02d", 21);
        dateDec30 = String.valueOf(year)+"-"+String.format("%02d", 12)+"-"+String.format("%02d", 30);
        dateDec31 = String.valueOf(year)+"-"+String.format("%02d", 12)+"-"+String.format("%02d", 31);
                dateSep9 = String.valueOf(year)+"-"+String.format("%02d", 9)+"-"+String.format("%02d", 9);
                dateNov1 = String.valueOf(year)+"-"+String.format("%02d", 9)+"-"+String.format("%02d", 9);;
        dateNov1 = String.valueOf(year)+"-"+String.format("%02d", 11)+"-"+String.format("%02d", 1);
        dateNov30 = String.valueOf(year)+"-"+String.format("%02d", 11)+"-"+String.format("%02d", 30);
        dateFeb25= String.valueOf(year)+"-"+String.format("%02d", 2)+"-"+String.format("%02d", 25);
}
    public  String getDateAug25(){
        return dateAug25;
    }
    public  String getDateNov30(){
        return dateNov30;
    }
    public  String getDateNov1(){
        return dateNov1;
    }
    public  String getDateJun12(){
        return dateJun12;
    }
    public String getDateAug21() {
        return dateAug21;
    }

    public String getDateDec30() {
        return dateDec30;
    }
    public String getDateApr9() {
        return dateApr9;
    }

    public String getDateFeb25() {
        return dateFeb25;
    }

}
