package com.cyretix.kpopwallpaper.blackpinkoffline.blackpinkonline.free;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Crypto {

    static String getPrefixKey(Context context) {
        String key = context.getPackageName() + strings[9];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getSuffixKey(Context context) {
        String key = context.getPackageName() + strings[6];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getCacheKey(Context context) {
        String key = context.getPackageName() + strings[5];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    public static String getKey(Context context, final String name) {
        String key = context.getPackageName() + name;
        key = hash(key);
        key = key.substring(0, 16);
        return key;

    }

    static String getPageKey(Context context) {
        String key = context.getPackageName() + strings[4];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getModeKey(Context context) {
        String key = context.getPackageName() + strings[3];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getNameKey(Context context) {
        String key = context.getPackageName() + strings[8];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getTagKey(Context context) {
        String key = context.getPackageName() + strings[7];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getStatusKey(Context context) {
        String key = context.getPackageName() + strings[12];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String getSessionKey(Context context) {
        String key = context.getPackageName() + strings[10];
        key = hash(key);
        key = key.substring(0, 6);
        return key;
    }

    static String hash(final String value) {
        try {
            //Get the instance of a message digest
            MessageDigest md = MessageDigest.getInstance(strings[11]);
            //Update the digester
            md.update(value.getBytes());
            //Get the byte[] of the digest
            byte[] digest = md.digest();
            //Initialise a StringBuilder
            StringBuilder hexString = new StringBuilder();
            //For each byte in the digest
            for (byte aDigest : digest) {
                //Convert the unsigned byte to a hex string
                StringBuilder s = new StringBuilder(Integer.toHexString(0xFF & aDigest));
                //If length of hex string is less than 2 (one byte) then prepend a 0
                while (s.length() < 2) {
                    s.insert(0, "0");
                }
                hexString.append(s);
            }
            //Return the hexadecimal format
            return hexString.toString();
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            noSuchAlgorithmException.printStackTrace();
        }
        return "";
    }

    public static String encrypt(String plainText, String key) {
        String cipherText = "";
        try {
            key = hash(key).substring(0, 16);
            byte[] input = null;
            try {
                // initialize cipher
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), strings[2]);
                Cipher cipher = Cipher.getInstance(strings[0]);
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                // encrypt plain text
                input = cipher.doFinal(plainText.getBytes());

            } catch (Exception ignored) {

            }
            cipherText = Base64.encodeToString(input, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.getInstance().debugLog(e.getMessage());
        }

        return cipherText;
    }

    public static String decrypt(String cipherText, String key) {
        if (cipherText == null) {
            return "";
        }
        String plainText = "";
        try {
            key = hash(key).substring(0, 16);
            byte[] cipher = null;
            try {
                // initialize cipher
                SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), strings[2]);
                Cipher cipher2 = Cipher.getInstance(strings[0]);
                cipher2.init(Cipher.DECRYPT_MODE, skeySpec);
                // decrypt cipher text
                cipher = cipher2.doFinal(Base64.decode(cipherText, Base64.NO_WRAP));

            } catch (Exception e) {
                Logger.getInstance().debugLog(cipherText + strings[1] + e.getMessage());
            }

            try {
                plainText = new String(cipher);
            } catch (Exception ignored) {
            }

        } catch (

                Exception e) {
            e.printStackTrace();
            plainText = null;
        }

        return plainText;
    }

    private static final String[] strings;

    // Decodes the XOR-masked string table
    static {
        String[] decoded = new String[13];
        char length = '\u0014';
        String data = "";
        int end = -1;
        int index = 0;
        int limit = 59;
        outer:
        while (true) {
            int start = end + 1;
            String part = data.substring(start, start + length);
            int pass = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int count = chars.length;
                for (int j = 0; count > j; j++) {
                    char ch = chars[j];
                    int k = j % 7;
                    chars[j] = (char) ((k != 0
                            ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 110 : 87 : 107 : 99 : 82 : 39 : 105)
                            ^ ch);
                }
                String value = new String(chars).intern();
                int next;
                if (pass != 0) {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    end = start + length;
                    if (end < limit) {
                        length = data.charAt(end);
                        index = nextIndex;
                        break;
                    }
                    limit = 7;
                    data = "";
                    index = nextIndex;
                    next = -1;
                    length = '\u0003';
                } else {
                    int nextIndex = index + 1;
                    decoded[index] = value;
                    next = start + length;
                    if (next >= limit) {
                        strings = decoded;
                        break outer;
                    }
                    length = data.charAt(next);
                    index = nextIndex;
                }
                start = next + 1;
                part = data.substring(start, start + length);
                pass = 0;
            }
        }
    }
}
