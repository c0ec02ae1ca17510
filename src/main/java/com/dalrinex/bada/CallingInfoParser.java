/*
 * Reads a semicolon-separated call list into a set of CallingInfo records and a line-per-entry
 * definition list into DefInfo records, then collects the calls whose method name has no matching
 * definition. doParse fixes the order: calls, then definitions, then the difference, which reads
 * both sets and so must run last. A missing or unreadable input prints its error and leaves that
 * set empty rather than throwing. The array getters copy sets in hash order, while the Set getters
 * hand out the live collections.
 */
package com.dalrinex.bada;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class CallingInfoParser implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored and returned by getPrepFileName only; no parse step opens it.
	 */
	private String prepFileName;
	private String callingInfoFileName;
	private String defInfoFileName;
	private Set<CallingInfo> callingInfoList;
	private Set<DefInfo> defInfoList;
	private Set<CallingInfo> callingInfoWithoutDefInfoList;// subset of calls whose function has no definition
	/**
	 * Trimmed definition lines kept as plain strings, filled only by the no-argument parseDefInfo.
	 */
	private Set<String> defInfoSet;

	/**
	 * @return the calls whose function has no definition
	 */
	public Set<CallingInfo> getExternalCallInfo() {
		return callingInfoWithoutDefInfoList;
	}

	public CallingInfoParser() {
		setPrepFile("");
		setCallingInfoFile("");
		setDefInfoFile("");

		callingInfoList = new HashSet<CallingInfo>();
		defInfoList = new HashSet<DefInfo>();
		callingInfoWithoutDefInfoList = new HashSet<CallingInfo>();
		defInfoSet = new HashSet<String>();

	}

	public CallingInfoParser(String prepFileName, String callingInfoFileName,
			String defInfoFileName) {

		setPrepFile(prepFileName);
		setCallingInfoFile(callingInfoFileName);
		setDefInfoFile(defInfoFileName);

		callingInfoList = new HashSet<CallingInfo>();
		defInfoList = new HashSet<DefInfo>();
		callingInfoWithoutDefInfoList = new HashSet<CallingInfo>();
		defInfoSet = new HashSet<String>();
	}

	public void setPrepFile(String fileName) {
		prepFileName = fileName;
	}

	public void setCallingInfoFile(String fileName) {
		callingInfoFileName = fileName;
	}

	public void setDefInfoFile(String fileName) {
		defInfoFileName = fileName;
	}

	private void parseCallingInfo() {

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					callingInfoFileName)));
			String line;

			while ((line = br.readLine()) != null) {
				String[] fields = line.split(";");

				if (fields.length > 0) {
					// A method name containing '<' drops the whole line.
					if (fields[0].contains("<"))
						continue;
				}

				CallingInfo callingInfo = new CallingInfo();

				if (fields.length > 0) {
					callingInfo.setMethodName(fields[0].trim());
				}
				if (fields.length > 1) {
					callingInfo.setFilePath(fields[1].trim());
				}
				if (fields.length > 2) {
					boolean isCorrect = true;
					try {
						// The line field is parsed without trimming, so " 12" throws, and the line
						// is dropped instead of stored half-filled.
						callingInfo.setLine(Integer.parseInt(fields[2]));
					} catch (Exception e) {
						e.printStackTrace();
						isCorrect = false;
					}
					if (isCorrect == false)
						continue;
				}
				if (fields.length > 3) {
					boolean isCorrect = true;
					try {
						callingInfo.setArgs(fields[3]);

					} catch (Exception e) {
						e.printStackTrace();
						isCorrect = false;
					}
					if (isCorrect == false)
						continue;
				}
				callingInfoList.add(callingInfo);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				// If the file failed to open, br is still null and close throws, which the catch
				// swallows.
				br.close();
			} catch (Exception e) {
				// ignore
			}
		}

	}

	/**
	 * Only records the file name and echoes each line to standard output; it adds nothing to
	 * callingInfoList.
	 */
	private void parseCallingInfo(String fileName) {
		setCallingInfoFile(fileName);

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(
					new FileInputStream(callingInfoFileName)));
			String line;

			while ((line = br.readLine()) != null) {
				System.out.println(line);
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				br.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	private void parseDefInfo() {

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					defInfoFileName)));
			String line;

			while ((line = br.readLine()) != null) {
				// Blank lines are kept too, as an empty-string definition in both sets.
				defInfoList.add(new DefInfo(line.trim()));
				defInfoSet.add(line.trim());
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				br.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	/**
	 * Unlike the no-argument version, this stores lines untrimmed and leaves defInfoSet untouched.
	 */
	private void parseDefInfo(String fileName) {
		setDefInfoFile(fileName);

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					defInfoFileName)));
			String line;

			while ((line = br.readLine()) != null) {
				defInfoList.add(new DefInfo(line));
			}
		} catch (IOException e) {
			System.out.println(e.getMessage());
		} finally {
			try {
				br.close();
			} catch (Exception e) {
				// ignore
			}
		}
	}

	public void makeCallingInfoWithoutDefInfoList() {// remove defInfo from
														// callingInfo
		for (CallingInfo ci : callingInfoList) {
			// The lookup builds a fresh DefInfo from the method name, so a match depends on
			// DefInfo's equals and hashCode. Matched calls are skipped and the rest are added to a
			// set that is never cleared between calls.
			if (defInfoList.contains(new DefInfo(ci.getMethodName()))) {
				continue;
			} else {// if defInfo doesn't have function in callingInfo add to
					// callingInfoWithoutDefList
				callingInfoWithoutDefInfoList.add(ci);
			}
		}
	}

	public void doParse() {
		parseCallingInfo();
		parseDefInfo();
		makeCallingInfoWithoutDefInfoList();
	}

	public String getPrepFileName() {
		return prepFileName;
	}

	public CallingInfo[] getCallingInfo() {

		int size = callingInfoList.size();
		CallingInfo[] callingInfo = new CallingInfo[size];
		callingInfoList.toArray(callingInfo);
		return callingInfo;
	}

	public DefInfo[] getDefInfo() {
		int size = defInfoList.size();
		DefInfo[] defInfo = new DefInfo[size];
		defInfoList.toArray(defInfo);
		return defInfo;
	}

	public CallingInfo[] getCallingInfoWithoutDefInfo() {

		int size = callingInfoWithoutDefInfoList.size();
		CallingInfo[] callingInfo = new CallingInfo[size];
		callingInfoWithoutDefInfoList.toArray(callingInfo);
		return callingInfo;
	}

	/**
	 * Returns the set as filled by any earlier doParse, since the one-argument parse only prints
	 * the file.
	 */
	public CallingInfo[] getCallingInfo(String fileName) {
		parseCallingInfo(fileName);
		return getCallingInfo();
	}
	
	/**
	 * Adds the file's untrimmed lines to the existing definitions before copying them out, so
	 * repeated calls accumulate.
	 */
	public DefInfo[] getDefInfo(String fileName) {
		parseDefInfo(fileName);
		return getDefInfo();
	}
	
	public Set<String> getDefInfoSet(){
		return defInfoSet;
	}
	
	/**
	 * Returns the live set, so changes a caller makes are seen by
	 * makeCallingInfoWithoutDefInfoList.
	 */
	public Set<CallingInfo> getCallingInfoSet() {
		return callingInfoList;
	}

	public static void main(String[] args) {
		// Demo run over fixed relative file names, printing each set after one doParse.
		CallingInfoParser callingInfoParser = new CallingInfoParser(
				"testcode.i", "testcode_calling_info", "testcode_def_info");
		callingInfoParser.doParse();

		CallingInfo[] callingInfoList = callingInfoParser.getCallingInfo();
		DefInfo[] defInfoList = callingInfoParser.getDefInfo();

		CallingInfo[] subsetList = callingInfoParser
				.getCallingInfoWithoutDefInfo();

		System.out.print("prepfile Name : ");
		System.out.println(callingInfoParser.getPrepFileName());

		System.out.println("### calling info ###");
		for (int i = 0; i < callingInfoList.length; i++) {
			System.out.println(callingInfoList[i]);
		}
		System.out.println("### def info ###");
		for (int i = 0; i < defInfoList.length; i++) {
			System.out.println(defInfoList[i].functionName);
		}
		System.out.println("### subset info ###");
		for (int i = 0; i < subsetList.length; i++) {
			System.out.println(subsetList[i]);
		}

	}

}
