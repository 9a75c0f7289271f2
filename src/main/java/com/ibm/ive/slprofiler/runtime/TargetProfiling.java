/*
 * Sends start (100) and stop (101) profiling events to the slprof native library and tracks a
 * nesting depth shared by all callers under the class lock; if the library did not load, every
 * event is ignored.
 */
package com.ibm.ive.slprofiler.runtime;

public class TargetProfiling {

	public static final int USER_TRACE_EVENT_START = 100;
	public static final int USER_TRACE_EVENT_SLPSTART = 100;
	public static final int USER_TRACE_EVENT_SLPSTOP = 101;
	public static final int USER_TRACE_EVENT_END = 101;

	private static int startStopDepth=0;
	
	private static boolean userEventDllFound = false;
	private static String libraryName = "slprof";

	static {
		try {
			System.loadLibrary(libraryName);
			userEventDllFound = true;
		} catch (UnsatisfiedLinkError userEventDllNotFound) {
			System.out.println("User events are not available, native library " + libraryName + " not found.");
		}
	}

	public static int getStartStopDepth() {
		return startStopDepth;
	}
	
	private static native void profUserEvent(int userEventNumber);

	public static synchronized void traceEvent(int userEventNumber) {

		if (!userEventDllFound) {
			return;
		}
		

		// Only 100 and 101 pass this check, and any other number throws, but only when the library
		// is loaded.
		if (userEventNumber >= USER_TRACE_EVENT_START && userEventNumber <= USER_TRACE_EVENT_END ) {
			// Start/stop pairs may nest; only the outermost pair reaches the native side.
			if (userEventNumber == USER_TRACE_EVENT_SLPSTART) {
				startStopDepth++;
				if (startStopDepth == 1) {
					profUserEvent(userEventNumber);
				}
			}
			else if (userEventNumber == USER_TRACE_EVENT_SLPSTOP) {
				// An unmatched stop leaves the depth at zero and is still sent; for start, start,
				// stop, stop the depth goes 1, 2, 1, 0, so only the first start and last stop are
				// sent.
				if (startStopDepth > 0) {
					startStopDepth--;
				}
				if (startStopDepth == 0) {
					profUserEvent(userEventNumber);
				}
			}
		} else {
			throw new RuntimeException("Invalid user event number.");
		}
	}

}
