/*
 * Holds the AP table schema: a long `id` primary key, a long `originid`, and `frequency` and
 * `time` columns defaulting to 0, created only if absent.
 */
package com.amap.location.offline.db.schema;

import com.amap.location.support.db.IDbHelper;

/**
 * ap信息表.
 */
public class ApTable {

    // 字段定义, id
    public static String idColumn = "id";
    public static String originIdColumn = "originid";
    public static String frequencyColumn = "frequency";
    public static String timeColumn = "time";

    /**
     * The column fields are not final, so this SQL is concatenated once at class load from their
     * values at that time.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS AP ( " +
            idColumn + " LONG PRIMARY KEY, " +
            originIdColumn + " LONG, " +
            frequencyColumn + " INTEGER DEFAULT 0, " +
            timeColumn + " LONG DEFAULT 0);";

    /**
     * 创建ap表.
     */
    public static void createApTable(IDbHelper db) {
        db.createTable(CREATE_TABLE_SQL);
    }
}
