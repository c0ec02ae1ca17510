/*
 * Names the config file and the map keys under which ConfigReader stores values. Apart from
 * CONFIG_FILE_NAME, each key string equals its constant name, and CONFIG_FILE_NAME also serves as
 * the key for the config file's own path.
 */
package com.dalrinex.bada;

public interface ConfigConstant {
	public static final String CONFIG_FILE_NAME="conf.ini";
	
	public static final String LOG_DIR = "LOG_DIR";
	public static final String SBUILD_PATH = "SBUILD_PATH";
	public static final String COMPILER_NAME = "COMPILER_NAME";
	public static final String PARSER_NAME = "PARSER_NAME";

	// certificate settings
	public static final String PASSWD_OF_ISSUER_FOR_CA = "PASSWD_OF_ISSUER_FOR_CA";
	public static final String PASSWD_OF_SUBJECT_FOR_CA = "PASSWD_OF_SUBJECT_FOR_CA";
	public static final String ISSUER_FOR_CA = "ISSUER_FOR_CA";
	public static final String SUBJECT_FOR_CA = "SUBJECT_FOR_CA";
	
	/**
	 * The DEV keys mirror the CA keys one for one.
	 */
	public static final String PASSWD_OF_ISSUER_FOR_DEV = "PASSWD_OF_ISSUER_FOR_DEV";
	public static final String PASSWD_OF_SUBJECT_FOR_DEV = "PASSWD_OF_SUBJECT_FOR_DEV";
	public static final String ISSUER_FOR_DEV = "ISSUER_FOR_DEV";
	public static final String SUBJECT_FOR_DEV = "SUBJECT_FOR_DEV";
}
