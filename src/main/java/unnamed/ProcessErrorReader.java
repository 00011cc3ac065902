/*
 * Copies a process's standard error into the shared StringBuilder line by line, each line ending
 * in '\n', until end of stream, and then closes the reader. StringBuilder has no locking, so read
 * output only after run returns.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessErrorReader implements Runnable {
	final ProcessRunner owner;
	final Process process;
	final StringBuilder output;

	ProcessErrorReader(ProcessRunner owner,
			Process process,
			StringBuilder output) {
		this.owner = owner;
		this.process = process;
		this.output = output;
	}

	public void run() {
		BufferedReader reader = new BufferedReader(
				new InputStreamReader(this.process.getErrorStream()), 8192);
		try {
			while (true) {
				String line = reader.readLine();
				if (line == null)
					break;
				this.output.append(line).append('\n');
			}
		} catch (IOException e) {
			// Lines read before the error stay in output.
			e.printStackTrace(System.err);
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}
	}
}
