package com.dalrinex.bada;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the SDK's command line programs: the source parser, the certificate generator and the
 * signing program.
 */
public class RunApiAnalysis {

	/**
	 * Starts the program of the command line directly, without a shell, waits for it and returns
	 * its exit code. A double-quoted part is one argument with its quotes removed; the rest splits
	 * at spaces. The program's output and errors are copied to System.out. Throws when the program
	 * cannot be started.
	 */
	public static int RunCmd(String cmd) throws Exception {
		List<String> args = new ArrayList<String>();
		StringBuilder arg = null;
		boolean quoted = false;
		for (char c : cmd.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				if (arg == null)
					arg = new StringBuilder();
			} else if (c == ' ' && !quoted) {
				if (arg != null)
					args.add(arg.toString());
				arg = null;
			} else {
				if (arg == null)
					arg = new StringBuilder();
				arg.append(c);
			}
		}
		if (arg != null)
			args.add(arg.toString());

		ProcessBuilder pb = new ProcessBuilder(args);
		pb.redirectErrorStream(true);
		Process process = pb.start();
		InputStream is = process.getInputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = is.read(buf)) != -1) {
			System.out.write(buf, 0, len);
		}
		System.out.flush();
		return process.waitFor();
	}

	/**
	 * Runs the source parser on one preprocessed file. The parser overwrites the def, call and
	 * string files.
	 */
	public static int RunApiAnalyer(String parserName, String inputFile,
			String defFile, String callFile, String stringFile) throws Exception {
		String cmd = FAPIAnalysis.makeQuote(parserName) + " "
				+ FAPIAnalysis.makeQuote(inputFile) + " "
				+ FAPIAnalysis.makeQuote(defFile) + " "
				+ FAPIAnalysis.makeQuote(callFile) + " "
				+ FAPIAnalysis.makeQuote(stringFile);
		return RunCmd(cmd);
	}
}
