/*
 * Mutable holder for one rate row: three prices, a bank id, a long date-time and a string rate id,
 * all set through setters.
 */
package app.calendar.db;

public class RateRecord {

    private double value, sell, buy;
    private int bankId;
    /**
     * Kept as long so 64-bit values fit without truncation.
     */
    private long dateTime;
    private String rateId;

    public long getDateTime() {
        return dateTime;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public double getValue() {
        return value;
    }

    public void setSell(double sell) {
        this.sell = sell;
    }

    public double getSell() {
        return sell;
    }

    public void setBuy(double buy) {
        this.buy = buy;
    }

    public double getBuy() {
        return buy;
    }

    /**
     * Displays as the rate id, not as any price, and is null until setRateId is called.
     */
    @Override
    public String toString() {
        return rateId;
    }

}
