package com.dalrinex.bada;

import java.util.HashSet;
import java.util.Set;

/**
 * One library of the vulnerable API list with the names of its vulnerable functions.
 */
public class LibName {
	private String name;
	private Set<String> function = new HashSet<String>();

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Adds one function name; each function element of the list calls it once.
	 */
	public void setFunction(String function) {
		this.function.add(function);
	}

	public Set<String> getFunction() {
		return this.function;
	}
}
