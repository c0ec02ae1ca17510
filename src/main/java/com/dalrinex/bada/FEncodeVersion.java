package com.dalrinex.bada;

/*
   App version
   1. The version must be a sequence of decimal numbers separated by a '.' character. 
   There must be exactly 3 numbers in the version
   2. The first two numbers range from 0 to 35, the third number ranges from 0 to 1295.
   3. The output is 4 bytes. The first two numbers are encoded to a byte each and
   the third number is spanned over 2 bytes (base 36).
   4. The character set used for encoding is 0-9 followed by a-z.
   
   Sample version code
   0.0.1295 = "00zz"
   1.11.20 = "1b0k"
   10.20.100 = "ak2s" 
   20.1.195 = "k15f"
   
   MAX_VERSION_2 = 36 * 36 - 1 = 1295
*/
public class FEncodeVersion {
	
	// version min max
	static final int MIN_VERSION_1 = 0;
	static final int MAX_VERSION_1 = 35;
	static final int MIN_VERSION_2 = 0;
	/**
	 * 35*36 + 35 is the largest value two base-36 digits can hold, so the third number always fits
	 * in two output bytes.
	 */
	static final int MAX_VERSION_2 = 1295; // 35*36 + 35

	// defines punctuation mark to seperate version numbers
	final static String VersionSeperator = "\\.";
	
	/**
	 * Returns null for null input, a count other than three, a non-integer part, or any number out
	 * of range; encodeVersion turns null into IllegalArgumentException.
	 */
	private static int[] parseVersionString(String versionString) {
		if (versionString == null)
			return null;
		int[] intVersionArray;
		// leading and trailing white spaces are ignored
		String version = versionString.trim();
		// The separator is a regular expression, so the dot must stay escaped; an unescaped dot
		// would match every character.
		String[] versionArray = version.split(VersionSeperator);
		intVersionArray = new int[3];
		if (versionArray.length != 3)
			return null;
		try {
			intVersionArray[0] = Integer.parseInt(versionArray[0]);
			intVersionArray[1] = Integer.parseInt(versionArray[1]);
			intVersionArray[2] = Integer.parseInt(versionArray[2]);
		} catch (Exception e) { // if not number
			return null;
		}
		if (intVersionArray[0] < MIN_VERSION_1 || intVersionArray[0] > MAX_VERSION_1)
			return null;

		if (intVersionArray[1] < MIN_VERSION_1 || intVersionArray[1] > MAX_VERSION_1)
			return null;

		if (intVersionArray[2] < MIN_VERSION_2 || intVersionArray[2] > MAX_VERSION_2)
			return null;
		return intVersionArray;
	}

	private static byte[] encodeTable = new byte[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
			'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
			'y', 'z', };

	/**
	 * Arithmetic twin of encodeTable, used only by testTable; returns -1 outside 0 to 35.
	 */
	private static byte lookup2(int n) {
		if (n >= 0 && n <= 9)
			return (byte) ('0' + n);
		if (n >= 10 && n <= 35)
			return (byte) ('a' + n - 10);
		return -1;
	}

	/**
	 * Throws for n outside 0 to 35; callers rely on parseVersionString having range-checked every
	 * number.
	 */
	private static byte lookup(int n) {
		return encodeTable[n];
	}

	// checks the lookup table against the computed encoding
	private static void testTable() {
		boolean mismatch = false;
		for (int i = 0; i < 36; i++) {
			if (lookup(i) != lookup2(i)) {
				System.out.println("mismatch at " + i);
				mismatch = true;
			}
		}
		if (mismatch == false)
			System.out.println("matched!");
	}

	private static byte encode1(int n) {
		return lookup(n);
	}

	/**
	 * High base-36 digit of the third number, e.g. 100 / 36 = 2 gives '2'.
	 */
	private static byte encode2(int n) {
		return lookup(n / 36);
	}

	/**
	 * Low base-36 digit, e.g. 100 % 36 = 28 gives 's', so 10.20.100 becomes "ak2s".
	 */
	private static byte encode3(int n) {
		return lookup(n % 36);
	}

/**
 * Converts an application version to encoded byte array
 *
 * @param version sequence of decimal numbers separated by a '.'
 *
 * @return      encoded byte array 
 *
 * @exception   <code>IllegalArgumentException</code>
 *
 */
	public static byte[] encodeVersion(String version) throws IllegalArgumentException, Exception{
		int[] intVersionArray = parseVersionString(version);
		if (intVersionArray == null)
			throw new IllegalArgumentException(version + " is not valid version");
		// Byte order is first number, second number, then high and low digits of the third;
		// 1.11.20 gives '1','b','0','k'.
		byte[] encodeOut = new byte[4];
		encodeOut[0] = encode1(intVersionArray[0]);
		encodeOut[1] = encode1(intVersionArray[1]);
		encodeOut[2] = encode2(intVersionArray[2]);
		encodeOut[3] = encode3(intVersionArray[2]);
		return encodeOut;
	}

	public static void main(String[] args) {
		// test parse
		try {
			byte[] ve = encodeVersion(args[0]);
			System.out.println("version string :" + args[0] );
			System.out.println("version encoded:" + FHashBinary.getHexString(ve));

			testTable();
			// The first six strings lie just outside a range and should each print an error; the
			// last three are the bounds and pass silently.
			String[] test = { "36.0.0", "-1.0.0", "0.36.0", "0.-1.0", "0.0.1296", "0.0.-1", "35.0.0", "0.35.0", "0.0.1295" };
			for (int i = 0; i < test.length; i++) {
					try {
						encodeVersion(test[i]);
					} catch (IllegalArgumentException e) {
						System.out.println(e.getMessage());
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
