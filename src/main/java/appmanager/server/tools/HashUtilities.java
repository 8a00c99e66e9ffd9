/*
 * Computes SHA-512 digests of a file's contents or a string's bytes and returns them as lowercase
 * hex, 128 characters for the 64-byte digest. If the algorithm is missing or a read fails, both
 * methods log the problem, print the stack trace and return null.
 */
package appmanager.server.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

public class HashUtilities
{
	private static Logger logger = Logger.getLogger(HashUtilities.class.getName());

	public static String hash(File file)
	{
		MessageDigest digest = null;
		try
		{
			digest = MessageDigest.getInstance("SHA-512");
		}
		catch (NoSuchAlgorithmException e)
		{
			logger.severe("The SHA-512 algorithm was not found");
			e.printStackTrace();
			return null;
		}

		digest.reset();
		FileInputStream input = null;
		try
		{
			int len;
			input = new FileInputStream(file);
			byte[] b = new byte[1024];
			// Only the len bytes actually read are digested, so a short last chunk adds no stale
			// bytes from the buffer.
			while ((len = input.read(b)) != -1)
				digest.update(b, 0, len);

			input.close();
		}
		catch (FileNotFoundException e)
		{
			logger.severe("File not found");
			e.printStackTrace();
			return null;
		}
		catch (IOException e)
		{
			logger.severe("Problem reading file");
			e.printStackTrace();
			return null;
		}

		return bytesToHex(digest.digest());
	}

	public static String hash(String text)
	{
		MessageDigest digest = null;
		try
		{
			digest = MessageDigest.getInstance("SHA-512");
		}
		catch (NoSuchAlgorithmException e)
		{
			logger.severe("The SHA-512 algorithm was not found");
			e.printStackTrace();
			return null;
		}

		digest.reset();
		// getBytes uses the platform default charset, so non-ASCII text can hash differently
		// between machines.
		digest.update(text.getBytes());

		return bytesToHex(digest.digest());
	}

	private static String bytesToHex(byte[] bytes)
	{
		String result = "";
		String part;

		for (byte next : bytes)
		{
			// The mask turns byte -1 into 255, giving "ff" rather than "ffffffff"; 0x0a yields
			// "a", which is padded to "0a".
			part = Integer.toHexString(0xFF & next);
			if (part.length() == 1)
				part = "0" + part;
			result += part;
		}

		return result;
	}
}
