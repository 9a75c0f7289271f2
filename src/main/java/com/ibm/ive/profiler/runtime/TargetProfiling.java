/*
 * Sends numbered user trace events to a native profiling library, which is loaded once during
 * class initialization; if loading fails, events are silently ignored.
 */
package com.ibm.ive.profiler.runtime;

public class TargetProfiling {

	public static final int USER_TRACE_EVENT_START = 100;

	private static final int defaultTargetPort = 4820;
	private static final int defaultHostPort = 4821;

	private static boolean userEventDllFound = false;

	static {
		try {
			// The library name is j9prf followed by the com.ibm.oti.vm.library.version property,
			// or by 20 when that property is unset, giving j9prf20.
			System.loadLibrary("j9prf"
					+ System.getProperty("com.ibm.oti.vm.library.version", "20"));
			userEventDllFound = true;
		} catch (UnsatisfiedLinkError userEventDllNotFound) {
			System.out.println("User events are not available because the native library is missing.");
		}
	}

	private static native void profUserEvent(int userEventNumber);

	public static synchronized void traceEvent(int userEventNumber) {

		if (!userEventDllFound) {
			return;
		}
		

		// Numbers below 100 throw, but only after the library has loaded.
		if (userEventNumber >= USER_TRACE_EVENT_START) {
			profUserEvent(userEventNumber);
		} else {
			throw new RuntimeException("Invalid user event number.");
		}
	}

}
