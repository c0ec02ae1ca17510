package com.dalrinex.bada;

import java.io.Serializable;

/**
 * One string literal of the parsed source: the file, the line as written in the string-info
 * file, and the text.
 */
public class StringInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String fileName;
	private String line;
	private String string;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getLine() {
		return this.line;
	}

	public void setString(String string) {
		this.string = string;
	}

	public String getString() {
		return this.string;
	}
}
