package com.dalrinex.bada;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * <p>서명 담당 Class</p>
 * 패키지 및 분석 결과 파일의 서명을 담당하는 클래스
 */
public class FSigning {
	
	/**
	 * <p>위/변조 방지 인증 파일 기록</p>
	 * 위/변조 방지 인증 파일를 기록합니다.
	 * 
	 * @param encodedTextExe : base64로 인코딩된 string
	 * @param encodedTextHash : base64로 인코딩된 string
	 * @param encodedTextCA : base64로 인코딩된 string
	 * @param encodedTextDev : base64로 인코딩된 string
	 * @param signatureFile : 파일 명
	 * @param file1 : app 파일
	 * @param file2 : manifest 파일
	 * 
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	static void writeSignature
(String encodedTextExe, String encodedTextHash, 
		String encodedTextCA, String encodedTextDev, String signatureFile,
		String file1, String file2) throws IOException {

		FileWriter fw = null;
		try {
			fw = new FileWriter(signatureFile);
			fw.write("<?xml version=\"1.0\"?>\n");
			fw.write("<Signature>\n");
			{
				fw.write("  <FileList>\n");
				{
					// File names are escaped for XML. The Base64 values below are written raw, and
					// the Base64 alphabet contains no XML special characters.
					fw.write("    <File>" + FAPIAnalysis.forXML(file1) + "</File>\n");
					fw.write("    <File>" + FAPIAnalysis.forXML(file2) + "</File>\n");
				}
				fw.write("  </FileList>\n");

				fw.write("  <certificateChain>\n");
				{
					// Each Base64 value goes on its own line between the opening and closing tags,
					// without indentation.
					fw.write("    <certificate>\n");
					fw.write(encodedTextDev);
					fw.write("\n");
					fw.write("    </certificate>\n");

					fw.write("    <certificate>\n");
					fw.write(encodedTextCA);
					fw.write("\n");
					fw.write("    </certificate>\n");
				}
				fw.write("  </certificateChain>\n");

				fw.write("  <SignValue>\n");
				{
					fw.write("    <Package>\n");
					fw.write(encodedTextExe);
					fw.write("\n");
					fw.write("    </Package>\n");

					fw.write("    <AppSignature>\n");
					fw.write(encodedTextHash);
					fw.write("\n");
					fw.write("    </AppSignature>\n");
				}
				fw.write("  </SignValue>\n");
			}
			fw.write("</Signature>\n");
		} finally {
			if (fw != null)
				fw.close();
		}
	}

	/**
	 * <p>파일 읽기</p>
	 * path에서 지정된 파일을 읽습니다.
	 * 
	 * @param path : 읽을 파일 명
	 * 
	 * @return byte[] 읽은 파일
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	static byte[] ReadFile(String path) throws IOException {
		FileInputStream inBinaryStream = new FileInputStream(path);
		File f = new File(path);

		// The buffer is sized from File.length, narrowed to int, and the whole file is requested
		// in one read.
		long size = f.length();
		byte[] content = new byte[(int) size];
		inBinaryStream.read(content, 0, (int) size);
		inBinaryStream.close();

		return content;
	}

	/**
	 * <p>인증서 본문 가져오기</p>
	 * 인증서 파일에서 BEGIN/END 줄 사이의 Base64 본문을 가져옵니다.
	 * 
	 * @param caFile : 인증서 파일 경로
	 * 
	 * @return String 가져온 인증서 본문 (오류 시 그때까지 읽은 내용)
	 */
	public static String GetCABase64(String caFile) {
		BufferedReader br = null;
		String CAString = "";
		try {
			br = new BufferedReader(new FileReader(caFile));

			// An empty file makes readLine return null, so equals throws. That exception, like a
			// missing BEGIN line, is caught below and the method returns an empty string.
			String str = br.readLine();
			if (str.equals("-----BEGIN CERTIFICATE-----") == false)
				throw new IOException("Invalid certfile" + caFile);

			// Body lines are joined with no line breaks. Reading stops at the first END line or at
			// end of file, so only the first certificate in the file is returned.
			while (true) {
				str = br.readLine();
				if (str == null || str.equals("-----END CERTIFICATE-----"))
					break;
				CAString += str;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {

			}
		}

		return CAString;
	}

	/**
	 * <p>분석 결과 서명 파일 기록</p>
	 * 분석 결과 파일들의 서명과 인증서를 서명 파일에 기록합니다.
	 * 
	 * @param arsd : AnalysisResultSignData
	 * @param signatureFile : 파일명
	 * 
	 * @return int 성공 시 0
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	public static int WriteAnalysisResultSign(AnalysisResultSignData arsd, String signatureFile) throws IOException {

		FileWriter fw = null;
		try {
			// The certificates come first, then one signature per analysis result file. The
			// element names pair each signature with its file.
			fw = new FileWriter(signatureFile);
			fw.write("<?xml version=\"1.0\"?>\n");
			fw.write("<Signature>\n");
			{
				fw.write("  <certificateChain>\n");
				{
					fw.write("    <certificateCA>\n");
					fw.write(arsd.getCertCA());
					fw.write("\n");
					fw.write("    </certificateCA>\n");
					fw.write("    <certificateDEV>\n");
					fw.write(arsd.getCertDEV());
					fw.write("\n");
					fw.write("    </certificateDEV>\n");
				}
				fw.write("  </certificateChain>\n");

				fw.write("  <SignValue>\n");
				{
					fw.write("    <Application>\n");
					fw.write("      "+ arsd.getAppFileSign() + "\n");
					fw.write("    </Application>\n");
					fw.write("    <ExternalCall>\n");
					fw.write("      "+ arsd.getExternalFileSign() + "\n");
					fw.write("    </ExternalCall>\n");
					fw.write("    <NonOpenCall>\n");
					fw.write("      "+ arsd.getNonOpenFileSign() + "\n");
					fw.write("    </NonOpenCall>\n");
					fw.write("    <NonPrivCall>\n");
					fw.write("      "+ arsd.getNonPrivFileSign() + "\n");
					fw.write("    </NonPrivCall>\n");
					fw.write("    <SuspiciousCall>\n");
					fw.write("      "+ arsd.getSusCallFileSign() + "\n");
					fw.write("    </SuspiciousCall>\n");
					fw.write("    <VulnerableAPICall>\n");
					fw.write("      "+ arsd.getVulApiFileSign() + "\n");
					fw.write("    </VulnerableAPICall>\n");
					fw.write("    <VulnerableString>\n");
					fw.write("      "+ arsd.getVulStringFileSign() + "\n");
					fw.write("    </VulnerableString>\n");
					fw.write("    <UnusedPrivilege>\n");
					fw.write("      "+ arsd.getUnusedPrivFileSign() + "\n");
					fw.write("    </UnusedPrivilege>\n");
				}
				fw.write("  </SignValue>\n");
			}
			fw.write("</Signature>\n");
		} finally {
			if (fw != null)
				fw.close();
		}
		return 0;
	}

	/**
	 * <p>분석파일 인증하기</p>
	 * 분석파일을 인증합니다
	 * 
	 * @param analysisResultFile : 분석파일
	 * 
	 * @return int 성공 시 0
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	public static int FSigningAnalysisResult(AnalysisResultFile analysisResultFile) throws IOException {
		// Return codes: -1 means BADA_SDK_HOME is not set, -2 means the root private key is
		// missing, -3 means CA certificate generation failed, and -4 means developer certificate
		// generation or the signing of a file failed.
		Map<String, String> envMap = System.getenv();
		String badaHome = envMap.get("BADA_SDK_HOME");
		if (badaHome == null)
			return -1;

		// A trailing separator is added only when absent. For example, C:\sdk becomes C:\sdk\ and
		// C:\sdk\ stays unchanged.
		String canonicalHomeDir = badaHome;
		if (badaHome.endsWith(File.separator) == false)
			canonicalHomeDir = badaHome + File.separator;

		ConfigReader configReader = new ConfigReader();
		configReader.setConfigByHomeDirectory(canonicalHomeDir);

		// The tool directory is built with backslashes, so this layout assumes Windows paths.
		String sbuildHomeDir = canonicalHomeDir + "Tools\\sbuild\\";

		String RootPriKeyPath = sbuildHomeDir + "rootCAPriKey.pem";

		String CACertFilePath = sbuildHomeDir + "badaCA.cer";
		String CAKeyFilePath = sbuildHomeDir + "badaCaPriKey.pem";
		String DevCAFilePath = sbuildHomeDir + "badaDev.cer";
		String DevKeyFilePath = sbuildHomeDir + "badaDevPriKey.pem";

		String signingPgm = FAPIAnalysis.makeQuote(sbuildHomeDir + "signing.exe");
		String GenCertPath = sbuildHomeDir + "GenCert.exe";

		File rootPriKeyFile = new File(RootPriKeyPath);
		if (rootPriKeyFile.exists() == false)
			return -2;

		// The CA certificate and key are derived from the root private key checked just above.
		// Existing files are reused and never regenerated.
		File caFile = new File(CACertFilePath);
		if (caFile.exists() == false) {
			String GenCertCmd = FAPIAnalysis.makeQuote(GenCertPath) + " -casign"
					+ " -passwordin "
					+ configReader.getPasswordOfIssuerForCA()
					+ " -passwordout "
					+ configReader.getPasswordOfSubjectForCA() + " -issuer "
					+ configReader.getIssuerForCA() + " -subject "
					+ configReader.getSubjectForCA() + " -keyin "
					+ FAPIAnalysis.makeQuote(RootPriKeyPath) + " -keyout "
					+ FAPIAnalysis.makeQuote(CAKeyFilePath) + " -file "
					+ FAPIAnalysis.makeQuote(CACertFilePath);
			try {
				int ret = RunApiAnalysis.RunCmd(GenCertCmd);
				if (ret != 0)
					return -3;
			} catch (Exception e) {
				e.printStackTrace();
				return -3;
			}

		}

		// The developer certificate is generated with the CA private key as -keyin. The CA block
		// above must therefore run first, so that badaCaPriKey.pem exists when it is missing.
		File devFile = new File(DevCAFilePath);
		if (devFile.exists() == false) {
			String GenCertCmd = FAPIAnalysis.makeQuote(GenCertPath) + " -casign"
					+ " -passwordin "
					+ configReader.getPasswordOfIssuerForDev()
					+ " -passwordout "
					+ configReader.getPasswordOfSubjectForDev() + " -issuer "
					+ configReader.getIssuerForDev() + " -subject "
					+ configReader.getSubjectForDev() + " -keyin "
					+ FAPIAnalysis.makeQuote(CAKeyFilePath) + " -keyout "
					+ FAPIAnalysis.makeQuote(DevKeyFilePath) + " -file "
					+ FAPIAnalysis.makeQuote(DevCAFilePath);

			try {
				int ret = RunApiAnalysis.RunCmd(GenCertCmd);
				if (ret != 0)
					return -4;
			} catch (Exception e) {
				e.printStackTrace();
				return -4;
			}
		}

		
		// file 에 Sign
		File tmpSignFile = null;
		try {
			// If no temp file can be created, a fixed path on drive C is used instead.
			tmpSignFile = File.createTempFile("sbuild_sign", "info");
		} catch (Exception ex) {
			tmpSignFile = new File("c:\\tmp.sign");
		}
		tmpSignFile.deleteOnExit();

		String signFile = tmpSignFile.getAbsolutePath();

		String password = configReader.getPasswordOfSubjectForDev();
		// 1. app 파일 Sign
		AnalysisResultSignData arsd = new AnalysisResultSignData();

		// All eight signings share one output file. Each getSigning call reads it back before the
		// next call overwrites it, so these calls must stay sequential.
		arsd.setAppFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getAppFile(), signFile));
		arsd.setExternalFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getExternalFile(), signFile));
		arsd.setNonOpenFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getNonOpenFile(), signFile));
		arsd.setNonPrivFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getNonPriFile(), signFile));
		arsd.setSusCallFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getSusCallFile(), signFile));
		arsd.setVulApiFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getVulApiFile(), signFile));
		arsd.setVulStringFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getVulStringFile(), signFile));
		arsd.setUnusedPrivFileSign(getSigning(signingPgm, DevKeyFilePath, password, 
				analysisResultFile.getUnusedPrivFile(), signFile));
		if (arsd.getAppFileSign() == null || arsd.getExternalFileSign() == null
				|| arsd.getNonOpenFileSign() == null || arsd.getNonPrivFileSign() == null
				|| arsd.getSusCallFileSign() == null || arsd.getVulApiFileSign() == null
				|| arsd.getVulStringFileSign() == null || arsd.getUnusedPrivFileSign() == null)
			return -4;
		
		arsd.setCertCA(GetCABase64(CACertFilePath));
		arsd.setCertDEV(GetCABase64(DevCAFilePath));
		
		WriteAnalysisResultSign(arsd, analysisResultFile.getAnalysisResultSignFile());

		return 0;
	}

	/**
	 * <p>서명 가져오기</p>
	 * 파일에 서명하고 Base64로 인코딩된 서명을 가져 옵니다.
	 * 
	 * @param signingPgm : 서명 프로그램
	 * @param keyFilePath : 키 파일
	 * @param password : 암호
	 * @param fileName : 파일 명
	 * @param signFile : 인증 파일 명
	 * 
	 * @return String : 가져온 서명 (서명 프로그램 실패 시 null)
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	private static String getSigning(String signingPgm, String keyFilePath,
			String password, String fileName, String signFile)
			throws IOException {
		
		String cmd = FAPIAnalysis.makeQuote(signingPgm) + " "
				+ FAPIAnalysis.makeQuote(keyFilePath) + " " + password
				+ " " + FAPIAnalysis.makeQuote(signFile) + " "
				+ FAPIAnalysis.makeQuote(fileName);
		try {
			int ret = RunApiAnalysis.RunCmd(cmd);
			// A non-zero exit code, or a signing program that cannot run, yields null instead of a
			// signature.
			if (ret != 0)
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		byte[] sign = ReadFile(signFile);
		// encodeBase64 without chunking gives one line with no breaks, so the value fits on a
		// single line of the signature file.
		String encodedText = new String(Base64.encodeBase64(sign));
		System.out.println(encodedText);

		return encodedText;
	}
	
	/**
	 * <p>매니패스트 파일 정보 가져오기</p>
	 * 매니패스트 파일 정보를 가져 옵니다.
	 * 
	 * @param exeFilePath : 대상 파일
	 * 
	 * @return String : 매니패스트 파일 정보
	 */
	private static String getManifestFileInfoFromExeFilePath(String exeFilePath) {
		File exeFile = new File(exeFilePath).getAbsoluteFile();
		File parentDir = exeFile.getParentFile();
		// The manifest is looked up two levels above the executable. For example,
		// C:\pkg\Bin\app.exe gives C:\pkg\manifest.xml.
		String manifestFilePath = parentDir.getParentFile().getAbsolutePath() + "\\manifest.xml";

		return manifestFilePath;
	}
	
	/**
	 * <p>패키지 서명하기</p>
	 * 패키지에 서명하고 서명 파일을 기록합니다.
	 * 
	 * @param exeFilePath : 대상 파일
	 * @param hashFilePath : 해시 파일
	 * @param signatureFilePath : 서명 파일
	 * 
	 * @return int 성공 시 0
	 * @exception IOException 파일관련 오류 (예, 파일 I/O 오류) 
	 */
	public static int FSigningPackage(String exeFilePath, String hashFilePath,
			String signatureFilePath) throws IOException {

		// Return codes match FSigningAnalysisResult: -4 is also returned when signing the
		// executable and manifest, or the hash file, fails.
		Map<String, String> envMap = System.getenv();
		String badaHome = envMap.get("BADA_SDK_HOME");
		if (badaHome == null)
			return -1;

		String canonicalHomeDir = badaHome;
		if (badaHome.endsWith(File.separator) == false)
			canonicalHomeDir = badaHome + File.separator;

		ConfigReader configReader = new ConfigReader();
		configReader.setConfigByHomeDirectory(canonicalHomeDir);

		String sbuildHomeDir = canonicalHomeDir + "Tools\\sbuild\\";

		String RootPriKeyPath = sbuildHomeDir + "rootCAPriKey.pem";

		String CACertFilePath = sbuildHomeDir + "badaCA.cer";
		String CAKeyFilePath = sbuildHomeDir + "badaCaPriKey.pem";
		String DevCAFilePath = sbuildHomeDir + "badaDev.cer";
		String DevKeyFilePath = sbuildHomeDir + "badaDevPriKey.pem";

		String signingPgm = sbuildHomeDir + "signing.exe";
		String GenCertPath = sbuildHomeDir + "GenCert.exe";

		File rootPriKeyFile = new File(RootPriKeyPath);
		if (rootPriKeyFile.exists() == false)
			return -2;

		File caFile = new File(CACertFilePath);
		if (caFile.exists() == false) {
			String GenCertCmd = FAPIAnalysis.makeQuote(GenCertPath) + " -casign"
					+ " -passwordin "
					+ configReader.getPasswordOfIssuerForCA()
					+ " -passwordout "
					+ configReader.getPasswordOfSubjectForCA() + " -issuer "
					+ configReader.getIssuerForCA() + " -subject "
					+ configReader.getSubjectForCA() + " -keyin "
					+ FAPIAnalysis.makeQuote(RootPriKeyPath) + " -keyout "
					+ FAPIAnalysis.makeQuote(CAKeyFilePath) + " -file "
					+ FAPIAnalysis.makeQuote(CACertFilePath);
			try {
				int ret = RunApiAnalysis.RunCmd(GenCertCmd);
				if (ret != 0)
					return -3;
			} catch (Exception e) {
				e.printStackTrace();
				return -3;
			}

		}

		File devFile = new File(DevCAFilePath);
		if (devFile.exists() == false) {
			String GenCertCmd = FAPIAnalysis.makeQuote(GenCertPath) + " -casign"
					+ " -passwordin "
					+ configReader.getPasswordOfIssuerForDev()
					+ " -passwordout "
					+ configReader.getPasswordOfSubjectForDev() + " -issuer "
					+ configReader.getIssuerForDev() + " -subject "
					+ configReader.getSubjectForDev() + " -keyin "
					+ FAPIAnalysis.makeQuote(CAKeyFilePath) + " -keyout "
					+ FAPIAnalysis.makeQuote(DevKeyFilePath) + " -file "
					+ FAPIAnalysis.makeQuote(DevCAFilePath);

			try {
				int ret = RunApiAnalysis.RunCmd(GenCertCmd);
				if (ret != 0)
					return -4;
			} catch (Exception e) {
				e.printStackTrace();
				return -4;
			}
		}

		String manifestFilePath = getManifestFileInfoFromExeFilePath(exeFilePath);

		// 0. exe, manifest 파일 Sign
		File tmpSignFile = File.createTempFile("sbuild_sign", "info");
		tmpSignFile.deleteOnExit();
		
		String exeSignFile = tmpSignFile.getAbsolutePath();

		// The executable and the manifest are passed in one command, so a single signature covers
		// both files.
		String cmd = FAPIAnalysis.makeQuote(signingPgm) + " "
				+ FAPIAnalysis.makeQuote(DevKeyFilePath) + " "
				+ configReader.getPasswordOfSubjectForDev() + " "
				+ FAPIAnalysis.makeQuote(exeSignFile) + " " + FAPIAnalysis.makeQuote(exeFilePath)
				+ " " + FAPIAnalysis.makeQuote(manifestFilePath);
		try {
			int ret = RunApiAnalysis.RunCmd(cmd);
			if (ret != 0)
				return -4;
		} catch (Exception e) {
			e.printStackTrace();
			return -4;
		}
		byte[] sign = null;
		try {
			// This must be read before the hash signing step, because that step writes its output
			// to the same temp file and replaces this signature.
			sign = ReadFile(exeSignFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String encodedText = new String(Base64.encodeBase64(sign));
		System.out.println(encodedText);

		// 1. hash 파일 Sign
		cmd = FAPIAnalysis.makeQuote(signingPgm) + " "
				+ FAPIAnalysis.makeQuote(DevKeyFilePath) + " "
				+ configReader.getPasswordOfSubjectForDev() + " "
				+ FAPIAnalysis.makeQuote(exeSignFile) + " " + FAPIAnalysis.makeQuote(hashFilePath);
		try {
			if (RunApiAnalysis.RunCmd(cmd) != 0)
				return -4;
		} catch (Exception e) {
			e.printStackTrace();
			return -4;
		}
		sign = null;
		try {
			sign = ReadFile(exeSignFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String encodedTextHash = new String(Base64.encodeBase64(sign));
		System.out.println(encodedTextHash);

		BufferedReader br = null;
		String devCertString = "";
		try {
			br = new BufferedReader(new FileReader(DevCAFilePath));

			// Unlike GetCABase64, this copy catches nothing. A missing or malformed certificate
			// file makes FSigningPackage throw IOException instead of returning a code.
			String str = br.readLine();
			if (str.equals("-----BEGIN CERTIFICATE-----") == false)
				throw new IOException("Invalid certfile" + DevCAFilePath);

			while (true) {
				str = br.readLine();
				if (str == null || str.equals("-----END CERTIFICATE-----"))
					break;
				devCertString += str;
			}
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {

			}
		}
		System.out.println(devCertString);

		String CACertString = "";
		br = null;
		try {
			br = new BufferedReader(new FileReader(CACertFilePath));

			String str = br.readLine();
			if (str.equals("-----BEGIN CERTIFICATE-----") == false)
				throw new IOException("Invalid certfile" + CACertFilePath);

			while (true) {
				str = br.readLine();
				if (str == null || str.equals("-----END CERTIFICATE-----"))
					break;
				CACertString += str;
			}
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {

			}
		}

		File appFile = new File(exeFilePath);

		// The file list records package-relative names with forward slashes, not the on-disk paths
		// that were signed. For example, C:\pkg\Bin\app.exe is listed as /Bin/app.exe.
		String appUnderBin = "/Bin/" + appFile.getName();
		String manifestUnderInfo = "/Info/manifest.xml";
		// writeSignature puts the developer certificate first in the chain and the CA certificate
		// second.
		writeSignature(encodedText, encodedTextHash, CACertString,
				devCertString, signatureFilePath, appUnderBin,
				manifestUnderInfo);

		return 0;
	}
	
	public static void SigningAnalysisResultCmd(String dir, String appName, 
			String signFile) throws IOException {
		
		// Expected layout: the application under dir\Bin and the analysis result XML files under
		// dir\Info.
		AnalysisResultFile ars = new AnalysisResultFile();
		
		String appFile = dir + "\\Bin\\" + appName;
		String infoDir = dir + "\\Info\\";
		String externalFile = infoDir + "external.xml";
		String nonOpenFile = infoDir + "non-open.xml";
		String nonPrivFile = infoDir + "non-priv.xml";
		String susCallFile = infoDir + "suspicious_call.xml";
		String vulApiFile = infoDir + "vulnerable_api.xml";
		String vulStringFile = infoDir + "vulnerable_string.xml";
		String unusedPrivFile = infoDir + "unused-priv.xml";
		
		ars.setAnalysisResultSignFile(signFile);
		ars.setAppFile(appFile);
		ars.setExternalFile(externalFile);
		ars.setNonOpenFile(nonOpenFile);
		ars.setNonPriFile(nonPrivFile);
		ars.setSusCallFile(susCallFile);
		ars.setVulApiFile(vulApiFile);
		ars.setVulStringFile(vulStringFile);
		ars.setUnusedPrivFile(unusedPrivFile);
		
		FSigning.FSigningAnalysisResult(ars);
	}

	public static void main(String[] args) {

		try {
			// With -package, args 1 to 3 are the executable, hash file and signature file.
			// Otherwise args[0] is not used, and args 1 to 3 are the directory, application name
			// and signature file. Too few arguments end in an exception that is printed.
			if (args[0].equals("-package")) {
				// Signing Package
				FSigning.FSigningPackage(args[1], args[2], args[3]);
			} else {
				FSigning.SigningAnalysisResultCmd(args[1], args[2], args[3]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
