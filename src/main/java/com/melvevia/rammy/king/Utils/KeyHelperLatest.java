/*
 * Encrypts strings with a password. encrypt draws a fresh 32-byte salt and a random IV sized to
 * the cipher block, then derives a 256-bit AES key with 1000 iterations. It emits salt, IV and
 * ciphertext as Base64, joined by DELIMITER. decrypt splits that string, derives the same key from
 * the stored salt, and reverses the steps. The algorithm names and the delimiter come from
 * NativeUtil when the class initializes, so the native library must load first.
 */
package com.melvevia.rammy.king.Utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyHelperLatest {

  private static final int PKCS5_SALT_LENGTH = 32;
  /**
   * This value is in bits, so 256 gives a 32-byte key. The salt length above is in bytes.
   */
  private static final int KEY_LENGTH = 256;
  private static final int ITERATION_COUNT = 1000;

  // Algorithm names and delimiter come from the native library
  private static final String KEY_ALGORITHM = new NativeUtil().stringKeyAlgo();
  private static final String CIPHER_ALGORITHM = new NativeUtil().stringCipherAlgo();
  private static final String DELIMITER = new NativeUtil().stringDelimeter();
  /**
   * One SecureRandom is shared by both salt and IV generation.
   */
  private static final SecureRandom random = new SecureRandom();

  // Encrypts the clear text password
  // Output format:
  // [salt][delimiter][iv][delimiter][encrypted-password]
  // All three sections are base 64 encoded then concatenated.
  public static String encrypt(String password, String clearText) {
    // Because the salt and IV are new on each call, encrypting the same text twice gives different
    // output.
    byte[] salt = generateSalt();
    SecretKey key = deriveKey(password, salt);
    try {
      Cipher pbeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
      byte[] iv = generateIv(pbeCipher.getBlockSize());
      pbeCipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
      byte[] cipherText = pbeCipher.doFinal(clearText.getBytes(StandardCharsets.UTF_8));
      String format = new NativeUtil().stringFormat();
      return salt != null ?
          String.format(format, toBase64(salt), DELIMITER, toBase64(iv), DELIMITER, toBase64(cipherText)) :
          String.format(format.substring(0,6), toBase64(iv), DELIMITER, toBase64(cipherText));
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }

  public static String decrypt(String password, String encrypted) {
    // split treats DELIMITER as a regular expression and drops trailing empty strings. An empty
    // ciphertext section therefore gives two parts and is rejected here.
    String[] parts = encrypted.split(DELIMITER);
    if (parts.length != 3) {
      throw new IllegalArgumentException("Invalid encypted text format");
    }

    byte[] salt = fromBase64(parts[0]);
    byte[] iv = fromBase64(parts[1]);
    byte[] cipherText = fromBase64(parts[2]);

    // The same password and salt always give the same key, which is why the salt travels inside
    // the encrypted string.
    SecretKey key = deriveKey(password, salt);

    try {
      Cipher pbeCipher = Cipher.getInstance(CIPHER_ALGORITHM);
      pbeCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
      byte[] decrypted = pbeCipher.doFinal(cipherText);
      return new String(decrypted, StandardCharsets.UTF_8);
    } catch (GeneralSecurityException e) {
      // Checked cipher errors, such as a bad key or bad padding, come out as unchecked
      // RuntimeException.
      throw new RuntimeException(e);
    }
  }

  private static byte[] generateSalt() {
    byte[] salt = new byte[PKCS5_SALT_LENGTH];
    random.nextBytes(salt);
    return salt;
  }

  private static byte[] generateIv(int length) {
    byte[] iv = new byte[length];
    random.nextBytes(iv);
    return iv;
  }

  // Derives the key from the provided password and salt.
  private static SecretKey deriveKey(String password, byte[] salt) {
    try {
      KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
      SecretKeyFactory factory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
      byte[] key = factory.generateSecret(spec).getEncoded();
      // The derived bytes are wrapped as an AES key, whatever key type the factory produced.
      return new SecretKeySpec(key, "AES");
    } catch (GeneralSecurityException e) {
      throw new RuntimeException(e);
    }
  }

  private static String toBase64(byte[] bytes) {
    // NO_WRAP keeps each section on one line, so no newline gets into the joined string.
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }

  private static byte[] fromBase64(String base64) {
    return Base64.decode(base64, Base64.NO_WRAP);
  }
}
