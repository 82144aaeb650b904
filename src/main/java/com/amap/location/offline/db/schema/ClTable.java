/*
 * Holds the CL table schema: a long `id` primary key, a text `originid`, and `frequency` and
 * `time` columns defaulting to 0, created only if absent.
 */
package com.amap.location.offline.db.schema;

import com.amap.location.support.db.IDbHelper;

/**
 * cl信息表.
 */
public class ClTable {

    public static String idColumn = "id";
    public static String originIdColumn = "originid";
    public static String frequencyColumn = "frequency";
    public static String timeColumn = "time";

    /**
     * The column fields are not final, so the SQL is built once at class load from whatever they
     * hold then.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS CL ( " +
            idColumn + " LONG PRIMARY KEY, " +
            originIdColumn + " TEXT, " +
            frequencyColumn + " INTEGER DEFAULT 0, " +
            timeColumn + " LONG DEFAULT 0);";

    /**
     * 创建cl表.
     */
    public static void createClTable(IDbHelper db) {
        db.createTable(CREATE_TABLE_SQL);
    }
}
