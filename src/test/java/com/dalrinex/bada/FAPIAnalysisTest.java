/*
 * Runs the whole FAPIAnalysis over the example app under stubs/ and checks each report it writes.
 * It also checks the privilege analysis text and the result for a sources folder that cannot be
 * read. Reports go into a temporary folder. values() pulls element texts out with a regular
 * expression whose dot does not cross line breaks, so each element must open and close on one line
 * with no attributes.
 */
package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The example app of stubs/ through the stand-in SDK that the build lays out. */
public class FAPIAnalysisTest {
	private static final String SOURCES = "stubs/example/src";
	/**
	 * The reports give the absolute path of main.i, so the expected file names are built the same
	 * way.
	 */
	private static final String MAIN = new File(SOURCES, "main.i").getAbsolutePath();

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String out(String name) {
		return new File(tmp.getRoot(), name).getPath();
	}

	private int analyse(String sources) throws Exception {
		// The paths under stubs/ are inputs and the out() paths are the reports. The tests below
		// expect the return value to be 0 on success and -1 when the sources folder cannot be
		// read.
		return FAPIAnalysis.FAnalysisAPI("SampleApp", "stubs/example/manifest.xml", "stubs/openapi.xml",
				"stubs/privgroup.xml", sources, out("non-priv.xml"), out("non-open.xml"),
				out("external.xml"), "stubs/vulnerable_api.xml", "stubs/vulnerable_string.xml",
				"stubs/suspicious_call.xml", out("vulnerable_string.xml"), out("suspicious_call.xml"),
				out("vulnerable_api.xml"), out("unused-priv.xml"));
	}

	/** The texts of every element of the report with this tag, sorted. */
	private List<String> values(String report, String tag) throws Exception {
		String text = new String(Files.readAllBytes(new File(out(report)).toPath()), "UTF-8");
		Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">").matcher(text);
		List<String> found = new ArrayList<String>();
		while (m.find())
			found.add(m.group(1));
		// Sorting makes the comparison independent of the order in which a report writes its
		// entries.
		Collections.sort(found);
		return found;
	}

	@Test
	public void reportsHoldExactlyTheExampleEntries() throws Exception {
		assertEquals(0, analyse(SOURCES));

		assertEquals(Arrays.asList("Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection"),
				values("non-priv.xml", "apiname"));
		assertEquals(Arrays.asList(MAIN), values("non-priv.xml", "filename"));
		assertEquals(Arrays.asList("6"), values("non-priv.xml", "line"));
		assertEquals(Arrays.asList("Osp::Example::Internal::ResetDevice"), values("non-open.xml", "apiname"));
		assertEquals(Arrays.asList("7"), values("non-open.xml", "line"));
		// The external report lists each called function the sources do not define, each name
		// once. This includes functions also reported as non-privileged, non-open or vulnerable.
		assertEquals(Arrays.asList("Osp::Example::Internal::ResetDevice", "Osp::Example::Io::RemoveDirectory",
				"Osp::Example::Util::CopyString", "Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection",
				"Osp::Net::Sockets::Socket::Ioctl"), values("external.xml", "ext-function"));
		assertEquals(Arrays.asList("/system/bin/sh"), values("vulnerable_string.xml", "string_value"));
		assertEquals(Arrays.asList("8"), values("vulnerable_string.xml", "line"));
		assertEquals(Arrays.asList("Osp::Example::Util::CopyString"), values("vulnerable_api.xml", "fun_name"));
		assertEquals(Arrays.asList("ExampleUtil"), values("vulnerable_api.xml", "libname"));
		assertEquals(Arrays.asList("true"), values("suspicious_call.xml", "actual_value"));
		assertEquals(Arrays.asList("9"), values("suspicious_call.xml", "line"));
		assertEquals(Arrays.asList("LOCATION"), values("unused-priv.xml", "privilege_name"));
		// These three reports are also parsed as XML, so a malformed report fails here with an
		// exception. Each report must name main.i in its file element.
		for (String report : new String[] { "vulnerable_api.xml", "vulnerable_string.xml", "suspicious_call.xml" }) {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(out(report)));
			assertEquals(report, Arrays.asList(MAIN), values(report, "file"));
		}
	}

	@Test
	public void privilegeAnalysisNamesMissingAndUnusedGroups() throws Exception {
		// Each missing privilege gives one line of the form message;function;file;line, and each
		// requested but unused group gives a WARN line. Here the missing one comes before the
		// unused one.
		assertEquals(Arrays.asList(
				"PRIVILEGE BLUETOOTH IS REQUIRED;Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection;"
						+ MAIN + ";6",
				"WARN: PRIVILEGE LOCATION is not used"),
				FAPIAnalysis.FPrivilegeAnlaysis("SampleApp", "stubs/example/manifest.xml",
						"stubs/privgroup.xml", SOURCES));
	}

	@Test
	public void unreadableFolderFails() throws Exception {
		String missing = out("no-such-folder");
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			// System.out is swapped so the printed read error can be checked. The finally block
			// restores it even if the assertion fails.
			assertEquals(-1, analyse(missing));
		} finally {
			System.setOut(old);
		}
		assertTrue(printed.toString().contains("READ error:" + missing));
		// A failed read stops before any report is written, so the external report never appears.
		assertFalse(new File(out("external.xml")).exists());
		// The privilege analysis gives the same failure as a single line instead of throwing.
		assertEquals(Arrays.asList("ANALYZING PRIVILEGE: FAILED: build project first."),
				FAPIAnalysis.FPrivilegeAnlaysis("SampleApp", "stubs/example/manifest.xml",
						"stubs/privgroup.xml", missing));
	}
}
