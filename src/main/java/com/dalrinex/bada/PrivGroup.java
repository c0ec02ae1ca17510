package com.dalrinex.bada;

import java.util.HashSet;
import java.util.Set;

/**
 * One privilege group of the privilege group list: its name, the functions it grants, and whether
 * any call has used it.
 */
public class PrivGroup
{
	private String name;
	private Set<String> privApi = new HashSet<String>();
	private boolean used = false;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return this.name;
	}

	public void addToPrivApi(String function)
	{
		this.privApi.add(function);
	}

	public Set<String> getPrivApi()
	{
		return this.privApi;
	}

	public void setUsed(boolean used)
	{
		this.used = used;
	}

	public boolean getUsed()
	{
		return this.used;
	}
}
