package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.xml.sax.SAXException;

import com.ps.bada.util.ManifestXmlParser;
import com.ps.bada.util.object.ManifestXml;
import com.ps.bada.util.object.Privilege;

/** The SDK's lists and the example manifest of the stand-in SDK in stubs/. */
public class ListParsersTest {
	private static final String IOCTL = "Osp::Net::Sockets::Socket::Ioctl";
	private static final String ACCEPT = "Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection";
	private static final String POSITION = "Osp::Example::Location::GetPosition";
	private static final String REMOVE = "Osp::Example::Io::RemoveDirectory";

	private static CallingInfo call(String method, String args) {
		CallingInfo ci = new CallingInfo();
		ci.setMethodName(method);
		ci.setFilePath("main.i");
		ci.setLine(9);
		if (args != null)
			ci.setArgs(args);
		return ci;
	}

	@Test
	public void privGroupListGrantsRequestedGroupsAndMarksUse() throws Exception {
		PrivGroupList list = PrivGroupListParser.getPrivGroupList("stubs/privgroup.xml");
		assertEquals("1.0", list.getVersion());
		assertEquals(new HashSet<String>(Arrays.asList(IOCTL, POSITION)),
				list.getPrivApiSet(new String[] { "NET", "LOCATION", "UNKNOWN" }));
		assertEquals(new HashSet<String>(Arrays.asList(IOCTL, POSITION, ACCEPT)), list.getAllPrivApiSet());

		// getPrivApiSet above does not mark groups as used, so all three groups still count as
		// unused here.
		assertEquals(3, list.getUnusedPrivGroup().size());
		// A function that no group grants gives null rather than a group.
		assertNull(list.isPrivGroupApi("Osp::Example::Internal::ResetDevice"));
		assertEquals("BLUETOOTH", list.isPrivGroupApi(ACCEPT).getName());
		assertEquals("NET", list.isPrivGroupApi(IOCTL).getName());
		// The two lookups above marked BLUETOOTH and NET as used, leaving only LOCATION.
		List<PrivGroup> unused = list.getUnusedPrivGroup();
		assertEquals(1, unused.size());
		assertEquals("LOCATION", unused.get(0).getName());
	}

	@Test
	public void suspiciousCallMatchesOnlyTheListedArgumentValue() throws Exception {
		SuspiciousCalls calls = SuspiciousCallParser.getSuspiciousCalls("stubs/suspicious_call.xml");
		// The listed value true sits at argument index 1, the second argument, and the returned
		// XML fragment reports it with the call's line.
		String found = calls.isSuspiciousCall(call(REMOVE, "expr path, expr true"));
		assertNotNull(found);
		assertTrue(found, found.contains("<arg_idx>1</arg_idx>"));
		assertTrue(found, found.contains("<actual_value>true</actual_value>"));
		assertTrue(found, found.contains("<line>9</line>"));
		// There is no match for another value, for no arguments, for too few arguments, or for an
		// unlisted function.
		assertNull(calls.isSuspiciousCall(call(REMOVE, "expr path, expr false")));
		assertNull(calls.isSuspiciousCall(call(REMOVE, null)));
		assertNull(calls.isSuspiciousCall(call(REMOVE, "expr path")));
		assertNull(calls.isSuspiciousCall(call(IOCTL, "expr path, expr true")));
	}

	@Test
	public void vulnerableApiNamesTheLibrary() throws Exception {
		VulnerableAPI api = VulnerableAPIParser.GetVulnerableAPI("stubs/vulnerable_api.xml");
		// The call form returns the library name, or null when the function is unlisted; the
		// string form only answers yes or no.
		assertEquals("ExampleUtil", api.isVulnerableApi(call("Osp::Example::Util::CopyString", null)));
		assertNull(api.isVulnerableApi(call(IOCTL, null)));
		assertTrue(api.isVulnerableApi("Osp::Example::Util::CopyString"));
	}

	@Test
	public void vulnerableStringAndOpenApiLists() throws Exception {
		assertEquals(new HashSet<String>(Arrays.asList("/system/bin/sh", "/dev/mem")),
				VulnerableStringParser.GetVulnerableString("stubs/vulnerable_string.xml").getVulString());
		OpenApiList open = OpenApiListParser.getOpenApiList("stubs/openapi.xml");
		assertEquals(new HashSet<String>(Arrays.asList(IOCTL, ACCEPT, POSITION, REMOVE,
				"Osp::Example::Util::CopyString")), open.getOpenApiList());
	}

	@Test
	public void manifestGivesIdSecretAndPrivileges() throws Exception {
		try {
			// A document that is never closed must throw SAXException instead of yielding a
			// partial manifest.
			new ManifestXmlParser().parse(new StringReader("<Manifest><Id>broken</Id><Privileges><Privilege>"));
			fail();
		} catch (SAXException e) {
			// the next parse starts afresh
		}
		ManifestXml m = new ManifestXmlParser().parse(new File("stubs/example/manifest.xml"));
		assertEquals("a1b2c3d4e5", m.getId());
		assertEquals("0123456789ABCDEF0123456789ABCDEF", m.getSecret());
		List<Privilege> pl = m.getPrivilegeList();
		// Privileges come back in the order the manifest lists them.
		assertEquals(2, pl.size());
		assertEquals("NET", pl.get(0).getName());
		assertEquals("LOCATION", pl.get(1).getName());
	}

	@Test
	public void configReaderReadsConfIniAndSdkPaths() throws Exception {
		ConfigReader file = new ConfigReader("stubs/conf.ini");
		// loadConfig() reports a missing file by returning false rather than throwing.
		assertTrue(file.loadConfig());
		assertEquals("StandInCA", file.getIssuerForDev());
		assertEquals("devpass", file.getPasswordOfSubjectForDev());
		assertFalse(new ConfigReader("stubs/missing.ini").loadConfig());

		ConfigReader sdk = new ConfigReader();
		// This reads its values from the SDK home folder instead of a named file. getParserName()
		// gives edg_bada.exe inside Tools\sbuild there.
		sdk.setConfigByHomeDirectory(System.getenv("BADA_SDK_HOME"));
		assertEquals("rootpass", sdk.getPasswordOfIssuerForCA());
		assertEquals(System.getenv("BADA_SDK_HOME") + File.separator + "Tools\\sbuild\\edg_bada.exe",
				sdk.getParserName());
		// The log and sbuild paths are plain setters, and the getters return what was set.
		sdk.setLogDir("/tmp/build.log");
		sdk.setSbuildPath("/tmp/sbuild");
		assertEquals("/tmp/build.log", sdk.getLogDir());
		assertEquals("/tmp/sbuild", sdk.getSbuildPath());
	}
}
