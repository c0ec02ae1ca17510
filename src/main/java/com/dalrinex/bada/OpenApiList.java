/*
 * Bean filled by OpenApiListParser that holds the API version and a set of "class::function"
 * entries. setCurFunName must run before addToOpenApiList for each entry, because the key is built
 * from the last name set.
 */
package com.dalrinex.bada;

import java.util.HashSet;
import java.util.Set;

public class OpenApiList{
	private String version;
	private Set<String> openApiList;
	private String curFunName;

	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return this.version;
	}
	
	public void setCurFunName(String funName)
	{
		this.curFunName = funName;
	}

	public String getCurFunName()
	{
		return this.curFunName;
	}
	
	public void addToOpenApiList(String className)
	{
		// The set is created on the first add, so getOpenApiList returns null until then; a
		// repeated class and function pair is stored once.
		if(this.openApiList == null)
			this.openApiList = new HashSet<String>();
		
		this.openApiList.add(className+"::"+this.curFunName);
	}
	
	public Set<String> getOpenApiList()
	{
		return this.openApiList;
	}
}
