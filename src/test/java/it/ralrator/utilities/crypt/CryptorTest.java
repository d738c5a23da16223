/*
 * Round-trips a text through Cryptor with a salt, and expects decrypting with a different salt to
 * throw a padding error.
 */
package it.ralrator.utilities.crypt;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CryptorTest {

	@Test
	void encryptedTextDecryptsWithTheSameSaltOnly() throws Exception {
		byte[] encrypted = Cryptor.encrypt("hello world", "salt");
		assertNotEquals("hello world", new String(encrypted));
		assertEquals("hello world", new String(Cryptor.decrypt(encrypted, "salt")));
		assertThrows(javax.crypto.BadPaddingException.class, () -> Cryptor.decrypt(encrypted, "other"));
	}

}
