/*
 * Tests two profiler runtimes by passing event numbers to traceEvent and reading back the lines
 * each writes to the file named by the PROF_TRACE environment variable. The file is emptied before
 * each test, so each assertion sees only that test's output.
 */
package com.ibm.ive;

import static org.junit.Assert.*;
import static com.ibm.ive.slprofiler.runtime.TargetProfiling.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.ibm.ive.profiler.runtime.TargetProfiling;

public class TraceEventTest {

	private final Path trace = Paths.get(System.getenv("PROF_TRACE"));

	@Before
	public void emptyTrace() throws Exception {
		Files.write(trace, new byte[0]);
	}

	@Test
	public void profilerHandsOnEventsFrom100() throws Exception {
		TargetProfiling.traceEvent(100);
		TargetProfiling.traceEvent(250);
		// Numbers below 100 throw and add no line to the trace.
		assertThrows(RuntimeException.class, () -> TargetProfiling.traceEvent(99));
		assertEquals(Arrays.asList("j9prf 100", "j9prf 250"), Files.readAllLines(trace));
	}

	@Test
	public void slprofilerHandsOnOnlyTheOutermostStartAndStop() throws Exception {
		int[] events = {100, 100, 101, 101, 101};
		// Expected depth after each event: 100 raises it, 101 lowers it, and an unmatched 101 at
		// zero leaves it at zero.
		int[] depths = {1, 2, 1, 0, 0};
		for (int i = 0; i < events.length; i++) {
			traceEvent(events[i]);
			assertEquals(depths[i], getStartStopDepth());
		}
		assertThrows(RuntimeException.class, () -> traceEvent(99));
		assertThrows(RuntimeException.class, () -> traceEvent(102));
		assertEquals(Arrays.asList("slprof 100", "slprof 101", "slprof 101"), Files.readAllLines(trace));
	}

	@Test
	public void missingLibraryMakesCallsNoOps() throws Exception {
		System.setProperty("com.ibm.oti.vm.library.version", "21");
		// A null parent makes this loader define its own copy of the class from target/classes, so
		// static initialization runs again under the property set above.
		URLClassLoader loader = new URLClassLoader(new URL[] {Paths.get("target/classes").toUri().toURL()}, null);
		Class<?> fresh = Class.forName(TargetProfiling.class.getName(), true, loader);
		System.clearProperty("com.ibm.oti.vm.library.version");
		// Event 99, rejected in the first test, must here neither throw nor write anything.
		fresh.getMethod("traceEvent", int.class).invoke(null, 99);
		assertTrue(Files.readAllLines(trace).isEmpty());
	}
}
