/*
 * Holds ten String values, two under cert names and eight per-category sign values, in a mutable
 * bean with one getter and setter per field. Nothing here computes, checks or links them, so each
 * reads back exactly what was last set, or null before any set.
 */
package com.dalrinex.bada;

public class AnalysisResultSignData {
	/**
	 * The two cert fields sit beside the eight per-category sign fields and use the same accessor
	 * pattern; no code here ties a sign value to either cert.
	 */
	private String certCA;
	private String certDEV;
	private String appFileSign;
	private String externalFileSign;
	private String nonOpenFileSign;
	private String nonPrivFileSign;
	private String susCallFileSign;
	private String vulApiFileSign;
	private String vulStringFileSign;
	/**
	 * Its accessors come first in the class, but they work like the rest: a plain read and a plain
	 * overwrite.
	 */
	private String unusedPrivFileSign;
	
	
	public String getUnusedPrivFileSign() {
		return unusedPrivFileSign;
	}
	public void setUnusedPrivFileSign(String unusedPrivFileSign) {
		this.unusedPrivFileSign = unusedPrivFileSign;
	}
	public String getCertCA() {
		return certCA;
	}
	public void setCertCA(String certCA) {
		this.certCA = certCA;
	}
	public String getCertDEV() {
		return certDEV;
	}
	public void setCertDEV(String certDEV) {
		this.certDEV = certDEV;
	}
	public String getAppFileSign() {
		return appFileSign;
	}
	public void setAppFileSign(String appFileSign) {
		this.appFileSign = appFileSign;
	}
	public String getExternalFileSign() {
		return externalFileSign;
	}
	public void setExternalFileSign(String externalFileSign) {
		this.externalFileSign = externalFileSign;
	}
	public String getNonOpenFileSign() {
		return nonOpenFileSign;
	}
	public void setNonOpenFileSign(String nonOpenFileSign) {
		this.nonOpenFileSign = nonOpenFileSign;
	}
	public String getNonPrivFileSign() {
		return nonPrivFileSign;
	}
	public void setNonPrivFileSign(String nonPrivFileSign) {
		this.nonPrivFileSign = nonPrivFileSign;
	}
	public String getSusCallFileSign() {
		return susCallFileSign;
	}
	public void setSusCallFileSign(String susCallFileSign) {
		this.susCallFileSign = susCallFileSign;
	}
	public String getVulApiFileSign() {
		return vulApiFileSign;
	}
	public void setVulApiFileSign(String vulApiFileSign) {
		this.vulApiFileSign = vulApiFileSign;
	}
	public String getVulStringFileSign() {
		return vulStringFileSign;
	}
	public void setVulStringFileSign(String vulStringFileSign) {
		this.vulStringFileSign = vulStringFileSign;
	}
}
