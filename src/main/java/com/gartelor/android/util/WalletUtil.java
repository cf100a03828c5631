/*
 * Creates and manages wallet keystore files. createWallet picks a key, encrypts it and writes the
 * file; exportPrivateKey decrypts one back; the other methods count, save and delete files in the
 * same folder. keystoreDir and keystoreFile resolve every name and create the folder on first use.
 * createMnemonic builds a fresh phrase from random entropy and the word list that FileUtils loads.
 */
package com.gartelor.android.util;

import android.content.Context;

import com.gartelor.android.WXApplication;
import com.gartelor.android.ethwallet.EthMnemonic;
import com.gartelor.android.model.WalletBeanInfo;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 钱包工具类: keystore files (web3j standard JSON, "<name>.json" in the app's private keystore
 * folder) and BIP-39 mnemonics. Keys come from the mnemonic through EthMnemonic (m/44'/60'/0'/0/0).
 */
public class WalletUtil {

    /**
     * Encrypts a key with bean.getPwd() into a keystore file. The key is bean.getPrivatekey() when
     * set (a password change keeps the wallet's own key, whatever its mnemonic), else derived from
     * bean.getMnemoines(), or from a new 12-word mnemonic when the bean holds none. Sets pubkey
     * ("0x" address), keystorepath and mnemoines on the bean; returns {address, mnemonic}.
     */
    public static String[] createWallet(Context context, WalletBeanInfo bean) throws Exception {
        String mnemonic = bean.getMnemoines();
        ECKeyPair keyPair;
        // A stored private key takes priority over any mnemonic. It must be plain hex with no
        // "0x", or BigInteger throws NumberFormatException.
        if (!StringUtils.isEmpty(bean.getPrivatekey())) {
            keyPair = ECKeyPair.create(new BigInteger(bean.getPrivatekey(), 16));
        } else {
            // Null, empty and all-space mnemonics all lead to a new one.
            if (StringUtils.isEmpty(mnemonic) || mnemonic.trim().isEmpty()) {
                mnemonic = createMnemonic(bean.getPwd());
            }
            // Splitting the trimmed phrase on runs of spaces gives one entry per word, even when
            // words are separated by several spaces.
            keyPair = EthMnemonic.importMnemonic("", Arrays.asList(mnemonic.trim().split(" +")), bean.getPwd()).getKeyPair();
        }
        // createLight uses web3j's lighter scrypt settings, so encryption runs faster on a phone
        // than with the standard settings.
        WalletFile walletFile = Wallet.createLight(bean.getPwd(), keyPair);
        // WalletFile holds the address without a prefix; "0x" is added for the bean and the file
        // name.
        String address = "0x" + walletFile.getAddress();
        // A password change keeps the wallet's file name; a new wallet is named by its address.
        String name = StringUtils.isEmpty(bean.getKeystorepath()) ? address : bean.getKeystorepath().replace(".json", "");
        // FileOutputStream truncates an existing file, so writing under the same name replaces the
        // old keystore in place.
        File file = keystoreFile(name + ".json");
        write(StringUtils.toJSon(walletFile), file);
        bean.setPubkey(address);
        bean.setKeystorepath(name + ".json");
        // On the private-key path, mnemonic is whatever the bean held, possibly null, and it is
        // returned as it is.
        bean.setMnemoines(mnemonic);
        return new String[]{address, mnemonic};
    }

    /**
     * Decrypts the keystore with the password; returns the private key as 64 hex chars, no "0x".
     */
    public static String exportPrivateKey(String pwd, String keystorePath) throws Exception {
        // A wrong password makes loadCredentials throw web3j's CipherException, which reaches the
        // caller.
        BigInteger privateKey = WalletUtils.loadCredentials(pwd, keystoreFile(keystorePath)).getEcKeyPair().getPrivateKey();
        // Zero-padding keeps leading zeros: a key whose top byte is 0 still gives 64 chars.
        return Numeric.toHexStringNoPrefixZeroPadded(privateKey, 64);
    }

    /**
     * How many keystore files have a name starting with prefix.
     */
    public static int keywordFileCount(String prefix) {
        // list() returns null if the folder cannot be read, and that counts as zero.
        String[] names = keystoreDir().list();
        int count = 0;
        if (names != null) {
            for (String name : names) {
                if (name.startsWith(prefix)) count++;
            }
        }
        return count;
    }

    /**
     * Writes json to "<name>.json" in the keystore folder. Failures are logged, not thrown.
     */
    public static void saveStringToKeystoreFile(String json, String name) {
        // ".json" is added here, so callers pass the name without the extension.
        try {
            write(json, keystoreFile(name + ".json"));
        } catch (Exception e) {
            Logger.e("keystore save failed: " + e);
        }
    }

    public static void removeKeystoreByPath(String keystorePath) {
        // Null or empty paths do nothing; keystoreFile("") would resolve to the folder itself.
        if (!StringUtils.isEmpty(keystorePath)) {
            File file = keystoreFile(keystorePath);
            // A missing file is not an error; only a failed delete of an existing file is logged.
            if (file.exists() && !file.delete()) {
                Logger.e("keystore not deleted: " + file);
            }
        }
    }

    /**
     * A new 12-word BIP-39 mnemonic (128 random bits + 4 checksum bits, English word list). The
     * password takes no part in it.
     */
    public static String createMnemonic(String pwd) {
        // 16 bytes give the 128 bits of entropy needed for 12 words.
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        // The unsigned entropy is shifted left 4 bits and the high nibble of the first SHA-256
        // byte fills the low bits, making 132 bits, which is 12 words of 11 bits each.
        BigInteger bits = new BigInteger(1, entropy).shiftLeft(4).or(BigInteger.valueOf((Hash.sha256(entropy)[0] & 0xf0) >>> 4));
        // Indexing below needs the full 2048-entry list; an unreadable list splits to a single
        // empty entry and the lookup throws ArrayIndexOutOfBoundsException.
        String[] words = FileUtils.populateWordList().split("\n");
        StringBuilder sb = new StringBuilder();
        // Words are taken from the most significant end: i = 11 reads bits 131 to 121, and i = 0
        // reads the last 11 bits, which include the checksum. The mask 0x7ff keeps 11 bits, an
        // index from 0 to 2047.
        for (int i = 11; i >= 0; i--) {
            sb.append(sb.length() == 0 ? "" : " ").append(words[bits.shiftRight(11 * i).intValue() & 0x7ff].trim());
        }
        return sb.toString();
    }

    private static File keystoreDir() {
        // Lives under the app's private files folder, so it is removed when the app is
        // uninstalled.
        File dir = new File(WXApplication.getInstance().getFilesDir(), "keystore");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Relative names ("x.json") live in the keystore folder; absolute paths are used as they are.
     */
    private static File keystoreFile(String path) {
        return path.startsWith("/") ? new File(path) : new File(keystoreDir(), path);
    }

    private static void write(String content, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes(Charset.forName("UTF-8")));
        } finally {
            // Closed in finally so a failed write still releases the file; the exception still
            // reaches the caller.
            out.close();
        }
    }
}
