/**
 * Sends each argument after the first, parsed as an integer event number, to one of two profilers
 * chosen by the first argument.
 */
public class Trace {

	public static void main(String[] args) {
		for (int i = 1; i < args.length; i++) {
			int userEventNumber = Integer.parseInt(args[i]);
			if (args[0].equals("slprofiler")) {
				com.ibm.ive.slprofiler.runtime.TargetProfiling.traceEvent(userEventNumber);
				System.out.println("depth " + com.ibm.ive.slprofiler.runtime.TargetProfiling.getStartStopDepth());
			} else {
				com.ibm.ive.profiler.runtime.TargetProfiling.traceEvent(userEventNumber);
			}
		}
	}
}
