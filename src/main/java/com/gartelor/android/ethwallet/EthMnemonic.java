/*
 * Turns an English BIP-39 mnemonic into an Ethereum key pair. importMnemonic normalizes the words
 * and checkMnemonic verifies them and their checksum. The seed then becomes a BIP-32 master key
 * through HMAC-SHA512, and each path level derives a child key from the previous one. EthHDWallet
 * wraps the final key together with its address and hex private key.
 */
package com.gartelor.android.ethwallet;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongycastle.asn1.sec.SECNamedCurves;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.digests.SHA512Digest;
import org.spongycastle.crypto.macs.HMac;
import org.spongycastle.crypto.params.KeyParameter;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Keys;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.utils.Numeric;

/**
 * BIP-39助记词 -> BIP-32/44 分层确定性钱包 (默认路径 m/44'/60'/0'/0/0)
 */
public class EthMnemonic {

    public static final String ETH_PATH = "m/44'/60'/0'/0/0";

    private static final X9ECParameters CURVE = SECNamedCurves.getByName("secp256k1");
    /**
     * The top bit of a child index; OR-ing it into an index marks a hardened level such as 44'.
     */
    private static final int HARDENED = 0x80000000;

    /**
     * @param path     派生路径，空则用ETH默认路径
     * @param words    助记词(BIP-39英文词表)
     * @param password 钱包密码；不参与派生(BIP-39 passphrase为空)，由调用方加密keystore
     */
    public static EthHDWallet importMnemonic(String path, List<String> words, String password) throws Exception {
        StringBuilder mnemonic = new StringBuilder();
        for (String word : words) {
            // Each word is trimmed and lower-cased, and words are joined with single spaces. An
            // empty list gives an empty string, which splits into one empty token and fails the
            // length check.
            mnemonic.append(mnemonic.length() == 0 ? "" : " ").append(word.trim().toLowerCase());
        }
        checkMnemonic(mnemonic.toString().split(" "));
        // Master key: HMAC-SHA512 keyed by "Bitcoin seed" over the 64-byte seed. The left 32 bytes
        // become the private key and the right 32 bytes the chain code.
        byte[] i = hmacSha512("Bitcoin seed".getBytes("UTF-8"), MnemonicUtils.generateSeed(mnemonic.toString(), ""));
        BigInteger key = new BigInteger(1, Arrays.copyOfRange(i, 0, 32));
        byte[] chainCode = Arrays.copyOfRange(i, 32, 64);
        // Level 0 is the "m" marker and is skipped. For the default path the loop runs five times,
        // for 44', 60', 0', 0 and 0.
        String[] levels = (path == null || path.trim().isEmpty() ? ETH_PATH : path.trim()).split("/");
        for (int n = 1; n < levels.length; n++) {
            boolean hardened = levels[n].endsWith("'");
            int index = Integer.parseInt(hardened ? levels[n].substring(0, levels[n].length() - 1) : levels[n]);
            // Both forms fill 37 bytes. A hardened level writes 0x00, the 32-byte private key and
            // the index with its top bit set; a normal level writes the 33-byte compressed public
            // key and the plain index. putInt writes the index big-endian.
            ByteBuffer data = ByteBuffer.allocate(37);
            if (hardened) {
                data.put((byte) 0).put(Numeric.toBytesPadded(key, 32)).putInt(index | HARDENED);
            } else {
                data.put(CURVE.getG().multiply(key).normalize().getEncoded(true)).putInt(index);
            }
            i = hmacSha512(chainCode, data.array());
            BigInteger il = new BigInteger(1, Arrays.copyOfRange(i, 0, 32));
            // A left half that is not below the curve order gives no valid key for this level, so
            // the import stops rather than derive from it.
            if (il.compareTo(CURVE.getN()) >= 0) {
                throw new IllegalStateException("invalid child key");
            }
            // The child private key is (IL + parent key) mod n, and the right half of the HMAC
            // becomes the next chain code.
            key = il.add(key).mod(CURVE.getN());
            chainCode = Arrays.copyOfRange(i, 32, 64);
        }
        return new EthHDWallet(ECKeyPair.create(key));
    }

    private static byte[] hmacSha512(byte[] key, byte[] data) {
        HMac mac = new HMac(new SHA512Digest());
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] out = new byte[64];
        mac.doFinal(out, 0);
        return out;
    }

    /**
     * 校验每个词都在词表中，并校验BIP-39校验位
     */
    private static void checkMnemonic(String[] words) throws Exception {
        List<String> wordList = new ArrayList<>();
        // The word list is loaded, once per call, through the class loader of web3j's
        // MnemonicUtils. Lines are kept in file order, so a word's position in the list is its
        // 11-bit value.
        InputStream in = MnemonicUtils.class.getClassLoader().getResourceAsStream("en-mnemonic-word-list.txt");
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        for (String line; (line = reader.readLine()) != null; ) {
            wordList.add(line.trim());
        }
        reader.close();
        // Only 3, 6, 9 and so on up to 24 words pass this check.
        if (words.length == 0 || words.length % 3 != 0 || words.length > 24) {
            throw new IllegalArgumentException("invalid mnemonic length");
        }
        BigInteger bits = BigInteger.ZERO;
        for (String word : words) {
            int index = wordList.indexOf(word);
            if (index < 0) {
                throw new IllegalArgumentException("invalid mnemonic word: " + word);
            }
            // Words are packed as 11-bit indexes with the first word highest, so 12 words give a
            // 132-bit number.
            bits = bits.shiftLeft(11).or(BigInteger.valueOf(index));
        }
        // This equals words.length / 3. Twelve words give 4 checksum bits and 128 bits (16 bytes)
        // of entropy; 24 words give 8 bits and 32 bytes.
        int checksumBits = words.length * 11 / 33;
        byte[] entropy = Numeric.toBytesPadded(bits.shiftRight(checksumBits), checksumBits * 4);
        // The expected checksum is the top checksumBits bits of the entropy's SHA-256. It is
        // compared with the lowest checksumBits bits of the packed words.
        int checksum = (Hash.sha256(entropy)[0] & 0xff) >>> (8 - checksumBits);
        if (checksum != (bits.intValue() & ((1 << checksumBits) - 1))) {
            throw new IllegalArgumentException("invalid mnemonic checksum");
        }
    }

    public static class EthHDWallet {
        private ECKeyPair keyPair;
        private String address;
        private String privateKey;

        public EthHDWallet(ECKeyPair keyPair) {
            this.keyPair = keyPair;
            // The address is the lower-case hex from Keys.getAddress with a 0x prefix. The private
            // key is 64 hex digits with no prefix, zero-padded on the left.
            this.address = "0x" + Keys.getAddress(keyPair).toLowerCase();
            this.privateKey = Numeric.toHexStringNoPrefixZeroPadded(keyPair.getPrivateKey(), 64);
        }

        public ECKeyPair getKeyPair() {
            return keyPair;
        }

        public String getAddress() {
            return address;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }
}
