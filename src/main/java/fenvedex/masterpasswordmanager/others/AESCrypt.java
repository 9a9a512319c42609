package fenvedex.masterpasswordmanager.others;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding; the key is the SHA-256 of the password. The IV is fixed, so
 * the same password and message always give the same text: login compares encrypt(p, p) with a
 * check value stored before the salt was kept. The result is Base64 text on one line. A wrong
 * password fails on the padding.
 */
public class AESCrypt {

	private static final byte[] IV = new byte[16];

	public static String encrypt(String password, String message) throws GeneralSecurityException
	{
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password).doFinal(message.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String decrypt(String password, String encrypted) throws GeneralSecurityException
	{
		byte[] message = cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
		return new String(message, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, String password) throws GeneralSecurityException
	{
		byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
		return cipher;
	}
}
