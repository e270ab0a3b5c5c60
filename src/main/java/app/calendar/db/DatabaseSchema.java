/*
 * Builds, once per instance, every name and statement the database needs. The constructor sets
 * eight table names, fills eight column-name arrays, and composes eight CREATE TABLE IF NOT EXISTS
 * statements by string concatenation from those names and arrays. Everything after it is plain
 * getters and setters over the stored fields. The statements are fixed at construction: calling a
 * setter later changes what the matching getter returns but never rewrites SQL already built, so
 * names and SQL can drift apart.
 */
package app.calendar.db;

public class DatabaseSchema {

    /**
     * Each table name has a matching SQL string, except that locationTable pairs with regionSql
     * and regionColumns, and hisabTable with dateSql and dateColumns.
     */
    private String databaseName, dateSql, importantSql, agendaSql, holidaySql, hisabTable, countrySql,
            importantTable, agendaTable, holidayTable, countryTable, locationTable,
            rateTable, rateSql, regionSql, daysCountTable, daysCountSql;
    private String[] dateColumns, importantColumns, agendaColumns, holidayColumns,
            countryColumns, rateColumns, regionColumns, daysCountColumns;

    /**
     * Table names must be set first, because each SQL string below reads its table name through a
     * getter at the moment it is built.
     */
    public DatabaseSchema() {

        setHisabTable("tblHisab");
        setLocationTable("tblLocation");
        setImportantTable("tblImportant");
        setHolidayTable("tblHoliday");
        setAgendaTable("tblAgenda");
        setCountryTable("tblCountry");
        setRateTable("tblRate");
        setDaysCountTable("tblDaysCount");

        // This local array shadows the field of the same name; the SQL below uses the local one,
        // which is the same array the setter stores.
        String[] dateColumns = {
                "strMasehiDate",        // 0
                "strHijriDate"          // 1
        };
        setDateColumns(dateColumns);

        // Index 4, the info text, is the only column left out of this table's primary key.
        String[] HolidayColumns = {
                "strMasehiDate",        // 0
                "strHijriDate",         // 1
                "intId",                // 2
                "intType",              // 3
                "strHolidayInfo",       // 4
                "intCountry",           // 5
                "intRegion"             // 6
        };
        setHolidayColumns(HolidayColumns);

        String[] importantColumns = {
                "strMasehiDate",        // 0
                "strImportantDay",      // 1
                "strImportantDetil"     // 2
        };
        setImportantColumns(importantColumns);

        // Country rows key on a column named idRate, the same name rate rows use for their key,
        // both declared VARCHAR(4).
        String[] countryColumns = {
                "idRate",                                                                       // 0
                "countryName"                                                                   // 1
        };
        setCountryColumns(countryColumns);

        String[] rateColumns = {
                "idRate",                                                                       // 0
                "lngDateTime",                                                                  // 1
                "dblValue",                                                                     // 2
                "dblSell",                                                                      // 3
                "dblBuy",                                                                       // 4
                "idBank"                                                                        // 5
        };
        setRateColumns(rateColumns);

        String[] agendaColumns = {
                "intDate",              // 0
                "intReminder",          // 1
                "strAgenda",            // 2
                "intIcon",              // 3
                "intColor",             // 4
                "strPathAgenda",        // 5
                "strPathReminder"       // 6
        };
        setAgendaColumns(agendaColumns);

        String[] regionColumns = {
                "strKodeDaerah",                                                                // 0
                "strNamaDaerah",                                                                // 1
                "dblLintang",                                                                   // 2
                "dblBujur",                                                                     // 3
                "dblTimezone",                                                                  // 4
                "idContry"                                                                      // 5
        };
        setRegionColumns(regionColumns);

        // No key is declared for these four columns, so identical rows can be stored more than
        // once.
        String[] daysCountColumns = {
                "intType",              // 0
                "intYear",              // 1
                "intMonth",             // 2
                "intDays"               // 3
        };
        setDaysCountColumns(daysCountColumns);

        // Every statement uses IF NOT EXISTS, so running it against an existing table does
        // nothing, even if that table's columns differ.
        setDaysCountSql("CREATE TABLE IF NOT EXISTS "
                + getDaysCountTable() + " ("
                + daysCountColumns[0] + " INT , "
                + daysCountColumns[1] + " INT , "
                + daysCountColumns[2] + " INT , "
                + daysCountColumns[3] + " INT );");

        // SQLite does not enforce the length in VARCHAR(10): a longer string is stored whole, with
        // text affinity. strMasehiDate is the key, so each of its values appears in at most one
        // row.
        setDateSql("CREATE TABLE IF NOT EXISTS "
                + getHisabTable() + " ("
                + dateColumns[0] + " VARCHAR(10) PRIMARY KEY "
                + "NOT NULL, "
                + dateColumns[1] + " VARCHAR(10)"
                + ");");

        // Composite key over six columns: two rows that match in both dates, id, type, country and
        // region collide even when their info differs. The key columns lack NOT NULL, and SQLite
        // then accepts NULL in them.
        setHolidaySql("CREATE TABLE IF NOT EXISTS "
                + getHolidayTable() + " ("
                + HolidayColumns[0] + " VARCHAR(10) , "
                + HolidayColumns[1] + " VARCHAR(10) , "
                + HolidayColumns[2] + " BIGINT , "
                + HolidayColumns[3] + " INT , "
                + HolidayColumns[4] + " VARCHAR(100) , "
                + HolidayColumns[5] + " INT , "
                + HolidayColumns[6] + " INT , "
                + "PRIMARY KEY ("
                + HolidayColumns[0] + ", "
                + HolidayColumns[1] + ", "
                + HolidayColumns[2] + ", "
                + HolidayColumns[3] + ", "
                + HolidayColumns[5] + ", "
                + HolidayColumns[6] + ")"
                + ");");

        // Keyed on date plus day text, so one date can hold several entries with different day
        // text, while the detail column may repeat freely.
        setImportantSql("CREATE TABLE IF NOT EXISTS "
                + getImportantTable() + " ("
                + importantColumns[0] + " VARCHAR(10), "
                + importantColumns[1] + " VARCHAR(200), "
                + importantColumns[2] + " VARCHAR(500), "
                + "PRIMARY KEY ("
                + importantColumns[0] + ", "
                + importantColumns[1] + ")"
                + ");");

        // Declared BIGINT rather than INTEGER, so in SQLite this key is not an alias for the
        // rowid; it is a separate unique column, and a second row with the same intDate is
        // rejected.
        setAgendaSql("CREATE TABLE IF NOT EXISTS "
                + getAgendaTable() + " ("
                + agendaColumns[0] + " BIGINT PRIMARY KEY NOT NULL, "
                + agendaColumns[1] + " BIGINT, "
                + agendaColumns[2] + " TEXT, "
                + agendaColumns[3] + " INT, "
                + agendaColumns[4] + " INT, "
                + agendaColumns[5] + " VARCHAR(300), "
                + agendaColumns[6] + " VARCHAR(300)"
                + ");");

        // The key column has text affinity, so keys compare as strings and the 4 in VARCHAR(4) is
        // not enforced.
        setCountrySql("CREATE TABLE IF NOT EXISTS "
                + getCountryTable() + " ("
                + countryColumns[0] + " VARCHAR(4) PRIMARY "
                + "KEY NOT NULL, "
                + countryColumns[1] + " VARCHAR(100)"
                + ");");

        // One row per idRate value: storing a newer rate for the same key needs an update or
        // replace, not a plain insert. The DOUBLE columns get real affinity.
        setRateSql("CREATE TABLE IF NOT EXISTS "
                + getRateTable() + " ("
                + rateColumns[0] + " VARCHAR(4) PRIMARY KEY "
                + "NOT NULL, "
                + rateColumns[1] + " BIGINT, "
                + rateColumns[2] + " DOUBLE, "
                + rateColumns[3] + " DOUBLE, "
                + rateColumns[4] + " DOUBLE, "
                + rateColumns[5] + " INT"
                + ");");

        // Builds the statement for locationTable from regionColumns; the key is a VARCHAR(20) code
        // and the remaining columns are three doubles and an int.
        setRegionSql("CREATE TABLE IF NOT EXISTS "
                + getLocationTable() + " ("
                + regionColumns[0] + " VARCHAR(20) PRIMARY "
                + "KEY NOT NULL, "
                + regionColumns[1] + " VARCHAR(100), "
                + regionColumns[2] + " DOUBLE, "
                + regionColumns[3] + " DOUBLE, "
                + regionColumns[4] + " DOUBLE, "
                + regionColumns[5] + " INT"
                + ");");
    }

