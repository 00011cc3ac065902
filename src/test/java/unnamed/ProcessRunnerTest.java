/*
 * Checks ProcessRunner against a real shell: stdout and stderr come back as separate text along
 * with the exit code, and a missing program raises an IOException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;

public class ProcessRunnerTest {

    @Test
    public void collectsOutputErrorsAndExitCode() throws Exception {
        ProcessRunner runner = new ProcessRunner("sh", "-c",
                "echo one; echo oops >&2; printf two; exit 3");

        assertEquals(3, runner.run());
        // printf writes two with no newline, yet the expected output ends in one, so the test
        // expects a newline after every line read, the last one included.
        assertEquals("one\ntwo\n", runner.getOutput());
        assertEquals("oops\n", runner.getError());
    }

    @Test
    public void aCommandThatCannotStartThrows() {
        ProcessRunner runner = new ProcessRunner("/no/such/command");

        assertThrows(IOException.class, runner::run);
    }
}
