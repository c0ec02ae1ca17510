/*
 * Holds the vulnerable library entries parsed by VulnerableAPIParser, each a LibName with a name
 * and a set of function names, and checks whether a function is among them. Lookups compare plain
 * names exactly.
 */
package com.dalrinex.bada;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VulnerableAPI {
	private String version;
	/**
	 * The list starts empty, so lookups on a bean with no libname entries return false or null.
	 */
	private ArrayList<LibName> libNames = new ArrayList<LibName>();

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return this.version;
	}

	public void setLibName(LibName ln) {
		this.libNames.add(ln);
	}

	public List<LibName> getLibName() {
		return this.libNames;
	}

	/**
	 * True if any library's set contains funname.
	 */
	public boolean isVulnerableApi(String funname) {
		for (LibName lib : this.libNames) {
			Set<String> vulFuns = lib.getFunction();
			if (vulFuns.contains(funname))
				return true;
		}
		return false;
	}

	/**
	 * Returns the name of the first library in document order whose set contains the call's method
	 * name, or null.
	 */
	public String isVulnerableApi(CallingInfo ci) {
		for (LibName lib : this.libNames) {
			Set<String> vulFuns = lib.getFunction();
			if (vulFuns.contains(ci.getMethodName()))
				return lib.getName();
		}
		return null;
	}
}
