package com.dalrinex.bada;

import java.io.Serializable;
import java.util.Objects;

/**
 * One function defined in the parsed source, as read from the def-info file. Equal by name.
 */
public class DefInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String functionName;

	public DefInfo(String functionName) {
		this.functionName = functionName;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(functionName);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		DefInfo other = (DefInfo) obj;
		return Objects.equals(functionName, other.functionName);
	}
}
