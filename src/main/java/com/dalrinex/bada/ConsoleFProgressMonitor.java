/*
 * Writes progress counts and task names as text lines to a stream set by setExternalMonitor, which
 * must be called first.
 */
package com.dalrinex.bada;

import java.io.OutputStream;

public class ConsoleFProgressMonitor implements IFProgressMonitor {
	OutputStream os;

	@Override
	public void setExternalMonitor(OutputStream os) {
		this.os = os;
	}

	@Override
	public void worked(int work) throws Exception {
		String s = "PROGRESS: " + Integer.toString(work) + "\n";
		// getBytes uses the platform default charset.
		os.write(s.getBytes());
		os.flush();
	}

	@Override
	public void subTask(String task) throws Exception {
		task += "\n";
		os.write(task.getBytes());
		os.flush();
	}
}
