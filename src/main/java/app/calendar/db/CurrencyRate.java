/*
 * Mutable value holder for one currency's name, code, value, sell and buy prices and bank id,
 * filled through setters and read back through getters.
 */
package app.calendar.db;

public class CurrencyRate {

    private String currencyName, currencyCode;
    /**
     * Stored as double, so the three prices carry binary floating-point rounding; nothing enforces
     * any relation between sell and buy.
     */
    private double value, sell, buy;
    private int bankId;

    public double getBuy() {
        return buy;
    }

    public void setBuy(double buy) {
        this.buy = buy;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setSell(double sell) {
        this.sell = sell;
    }

    public double getValue() {
        return value;
    }

    public double getSell() {
        return sell;
    }

    /**
     * Printing the object shows only the currency name, and the result is null until
     * setCurrencyName has been called.
     */
    @Override
    public String toString() {
        return currencyName;
    }

}
