/*
 * Builds SuspiciousCalls from a rules XML file with Commons Digester. The root vulnerable_data
 * creates the container, and apiversion sets its version. Each suspicious_call creates a
 * SuspiciousCall: its function_sig sets the function, and the bodies of its arg_idx, arg_value and
 * negative elements go to setIdx, setValue and setNegative, which group them into argument rules.
 * When a suspicious_call ends, setSuspiciousCall appends it.
 */
package com.dalrinex.bada;

import java.io.File;
import java.io.IOException;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class SuspiciousCallParser
{
	public static SuspiciousCalls getSuspiciousCalls(String susCallFile) throws IOException, SAXException
    {
		Digester digester = new Digester();
	    digester.setValidating(false);
	    digester.addObjectCreate("vulnerable_data", SuspiciousCalls.class);
	    
	    digester.addBeanPropertySetter("vulnerable_data/apiversion", "version");
	
	    digester.addObjectCreate("vulnerable_data/suspicious_call", SuspiciousCall.class);
	    digester.addBeanPropertySetter("vulnerable_data/suspicious_call/function_sig", "function");
		
	    // These three rules rely on the order arg_idx, arg_value, negative for each argument,
	    // because SuspiciousCall builds the argument across those calls.
	    digester.addCallMethod("vulnerable_data/suspicious_call/arg_idx", "setIdx",0);
	    digester.addCallMethod("vulnerable_data/suspicious_call/arg_value", "setValue",0);
	    digester.addCallMethod("vulnerable_data/suspicious_call/negative", "setNegative",0);
	    digester.addSetNext("vulnerable_data/suspicious_call", "setSuspiciousCall");
	
	    File input = new File(susCallFile);
	    return (SuspiciousCalls) digester.parse(input);
    }
	
	/**
	 * Parses the file named by the first argument only to check that it loads.
	 */
	public static void main(String [ ] args)
	{
		try
		{
			SuspiciousCalls suspiciousCalls = getSuspiciousCalls(args[0]);
			if(suspiciousCalls == null)
				System.out.println("Parsing error");
				
		}
		catch(Exception e)
		{
		
			e.printStackTrace();
		}
	}
}