    public String getDateSql() {
        return dateSql;
    }

    public void setDateSql(String dateSql) {
        this.dateSql = dateSql;
    }

    public void setDateColumns(String[] dateColumns) {
        this.dateColumns = dateColumns;
    }

    /**
     * Assigns the fixed name to the field on every call and returns it, so the field stays null
     * until the first call; DatabaseHelper passes this name to SQLiteOpenHelper as the file to
     * open.
     */
    public String getDatabaseName() {
        String databaseName = "dbNewDalbetorCalendar.db";
        this.databaseName = databaseName;
        return this.databaseName;
    }

    public void setHisabTable(String hisabTable) {
        this.hisabTable = hisabTable;
    }

    public void setHolidayColumns(String[] holidayColumns) {
        this.holidayColumns = holidayColumns;
    }

    public void setHolidaySql(String holidaySql) {
        this.holidaySql = holidaySql;
    }

    public void setImportantColumns(String[] importantColumns) {
        this.importantColumns = importantColumns;
    }

    /**
     * Getters return the stored array itself, not a copy, so a caller's change to an element is
     * seen by every later reader.
     */
    public String[] getDateColumns() {
        return dateColumns;
    }

    public String getHisabTable() {
        return hisabTable;
    }

    public void setHolidayTable(String holidayTable) {
        this.holidayTable = holidayTable;
    }

