/*
 * Signs an app package and a set of analysis result files through FSigning, which runs the SDK's
 * signing.exe and GenCert.exe from the folder that BADA_SDK_HOME names. It then checks the
 * signature XML with the platform's X.509 and SHA256withRSA classes. The certificates in the XML
 * form a chain, developer first and CA second. Each signed element's Base64 value must verify
 * against the developer key over the exact bytes of its files. Other tests rename single SDK files
 * away to check the error codes, and one runs FSigning's main in a new JVM whose temp folder has a
 * space in its path.
 */
package com.dalrinex.bada;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Signs through the stand-in signing.exe and GenCert.exe of the SDK that the build lays out. */
public class FSigningTest {
	/**
	 * The SDK's tools folder; move() renames files directly inside it.
	 */
	private static final String TOOLS = System.getenv("BADA_SDK_HOME") + File.separator + "Tools\\sbuild\\";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		// Names can include folders, such as pkg/Bin/app.exe, so the parent folders are made
		// first.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	/** The Base64 texts of every element with this tag. */
	private static List<String> values(String xml, String tag) {
		// Whitespace and line breaks around the Base64 text are skipped, and \S* requires the
		// value itself to contain none.
		Matcher m = Pattern.compile("<" + tag + ">\\s*(\\S*)\\s*</" + tag + ">").matcher(xml);
		List<String> found = new ArrayList<String>();
		while (m.find())
			found.add(m.group(1));
		return found;
	}

