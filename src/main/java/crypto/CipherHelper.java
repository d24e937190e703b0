package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Field encryption of the booking protocol: AES/CBC/PKCS5Padding, the key being the SHA-256 of the
 * GET_SALT key and the IV the MD5 of the label (the server's encryptSuffixBase64), Base64 text.
 */
public class CipherHelper
{
    private static final String AES = "AES/CBC/PKCS5Padding";

    /**
     * Null text digests as the empty string, so a null key or label still yields bytes.
     */
    private static byte[] digest(String algorithm, String text) throws Exception
    {
        return MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception
    {
        Cipher c = Cipher.getInstance(AES);
        // SHA-256 gives a 32-byte AES-256 key and MD5 the 16-byte IV that CBC needs; the same
        // label always gives the same IV.
        c.init(mode, new SecretKeySpec(digest("SHA-256", key), "AES"), new IvParameterSpec(digest("MD5", iv)));
        return c;
    }

    /** Encrypts the value; null stays null and a failure gives "". */
    public static String encrypt(String value, String key, String iv)
    {
        if (value == null) return null;
        // Any failure, such as an unavailable algorithm, returns "" rather than throwing.
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { return ""; }
    }

    /** Decrypts what encrypt made with the same key and IV; a failure gives "". */
    public static String decrypt(String value, String key, String iv)
    {
        if (value == null) return null;
        try {
            // trim drops spaces and line breaks around the Base64 text; bad Base64 or bad padding
            // gives "".
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) { return ""; }
    }

    /** Decrypts with the key as its own IV (values kept on the device). */
    public static String decrypt(String value, String key)
    {
        // The key doubles as the label, so the IV is the key's MD5.
        return decrypt(value, key, key);
    }

    /** QR content travels Base64-encoded (it has no key of its own). */
    public static String encrypt(String value)
    {
        // Plain Base64 of the UTF-8 bytes, reversible without any key.
        return value == null ? null : Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }

    /** A one-way hex digest of the value and the IV, used as a stable local key. */
    public String hash(String value, String iv)
    {
        try {
            StringBuilder sb = new StringBuilder();
            // The "|" separates value and IV; 32 digest bytes give 64 hex characters.
            for (byte b : digest("SHA-256", value + "|" + iv)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { return ""; }
    }

    /** The signed URL segment: HMAC-SHA256 of the label under the three key parts, hex, ending in "/". */
    public static String sign(String part1, String part2, String part3, String label)
    {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is the three parts joined and then "#": "a", "b", "c" give "abc#".
            mac.init(new SecretKeySpec((part1 + part2 + part3 + "#").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal((label == null ? "" : label).getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            // 64 hex characters plus the slash, 65 characters in all.
            return sb.append("/").toString();
        } catch (Exception e) { return ""; }
    }
}
