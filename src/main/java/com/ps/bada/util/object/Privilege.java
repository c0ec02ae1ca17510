package com.ps.bada.util.object;

/**
 * One privilege requested in the manifest, filled by ManifestXmlParser from
 * Manifest/Privileges/Privilege/Name.
 */
public class Privilege {

	private String name;

	public final String getName() { return this.name; }
	public final void setName(String name) { this.name = name; }
}
