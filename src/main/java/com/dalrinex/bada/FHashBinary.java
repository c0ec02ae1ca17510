/*
 * Produces and inspects hash files for an app binary. FHashApplication turns the dotted version
 * into four bytes with FEncodeVersion.encodeVersion, which throws IllegalArgumentException for a
 * bad version. It then passes the ID, version bytes, secret and both file names to
 * SecurityUtil.convertToHashData and maps its boolean to 0 or -1. FDumpHashFile reads a file back
 * in a fixed order (magic, ID, version, secret, a four-byte block count, reserved bytes, then
 * 20-byte block entries) and prints each part as hex.
 */
package com.dalrinex.bada;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FHashBinary {
	private static final int BlockSize = 1024 * 4;
	private static final byte[] MagicNumber = { '4', '4', 0, 0 };
	private static final int MagicNumberSize = 4;
	private static final int AppIDSize = 10;
	private static final int AppVersionSize = 4;
	private static final int AppSecreteSize = 32;
	private static final int ReservedSize = 32;

	private static byte[] intToByteArray(int value) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bos);
		dos.writeInt(value);
		dos.flush();
		return bos.toByteArray();
	}

	public static int FHashApplication(byte[] appID, String appVersion, byte[] appSecreteKey, String baseFile,
			String hashBinarrFileName) throws IllegalArgumentException, Exception {

		byte[] ve = FEncodeVersion.encodeVersion(appVersion);

		if (SecurityUtil.convertToHashData(appID, ve, appSecreteKey, baseFile, hashBinarrFileName))
			return 0;
		else
			return -1;
	}

	public static String getHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			// Adding 0x100 to the masked byte always gives three hex digits, so substring(1) keeps
			// two with any leading zero: byte 0x0a becomes 0x10a, "10a", then "0a".
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}

	public static String getHexString(byte[] b, int length) {
		String result = "";
		for (int i = 0; i < length; i++) {
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}

	/**
	 * Reads the first four bytes big-endian into a long, so ff ff ff ff gives 4294967295 rather
	 * than the negative int it would be.
	 */
	public final static long unsignedIntToLong(byte[] b) {
		long l = 0;
		l |= b[0] & 0xFF;
		l <<= 8;
		l |= b[1] & 0xFF;
		l <<= 8;
		l |= b[2] & 0xFF;
		l <<= 8;
		l |= b[3] & 0xFF;
		return l;
	}

	public static void FDumpHashFile(String baseFile) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(baseFile);
			byte[] buffer = new byte[1024];
			is.read(buffer, 0, MagicNumberSize);
			System.out.println("Magic:" + getHexString(buffer, MagicNumberSize));
			is.read(buffer, 0, AppIDSize);
			System.out.println("AppID:" + getHexString(buffer, AppIDSize));
			is.read(buffer, 0, AppVersionSize);
			System.out.println("AppVersion:" + getHexString(buffer, AppVersionSize));
			is.read(buffer, 0, AppSecreteSize);
			System.out.println("AppSecrete:" + getHexString(buffer, AppSecreteSize));
			is.read(buffer, 0, 4);
			long value = unsignedIntToLong(buffer);
			System.out.println("Block num:" + value);
			// The reserved bytes are consumed only to reach the block entries and are not printed.
			is.read(buffer, 0, ReservedSize);

			// A short read ends the dump: the file holds fewer blocks than its count says.
			for (int i = 0; i < value; i++) {
				if (is.read(buffer, 0, 20) < 20)
					break;
				System.out.println(String.format("Block #%4d:", i) + getHexString(buffer, 20));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {

			}
		}
	}

	public static void main(String[] args) {
		try {
			if (args.length == 2)
			{
				// This version encodes to "k25f": 20 is 'k', 2 is '2', and 195 = 5*36+15 gives '5'
				// then 'f'.
				int result = FHashBinary.FHashApplication("Test Appli".getBytes(), "20.2.195", "1234567890123456789012345678901234".getBytes(), args[0],
						args[1]);
				if (result == -2) {
					System.out.println("block size mismatch");
				}
			}
			else
				FHashBinary.FDumpHashFile(args[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
