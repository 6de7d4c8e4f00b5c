/*
 * Opens the favourites database when constructed and makes sure its single table exists. It then
 * hands out the open database and the table and column names, so callers can build their own SQL.
 * The SQLiteOpenHelper callbacks are empty, so the schema comes from the constructor's CREATE
 * TABLE IF NOT EXISTS rather than from onCreate. The version number therefore drives no migration.
 */
package com.selvivo.finder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouritesDatabaseHelper extends SQLiteOpenHelper {

    private final static String DATABASE_NAME = "DB_Favourites";
    private final static int DATABASE_VERSION = 33;

    private final String tableName = "DRIVERS_TABLE";
    private final String columnId = "dr_id";
    private final String columnObjectId = "dr_object_id";
    private final String columnName = "dr_name";
    private final String columnCompanyName = "dr_company_name";
    private final String columnServiceType = "dr_service_type";
    private final String columnType = "dr_type";
    private final String columnStatus = "dr_status";
    private final String columnImage = "dr_image";
    private final String columnPhone = "dr_phone";

    /**
     * Opened directly through the context in the constructor, not through the helper's
     * getReadableDatabase or getWritableDatabase.
     */
    private SQLiteDatabase db;

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public FavouritesDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // Write-ahead logging lets reads go ahead while a write is in progress.
        db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

        // IF NOT EXISTS lets this run on every construction without failing once the table exists;
        // an existing table keeps its old columns, because nothing here alters it.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+ tableName +"("+ columnId +" INTEGER PRIMARY KEY " +
                ", "+ columnObjectId +" INTEGER " +
                ", "+ columnName +" TEXT " +
                ", "+ columnCompanyName +" TEXT " +
                ", "+ columnServiceType +" TEXT " +
                ", "+ columnType +" INTEGER " +
                ", "+ columnStatus +" INTEGER " +
                ", "+ columnPhone +" TEXT " +
                ", "+ columnImage +" TEXT " +")");
    }

    public static String getFavouritesDatabaseName(){
        return DATABASE_NAME;
    }

    /**
     * Left empty because the table is created in the constructor instead.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * Empty, so raising DATABASE_VERSION changes nothing in a stored table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Callers build SQL from these getters, so renaming a column here changes both the schema of
     * new databases and those queries.
     */
    public String getTableName() {
        return tableName;
    }

    public String getColumnCompanyName() {
        return columnCompanyName;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnImage() {
        return columnImage;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getColumnObjectId() {
        return columnObjectId;
    }

    public String getColumnPhone() {
        return columnPhone;
    }

    public String getColumnServiceType() {
        return columnServiceType;
    }

    public String getColumnStatus() {
        return columnStatus;
    }

    public String getColumnType() {
        return columnType;
    }
}
