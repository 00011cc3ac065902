package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies the process's standard output into the builder line by line until end of stream.
 */
class ProcessOutputReader implements Runnable {
	final ProcessRunner owner;
	final Process process;
	final StringBuilder output;

	ProcessOutputReader(ProcessRunner paramProcessRunner,
			Process paramProcess, StringBuilder paramStringBuilder) {
		this.owner = paramProcessRunner;
		this.process = paramProcess;
		this.output = paramStringBuilder;
	}

	public void run() {
		BufferedReader localBufferedReader = new BufferedReader(
				new InputStreamReader(this.process.getInputStream()), 8192);
		try {
			while (true) {
				String str = localBufferedReader.readLine();
				if (str == null)
					break;
				// Each line ends with '\n', even a final line that had no line break.
				this.output.append(str).append('\n');
			}
		} catch (IOException localIOException) {
			localIOException.printStackTrace(System.err);
		} finally {
			try {
				localBufferedReader.close();
			} catch (IOException localIOException1) {
			}
		}
	}
}
