/*
 * Builds a VulnerableAPI from an XML file with Commons Digester. The root vulnerable_data creates
 * the bean, and apiversion sets its version. Each libname element creates a LibName: its name
 * child sets the name, and each function child's body is passed to setFunction. At the end of
 * libname, addSetNext appends it via setLibName.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class VulnerableAPIParser {
	public static VulnerableAPI GetVulnerableAPI(String vulApiFile)
			throws IOException, SAXException {
		Digester digester = new Digester();
		digester.setValidating(false);
		digester.addObjectCreate("vulnerable_data", VulnerableAPI.class);

		digester.addBeanPropertySetter("vulnerable_data/apiversion", "version");

		digester.addObjectCreate("vulnerable_data/libname", LibName.class);
		digester.addBeanPropertySetter("vulnerable_data/libname/name", "name");

		// A count of 0 passes the element body as the single argument, so setFunction runs once
		// for each function element.
		digester.addCallMethod("vulnerable_data/libname/function", "setFunction",
				0);
		digester.addSetNext("vulnerable_data/libname", "setLibName");

		File input = new File(vulApiFile);
		return (VulnerableAPI) digester.parse(input);
	}

	/**
	 * Parses the file named by the first argument only to check that it loads.
	 */
	public static void main(String[] args) {
		try {
			VulnerableAPI vulApi = GetVulnerableAPI(args[0]);

			if (vulApi == null)
				System.out.println("Parsing error");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
