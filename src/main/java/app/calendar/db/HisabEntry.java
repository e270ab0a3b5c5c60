package app.calendar.db;

/**
 * Holds one hisab row: the code is the Gregorian date (strMasehiDate) and the name its Hijri
 * date (strHijriDate). The name is returned by toString for display.
 */
public class HisabEntry {

    /**
     * Both fields hold dates, not countries: countryCode is the Gregorian date and countryName the
     * Hijri date.
     */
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
        // Returns null until setCountryName is called, so a list showing these entries must allow
        // for a null label.
        return countryName;
    }

}
