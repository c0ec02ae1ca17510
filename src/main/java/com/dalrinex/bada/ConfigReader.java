/*
 * Loads key=value lines from a config file into one map and serves each setting from that map,
 * returning an empty string when a key is absent. setConfigByHomeDirectory derives the config path
 * from a home directory, loads it, then writes four derived paths into the map, so those override
 * any same-named keys from the file. The fields that mirror settings are written, but the getters
 * read only the map, so the map is the single source of values.
 */
package com.dalrinex.bada;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class ConfigReader
{
	private String installDir;
	private String logDir = null;
	private String sbuildPath;
	private String os;

	private String configFilePath;
	private String parserName;
	private String compilerName;
	private String ftpServerIp;
	private int ftpServerPort;

	/**
	 * Raw map from key to String value, filled by loadConfig and by the setters; later puts
	 * replace earlier ones.
	 */
	private HashMap config;

	public ConfigReader()
	{
		config = new HashMap();
	}

	public ConfigReader(String path)
	{
		configFilePath = path;
		config = new HashMap();
	}

	public boolean setConfigByHomeDirectory(String homeDir)
	{
		String canonicalHomeDir = homeDir;

		// Appends a separator only when one is missing, so "C:\bada" and "C:\bada\" both lead to
		// "C:\bada\Tools\sbuild\conf.ini" on Windows.
		if (!homeDir.endsWith(File.separator)) {
			canonicalHomeDir = homeDir + File.separator;
		}

		String sbuildHomeDir = canonicalHomeDir + "Tools\\sbuild\\";
		configFilePath = sbuildHomeDir + ConfigConstant.CONFIG_FILE_NAME;
		
		// Its result is what this method returns; the paths below are set in either case.
		boolean loaded = loadConfig();
		
		logDir = sbuildHomeDir + "sbuild.log";
		sbuildPath = sbuildHomeDir + "sbuild.exe";
		parserName = sbuildHomeDir + "edg_bada.exe";
		
		// Because these are put after loading, they replace any LOG_DIR, SBUILD_PATH, PARSER_NAME
		// or conf.ini entries the file set, while COMPILER_NAME is left as the file gave it.
		config.put(ConfigConstant.LOG_DIR, logDir);
		config.put(ConfigConstant.SBUILD_PATH, sbuildPath);
		config.put(ConfigConstant.CONFIG_FILE_NAME, configFilePath);
		config.put(ConfigConstant.PARSER_NAME, parserName);

		return loaded;
	}

	public boolean loadConfig()
	{
		FileInputStream fin = null;
		DataInputStream dis = null;
		BufferedReader br = null;

		try {
			// With the no-argument constructor configFilePath is null, so this throws; the catch
			// prints the failure and false is returned.
			fin = new FileInputStream(configFilePath);
			dis = new DataInputStream(fin);
			br = new BufferedReader(new InputStreamReader(dis));

			String line;

			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.length() < 1) {
					continue;
				}

				// Splits at the first '=' only, so "A = b=c" stores key A with value b=c, and a
				// repeated key keeps its last value.
				int equal_index = line.indexOf("=");
				// lines without a key=value pair are skipped
				if (equal_index < 0) {
					continue;
				}
				String key = line.substring(0, equal_index).trim();
				String value = line.substring(equal_index + 1).trim();
				config.put(key, value);
			}
			return true;
		} catch (Exception e) {
			System.out.println("Configuration file loading failed.");
			e.printStackTrace();
			// Any pairs read before the failure stay in the map.
			return false;
		} finally {
			if (br != null) {
				try {
					// Closing the outer reader also closes the wrapped streams.
					br.close();
				} catch (Exception e) {
					// ignore
				}
			}
		}
	}

	/**
	 * Updates both the field and the map entry, because the getters read only the map.
	 */
	public void setLogDir(String path)
	{
		logDir = path;
		config.put(ConfigConstant.LOG_DIR, path);
	}

	public void setSbuildPath(String path)
	{
		sbuildPath = path;
		config.put(ConfigConstant.SBUILD_PATH, path);
	}

	public String getLogDir()
	{
		// A missing key yields "" instead of null, the same rule every getter below follows.
		if (config.get(ConfigConstant.LOG_DIR) != null)
			return config.get(ConfigConstant.LOG_DIR).toString();
		else
			return "";
	}

	public String getSbuildPath()
	{
		if (config.get(ConfigConstant.SBUILD_PATH) != null)
			return config.get(ConfigConstant.SBUILD_PATH).toString();
		else
			return "";
	}

	public String getCompilerName()
	{
		if (config.get(ConfigConstant.COMPILER_NAME) != null)
			return config.get(ConfigConstant.COMPILER_NAME).toString();
		else
			return "";
	}

	public String getParserName()
	{
		if (config.get(ConfigConstant.PARSER_NAME) != null)
			return config.get(ConfigConstant.PARSER_NAME).toString();
		else
			return "";
	}
	
	public String getPasswordOfIssuerForCA()
	{
		if (config.get(ConfigConstant.PASSWD_OF_ISSUER_FOR_CA) != null)
			return config.get(ConfigConstant.PASSWD_OF_ISSUER_FOR_CA).toString();
		else 
			return "";
	}
	
	public String getPasswordOfSubjectForCA()
	{
		if (config.get(ConfigConstant.PASSWD_OF_SUBJECT_FOR_CA) != null)
			return config.get(ConfigConstant.PASSWD_OF_SUBJECT_FOR_CA).toString();
		else 
			return "";
	}
	
	public String getIssuerForCA()
	{
		if (config.get(ConfigConstant.ISSUER_FOR_CA) != null)
			return config.get(ConfigConstant.ISSUER_FOR_CA).toString();
		else
			return "";
	}
	
	public String getSubjectForCA()
	{
		if (config.get(ConfigConstant.SUBJECT_FOR_CA) != null)
			return config.get(ConfigConstant.SUBJECT_FOR_CA).toString();
		else 
			return "";
	}
	
	public String getPasswordOfIssuerForDev()
	{
		if (config.get(ConfigConstant.PASSWD_OF_ISSUER_FOR_DEV) != null)
			return config.get(ConfigConstant.PASSWD_OF_ISSUER_FOR_DEV).toString();
		else
			return "";
	}
	
	public String getPasswordOfSubjectForDev()
	{
		if (config.get(ConfigConstant.PASSWD_OF_SUBJECT_FOR_DEV) != null)
			return config.get(ConfigConstant.PASSWD_OF_SUBJECT_FOR_DEV).toString();
		else
			return "";
	}
	
	public String getIssuerForDev()
	{
		if (config.get(ConfigConstant.ISSUER_FOR_DEV) != null)
			return config.get(ConfigConstant.ISSUER_FOR_DEV).toString();
		else
			return "";
	}
	
	public String getSubjectForDev()
	{
		if (config.get(ConfigConstant.SUBJECT_FOR_DEV) != null)
			return config.get(ConfigConstant.SUBJECT_FOR_DEV).toString();
		else
			return "";
	}

	/**
	 * Shows only the four path and tool settings, not the certificate values.
	 */
	public void printConfig()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("log dir: " + getLogDir() + "\n");
		buffer.append("sbuild dir : " + getSbuildPath() + "\n");
		buffer.append("compiler name : " + getCompilerName() + "\n");
		buffer.append("parser name : " + getParserName() + "\n");
		
		System.out.println(buffer.toString());
	}

	public static void main(String[] args)
	{
		// Without a path argument it exits with status 0 before any load.
		if (args.length < 1) {
			System.out.println("config file path should be specified.");
			System.exit(0);
		}

		ConfigReader reader = new ConfigReader(args[0]);
		if (reader.loadConfig() == false)
			return;
		
		System.out.println("Configuration file loading success.");
		reader.printConfig();
	}
}
