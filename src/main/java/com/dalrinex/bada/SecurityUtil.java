/*
 * Computes SHA-1 digests with java.security.MessageDigest. One method returns a lowercase hex
 * string for a text; another returns the raw digest of a ByteBuffer and also prints it in hex.
 * convertToHashData uses the buffer variant to write a hash table file: a fixed header, then the
 * service ID, version and key, each after a 4-byte length field, then one digest per block of up
 * to 4 KB read from the source file.
 */
package com.dalrinex.bada;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class SecurityUtil
{

	/**
	 * Text is encoded with the platform default charset, so non-ASCII text can hash differently on
	 * different platforms. Each digest byte becomes two hex digits, giving a 40-character result.
	 */
	public static String sha1(String text) throws Exception
	{
		MessageDigest sha1 = null;
		StringBuffer sd = new StringBuffer();
		try
		{
			sha1 = MessageDigest.getInstance("SHA1");
			sha1.update(text.getBytes());

			byte[] sha1Code = sha1.digest();

			for (int i = 0; i < sha1Code.length; i++)
			{
				// Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes 255 and
				// prints as "ff".
				String hexByte = String.format("%02x", 0xFF & sha1Code[i]);
				sd.append(hexByte);
			}
		}
		catch (Exception e)
		{
			throw new Exception(e);
		}
		return sd.toString();
	}

	public static byte[] sha1(ByteBuffer buf) throws Exception
	{
		byte[] sha1Code = null;
		MessageDigest sha1 = null;
		StringBuffer sd = new StringBuffer();
		try
		{
			sha1 = MessageDigest.getInstance("SHA1");
			// update consumes the buffer from its position up to its limit, leaving no bytes
			// remaining.
			sha1.update(buf);

			sha1Code = sha1.digest();
			for (int i = 0; i < sha1Code.length; i++)
			{
				String hexByte = String.format("%02x", 0xFF & sha1Code[i]);
				sd.append(hexByte);
			}

			// Printed without a newline, so successive digests run together on standard output.
			System.out.print(sd.toString());
		}
		catch (Exception e)
		{
			throw new Exception(e);
		}

		return sha1Code;
	}

	/**
	 * Writes a header with the given service ID, version and key, followed by
	 * the SHA1 hash of each 4 KB block of the source file.
	 */
	public static boolean convertToHashData(byte[] applicationServiceID, byte[] applicationServiceVersion, byte[] applicationSecurityKey, String sourceFile,
			String outputFile) throws Exception
	{
		boolean result = false;
		ByteBuffer buf = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		FileChannel cin = null;

		try
		{
			// Each channel read fills at most these 4096 bytes, so each digest covers at most one
			// 4 KB block.
			buf = ByteBuffer.allocateDirect(4 * 1024);
			buf.clear();

			fis = new FileInputStream(sourceFile);
			fos = new FileOutputStream(outputFile);
			cin = fis.getChannel();

			byte header[][] = new byte[9][];

			// Apart from the three caller-supplied arrays, each header field is 4 bytes, with its
			// value in the first byte and zeros after it.
			byte magicCode[] = { 0x48, 0x61, 0x73, 0x68 };

			byte hashTableVersion[] = new byte[4];
			hashTableVersion[0] = 0x01;

			byte headerLength[] = new byte[4];
			headerLength[0] = 0x46;

			System.out.println("Integer.toHexString(applicationServiceID.length() : " + Integer.toHexString(applicationServiceID.length));
			byte applicationServiceIDLength[] = new byte[4];
			// Converts the length to hex text and parses it back, which yields the length itself:
			// 16 becomes "10", then 0x10 = 16, then the byte 16. Byte.parseByte throws
			// NumberFormatException for lengths above 127; that is not an IOException, so it
			// propagates after the finally block.
			applicationServiceIDLength[0] = Byte.parseByte(String.valueOf(Long.decode("0x" + Integer.toHexString(applicationServiceID.length))));

			System.out.println("applicationServiceVersion.length() : " + applicationServiceVersion.length);
			System.out.println("Integer.toHexString(applicationServiceVersion.length() : " + Integer.toHexString(applicationServiceVersion.length));
			byte applicationServiceVersionLength[] = new byte[4];
			applicationServiceVersionLength[0] = Byte.parseByte(String.valueOf(Long.decode("0x" + Integer.toHexString(applicationServiceVersion.length))));

			System.out.println("applicationSecurityKey.length() : " + applicationSecurityKey.length);
			System.out.println("Integer.toHexString(applicationSecurityKey.length() : " + Integer.toHexString(applicationSecurityKey.length));
			byte applicationSecurityKeyLength[] = new byte[4];
			applicationSecurityKeyLength[0] = Byte.parseByte(String.valueOf(Long.decode("0x" + Integer.toHexString(applicationSecurityKey.length))));

			// The nine arrays are written in this order, so the file begins with their plain
			// concatenation. For these small values, a 4-byte length field reads the same as a
			// little-endian integer.
			header[0] = magicCode;
			header[1] = hashTableVersion;
			header[2] = headerLength;
			header[3] = applicationServiceIDLength;
			header[4] = applicationServiceID;
			header[5] = applicationServiceVersionLength;
			header[6] = applicationServiceVersion;
			header[7] = applicationSecurityKeyLength;
			header[8] = applicationSecurityKey;

			for (int headerIdx = 0; headerIdx < header.length; headerIdx++)
			{
				fos.write(header[headerIdx]);
			}

			int read = -1;

			// flip limits the buffer to the bytes just read, so a short final block is hashed at
			// its true length; clear then readies the whole buffer for the next read. An empty
			// source file produces only the header.
			while ((read = cin.read(buf)) != -1)
			{
				buf.flip();
				fos.write(sha1(buf));
				buf.clear();
			}

			result = true;
		}
		catch (IOException e)
		{
			// Only IOExceptions are caught and turned into a false result; other exceptions
			// propagate once the finally block has closed the resources.
			System.out.println("convertToHashData : " + e.toString());
		}
		finally
		{
			// Each resource is closed in its own try, so a failing close does not stop the others
			// from being closed.
			if (cin != null)
			{
				try
				{
					cin.close();
				}
				catch (IOException ie)
				{
				}
				cin = null;
			}

			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException ie)
				{
				}
				fis = null;
			}

			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException ie)
				{
				}
				fos = null;
			}
		}

		return result;
	}

	/**
	 * Copies src into a new array of exactly maxByteLength bytes, filling the rest with zeros or
	 * truncating a longer src: {1,2} with length 4 gives {1,2,0,0}. It also prints every byte.
	 */
	private static byte[] pad0x00ByteArray(byte[] src, int maxByteLength)
	{
		byte[] paddedByteArray = new byte[maxByteLength];

		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@");
		for (int idx = 0; idx < maxByteLength; idx++)
		{
			if (idx < src.length)
			{
				paddedByteArray[idx] = src[idx];
				System.out.print(paddedByteArray[idx] + ".");
			}
			else
			{
				paddedByteArray[idx] = 0x00;
				System.out.print(paddedByteArray[idx] + ".");
			}
		}

		System.out.println();
		System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@");

		return paddedByteArray;
	}
}
