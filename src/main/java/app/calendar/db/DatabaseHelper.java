/*
 * Opens the app's SQLite database through SQLiteOpenHelper and keeps its tables in line with
 * DatabaseSchema. A fresh database runs onCreate, which executes the eight CREATE statements. A
 * stored version below 2 runs onUpgrade, which passes each of the eight table names to
 * upgradeTable, where every table except the agenda one is dropped and rebuilt empty, and then
 * notifies the PrefStore helper. Table names, column arrays and SQL all come from one static
 * DatabaseSchema shared by every helper instance.
 */
package app.calendar.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.calendar2.PrefStore;

public class DatabaseHelper extends SQLiteOpenHelper {

    private PrefStore dataLoader;
    /**
     * Declared before the name and column fields because static initializers run in source order;
     * placed below them, those fields would call into a null schema and class loading would fail.
     */
    public static final DatabaseSchema schema = new DatabaseSchema();
    public static final String hisabTable = schema.getHisabTable(),
            agendaTable = schema.getAgendaTable(),
            importantTable = schema.getImportantTable(),
            holidayTable = schema.getHolidayTable(),
            countryTable = schema.getCountryTable(),
            rateTable = schema.getRateTable(),
            daysCountTable = schema.getDaysCountTable(),
            locationTable = schema.getLocationTable();
    /**
     * These are the schema's own arrays, not copies, so changing an element renames that column
     * for every caller that reads it.
     */
    public static final String[] dateColumns = schema.getDateColumns(),
            importantColumns = schema.getImportantColumns(),
            holidayColumns = schema.getHolidayColumns(),
            agendaColumns = schema.getAgendaColumns(),
            countryColumns = schema.getCountryColumns(),
            rateColumns = schema.getRateColumns(),
            daysCountColumns = schema.getDaysCountColumns(),
            regionColumns = schema.getRegionColumns();

    public DatabaseHelper(Context context) {
        // Version 2 is compared by SQLiteOpenHelper with the version stored in the file: no file
        // leads to onCreate, a lower stored version leads to onUpgrade.
        super(context, schema.getDatabaseName(), null, 2);

        dataLoader = new PrefStore(context);

    }

    /* The database version control*/

    public void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion,
                             String tableName) {
        // Maps one table name to its CREATE statement; the version arguments play no part in the
        // choice. For example, tblRate drops that table and runs rateSql, losing its rows. A name
        // matching none of the branches, or tblAgenda, leaves execute false and nothing runs.
        String daysCountTable = schema.getDaysCountTable(),
                regionSql = schema.getRegionSql(),
                dateSql = schema.getDateSql(),
                agendaSql = schema.getAgendaSql(),
                importantSql = schema.getImportantSql(),
                holidaySql = schema.getHolidaySql(),
                countrySql = schema.getCountrySql(),
                rateSql = schema.getRateSql(),
                countryTable = schema.getCountryTable(),
                rateTable = schema.getRateTable(),
                holidayTable = schema.getHolidayTable(),
                importantTable = schema.getImportantTable(),
                agendaTable = schema.getAgendaTable(),
                hisabTable = schema.getHisabTable(),
                daysCountSql = schema.getDaysCountSql(),
                locationTable = schema.getLocationTable(),
                command = "";

        boolean execute = false;

        if (tableName.equals(hisabTable)) {

            execute = true;
            command = dateSql;
        } else if (tableName.equals(agendaTable)) {

            // the agenda table is kept across upgrades
            execute = false;
            // command is filled but never executed, since execute stays false, so agenda rows
            // survive an upgrade.
            command = agendaSql;
        } else if (tableName.equals(importantTable)) {

            execute = true;
            command = importantSql;
        } else if (tableName.equals(countryTable)) {

            execute = true;
            command = countrySql;
        } else if (tableName.equals(rateTable)) {

            execute = true;
            command = rateSql;
        } else if (tableName.equals(holidayTable)) {

            execute = true;
            command = holidaySql;
        } else if (tableName.equals(locationTable)) {

            execute = true;
            command = regionSql;
        } else if (tableName.equals(daysCountTable)) {

            execute = true;
            command = daysCountSql;
        }

        if (execute) {

            // Dropping first matters: every CREATE statement uses IF NOT EXISTS, so without the
            // drop an existing table would keep its old columns.
            db.execSQL("DROP TABLE IF EXISTS " + tableName);
            executeSql(db, command);
        }

    }

    /**
     * execSQL throws SQLException when the statement fails, and this method lets it propagate to
     * the caller.
     */
    public void executeSql(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String regionSql = schema.getRegionSql(),
                dateSql = schema.getDateSql(),
                agendaSql = schema.getAgendaSql(),
                importantSql = schema.getImportantSql(),
                holidaySql = schema.getHolidaySql(),
                countrySql = schema.getCountrySql(),
                rateSql = schema.getRateSql(),
                daysCountSql = schema.getDaysCountSql();

        // A failing statement skips all those after it; the exception is only printed, so onCreate
        // returns normally with some tables missing.
        try {
            db.execSQL(dateSql);
            db.execSQL(regionSql);
            db.execSQL(agendaSql);
            db.execSQL(importantSql);
            db.execSQL(holidaySql);
            db.execSQL(countrySql);
            db.execSQL(rateSql);
            db.execSQL(daysCountSql);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String daysCountTable = schema.getDaysCountTable(),
                hisabTable = schema.getHisabTable(),
                agendaTable = schema.getAgendaTable(),
                locationTable = schema.getLocationTable(),
                importantTable = schema.getImportantTable(),
                countryTable = schema.getCountryTable(),
                rateTable = schema.getRateTable(),
                holidayTable = schema.getHolidayTable();

        upgradeTable(db, oldVersion, newVersion, hisabTable);
        upgradeTable(db, oldVersion, newVersion, agendaTable);
        upgradeTable(db, oldVersion, newVersion, importantTable);
        upgradeTable(db, oldVersion, newVersion, countryTable);
        upgradeTable(db, oldVersion, newVersion, rateTable);
        upgradeTable(db, oldVersion, newVersion, holidayTable);
        upgradeTable(db, oldVersion, newVersion, locationTable);
        upgradeTable(db, oldVersion, newVersion, daysCountTable);

        // Runs only after all eight table calls have returned, and only on upgrade, never after
        // onCreate.
        dataLoader.onDatabaseUpgraded();
    }

}
