/*
 * Reads a semicolon-separated text file into StringInfo records and searches them by substring.
 * parserStringInfo appends to the existing list, so repeated calls accumulate records until
 * resetStringInfo clears them; getMatchingStringInfo searches whatever has been loaded.
 */
package com.dalrinex.bada;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class StringInfoParser
{
	private List<StringInfo> stringInfo;
	
	public List<StringInfo> getStringInfo()
	{
		return this.stringInfo;
	}
	
	public void resetStringInfo()
	{
		this.stringInfo = null;
	}
	
	public List<StringInfo> getMatchingStringInfo(String str)
	{
		// Keeps the records whose string contains str anywhere, and returns an empty list when
		// nothing has been parsed.
		List<StringInfo> si = new ArrayList<StringInfo>();
		if(stringInfo != null)
		{
			for(StringInfo s : stringInfo)
			{
				if(s.getString().indexOf(str)>-1)
					si.add(s);	
			}
			return si;
		}
		return si;
	}
	
	public List<StringInfo> parserStringInfo(String stringInfoFile)
	{
		if (this.stringInfo == null)
		{
			this.stringInfo = new ArrayList<StringInfo>();
		}
		BufferedReader br = null;
		try {
			String line;
			FileInputStream fis = new FileInputStream(stringInfoFile);
			// The file is decoded as MS949 rather than with the platform default charset.
			InputStreamReader isr = new InputStreamReader(fis, "MS949");
			br = new BufferedReader(isr);
			while ((line = br.readLine()) != null) {
				StringInfo si = new StringInfo();
				// The fields are file name, line and string, in that order. A line with fewer
				// fields leaves the rest unset, and text after a third semicolon is ignored:
				// "a;1;x;y" stores "x" as the string.
				String fields[] = line.split(";");
				if (fields.length > 0)
					si.setFileName(fields[0]);
				if (fields.length > 1)
					si.setLine(fields[1]);
				if (fields.length > 2)
					si.setString(fields[2]);
				stringInfo.add(si);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				br.close();	
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		// Returns the shared list, so after a read error it still holds the records read before
		// the failure.
		return this.stringInfo;
	}
}
