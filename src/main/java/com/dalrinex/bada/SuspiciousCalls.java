/*
 * Container filled by SuspiciousCallParser that holds the rules version and the SuspiciousCall
 * rules in document order.
 */
package com.dalrinex.bada;

import java.util.ArrayList;
import java.util.List;

public class SuspiciousCalls
{
	private String version;
	private List<SuspiciousCall> susCalls;
	
	public void setVersion(String version)
	{
		this.version = version;
	}

	public String getVersion()
	{
		return this.version;
	}
	
	
	public void setSuspiciousCall(SuspiciousCall sc)
	{
		if(this.susCalls == null)
			this.susCalls = new ArrayList<SuspiciousCall> ();
		
		this.susCalls.add(sc);
		
	}
	
	public List<SuspiciousCall> getSuspiciousCall()
	{
		return this.susCalls;
	}
	
	/**
	 * Returns the XML fragment from the first rule that matches, or null. The list exists only
	 * after a suspicious_call has been parsed.
	 */
	public String isSuspiciousCall(CallingInfo callingInfo)
	{
		
		for(SuspiciousCall sc : this.susCalls)
		{
			String result = sc.isSuspiciousCall(callingInfo);
			if(result!=null)
				return result;
		}
		return null;
		
	}
}
