/*
 * Creates the single wallet table in wallet.db at schema version 1. Every field except the
 * autoincrement id is stored as text, including flags such as isSelected.
 */
package com.gartelor.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 钱包数据库打开的辅助对象
 */
public class WalletDBOpenHelper extends SQLiteOpenHelper {

    private int mType;

    public WalletDBOpenHelper(Context context) {
        super(context, "wallet.db", null, 1);
    }

    /**
     * SQLiteOpenHelper runs this only when wallet.db does not exist yet, so changing the statement
     * leaves databases already on a device as they were.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE wallet (id integer primary key autoincrement, walletname varchar, "
                + "centeredid varchar, pwd varchar," +
                "userphone varchar, pubkey varchar, balance varchar, mnemoines varchar," +
                "pwdtips varchar, keystorepath varchar, importbykey varchar, importbyzhujici varchar, " +
                "isfromserver varchar, isbackup varchar, isSelected varchar)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
