/* Stand-in for the profiler host's native libraries j9prf20 and slprof: writes each event as
   "j9prf N" or "slprof N" to the end of the file PROF_TRACE names, else to standard output. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static void record(const char *library, jint userEventNumber) {
	const char *path = getenv("PROF_TRACE");
	FILE *out = path ? fopen(path, "a") : stdout;
	if (out) {
		fprintf(out, "%s %d\n", library, userEventNumber);
		fflush(out);
		if (path) fclose(out);
	}
}

JNIEXPORT void JNICALL Java_com_ibm_ive_profiler_runtime_TargetProfiling_profUserEvent(JNIEnv *env, jclass cls, jint userEventNumber) {
	record("j9prf", userEventNumber);
}

JNIEXPORT void JNICALL Java_com_ibm_ive_slprofiler_runtime_TargetProfiling_profUserEvent(JNIEnv *env, jclass cls, jint userEventNumber) {
	record("slprof", userEventNumber);
}
