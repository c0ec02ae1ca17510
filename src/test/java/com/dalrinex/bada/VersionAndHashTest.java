/*
 * Checks the four-character version code from FEncodeVersion, the exact byte layout of the hash
 * file FHashBinary writes, and the text FDumpHashFile prints for a hand-built hash file.
 */
package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VersionAndHashTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void encodeVersionGivesBase36AndRejectsOutOfRange() throws Exception {
		// Each part is written in base 36, digits first and then lowercase letters. So 10 gives a,
		// 20 gives k, and 100 gives 2s (2×36+28), which means the third part takes two characters.
		assertEquals("ak2s", new String(FEncodeVersion.encodeVersion("10.20.100"), "US-ASCII"));
		// The third part tops out at 1295, written zz. 1296 would need a third character and is
		// refused, as is 36 for a one-character part.
		assertEquals("00zz", new String(FEncodeVersion.encodeVersion("0.0.1295"), "US-ASCII"));
		for (String bad : new String[] { "36.0.0", "0.0.1296", "1.2", "1.x.3" }) {
			try {
				FEncodeVersion.encodeVersion(bad);
				fail(bad);
			} catch (IllegalArgumentException e) {
				// The message starts with the rejected version text.
				assertTrue(e.getMessage().startsWith(bad));
			}
		}
	}

	@Test
	public void hashFileHoldsHeaderAndSha1OfEach4KBlock() throws Exception {
		byte[] data = new byte[10000];
		new Random(1).nextBytes(data);
		File in = tmp.newFile("app.exe");
		Files.write(in.toPath(), data);
		File out = new File(tmp.getRoot(), "app.hash");
		byte[] key = "0123456789abcdef0123456789abcdef".getBytes();

		assertEquals(0, FHashBinary.FHashApplication("Test Appli".getBytes(), "20.2.195", key,
				in.getPath(), out.getPath()));

		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		// Little-endian 32-bit fields follow the magic "Hash", and the last of them, 10, is the
		// length of the ID that comes next.
		expected.write(new byte[] { 'H', 'a', 's', 'h', 1, 0, 0, 0, 0x46, 0, 0, 0, 10, 0, 0, 0 });
		expected.write("Test Appli".getBytes());
		// Version length 4, then the encoded "20.2.195" (k, 2, and 5f, since 195 = 5×36+15), then
		// the key length 32.
		expected.write(new byte[] { 4, 0, 0, 0, 'k', '2', '5', 'f', 32, 0, 0, 0 });
		expected.write(key);
		// There is one SHA-1 digest per 4096-byte block, and the last block is short: 10000 bytes
		// give blocks of 4096, 4096 and 1808.
		for (int start = 0; start < data.length; start += 4096) {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(data, start, Math.min(4096, data.length - start));
			expected.write(md.digest());
		}
		assertArrayEquals(expected.toByteArray(), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void dumpPrintsTheFieldsAndBlocks() throws Exception {
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		// The dump prints these four magic bytes in hex in the order they are stored.
		file.write(new byte[] { 0x34, 0x34, 0, 0 });
		file.write("Test Appli".getBytes());
		file.write("ak2s".getBytes());
		file.write(new byte[32]);
		// The bytes 0,0,0,2 print as block count 2, and the 40 bytes after the next 32 make two
		// 20-byte blocks.
		file.write(new byte[] { 0, 0, 0, 2 });
		file.write(new byte[32]);
		byte[] blocks = new byte[40];
		Arrays.fill(blocks, 20, 40, (byte) 0xab);
		file.write(blocks);
		File hash = tmp.newFile("dump.hash");
		Files.write(hash.toPath(), file.toByteArray());

		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			FHashBinary.FDumpHashFile(hash.getPath());
		} finally {
			System.setOut(old);
		}
		String s = printed.toString();
		// Raw fields print as lowercase hex of their bytes; for example, "Test Appli" prints as
		// 54657374204170706c69.
		assertTrue(s, s.contains("Magic:34340000\n"));
		assertTrue(s, s.contains("AppID:54657374204170706c69\n"));
		assertTrue(s, s.contains("AppVersion:616b3273\n"));
		assertTrue(s, s.contains("Block num:2\n"));
		assertTrue(s, s.contains("Block #   0:0000000000000000000000000000000000000000\n"));
		assertTrue(s, s.contains("Block #   1:abababababababababababababababababababab\n"));
	}
}
