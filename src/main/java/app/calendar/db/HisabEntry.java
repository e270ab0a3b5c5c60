package app.calendar.db;

/**
 * Holds a country code and name. The name is returned by toString for display, and the code
 * matches the 4-character country key.
 */
public class HisabEntry {

    private String countryCode;
    private String countryName;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    @Override
    public String toString() {
        return countryName;
    }

}
