/*
 * Runs an external command to completion and keeps what it wrote. The constructor only stores the
 * command. run starts it, hands each reader thread the process and the builder it fills, then
 * waits for the exit code and for both threads. After that, getOutput and getError return the
 * collected text.
 */
package unnamed;

import java.io.IOException;

/**
 * Runs one command and collects its standard output and its errors, each read on a thread of its
 * own so that neither stream can fill up and stall the process.
 */
public class ProcessRunner {

    final String[] command;

    final StringBuilder output = new StringBuilder();

    final StringBuilder error = new StringBuilder();

    /**
     * Constructor
     *
     * @param command the program and its arguments
     */
    public ProcessRunner(final String... command) {

        this.command = command;
    }

    /**
     * Starts the command and waits for it and for both readers.
     *
     * @return the exit code
     * @throws IOException when the command cannot be started
     * @throws InterruptedException when the wait is interrupted
     */
    public int run() throws IOException, InterruptedException {

        // Runtime.exec throws IOException when the program cannot be started, before any thread
        // exists, as the test with a missing path expects.
        Process process = Runtime.getRuntime().exec(this.command);

        Thread outputThread = new Thread(new ProcessOutputReader(this, process, this.output));
        Thread errorThread = new Thread(new ProcessErrorReader(this, process, this.error));
        outputThread.start();
        errorThread.start();

        int exitCode = process.waitFor();

        // The builders are read only once both readers are done.
        outputThread.join();
        errorThread.join();

        return exitCode;
    }

    public String getOutput() {
        return this.output.toString();
    }

    public String getError() {
        return this.error.toString();
    }

}
