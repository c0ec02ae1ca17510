/*
 * Parses a comma-separated list of "type name" pairs into two parallel lists and gives instances
 * value semantics through equals and hashCode. The String constructor appends one type and one
 * name per comma piece, so both lists keep the same length. The getters copy the lists out as new
 * arrays.
 */
package com.dalrinex.bada;

import java.io.Serializable;
import java.util.ArrayList;

public class ArgumentInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Parallel lists: index i in argType and argName describes the same argument, which equals,
	 * hashCode and toString all rely on.
	 */
	ArrayList<String> argType;
	ArrayList<String> argName;
	
	public ArgumentInfo()
	{
		argName = new ArrayList<String>();
		argType = new ArrayList<String>();
	}
	public ArgumentInfo(String argInfo)
	{
		argName = new ArrayList<String>();
		argType = new ArrayList<String>();
		
		// Example: "int a, float b" gives types [int, float] and names [a, b]; an empty string
		// still yields one argument with empty type and name, since split returns a single empty
		// piece.
		String[] args = argInfo.split(",");
		
		for(int i=0;i<args.length;i++)
		{
			// Splitting on a single space means "int  a" (two spaces) gives tokens [int, "", a],
			// so the name becomes empty and anything past the second token is dropped.
			String[] tokens = args[i].trim().split(" ");
			
			if(tokens.length>0)
			{
				addArgType(tokens[0].trim());
			}
			else
			{
				addArgType("");
			}
			
			if(tokens.length>1)
			{
				addArgName(tokens[1].trim());
			}
			else
			{
				addArgName("");
			}
		}
	}
	public void addArgType(String argType)
	{
		this.argType.add(new String(argType));
	}
	public void addArgName(String argName)
	{
		this.argName.add(new String(argName));
	}
	
	public String[] getArgumentTypes()
	{
		String[] ret = new String[this.argType.size()];
		this.argType.toArray(ret);
		return ret;
	}
	public String[] getArgumentNames()
	{
		String[] ret = new String[this.argName.size()];
		this.argName.toArray(ret);
		return ret;
	}
	
	@Override
    public int hashCode() {
        // Folds every name, then every type, into a 31-based hash, so the same arguments in a
        // different order hash differently.
        final int prime = 31;
        int result = 1;
        if(this.argName!=null)
        {
        	for(int i=0;i<this.argName.size();i++)
        	{
        		result = prime * result
                + this.argName.get(i).hashCode();
        	}
        }
        else
        {
        	result = prime * result;
        }
        if(this.argType!=null)
        {
        	for(int i=0;i<this.argType.size();i++)
        	{
        		result = prime * result
                + this.argType.get(i).hashCode();
        	}
        }
       	else
       	{
       		result = prime * result;
       	}
       
        return result;
    }
	
	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ArgumentInfo other = (ArgumentInfo) obj;
        // Only the name lists are compared by size; after that, types are compared index by index
        // alongside the names.
        if(this.argName.size()!=other.argName.size())
        	return false;
        try
        {
	        for(int i=0;i<this.argName.size();i++)
        	{
        		if(!this.argName.get(i).equals(other.argName.get(i)))
        			return false;
        		if(!this.argType.get(i).equals(other.argType.get(i)))
        			return false;
        	}
	        return true;
        }
        catch(Exception e)
        {
        	// mismatched list sizes count as unequal
        }
        return false;
    }
	@Override
	public String toString() {
		String ret = "";
		for(int i=0;i<this.argType.size();i++)
		{
			ret+="arg#"+i+"\n";
			ret+="Type : "+ argType.get(i)+"\n";
			ret+="NAme : "+argName.get(i)+"\n";
		}
		return ret;
	}
	
}