	private static X509Certificate cert(String body) throws Exception {
		// The element text is Base64 of the binary certificate, so it is decoded before the
		// factory parses it.
		return (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(body)));
	}

	private static boolean verifies(X509Certificate cert, String sign, File... files) throws Exception {
		Signature s = Signature.getInstance("SHA256withRSA");
		s.initVerify(cert.getPublicKey());
		// The files are fed in the given order, so the signature must cover their bytes joined in
		// that order.
		for (File f : files)
			s.update(Files.readAllBytes(f.toPath()));
		return s.verify(Base64.getDecoder().decode(sign));
	}

	@Test
	public void signsPackageWithDeveloperCertificate() throws Exception {
		File exe = write("pkg/Bin/app.exe", "executable");
		File manifest = write("pkg\\manifest.xml", "<Manifest/>");
		File hash = new File(tmp.getRoot(), "app.hash");
		// The hash file written here is what the AppSignature element must sign.
		FHashBinary.FHashApplication("Test Appli".getBytes(), "1.0.0", new byte[32], exe.getPath(), hash.getPath());
		File signature = new File(tmp.getRoot(), "signature.xml");

		assertEquals(0, FSigning.FSigningPackage(exe.getPath(), hash.getPath(), signature.getPath()));

		String xml = new String(Files.readAllBytes(signature.toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<File>/Bin/app.exe</File>\n    <File>/Info/manifest.xml</File>"));
		List<String> certs = values(xml, "certificate");
		// There are two certificates: the developer's, then the CA's. verify() throws unless the
		// CA key signed the developer certificate.
		assertEquals(2, certs.size());
		X509Certificate dev = cert(certs.get(0));
		dev.verify(cert(certs.get(1)).getPublicKey());
		// The Package value covers the executable followed by the manifest.
		assertTrue(verifies(dev, values(xml, "Package").get(0), exe, manifest));
		assertTrue(verifies(dev, values(xml, "AppSignature").get(0), hash));
		// The same value must fail over other bytes, which shows that verification really depends
		// on the file content.
		assertFalse(verifies(dev, values(xml, "AppSignature").get(0), exe));
	}

	@Test
	public void signsEachAnalysisResultFile() throws Exception {
		// tags[i] names the element that must hold the signature of files[i]; the two arrays line
		// up by index.
		String[] tags = { "Application", "ExternalCall", "NonOpenCall", "NonPrivCall", "SuspiciousCall",
				"VulnerableAPICall", "VulnerableString", "UnusedPrivilege" };
		String[] names = { "Bin\\app.exe", "Info\\external.xml", "Info\\non-open.xml", "Info\\non-priv.xml",
				"Info\\suspicious_call.xml", "Info\\vulnerable_api.xml", "Info\\vulnerable_string.xml",
				"Info\\unused-priv.xml" };
		File[] files = new File[names.length];
		for (int i = 0; i < names.length; i++)
			files[i] = write("res\\" + names[i], "result " + i);
		File signature = new File(tmp.getRoot(), "signature.xml");

		// The call takes the results folder and the executable's name. Only the written signature
		// file is checked afterwards.
		FSigning.SigningAnalysisResultCmd(new File(tmp.getRoot(), "res").getPath(), "app.exe",
				signature.getPath());

		String xml = new String(Files.readAllBytes(signature.toPath()), "UTF-8");
		X509Certificate dev = cert(values(xml, "certificateDEV").get(0));
		dev.verify(cert(values(xml, "certificateCA").get(0)).getPublicKey());
		for (int i = 0; i < tags.length; i++)
			assertTrue(tags[i], verifies(dev, values(xml, tags[i]).get(0), files[i]));
	}

	/** Renames these files of the SDK's tools away, or back. */
	private static void move(boolean away, String... names) {
		// Rename results are not checked, so a file that is already missing simply stays missing.
		// The callers' finally blocks put the files back.
		for (String name : names) {
			File file = new File(TOOLS + name), moved = new File(TOOLS + name + ".moved");
			if (away)
				file.renameTo(moved);
			else
				moved.renameTo(file);
		}
	}

	@Test
	public void missingRootKeyOrGenCertGivesItsCode() throws Exception {
		File exe = write("pkg/Bin/app.exe", "x");
		move(true, "rootCAPriKey.pem");
		try {
			// Without the root private key, both entry points give -2. The hash and signature
			// paths here are placeholders.
			assertEquals(-2, FSigning.FSigningPackage(exe.getPath(), "h", "s"));
			assertEquals(-2, FSigning.FSigningAnalysisResult(new AnalysisResultFile()));
		} finally {
			move(false, "rootCAPriKey.pem");
		}
		// With the CA certificate and GenCert.exe gone, both entry points give -3 instead.
		move(true, "badaCA.cer", "GenCert.exe");
		try {
			assertEquals(-3, FSigning.FSigningPackage(exe.getPath(), "h", "s"));
			assertEquals(-3, FSigning.FSigningAnalysisResult(new AnalysisResultFile()));
		} finally {
			move(false, "badaCA.cer", "GenCert.exe");
		}
	}

	@Test
	public void failedSigningGivesMinusFourAndNoSignature() throws Exception {
		File exe = write("pkg/Bin/app.exe", "executable");
		write("pkg\\manifest.xml", "<Manifest/>");
		File hash = write("app.hash", "hash");
		File signature = new File(tmp.getRoot(), "signature.xml");
		// A hash path that does not exist makes package signing fail with -4.
		assertEquals(-4, FSigning.FSigningPackage(exe.getPath(), hash.getPath() + ".missing", signature.getPath()));
		String results = new File(tmp.getRoot(), "res").getPath();
		FSigning.SigningAnalysisResultCmd(results, "app.exe", signature.getPath());
		// A results folder that was never created leaves no signature file behind.
		assertFalse(signature.exists());

		move(true, "signing.exe");
		try {
			assertEquals(-4, FSigning.FSigningPackage(exe.getPath(), hash.getPath(), signature.getPath()));
			FSigning.SigningAnalysisResultCmd(results, "app.exe", signature.getPath());
		} finally {
			move(false, "signing.exe");
		}
		// With signing.exe renamed away, FSigningPackage again gives -4 and neither call writes a
		// signature file.
		assertFalse(signature.exists());
	}

	@Test
	public void signsPackageWithASpaceInTheTempFolder() throws Exception {
		File exe = write("pkg/Bin/app.exe", "executable");
		write("pkg\\manifest.xml", "<Manifest/>");
		File hash = write("app.hash", "hash");
		File signature = new File(tmp.getRoot(), "signature.xml");
		// A separate JVM with -Djava.io.tmpdir set gives a temp folder whose path has a space.
		// FSigning's main is called with -package, then the executable, hash and signature paths.
		Process java = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djava.io.tmpdir=" + tmp.newFolder("temp folder"), "-cp", System.getProperty("java.class.path"),
				"com.dalrinex.bada.FSigning", "-package", exe.getPath(), hash.getPath(), signature.getPath())
				.inheritIO().start();
		// The exit code is not checked; the test relies on the signature file existing and
		// verifying.
		java.waitFor();
		String xml = new String(Files.readAllBytes(signature.toPath()), "UTF-8");
		X509Certificate dev = cert(values(xml, "certificate").get(0));
		assertTrue(verifies(dev, values(xml, "AppSignature").get(0), hash));
	}
}
