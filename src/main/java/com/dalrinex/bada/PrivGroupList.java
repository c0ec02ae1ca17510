/*
 * Holds privilege groups parsed by PrivGroupListParser and answers lookups over them: the group a
 * name denotes, the API names a set of groups covers, and the group that contains a given
 * function. isPrivGroupApi marks the group it finds as used, so getUnusedPrivGroup reports only
 * groups that no earlier isPrivGroupApi call found. The list is created on the first add, so the
 * lookups need at least one group to have been added.
 */
package com.dalrinex.bada;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrivGroupList
{
	private String version;
	private List<PrivGroup> privGroupList;
	
	public void setVersion(String version)
	{
		this.version = version;
		// Trimming strips whitespace around the element text, so " 1.0 " becomes "1.0".
		if(this.version!=null)
			this.version = this.version.trim();
	}

	public String getVersion()
	{
		return this.version;
	}
	
	public void addToPrivGroupList(PrivGroup g)
	{
		if(this.privGroupList == null)
			this.privGroupList = new ArrayList<PrivGroup> ();
		
		this.privGroupList.add(g);
	}
	
	public List<PrivGroup> getPrivGroupList()
	{
		return this.privGroupList;
	}
	
	/**
	 * Linear search by exact name that returns the first group with that name, or null.
	 */
	public PrivGroup getPrivGroup(String priv)
	{
		
		for(int i=0;i<privGroupList.size();i++)
	 	{
			PrivGroup pg = privGroupList.get(i);
	 		if(pg.getName().equals(priv))
	 		{
	 			return pg;
	 		}
	 	}
		return null;
	}
	
	/**
	 * Unknown names are skipped, so the union covers only groups that exist; an empty array gives
	 * an empty set.
	 */
	public Set<String> getPrivApiSet(String privList[])
	{
		Set<String> privApiSet = new HashSet<String> ();
		for(int i=0;i<privList.length;i++)
		{
			PrivGroup pg = getPrivGroup(privList[i]);
			
			if(pg != null)
				privApiSet.addAll(pg.getPrivApi());
		}
		return privApiSet;
	}
	
	public Set<String> getAllPrivApiSet()
	{
		Set<String> privApiSet = new HashSet<String> ();
		for(int i=0;i<privGroupList.size();i++)
		{
			PrivGroup pg = privGroupList.get(i);
	 		privApiSet.addAll(pg.getPrivApi());
		}
		return privApiSet;
	}
	
	/**
	 * Returns the first group in list order whose API set contains the function, and flags it as
	 * used; later groups holding the same function are neither returned nor marked.
	 */
	public PrivGroup isPrivGroupApi(String function)
	{
		for(int i=0;i<privGroupList.size();i++)
	 	{
			PrivGroup pg = privGroupList.get(i);
			if(pg.getPrivApi().contains(function))
			{
				pg.setUsed(true);
				return pg;
			}
		}
		
		return null;
	}
	
	/**
	 * Depends on isPrivGroupApi having been called beforehand for every function of interest.
	 */
	public List<PrivGroup> getUnusedPrivGroup()
	{
		List<PrivGroup> r = new ArrayList<PrivGroup> ();
		for(PrivGroup pg : privGroupList)
		{
			if(!pg.getUsed())
				r.add(pg);
		}
		return r;
	}

}
