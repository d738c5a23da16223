/*
 * Encrypts bytes with AES under a key derived from a salt string and returns the ciphertext
 * Base64-encoded; decryption reverses both steps, so it expects output of encrypt made with the
 * same salt.
 */
package it.ralrator.utilities.crypt;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Cryptor {

	public static byte[] encrypt(String  string, String salt) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		// The text is encoded with the platform default charset, while the key below uses UTF-8.
		return encrypt(string.getBytes(), salt);
	}

	public static byte[]  encrypt(byte[] bytes, String salt) throws InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException, NoSuchPaddingException {
		// A bare "AES" leaves mode and padding to the provider default, so both sides need
		// providers with the same defaults.
		Cipher cipher = Cipher.getInstance("AES");
		byte[] key = salt.getBytes("UTF-8");
		MessageDigest sha = MessageDigest.getInstance("SHA-512");
		key = sha.digest(key);
		// The 64-byte SHA-512 digest is cut to its first 16 bytes, giving a 128-bit AES key; the
		// same salt always yields the same key.
		key = Arrays.copyOf(key, 16);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] outputBytes = cipher.doFinal(bytes);
		return Base64.getEncoder().encode(outputBytes);
	}

	public static byte[]  decrypt(String  string, String salt) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		return decrypt(string.getBytes(), salt);
	}

	public static byte[]  decrypt(byte[] bytes, String salt) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance("AES");
		byte[] key = salt.getBytes("UTF-8");
		MessageDigest sha = MessageDigest.getInstance("SHA-512");
		key = sha.digest(key);
		key = Arrays.copyOf(key, 16);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		// The input must be Base64 text; the plaintext is returned raw, not Base64-encoded.
		return cipher.doFinal(Base64.getDecoder().decode(bytes));
	}

}
