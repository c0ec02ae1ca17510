/*
 * Describes one suspicious function from the rules XML and tests a call against it.
 * SuspiciousCallParser feeds it in document order: setFunction first, then setIdx, setValue and
 * setNegative for each argument rule. setIdx starts a new SuspiciousArg in tmpArg, setValue fills
 * it, and setNegative completes it and appends it to the list, so an argument rule without a
 * negative element is never added.
 */
package com.dalrinex.bada;

import java.util.ArrayList;
import java.util.List;

public class SuspiciousCall
{
	private String function;
	private String functionName;
	private List<SuspiciousArg> suspiciousArgs;
	/**
	 * The argument rule being assembled between setIdx and setNegative.
	 */
	private SuspiciousArg tmpArg;
	
	public void setFunction(String function)
	{
		this.function = function;
		// The name is everything before the first '(': "strcpy(char*, const char*)" gives
		// "strcpy". Without a '(' the whole text is the name.
		int nameEnd = function.indexOf('(');
		if(nameEnd == -1)
		{
			this.functionName = function;
		}
		else
		{
			this.functionName = function.substring(0,nameEnd);
		}
	}
	
	public String getFunction()
	{
		return this.function;
	}
	public List<SuspiciousArg> getSuspiciousArgs()
	{
		return this.suspiciousArgs;
	}
	
	public void setSuspiciousArgs(SuspiciousArg arg) 
	{
		if(this.suspiciousArgs == null)
			this.suspiciousArgs = new ArrayList<SuspiciousArg> ();
		this.suspiciousArgs.add(arg);
	}
	
    public void setIdx(String idx)
    {
         this.tmpArg = new SuspiciousArg();   	
    	 this.tmpArg.setIdx(idx);
    }

    public void setValue(String value)
    {
    	// Requires setIdx to have run first, since that call creates tmpArg.
    	this.tmpArg.setValue(value);
    }
    
    public void setNegative(String negative)
    {
    	this.tmpArg.setNegative(negative);
		setSuspiciousArgs(this.tmpArg);
    }	
	
	/**
	 * Matches on method name only, not signature. arg_idx is a zero-based index into the argument
	 * names; a call with fewer arguments does not match it. Returns the XML fragment for the first
	 * matching argument, or null.
	 */
	public String isSuspiciousCall(CallingInfo callingInfo)
	{
		if(callingInfo.getMethodName().equals(this.functionName))
		{
			ArgumentInfo ai = callingInfo.getArgumentInfo();
			if(ai == null)
				return null;
			
			String[] argNames = callingInfo.getArgumentInfo().getArgumentNames();
			// Rules are tried in list order, and the first one that matches decides the result.
			for(SuspiciousArg sa : this.suspiciousArgs)
			{
				// arg_idx must hold a decimal integer, or parseInt throws NumberFormatException.
				int idx = Integer.parseInt(sa.getIdx());
				if(idx < argNames.length && argNames[idx].matches(sa.getValue()))
				{
					// arg_value holds the wrapped pattern from getValue, including its leading and
					// trailing ".*".
					String result = 
						"  <suspicious_call>\n"+
						"    <function_sig>"+FAPIAnalysis.forXML(function)+"</function_sig>\n"+
						"    <arg_idx>"+sa.getIdx()+"</arg_idx>\n"+
						"    <arg_value>"+FAPIAnalysis.forXML(sa.getValue())+"</arg_value>\n"+
						"    <negative>"+FAPIAnalysis.forXML(sa.getNegative())+"</negative>\n"+
						"    <actual_value>"+FAPIAnalysis.forXML(argNames[idx])+"</actual_value>\n"+
						"    <file>"+FAPIAnalysis.forXML(callingInfo.getFilePath())+"</file>\n"+
						"    <line>"+Integer.toString(callingInfo.getLine())+"</line>\n"+
						"  </suspicious_call>\n";
				return result;
				}
			}
		}
		return null;
	}
}
