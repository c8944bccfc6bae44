/*
 * Computes the MD5 digest of a file's contents as lowercase hex text.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {
    /** MD5 of a file's bytes as 32 hex digits; null if it can't be read. */
    public static String getMD5String(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // The file is read in 8 KB chunks, so it is never held in memory all at once.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number. The %032x
            // format pads with leading zeros, so the text always has 32 characters.
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file, or no MD5 provider, gives null instead of an
            // exception.
            return null;
        }
    }
}
