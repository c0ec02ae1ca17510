/*
 * Checks FilenameFilterSuffix's wildcard patterns, the results FileManager gives for copy, move
 * and delete, and the text ConsoleFProgressMonitor writes to the stream it is given.
 */
package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static boolean accepts(String pattern, String name) {
		// The folder argument is null here, so only the name decides.
		return new FilenameFilterSuffix(pattern).accept(null, name);
	}

	@Test
	public void filenameFilterPatterns() {
		assertTrue(accepts("*.i", "main.i"));
		assertFalse(accepts("*.i", "main.c"));
		assertTrue(accepts("main*", "main.i"));
		assertFalse(accepts("main*", "util.i"));
		assertTrue(accepts("*ai*", "main.i"));
		assertFalse(accepts("*ai*", "util.i"));
		assertTrue(accepts("*", "util.i"));
		// A null pattern and "*" both accept any name.
		assertTrue(accepts(null, "util.i"));
		assertTrue(accepts("main.i", "main.i"));
		assertFalse(accepts("main.i", "main.ii"));
		// A star in the middle is not a wildcard. Only a leading star, a trailing star, or a star
		// at both ends matches; without a star the name must match exactly.
		assertFalse(accepts("m*.i", "main.i"));
	}

	@Test
	public void fileManagerCopiesAndMoves() throws Exception {
		File src = tmp.newFile("a.bin");
		byte[] data = new byte[3000];
		// The last byte is set, so a copy that dropped the tail would fail the comparison.
		data[2999] = 7;
		Files.write(src.toPath(), data);
		File copy = new File(tmp.getRoot(), "b.bin");
		assertTrue(FileManager.copyFile(src, copy));
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
		assertFalse(FileManager.copyFile(new File(tmp.getRoot(), "missing"), copy));

		File dir = tmp.newFolder("dir");
		assertTrue(FileManager.moveFile(src.getPath(), dir.getPath()));
		assertFalse(src.exists());
		assertArrayEquals(data, Files.readAllBytes(new File(dir, "a.bin").toPath()));
		// Moving into a folder that does not exist gives false, and so does deleting one.
		assertFalse(FileManager.moveFile(copy.getPath(), new File(tmp.getRoot(), "nodir").getPath()));
		assertFalse(FileManager.deleteDir(new File(tmp.getRoot(), "nodir").getPath()));
	}

	@Test
	public void consoleMonitorWritesProgressAndTasks() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IFProgressMonitor monitor = new ConsoleFProgressMonitor();
		monitor.setExternalMonitor(out);
		monitor.worked(40);
		monitor.subTask("ANALYZING");
		// worked(40) prints a PROGRESS line and subTask prints its text, each ending in a newline.
		assertEquals("PROGRESS: 40\nANALYZING\n", out.toString());
	}
}
