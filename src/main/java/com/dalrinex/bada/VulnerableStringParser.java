/*
 * Reads an XML file into a VulnerableString using Commons Digester. The root vulnerable_data
 * element creates the object, and each string_value child's body text is added to its set. main
 * parses the file named by the first argument.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class VulnerableStringParser {
	
	public static VulnerableString GetVulnerableString(String vulStringFile) throws IOException, SAXException {
		Digester digester = new Digester();
		digester.setValidating(false);
		// external entities are not resolved
		try {
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}
		
		digester.addObjectCreate("vulnerable_data", VulnerableString.class);
		
		// A parameter count of zero makes Digester pass the element's body text as the single
		// argument to setVulString.
		digester.addCallMethod("vulnerable_data/string_value", "setVulString", 0);
		
		// パースの実行
		File input = new File(vulStringFile);
		return (VulnerableString)digester.parse( input );
	}
	
	public static void main(String[] args) {
		try {
			// Throws ArrayIndexOutOfBoundsException when no argument is given, which the catch
			// below prints.
			VulnerableString vulString = VulnerableStringParser.GetVulnerableString(args[0]);
			if (vulString == null) {
				System.out.println("Parsing error");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
