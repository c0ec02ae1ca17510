package com.dalrinex.bada;

import java.io.Serializable;
import java.util.Objects;

/**
 * One call read from a calling-info line "method;path;line;args". Calls are equal when method,
 * path, line and arguments match; the library name is left out, since it is set while the object
 * sits in a HashSet.
 */
public class CallingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String methodName;
	private String filePath;
	private int line;
	private ArgumentInfo argumentInfo;
	private String libName;

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public String getMethodName() {
		return this.methodName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return this.filePath;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public int getLine() {
		return this.line;
	}

	/**
	 * Builds the argument info from the comma separated "type value" pairs of the args field.
	 */
	public void setArgs(String args) {
		this.argumentInfo = new ArgumentInfo(args);
	}

	/**
	 * Null when the line had no args field.
	 */
	public ArgumentInfo getArgumentInfo() {
		return this.argumentInfo;
	}

	public void setLibName(String libName) {
		this.libName = libName;
	}

	public String getLibName() {
		return this.libName;
	}

	/**
	 * "method;path;line", e.g. "Osp::Net::Sockets::Socket::Ioctl;/src/a.i;12".
	 */
	public String getOneLineString() {
		return methodName + ";" + filePath + ";" + line;
	}

	@Override
	public String toString() {
		String ret = "Method : " + methodName + "\n";
		ret += "Path : " + filePath + "\n";
		ret += "Line : " + line + "\n";
		if (argumentInfo != null)
			ret += argumentInfo.toString();
		return ret;
	}

	@Override
	public int hashCode() {
		return Objects.hash(methodName, filePath, line, argumentInfo);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CallingInfo other = (CallingInfo) obj;
		return Objects.equals(methodName, other.methodName) && Objects.equals(filePath, other.filePath)
				&& line == other.line && Objects.equals(argumentInfo, other.argumentInfo);
	}
}
