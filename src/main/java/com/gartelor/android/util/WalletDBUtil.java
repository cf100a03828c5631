/*
 * Reads and writes the wallet table made by WalletDBOpenHelper, and every query here must match
 * its column names. Each method asks the helper for a database and runs a single statement or
 * query. Rows map to WalletBeanInfo, with every field a string except id. Lookups go by id, user
 * phone, name, public key or mnemonic, and the modify methods return the count of changed rows.
 * createOneWallet is the exception: it first fetches the balance over the network and inserts the
 * row only from that response callback.
 */
package com.gartelor.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gartelor.android.model.WalletBalanceRsp;
import com.gartelor.android.model.WalletBeanInfo;
import com.gartelor.android.net.ContextTag;
import com.gartelor.android.net.NetUtils;
import com.gartelor.android.net.RequestTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 操作钱包数据库
 */
public class WalletDBUtil {

    /**
     * Created once per WalletDBUtil instance; the data lives in the wallet.db file, so separate
     * instances see the same rows.
     */
    private WalletDBOpenHelper mDBHelper;


    public WalletDBUtil(Context context) {
        mDBHelper = new WalletDBOpenHelper(context);

    }

    /**
     * Removes the row with this id; an unknown id deletes nothing and raises no error.
     */
    public void deleteRecord(int id) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table = "wallet"; // 表名
        String whereClause = "id=?";
        String[] whereArgs = {id + ""};
        db.delete(table, whereClause, whereArgs);
    }

    /**
     * Returns true once at least one row has this exact name; the loop only checks that a row
     * exists, so duplicates also give true.
     */
    public boolean isExistWallet(String walletName) {
        boolean isExist = false;
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String table="wallet";
        String selection="walletname=?";
        String[] selectionArgs={walletName};
        // Passing null for the columns fetches every column, though only the presence of a row
        // matters here.
        Cursor query = db.query(table, null, selection, selectionArgs, null, null, null);
        while (query.moveToNext()){
            isExist=true;
        }
        query.close();
        return isExist;
    }

    /**
     * Returns one WalletBeanInfo per row whose userphone equals the argument, in cursor order.
     * When none match it returns an empty list, never null.
     */
    public List<WalletBeanInfo> queryWalletInfoByPhone(String userphone) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String table = "wallet";
        String selection = "userphone=?";
        String[] selectionArgs = {userphone};
        Cursor query = db.query(table, null, selection, selectionArgs, null, null, null);
        List<WalletBeanInfo> walletBeanInfos = new ArrayList<>();
        while (query.moveToNext()) {
            WalletBeanInfo info = new WalletBeanInfo();
            // getColumnIndex looks up each column by name, so these strings must match the CREATE
            // TABLE statement; a name that is not there gives -1.
            int id=query.getInt(query.getColumnIndex("id"));
            String walletname=query.getString(query.getColumnIndex("walletname"));
            String phone=query.getString(query.getColumnIndex("userphone"));
            String pubkey=query.getString(query.getColumnIndex("pubkey"));
            String balance=query.getString(query.getColumnIndex("balance"));
            String mnemoines=query.getString(query.getColumnIndex("mnemoines"));
            String pwd=query.getString(query.getColumnIndex("pwd"));
            String pwdtips=query.getString(query.getColumnIndex("pwdtips"));
            String keystorepath=query.getString(query.getColumnIndex("keystorepath"));
            String importbykey=query.getString(query.getColumnIndex("importbykey"));
            String importbyzhujici=query.getString(query.getColumnIndex("importbyzhujici"));
            String isfromserver=query.getString(query.getColumnIndex("isfromserver"));
            String isbackup=query.getString(query.getColumnIndex("isbackup"));
            String isSelected=query.getString(query.getColumnIndex("isSelected"));
            String centerid=query.getString(query.getColumnIndex("centeredid"));

            info.setId(id);
            info.setWalletname(walletname);
            info.setUserphone(phone);
            info.setPubkey(pubkey);
            info.setBalance(balance);
            info.setMnemoines(mnemoines);
            info.setPwd(pwd);
            info.setPwdtips(pwdtips);
            info.setKeystorepath(keystorepath);
            info.setImportbykey(importbykey);
            info.setImportbyzhujici(importbyzhujici);
            info.setIsfromserver(isfromserver);
            info.setIsbackup(isbackup);
            info.setIsSelected(isSelected);
            info.setCenteredid(centerid);
            walletBeanInfos.add(info);
        }
        query.close();
        return walletBeanInfos;
    }

    /**
     * These update-by-id methods return the number of rows changed: 1 for an existing id, 0 for an
     * unknown one.
     */
    public int modifyWalletPWd(int walletid,String newpwd) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="id=?";
        String[] whereArgs={String.valueOf(walletid)};
        ContentValues values=new ContentValues();
        values.put("pwd",newpwd);
       return db.update(table,values,whereClause,whereArgs);
    }

    public int modifyWalletName(int walletid,String walletname) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="id=?";
        String[] whereArgs={String.valueOf(walletid)};
        ContentValues values=new ContentValues();
        values.put("walletname",walletname);
        return db.update(table,values,whereClause,whereArgs);
    }

    /**
     * Changes only this row's flag; other rows already marked "y" stay so, and getSelectedWallet
     * then picks the last of them.
     */
    public int modifySelectedStatus(int walletid,String isselected) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="id=?";
        String[] whereArgs={String.valueOf(walletid)};
        ContentValues values=new ContentValues();
        values.put("isSelected",isselected);
        return db.update(table,values,whereClause,whereArgs);
    }

    /**
     * Matches on mnemonic text, not id, so every wallet sharing that phrase gets the same backup
     * state.
     */
    public int modifyBackUpState(String mnemoines,String state) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="mnemoines=?";
        String[] whereArgs={mnemoines};
        ContentValues values=new ContentValues();
        values.put("isbackup",state);
        return db.update(table,values,whereClause,whereArgs);
    }

    /**
     * Replaces the mnemonic column in every row holding curmnemoines with the new value; a null
     * new value stores NULL.
     */
    public int removeMnmoines(String curmnemoines,String mnemoines) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="mnemoines=?";
        String[] whereArgs={curmnemoines};
        ContentValues values=new ContentValues();
        values.put("mnemoines",mnemoines);
        return db.update(table,values,whereClause,whereArgs);
    }

    /**
     * Performs the same delete by primary key as deleteRecord.
     */
    public void deleteWalletById(int walletid) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String whereCause="id=?";
        String[] whereArgs={String.valueOf(walletid)};
        db.delete("wallet",whereCause,whereArgs);
    }

    /**
     * Asks the server for the balance of info's public key. A failure only shows its message as a
     * toast. A response with null data inserts nothing and skips the callback. The insert happens
     * later, in the response callback, so callers must wait for successCallback instead of reading
     * the table right after this returns.
     */
    public void createOneWallet(ContextTag context, final WalletBeanInfo info, final Runnable successCallback){

     RequestTool.getWalletBalance(context, new NetUtils.OnGetNetDataListener<WalletBalanceRsp>(){
         @Override
         public Map onParams(Map params) {
             // The request's publicKey parameter is info's pubkey, the same value later stored in
             // the pubkey column.
             params.put("publicKey",info.getPubkey());
             return params;
         }

         @Override
         public void onSuccess(WalletBalanceRsp response) {
             WalletBalanceRsp.BalanceRsp model = response.getData();
                if (model != null) {
                    SQLiteDatabase db = mDBHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("walletname", info.getWalletname());
                    values.put("centeredid", info.getCenteredid());
                    values.put("userphone", info.getUserphone());
                    values.put("pwd", info.getPwd());
                    values.put("pubkey", info.getPubkey());
                    // The starting balance stored is the server's value as text, not info's own
                    // balance.
                    values.put("balance", model.getBalance().toString());
                    values.put("mnemoines", info.getMnemoines());
                    values.put("centeredid", info.getCenteredid());
                    // This later put replaces the userphone set above, so the row is filed under
                    // the logged-in phone from UserUtils, which queryWalletInfoByPhone and
                    // getSelectedWallet then match.
                    values.put("userphone", UserUtils.getUserPhone());
                    values.put("pwdtips", info.getPwdtips());
                    values.put("keystorepath", info.getKeystorepath());
                    values.put("importbykey", info.getImportbykey());
                    values.put("importbyzhujici", info.getImportbyzhujici());
                    values.put("isfromserver", info.getIsfromserver());
                    values.put("isbackup", info.getIsbackup());
                    // New wallets start unselected; selection is changed through
                    // modifySelectedStatus.
                    values.put("isSelected", "n");
                    db.insert("wallet", null, values);
                    if(successCallback != null) {
                        successCallback.run();
                    }
                }
         }

         @Override
         public void onFail(String code, String msg) {
             ToastUtils.showShort(msg);
         }
     });

    }

    /**
     * type picks the column: QUERY_WALLET_BUY_ADDRESS matches pubkey and QUERY_WALLET_BUY_ZHUJICI
     * matches mnemoines. With several matches the last row read wins; with none the result is
     * null.
     */
    public WalletBeanInfo queryWalletExistByAddr(String type,String value) {
        SQLiteDatabase db = mDBHelper.getReadableDatabase();
        String table="wallet";
        String selection = null;
        if(type.equals(Consts.QUERY_WALLET_BUY_ADDRESS)){
            selection="pubkey=?";
        }else if(type.equals(Consts.QUERY_WALLET_BUY_ZHUJICI)){
            selection="mnemoines=?";
        }
        String[] selectionArgs={value};
        Cursor query = db.query(table, null, selection, selectionArgs, null, null, null);
        WalletBeanInfo info = null;
        while (query.moveToNext()) {
             info = new WalletBeanInfo();
            int id=query.getInt(query.getColumnIndex("id"));
            String walletname=query.getString(query.getColumnIndex("walletname"));
            String phone=query.getString(query.getColumnIndex("userphone"));
            String pubkey=query.getString(query.getColumnIndex("pubkey"));
            String balance=query.getString(query.getColumnIndex("balance"));
            String mnemoines=query.getString(query.getColumnIndex("mnemoines"));
            String pwd=query.getString(query.getColumnIndex("pwd"));
            String pwdtips=query.getString(query.getColumnIndex("pwdtips"));
            String keystorepath=query.getString(query.getColumnIndex("keystorepath"));
            String importbykey=query.getString(query.getColumnIndex("importbykey"));
            String importbyzhujici=query.getString(query.getColumnIndex("importbyzhujici"));
            String isfromserver=query.getString(query.getColumnIndex("isfromserver"));
            String isbackup=query.getString(query.getColumnIndex("isbackup"));
            String isSelected=query.getString(query.getColumnIndex("isSelected"));
            String centerid=query.getString(query.getColumnIndex("centeredid"));

            info.setId(id);
            info.setWalletname(walletname);
            info.setUserphone(phone);
            info.setPubkey(pubkey);
            info.setBalance(balance);
            info.setMnemoines(mnemoines);
            info.setPwd(pwd);
            info.setPwdtips(pwdtips);
            info.setKeystorepath(keystorepath);
            info.setImportbykey(importbykey);
            info.setImportbyzhujici(importbyzhujici);
            info.setIsfromserver(isfromserver);
            info.setIsbackup(isbackup);
            info.setIsSelected(isSelected);
            info.setCenteredid(centerid);
        }
        query.close();
        return info;
    }

    /**
     * Reads the stored balance for the id, then writes back its sum with the given amount.
     */
    public void addWalletBalance(int walletid,String balance) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String selection="id=?";
        String[] selectionArgs={String.valueOf(walletid)};
        Cursor query = db.query("wallet", null, selection, selectionArgs, null, null, null);
        // The loop would keep the last row read, but id is the primary key, so at most one row
        // matches.
        String originBalance="";
        while (query.moveToNext()){
            originBalance=query.getString(query.getColumnIndex("balance"));
        }
        query.close();
        // Adds as BigDecimal and stores the exact sum as plain text. For example, "1.5" plus "2.25"
        // stores "3.75". An empty balance, or an id with no row, makes BigDecimal throw
        // NumberFormatException.
        BigDecimal totalBalance=new BigDecimal(balance).add(new BigDecimal(originBalance));
        // A second writable handle is requested for the update; SQLiteOpenHelper returns its
        // cached open database, so this is the same connection.
        db=mDBHelper.getWritableDatabase();
        String table="wallet";
        String whereClause="id=?";
        String[] whereArgs={String.valueOf(walletid)};
        ContentValues values=new ContentValues();
        values.put("balance",totalBalance.toPlainString());
         db.update(table,values,whereClause,whereArgs);
    }

    /**
     * Returns the stored balance text for the id, or an empty string when no row has that id.
     */
    public String queryBalanceById(int walletid) {
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        String selection="id=?";
        String[] selectionArgs={String.valueOf(walletid)};
        Cursor query = db.query("wallet", null, selection, selectionArgs, null, null, null);
        String balance="";
        while (query.moveToNext()){
            balance=query.getString(query.getColumnIndex("balance"));
        }
        query.close();
        return balance;
    }




}
