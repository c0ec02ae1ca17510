/*
 * Builds a PrivGroupList from an XML file with Commons Digester. The root privgroup element
 * creates the list, and apiversion sets its version. Each group element creates a PrivGroup that
 * its name and function children fill. When the group element ends, addSetNext hands the finished
 * group to addToPrivGroupList.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class PrivGroupListParser {
	public static PrivGroupList getPrivGroupList(String privFile)
			throws IOException, SAXException {
		Digester digester = new Digester();
		digester.setValidating(false);
		digester.addObjectCreate("privgroup", PrivGroupList.class);

		digester.addBeanPropertySetter("privgroup/apiversion", "version");

		digester.addObjectCreate("privgroup/group", PrivGroup.class);
		digester.addBeanPropertySetter("privgroup/group/name", "name");
		
		digester.addCallMethod("privgroup/group/function", "addToPrivApi",
				0);

		// This rule fires at the end of the group element, so a group is added only after all of
		// its functions.
		digester.addSetNext("privgroup/group", "addToPrivGroupList");
		
		File input = new File(privFile);
		return (PrivGroupList) digester.parse(input);
	}

	/**
	 * Parses the file named by the first argument only to check that parsing succeeds.
	 */
	public static void main(String[] args) {
		try {
			PrivGroupList pgl = getPrivGroupList(args[0]);
			if (pgl == null)
				System.out.println("Parsing error");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
