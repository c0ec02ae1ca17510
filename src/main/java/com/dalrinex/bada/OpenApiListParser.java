/*
 * Builds an OpenApiList from an XML file with Commons Digester. The root functions_func element
 * creates the bean, and apiversion sets its version. Inside each function, the name element sets
 * curFunName and each class element's body goes to addToOpenApiList, so a name must come before
 * its class elements in the document.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class OpenApiListParser {
	public static OpenApiList getOpenApiList(String apiListFile)
			throws IOException, SAXException {
		Digester digester = new Digester();
		digester.setValidating(false);
		digester.addObjectCreate("functions_func", OpenApiList.class);

		digester.addBeanPropertySetter("functions_func/apiversion", "version");

		digester.addBeanPropertySetter("functions_func/function/name", "curFunName");

		// A parameter count of 0 passes the element's body text as the single argument.
		digester.addCallMethod("functions_func/function/class", "addToOpenApiList",
				0);

		File input = new File(apiListFile);
		return (OpenApiList) digester.parse(input);
	}

	/**
	 * Prints every entry from the file named by the first argument; a file with no class entries
	 * leaves the set null, and the exception is caught and printed.
	 */
	public static void main(String[] args) {
		try {
			OpenApiList oal = getOpenApiList(args[0]);

			Set<String> apiList = oal.getOpenApiList();
			Iterator<String> it = apiList.iterator();
			while (it.hasNext())
				System.out.println(it.next());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
