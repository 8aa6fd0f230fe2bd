package com.moloco.sdk.internal.error.crash.anr

/**
 * Parses ANR trace text into structured data.
 *
 * Supports the variable-width format used by real ANR traces:
 * ```
 * "main" prio=5 tid=1 Blocked
 *   | group="main" sysTid=22111 nice=-10 cgrp=default sched=0/0 handle=0x75d5bd5538
 *   | state=S schedstat=( ... ) utm=11 stm=0 core=6 HZ=100
 *   | stack=0x7ffcd0b83000-0x7ffcd0b85000 stackSize=8188KB
 *   | held mutexes=
 *   at java.lang.Object.wait(Native method)
 *   at dalvik.system.VMStack.getThreadStackTrace(Native method)
 *   ...
 * ```
 */
internal class AnrTraceParser {

    /** A single stack frame from an ANR thread dump. */
    internal class StackFrame(
        /** Fully qualified class name. */
        val className: String,
        /** Method name. */
        val methodName: String,
        /** Source file name, or null if unknown (e.g. "Native Method"). */
        val fileName: String?,
        /** Line number, or null if unknown. */
        val lineNumber: Int?,
    )

    /** A parsed thread dump from an ANR trace. */
    internal class ThreadDump(
        /** Thread name (e.g. "main", "Binder:1234"). */
        val threadName: String,
        /** Thread ID (tid= value). */
        val threadId: Long,
        /** Thread state (e.g. "Blocked", "Native", "Runnable"). */
        val threadState: String,
        /** Stack frames for this thread. */
        val frames: List<StackFrame>,
    )

    /**
     * Only the first thread named "main" is used. A trace with no such thread yields null.
     */
    internal fun findMainThread(dumps: List<ThreadDump>): ThreadDump? {
        return dumps.firstOrNull { it.threadName == "main" }
    }

    /**
     * Lines before the first thread header are ignored. Each frame line belongs to the most recent
     * header. Non-frame lines such as "| group=" or "- waiting on" are skipped.
     */
    internal fun parseThreads(traceText: String): List<ThreadDump> {
        val threads = mutableListOf<ThreadDump>()
        var currentHeader: MatchResult? = null
        var currentFrames = mutableListOf<StackFrame>()

        for (line in traceText.lineSequence()) {
            val threadMatch = threadHeaderRegex.find(line)
            if (threadMatch != null) {
                flushThread(currentHeader, currentFrames, threads)
                currentHeader = threadMatch
                currentFrames = mutableListOf()
                continue
            }

            if (currentHeader == null) continue

            val frameMatch = frameRegex.find(line) ?: continue
            // Group 3 is the text inside the parentheses, e.g. "MainActivity.java:42".
            val location = frameMatch.groupValues[3]
            val fileLineMatch = fileLineRegex.find(location)

            // A location without ":line" is kept as the file name unless it is blank or a known
            // placeholder. A negative line number, e.g. "MessageQueue.java:-2", becomes null.
            currentFrames.add(
                StackFrame(
                    className = frameMatch.groupValues[1],
                    methodName = frameMatch.groupValues[2],
                    fileName = fileLineMatch?.groupValues?.get(1)
                        ?: location.takeUnless { it.isBlank() || it.equals("Native Method", ignoreCase = true) || it == "Unknown Source" },
                    lineNumber = fileLineMatch?.groupValues?.get(2)
                        ?.toIntOrNull()?.takeIf { it >= 0 },
                ),
            )
        }

        // The last thread has no following header to trigger a flush, so it is flushed here.
        flushThread(currentHeader, currentFrames, threads)
        return threads
    }

    /**
     * A null header means no thread has started yet, so there is nothing to emit. A tid that does
     * not fit in a Long becomes -1.
     */
    private fun flushThread(header: MatchResult?, frames: List<StackFrame>, out: MutableList<ThreadDump>) {
        if (header == null) return
        out.add(
            ThreadDump(
                threadName = header.groupValues[1],
                threadId = header.groupValues[2].toLongOrNull() ?: -1,
                threadState = header.groupValues[3],
                frames = frames,
            ),
        )
    }

    /**
     * In the frame pattern, the greedy class group ends at the last dot before the method. For
     * example, "com.example.app.MainActivity.onCreate(...)" gives class
     * "com.example.app.MainActivity" and method "onCreate".
     */
    companion object {
        // "main" prio=5 tid=1 Blocked
        // "Binder:1234_1" daemon prio=5 tid=23 Native
        private val threadHeaderRegex = Regex(
            """^"(.+)"(?: daemon)? prio=\d+ tid=(\d+) (\S+)""",
        )

        // at java.lang.Object.wait(Native method)
        // at android.os.MessageQueue.nativePollOnce(Native method)
        // at com.example.app.MainActivity.onCreate(MainActivity.java:42)
        private val frameRegex = Regex(
            """^\s+at\s+([\w.$]+)\.([\w$<>-]+)\((.*)\)\s*$""",
        )

        // MainActivity.java:42
        // MessageQueue.java:-2
        private val fileLineRegex = Regex(
            """^(.+):(-?\d+)$""",
        )
    }
}
