/*
 * Hashes a string's UTF-8 bytes or a file's contents with MD5 and renders the digest as 32
 * lowercase hex digits, two per byte.
 */
package com.pritenia.autoupdate.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5值，小写十六进制
 */
public class MD5Util {

    public static String getMD5(String text) {
        MessageDigest digest = newDigest();
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件不可读时返回null
     */
    public static String getFileMD5(String path) {
        MessageDigest digest = newDigest();
        // A missing or unreadable file, or a read error midway, ends in null rather than a partial
        // digest.
        try (InputStream is = new FileInputStream(path)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = is.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one so callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x of a negative byte prints its unsigned value, so -1 gives "ff" and 10 gives
            // "0a", never fewer than two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
