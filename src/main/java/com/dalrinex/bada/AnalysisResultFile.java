/*
 * Holds nine String values, one per result category plus one for a sign entry, as a mutable bean
 * with a getter and setter for each. Setters store the argument as given with no checks, so any
 * value not yet set reads back as null.
 */
package com.dalrinex.bada;

public class AnalysisResultFile {
	private String appFile;
	private String externalFile;
	private String nonOpenFile;
	private String nonPriFile;
	private String susCallFile;
	private String vulApiFile;
	private String vulStringFile;
	private String unusedPrivFile;
	/**
	 * Read and written through its own accessor pair like the other eight fields; nothing in this
	 * class ties its value to theirs, so each pair can be set in any order.
	 */
	private String analysisResultSignFile;
	
	public String getUnusedPrivFile() {
		return unusedPrivFile;
	}
	public void setUnusedPrivFile(String unusedPrivFile) {
		this.unusedPrivFile =   unusedPrivFile;
	}
	public String getAnalysisResultSignFile() {
		return analysisResultSignFile;
	}
	public void setAnalysisResultSignFile( String analysisResultSignFile) {
		this.analysisResultSignFile =  analysisResultSignFile;
	}
	public String getAppFile() {
		return appFile;
	}
	public void setAppFile(String appFile) {
		this.appFile = appFile;
	}
	public String getExternalFile() {
		return externalFile;
	}
	public void setExternalFile(String externalFile) {
		this.externalFile = externalFile;
	}
	public String getNonOpenFile() {
		return nonOpenFile;
	}
	public void setNonOpenFile(String nonOpenFile) {
		this.nonOpenFile = nonOpenFile;
	}
	public String getNonPriFile() {
		return nonPriFile;
	}
	public void setNonPriFile(String nonPriFile) {
		this.nonPriFile = nonPriFile;
	}
	public String getSusCallFile() {
		return susCallFile;
	}
	public void setSusCallFile(String susCallFile) {
		this.susCallFile = susCallFile;
	}
	public String getVulApiFile() {
		return vulApiFile;
	}
	public void setVulApiFile(String vulApiFile) {
		this.vulApiFile = vulApiFile;
	}
	public String getVulStringFile() {
		return vulStringFile;
	}
	public void setVulStringFile(String vulStringFile) {
		this.vulStringFile = vulStringFile;
	}
}
