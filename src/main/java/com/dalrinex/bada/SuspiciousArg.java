/*
 * Holds one argument rule for SuspiciousCall: a zero-based argument position, a pattern and a
 * negative text, all kept as strings taken from the XML.
 */
package com.dalrinex.bada;

public class SuspiciousArg
{
	private String idx;
	private String value;
	private String negative;
	
        public void setIdx(String idx)
        {
                this.idx = idx;
        }

        public String getIdx()
        {
                return this.idx;
        }
	
        public void setValue(String value)
        {
                // Wraps the text as ".*value.*" so that String.matches finds it anywhere in the
                // argument, so "buf" matches "mybuffer". The text is used as a regular expression,
                // so characters such as "." or "(" keep their regex meaning.
                this.value = ".*"+value+".*";
        }

        public String getValue()
        {
                return this.value;
        }
		
        public void setNegative(String negative)
        {
                this.negative = negative;
        }

        public String getNegative()
        {
                return this.negative;
        }
	
}
