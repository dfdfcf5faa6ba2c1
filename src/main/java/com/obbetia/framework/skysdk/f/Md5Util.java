package com.obbetia.framework.skysdk.f;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5算法工具类 */
public class Md5Util {

    /**
     * Lower-case digits, so the output is lower-case hex.
     */
    protected static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Shared by every caller and left null if MD5 is missing, in which case md5 throws
     * NullPointerException. MessageDigest is not thread-safe, so md5 uses it under the class lock.
     */
    protected static MessageDigest digest = null;
    
    static {
    	try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(Md5Util.class.getName() + "初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    /*计算字符串的MD5摘要，并转换为16进制的表达形式*/
    public static String md5(String s) {
        // Uses the platform default charset, so non-ASCII text can hash differently on devices
        // with different defaults.
        return md5(s.getBytes());
    }
    
    public static synchronized String md5(byte[] bytes) {
        // digest() below also resets the digest, so each call starts fresh.
        digest.update(bytes);
        return toHexString(digest.digest());
    }

    /**
     * Each byte becomes two characters, so a 16-byte MD5 gives 32 characters.
     */
    private static String toHex(byte[] bytes, int from, int length) {
        StringBuffer sb = new StringBuffer(length * 2);
        for (int i = from, to = from + length; i < to; i++) {
        	appendHexByte(bytes[i], sb);
        }
        return sb.toString();
    }

    private static void appendHexByte(byte b, StringBuffer sb) {
        // The mask keeps the sign bit of a negative byte out of the index. For example 0xAB gives
        // 'a' then 'b'.
        char high = hexDigits[(b & 0xf0) >> 4];
        char low = hexDigits[b & 0xf];
        sb.append(high);
        sb.append(low);
    }

    private static String toHexString(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }
}
