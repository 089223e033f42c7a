/*
 * Turns Base64 ciphertext into UTF-8 text using a DES key built from the UTF-8 bytes of the given
 * key string; any failure comes back as null instead of an exception.
 */
package com.dravodor.BroadBandEast.Engineer.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 服务器回复里加密的 message：DES（ECB，PKCS5 填充），密文以 Base64 传输
 */
public class Encryption {

    /**
     * @param key 8 字节的密钥
     * @return 明文，解不开时为 null
     */
    public static String decrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            // DESKeySpec uses the first 8 bytes of the key, so a key shorter than 8 UTF-8 bytes
            // fails and returns null, and a longer one is cut to 8.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
