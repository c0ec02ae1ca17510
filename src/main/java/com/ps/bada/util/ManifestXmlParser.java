/*
 * Turns a manifest XML document into a ManifestXml holding its Id, its Secret and one Privilege
 * object per Privilege element. All instances share one Digester whose rules are set once in the
 * static block. parse hands the input to parseObject, which picks the Digester overload by the
 * input's runtime type, and then clears the shared digester. main prints each privilege name of
 * the file named by its first argument.
 */
package com.ps.bada.util;

import com.ps.bada.util.object.ManifestXml;
import com.ps.bada.util.object.Privilege;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.List;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class ManifestXmlParser {

	private static Digester digester;
	
	static {
		digester = new Digester();
		digester.setValidating(false);
		// external entities are not resolved
		try {
			digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
			digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features; keep its defaults
		}
		
		digester.addObjectCreate("Manifest", ManifestXml.class);
		digester.addBeanPropertySetter("Manifest/Id", "id");
		digester.addBeanPropertySetter("Manifest/Secret", "secret");
		// Each Privilege element pushes a new Privilege onto the digester stack, and Name rules
		// then apply to it rather than to the ManifestXml.
		digester.addObjectCreate("Manifest/Privileges/Privilege", Privilege.class);
		digester.addBeanPropertySetter("Manifest/Privileges/Privilege/Name", "name");
		// When a Privilege element ends, addPrivilege is called on the ManifestXml below it on the
		// stack, so privileges are added in document order.
		digester.addSetNext("Manifest/Privileges/Privilege", "addPrivilege");
		
	}
	
	public ManifestXml parse(Object reader) throws IOException, SAXException {
		try {
			return (ManifestXml)parseObject(digester, reader);
		} finally {
			// Clears the shared digester's state before the next document, also after a failed one.
			digester.clear();
		}
	}
	
	/**
	 * Inputs that are not a File, InputStream or Reader, including null, are never parsed and give
	 * null.
	 */
	private Object parseObject(Digester digester, Object reader) throws IOException, SAXException {
		Object result = null;
		if (reader instanceof File) {
			result = digester.parse((File)reader);
		} else if (reader instanceof InputStream) {
			result = digester.parse((InputStream)reader);
		} else if (reader instanceof Reader) {
			result = digester.parse((Reader)reader);
		}
		return result;
	}
	
	public static void main(String[] args) {
		try {
			ManifestXmlParser mfxp = new ManifestXmlParser();
			ManifestXml mfx = mfxp.parse(new File(args[0]));
			// The list is null when the manifest has no Privilege element, because ManifestXml
			// only creates it on the first add.
			List<Privilege> pl = mfx.getPrivilegeList();
			if (pl != null) {
				for (int i=0 ; i<pl.size() ; i++) {
					Privilege p = pl.get(i);
					System.out.println(p.getName());
				}
			} else {
				System.out.println("No Privilege");
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
