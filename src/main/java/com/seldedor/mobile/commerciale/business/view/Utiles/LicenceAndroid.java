/*
 * Builds a dashed code from the device identifier returned by PresentationUtils.getDeviceId by
 * hashing it with MD5 and SHA-1 and picking fixed characters from the hex text. validatekey
 * compares a supplied key against the first nine characters of that code. getDatefromkey
 * separately reads eight hex digits at fixed positions of a key as seconds since the epoch.
 */
package com.seldedor.mobile.commerciale.business.view.Utiles;

import android.content.Context;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

public class LicenceAndroid {

    private static String getSerialNumber(String sb) throws NoSuchAlgorithmException {
        StringBuilder _sb= new StringBuilder(sb);
        return getSerialNumber(_sb);
        
    }
    public static String formatedKey(Context context) throws NoSuchAlgorithmException, IOException {
        String mac= PresentationUtils.getDeviceId(context);
        return getSerialNumber(mac);

    }
    
    /**
     * Only the first nine characters are compared, so the rest of the key does not affect the
     * result; a key shorter than nine characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public static Boolean validatekey(Context context, String key) throws NoSuchAlgorithmException, IOException {
        String mac= PresentationUtils.getDeviceId(context);
        if (key.substring(0, 9).equals(getSerialNumber(mac).substring(0, 9))) {
            return true;
        } else {
            return false;
        }
    }
    public static Date getDatefromkey(String key){
        Date date;
        String subkey1;
        String subkey2;
        // Takes characters 10 to 13 and 15 to 18 and skips index 14, so the key needs at least 19
        // characters.
        subkey1=key.substring(10, 14);
        subkey2=key.subSequence(15, 19).toString();

        String subkey=subkey1+subkey2;
        System.out.println("subkey       "+subkey);
        // Parses the eight digits as hex seconds, for example "00000e10" gives 3600 seconds, one
        // hour after the epoch; values above 7fffffff do not fit an int and make parseInt throw
        // NumberFormatException.
        Integer integer = Integer.parseInt(subkey, 16);
        date=new Date((long)integer.intValue()*1000L);
        return  date;
    }

    /**
     * Hex-encodes the digest with two lowercase digits per byte, padding single digits so a byte
     * of 0x0a becomes "0a"; getBytes uses the platform default charset.
     */
    private static String calculateSecurityHash(String stringInput, String algorithmName) throws NoSuchAlgorithmException {
        String hexMessageEncode = "";
        byte[] buffer = stringInput.getBytes();
        MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);
        messageDigest.update(buffer);
        byte[] messageDigestBytes = messageDigest.digest();
        for (int index = 0; index < messageDigestBytes.length; index++) {
            int countEncode = messageDigestBytes[index] & 0xFF;
            if (Integer.toHexString(countEncode).length() == 1) hexMessageEncode = hexMessageEncode + "0";
            hexMessageEncode = hexMessageEncode + Integer.toHexString(countEncode);
        }
        return hexMessageEncode;
    }

    private static String getSerialNumber(StringBuilder sb) throws NoSuchAlgorithmException {
        // MD5 hex is 32 characters and SHA-1 hex is 40, so the joined text has 104 characters and
        // every index picked below exists.
        String serialNumberEncoded = calculateSecurityHash(sb.toString(), "MD5") + calculateSecurityHash(sb.toString(), "MD5") + calculateSecurityHash(sb.toString(), "SHA1");
        // The (int) cast appends the decimal code of that character, for example '7' becomes "55",
        // so the second group holds five characters and the whole code has twenty.
        String serialNumberCalc = "" + serialNumberEncoded.charAt(29) + serialNumberEncoded.charAt(36) + serialNumberEncoded.charAt(70) + serialNumberEncoded.charAt(50) + "-" + (int) serialNumberEncoded.charAt(27) + serialNumberEncoded.charAt(41) + serialNumberEncoded.charAt(78) + serialNumberEncoded.charAt(88) + "-" + serialNumberEncoded.charAt(37) + serialNumberEncoded.charAt(75) + serialNumberEncoded.charAt(28) + serialNumberEncoded.charAt(85) + "-" + serialNumberEncoded.charAt(53) + serialNumberEncoded.charAt(5) + serialNumberEncoded.charAt(15) + serialNumberEncoded.charAt(81);
        return serialNumberCalc;
    }
}
