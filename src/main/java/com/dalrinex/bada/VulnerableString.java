/*
 * Collects distinct strings in a set created on the first add, so the getter returns null until
 * then.
 */
package com.dalrinex.bada;

import java.util.HashSet;
import java.util.Set;

public class VulnerableString {
	private Set<String> vulString;
	
	public void setVulString(String value){
		if(vulString == null ) vulString = new HashSet<String>();
		vulString.add(value);
	}
	
	public Set<String> getVulString() {
		return vulString;
	}
}
