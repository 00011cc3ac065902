package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies the process's error stream into the builder. StringBuilder is not synchronized, so read
 * it only after this runnable has finished.
 */
class ProcessErrorReader implements Runnable {
	final ProcessRunner owner;
	final Process process;
	final StringBuilder output;

	ProcessErrorReader(ProcessRunner paramProcessRunner,
			Process paramProcess,
			StringBuilder paramStringBuilder) {
		this.owner = paramProcessRunner;
		this.process = paramProcess;
		this.output = paramStringBuilder;
	}

	public void run() {
		BufferedReader localBufferedReader = new BufferedReader(
				new InputStreamReader(this.process.getErrorStream()), 8192);
		try {
			while (true) {
				String str = localBufferedReader.readLine();
				if (str == null)
					break;
				this.output.append(str).append('\n');
			}
		} catch (IOException localIOException) {
			// A read failure keeps the lines appended before it.
			localIOException.printStackTrace(System.err);
		} finally {
			try {
				localBufferedReader.close();
			} catch (IOException localIOException1) {
			}
		}
	}
}
