/*
 * Holds one wallet's local record: id, public key, balance, recovery words, password hint, key
 * file path, import, server, backup and selection flags, user phone, password, name, private key
 * and centeredid. Five of the flags are Strings and beClicked is a boolean. Every field has a
 * plain getter and setter with no checks.
 */
package com.gartelor.android.model;

import java.io.Serializable;

public class WalletBeanInfo implements Serializable {

    /**
     * id is a primitive int and reads 0 until it is set.
     */
    private int id;
    private String pubkey;    //公钥
    /**
     * balance is kept as a String, so no arithmetic is done on it here.
     */
    private String balance;
    private String mnemoines; //助记词
    private String pwdtips;   //密码提示
    private String keystorepath; //密钥所在路径
    /**
     * The import, server and backup flags are Strings, and this class does not fix which strings
     * mean yes or no, so a reader has to compare against the values the writer used.
     */
    private String importbykey; //是否通过KeyStore/私钥导入
    private String importbyzhujici; //是否通过助记词导入
    private String isfromserver; //是否来自后台
    private String isbackup;     //是否备份过助记词
    private String userphone;   //用户电话号码
    private String pwd;          //钱包密码
    private String walletname;      //钱包名称
    private String privatekey;      //钱包私钥
    private String centeredid;
    /**
     * isSelected is a String flag that starts as null, while beClicked is the only flag with a
     * boolean type and an explicit default of false.
     */
    private String isSelected;//是否被选中
    private boolean beClicked=false;//是否被点击

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getPubkey() {
        return pubkey;
    }
    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }
    public String getBalance() {
        return balance;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    public String getMnemoines() {
        return mnemoines;
    }
    public void setMnemoines(String mnemoines) {
        this.mnemoines = mnemoines;
    }
    public String getPwdtips() {
        return pwdtips;
    }
    public void setPwdtips(String pwdtips) {
        this.pwdtips = pwdtips;
    }
    public String getKeystorepath() {
        return keystorepath;
    }
    public void setKeystorepath(String keystorepath) {
        this.keystorepath = keystorepath;
    }
    public String getImportbykey() {
        return importbykey;
    }
    public void setImportbykey(String importbykey) {
        this.importbykey = importbykey;
    }
    public String getImportbyzhujici() {
        return importbyzhujici;
    }
    public void setImportbyzhujici(String importbyzhujici) {
        this.importbyzhujici = importbyzhujici;
    }
    public String getIsfromserver() {
        return isfromserver;
    }
    public void setIsfromserver(String isfromserver) {
        this.isfromserver = isfromserver;
    }
    public String getIsbackup() {
        return isbackup;
    }
    public void setIsbackup(String isbackup) {
        this.isbackup = isbackup;
    }

    public String getUserphone() {
        return userphone;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public String getPwd() {
        return pwd;
    }
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
    public String getWalletname() {
        return walletname;
    }
    public void setWalletname(String walletname) {
        this.walletname = walletname;
    }
    public String getPrivatekey() {
        return privatekey;
    }
    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }
    public String getIsSelected() {
        return isSelected;
    }
    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isBeClicked() {
        return beClicked;
    }
    public void setBeClicked(boolean beClicked) {
        this.beClicked = beClicked;
    }
    public String getCenteredid() {
        return centeredid;
    }
    public void setCenteredid(String centeredid) {
        this.centeredid = centeredid;
    }
}
