/*
 * Checks two things, using files written into a temporary folder. First, that CallingInfoParser,
 * fed a call file and a def file, keeps only well-formed and distinct calls, and sets apart the
 * calls to functions the def file defines. Second, that IObject stores a file's parse results on
 * disk and reuses them until that file's content changes. Both tests share parse(), which writes
 * the same six call lines each time.
 */
package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CallingInfoParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	private CallingInfoParser parse() throws Exception {
		// The six lines are a duplicated Ioctl line, Reset with an empty args field, Helper (which
		// the def file defines), a "<lambda>" method, and a line whose line field starts with a
		// space. The test below expects three calls in all. So the duplicate collapses, and
		// neither the "<lambda>" line nor the " 7" line survives.
		File call = write("call", "Osp::Net::Sockets::Socket::Ioctl;a.i;3;expr socket, expr 1\n"
				+ "Osp::Net::Sockets::Socket::Ioctl;a.i;3;expr socket, expr 1\n"
				+ "Reset;a.i;4;\n"
				+ "Helper;a.i;5;expr x\n"
				+ "<lambda>;a.i;6;\n"
				+ "Broken;a.i; 7;\n");
		File def = write("def", "Helper\n");
		CallingInfoParser p = new CallingInfoParser("a.i", call.getPath(), def.getPath());
		p.doParse();
		return p;
	}

	private static Set<String> methods(Set<CallingInfo> calls) {
		Set<String> names = new HashSet<String>();
		for (CallingInfo ci : calls)
			names.add(ci.getMethodName());
		return names;
	}

	@Test
	public void externalCallsAreTheUndefinedOnes() throws Exception {
		CallingInfoParser p = parse();
		// The three calls are Ioctl, Reset and Helper. The external set leaves Helper out because
		// the def file names it.
		assertEquals(3, p.getCallingInfo().length);
		assertEquals(new HashSet<String>(Arrays.asList("Osp::Net::Sockets::Socket::Ioctl", "Reset")),
				methods(p.getExternalCallInfo()));
		assertEquals(new HashSet<String>(Arrays.asList("Helper")), p.getDefInfoSet());
		for (CallingInfo ci : p.getExternalCallInfo()) {
			if (ci.getMethodName().equals("Reset")) {
				// An empty args field after the last semicolon leaves no ArgumentInfo, so
				// getArgumentInfo() is null rather than an empty list.
				assertNull(ci.getArgumentInfo());
				assertEquals(4, ci.getLine());
			} else {
				// Only the value part of each "type value" pair is kept; for example, "expr
				// socket" gives "socket".
				assertArrayEquals(new String[] { "socket", "1" }, ci.getArgumentInfo().getArgumentNames());
				assertEquals("Osp::Net::Sockets::Socket::Ioctl;a.i;3", ci.getOneLineString());
			}
		}
	}

	@Test
	public void iObjectKeepsResultsUntilTheFileChanges() throws Exception {
		File source = write("a.i", "Ioctl(socket, 1);\n");
		File other = write("b.i", "Reset();\n");
		CallingInfoParser p = parse();
		StringInfoParser strings = new StringInfoParser();
		strings.parserStringInfo(write("strings", "a.i;8;/system/bin/sh\n").getPath());

		// The temporary root is where IObject keeps its data. write() saves there, and a new
		// IObject on the same path loads it back.
		IObject io = new IObject(tmp.getRoot().getPath());
		// A file that IObject has never seen needs a parse.
		assertTrue(io.isParseRun(source));
		io.setIMap(source);
		io.setIMap(other);
		io.setCallingInfoParser(source, p);
		io.setStringInfo(source, strings);
		io.setCalledVulApis(source, Arrays.asList(p.getCallingInfo()));
		io.setDetectedSuspiciousCalls(source, Arrays.asList("<suspicious_call/>"));
		assertTrue(io.write());

		// Deleting b.i makes the reloaded state ask for a parse of it again, while the unchanged
		// a.i needs none.
		other.delete();
		IObject reloaded = new IObject(tmp.getRoot().getPath());
		assertFalse(reloaded.isParseRun(source));
		assertFalse(reloaded.isCallingInfoRun(source));
		assertTrue(reloaded.isParseRun(other));
		assertEquals(p.getExternalCallInfo(), reloaded.getCallingInfoParser(source).getExternalCallInfo());
		assertEquals("/system/bin/sh", reloaded.getStringInfo(source).get(0).getString());
		assertEquals(3, reloaded.getCalledVulApis(source).size());

		// Changing a.i's content after the reload is enough to make isParseRun true again.
		Files.write(source.toPath(), "Ioctl(socket, 2);\n".getBytes());
		assertTrue(reloaded.isParseRun(source));
	}
}
