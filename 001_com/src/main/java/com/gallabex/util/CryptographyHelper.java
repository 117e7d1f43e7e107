package com.gallabex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CryptographyHelper {
	
	/**
	 * Hex form of an X.509-encoded RSA public key, used only by decrypt(String), which rebuilds
	 * the key on every call.
	 */
	private static String publicKeyHexString =
			"30819F300D06092A864886F70D010101050003818D0030818902818100C4913BA6285259E85DE905CBDD3EDC699F723277D7D5A04BD23A44FE41494E04CE14F4ECF4011473D7E666CE7A742F2987D4F7C11F113B3A29A48472266C246DABE5EB8A39C1619DDB3ABE4D9EDF3EA5AECE850140F6C9656B488E4352DBFED2BF59B844D82F5AF9293AAF93B7BC00E9F68D23CDD38040F917BC6C732EB681690203010001";


	/**
	 * Encode the String to a hexadecimal String using a private key
	 *
	 * private key = privateKey
	 *
	 * @param privateKey
	 * @param originalString
	 * @return hexadecimal encoded String for the given String
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws IOException
	 */
	public static String encrypt(String originalString, PrivateKey privateKey)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException, IOException {

		// Uses the platform default charset; decrypt rebuilds the String with the default charset
		// too, so both ends must share it.
		ByteArrayInputStream bis = new ByteArrayInputStream(originalString.getBytes());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Get an instance of the RSA Cipher
		Cipher cipher = Cipher.getInstance("RSA");
		// Initialize the cipher with the private key
		cipher.init(Cipher.ENCRYPT_MODE, privateKey);

		// Input is cut into 64-byte chunks and each chunk becomes its own RSA block. The decrypt
		// side reads 128-byte blocks, so each chunk must encrypt to exactly 128 bytes for the two
		// methods to stay in step.
		byte[] block = new byte[64];

		int i;

		while ((i = bis.read(block)) != -1) {
			// Encrypt the data
			byte[] encrypted = cipher.update(block, 0, i);
			baos.write(encrypted);
			// doFinal closes the current chunk's block and resets the cipher, so the next chunk
			// starts a fresh RSA block.
			encrypted = cipher.doFinal();
			baos.write(encrypted);
		}
		baos.flush();
		baos.close();

		byte[] encryptedBytes = baos.toByteArray();

		// Encode the bytes into a String
		String encryptedString = StringHelper.bytesToHexString(encryptedBytes);

		// The result is wrapped at 60-character lines; decrypt strips these breaks again.
		String wrappedEncryptedString = fillWithLineBreaks(encryptedString);

		return wrappedEncryptedString;
	}


	/**
	 * Decode the 'encodedString' to an Array of bytes using the public key
	 * delivered by the compiled in field 'publicKeyHexString'.
	 *
	 * @param encodedString
	 * @return Decoded String for the given String 'encodedString'
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static String decrypt(String encodedString)
			throws InvalidKeySpecException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IOException,
			IllegalBlockSizeException, BadPaddingException {

		// Get the bytes of the compiled in Hex string
		byte[] publicKeyBytes = StringHelper.hexStringToBytes(publicKeyHexString);

		// Get an instance of the RSA key factory
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		// Get the public key specification
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec( publicKeyBytes );
		// Get the public RSA Key
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

		String decodedString = decrypt(encodedString, publicKey);
		return decodedString;
	}

	/**
	 * Decode the hexadecimal encoded String using a public key, then return the
	 * String reconstituted from the decoded bytes
	 *
	 * @param publicKey
	 * @param encodedString
	 * @return Decoded String for the given String
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static String decrypt(String encodedString, PublicKey publicKey)
			throws InvalidKeySpecException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IOException,
			IllegalBlockSizeException, BadPaddingException {

		// Breaks added by fillWithLineBreaks must be removed before hex decoding.
		String flatEncodedString = removeLineBreaks(encodedString);

		// Decode the hexadecimal encoded string
		byte[] encodedBytes = StringHelper.hexStringToBytes(flatEncodedString);

		// Get an instance of the RSA Cipher
		Cipher cipher = Cipher.getInstance("RSA");
		// Initialize the cipher with the public key
		cipher.init(Cipher.DECRYPT_MODE, publicKey);

		// block sizes in blocks of 128 bytes
		// Even if the original input is translated in blocks of 64 bytes the
		// max block size for the Cipher is 128 bytes.
		int i = 0;
		ByteArrayInputStream bis = new ByteArrayInputStream(encodedBytes);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Each 128-byte block is decrypted on its own with doFinal, mirroring the per-chunk
		// encryption; concatenating the results restores the original bytes in order.
		byte[] block = new byte[128];

		while ((i = bis.read(block)) != -1) {
			// Decrypt the data
			byte[] decrypted = cipher.update(block, 0, i);
			baos.write(decrypted);
			decrypted = cipher.doFinal();
			baos.write(decrypted);
		}
		byte[] bytes = baos.toByteArray();

		// Reconstitute the String from the bytes
		return new String(bytes);
	}

	/**
	 * remove possible line breaks from the input string
	 *
	 * @param string
	 * @return string with removed line breaks
	 */
	public static String removeLineBreaks(String string) {
		// Removes \r as well as \n, so text wrapped with CRLF endings decodes too.
		String noCarriageReturn = string.replace("\r", "");
		String flatString = noCarriageReturn.replace("\n", "");
		return flatString;
	}

	/**
	 * Inserts line breaks into the input string after every 60 chars
	 *
	 * @param string
	 *            (a String) string into wich line breaks shall be inserted
	 * @return string with inserted line breaks
	 */
	public static String fillWithLineBreaks(String string) {

		StringBuilder sb = new StringBuilder(string);
		final int LINE_LENGTH = 60;

		// j counts the breaks already inserted, so the first line holds 60 characters and each
		// later one 59. A string of 60 characters or fewer is returned unchanged.
		int j = LINE_LENGTH;
		while (j < sb.length()) {
			sb.insert(j, "\n");
			j += LINE_LENGTH;
		}

		String wrappedString = sb.toString();

		return wrappedString;
	}

}