    public void setAgendaColumns(String[] agendaColumns) {
        this.agendaColumns = agendaColumns;
    }

    public String getHolidaySql() {
        return holidaySql;
    }

    public void setImportantSql(String importantSql) {
        this.importantSql = importantSql;
    }

    public void setCountryColumns(String[] countryColumns) {
        this.countryColumns = countryColumns;
    }

    public String getHolidayTable() {
        return holidayTable;
    }

    public void setImportantTable(String importantTable) {
        this.importantTable = importantTable;
    }

    public void setRateColumns(String[] rateColumns) {
        this.rateColumns = rateColumns;
    }

    public void setAgendaSql(String agendaSql) {
        this.agendaSql = agendaSql;
    }

    public void setRegionColumns(String[] regionColumns) {
        this.regionColumns = regionColumns;
    }

    public String[] getHolidayColumns() {
        return holidayColumns;
    }

    public String getImportantSql() {
        return importantSql;
    }

    public void setCountrySql(String countrySql) {
        this.countrySql = countrySql;
    }

    public void setDaysCountColumns(String[] daysCountColumns) {
        this.daysCountColumns = daysCountColumns;
    }

    public String getImportantTable() {
        return importantTable;
    }

    public void setRateSql(String rateSql) {
        this.rateSql = rateSql;
    }

    public void setAgendaTable(String agendaTable) {
        this.agendaTable = agendaTable;
    }

    public String[] getImportantColumns() {
        return importantColumns;
    }

    public String getAgendaSql() {
        return agendaSql;
    }

    public void setCountryTable(String countryTable) {
        this.countryTable = countryTable;
    }

    public String getCountrySql() {
        return countrySql;
    }

    public void setRateTable(String rateTable) {
        this.rateTable = rateTable;
    }

    public String getRateSql() {
        return rateSql;
    }

    public void setRegionSql(String regionSql) {
        this.regionSql = regionSql;
    }

    public String getAgendaTable() {
        return agendaTable;
    }

    /**
     * Sets the name reported by getLocationTable; the region statement reads that name while it is
     * built in the constructor.
     */
    public void setLocationTable(String locationTable) {
        this.locationTable = locationTable;
    }

    public String getCountryTable() {
        return countryTable;
    }

    public void setDaysCountSql(String daysCountSql) {
        this.daysCountSql = daysCountSql;
    }

    public String getRateTable() {
        return rateTable;
    }

    public void setDaysCountTable(String daysCountTable) {
        this.daysCountTable = daysCountTable;
    }

    public String[] getAgendaColumns() {
        return agendaColumns;
    }

    public String[] getCountryColumns() {
        return countryColumns;
    }

    public String[] getRateColumns() {
        return rateColumns;
    }

    public String getRegionSql() {
        return regionSql;
    }

    public String getLocationTable() {
        return locationTable;
    }

    public String[] getRegionColumns() {
        return regionColumns;
    }

    public String getDaysCountSql() {
        return daysCountSql;
    }

    public String getDaysCountTable() {
        return daysCountTable;
    }

    /**
     * Same array instance the constructor used to build daysCountSql; replacing it through the
     * setter leaves that SQL unchanged.
     */
    public String[] getDaysCountColumns() {
        return daysCountColumns;
    }

}
