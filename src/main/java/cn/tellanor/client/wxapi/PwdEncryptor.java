package cn.tellanor.client.wxapi;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes passwords (and app signatures) before they are sent: the MD5 digest as 32 lower-case hex
 * digits.
 */
public final class PwdEncryptor {

    private PwdEncryptor() {
    }

    public static String encrypt(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // b & 0xff turns the signed byte into 0..255 so %02x gives two digits. For
                // example, -1 becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
