package app.remedy.ui;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES for the saved case and patient records: text in, Base64 text out. */
public class Cipher {
    public final SecretKeySpec key;
    public final IvParameterSpec iv;

    public Cipher(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    /** Makes the cipher from a secret, a salt and the IV; null when it can't be made. */
    public static Cipher create(String secret, String salt, byte[] iv) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((secret + salt).getBytes(StandardCharsets.UTF_8));
            return new Cipher(new SecretKeySpec(hash, "AES"), new IvParameterSpec(iv));
        } catch (Exception e) {
            return null;
        }
    }

    public String encrypt(String text) {
        try {
            return Base64.encodeToString(aes(javax.crypto.Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Gives an empty string for an empty text and null for an unreadable one. */
    public String decrypt(String text) {
        try {
            return new String(aes(javax.crypto.Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public javax.crypto.Cipher aes(int mode) throws Exception {
        javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(mode, key, iv);
        return aes;
    }
}
