/*
 * Mutable description of a place: name, city, timezone id, integer id and offset, plus longitude,
 * latitude and altitude. The empty constructor leaves everything at defaults, the five-argument
 * one leaves the coordinates at 0.0, and the full one sets all eight.
 */
package com.dalbetor.calendar.model;

public class LocationInfo {

    private String name;
    private String city;
    private String timezoneId;
    private int id;
    private int offset;
    private double longitude;
    private double latitude;
    private double altitude;

    public LocationInfo() {
    }

    /**
     * CountryProvider uses this form with name holding a category number, city a country label and
     * id a drawable resource.
     */
    public LocationInfo(String name, String city, String timezoneId, int id, int offset) {
        this.name = name;
        this.city = city;
        this.timezoneId = timezoneId;
        this.id = id;
        this.offset = offset;
    }

    /**
     * Only altitude goes through its setter; the other seven fields are assigned directly.
     */
    public LocationInfo(String name, String city, String timezoneId, int id, int offset, double longitude, double latitude, double altitude) {
        this.name = name;
        this.city = city;
        this.timezoneId = timezoneId;
        this.id = id;
        this.offset = offset;
        this.longitude = longitude;
        this.latitude = latitude;
        setAltitude(altitude);
    }

    public String getCity() {
        return city;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOffset() {
        return offset;
    }

}
