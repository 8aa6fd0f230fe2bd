/*
 * Feeds a text ANR dump to AnrTraceParser and checks the parsed threads: name, id and state from
 * each quoted header line, and frames from the "at" lines under it. findMainThread picks the main
 * thread out of the list, or gives null when the list lacks it.
 */
package com.moloco.sdk.internal.error.crash.anr

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class AnrTraceParserTest {
    /**
     * The frame above the first quoted header belongs to no thread and is dropped, so two threads
     * come back; the "|" and "-" lines add no frames, so main has two.
     */
    private val trace = """
        ----- pid 22111 at 2024-01-01 -----
          at ignored.Before.header(Before.java:1)
        "Binder:1234_1" daemon prio=5 tid=23 Native
          | group="main" sysTid=22130
          at android.os.BinderProxy.transact(Native Method)
        "main" prio=5 tid=1 Blocked
          | held mutexes=
          at android.os.MessageQueue.nativePollOnce(MessageQueue.java:-2)
          - waiting on <0x0a> (a java.lang.Object)
          at com.example.app.MainActivity.onCreate(MainActivity.java:42)
    """.trimIndent()

    @Test
    fun parsesThreadsAndFindsMain() {
        val parser = AnrTraceParser()
        val threads = parser.parseThreads(trace)
        assertEquals(listOf("Binder:1234_1", "main"), threads.map { it.threadName })
        assertEquals(23L, threads[0].threadId)
        assertEquals("Native", threads[0].threadState)
        // "Native Method" in place of file:line gives a frame with no file name.
        assertNull(threads[0].frames.single().fileName)

        val main = parser.findMainThread(threads)!!
        assertEquals(2, main.frames.size)
        assertEquals("MessageQueue.java", main.frames[0].fileName)
        // A negative line number, -2 here, comes back as null.
        assertNull(main.frames[0].lineNumber)
        val frame = main.frames[1]
        assertEquals("com.example.app.MainActivity", frame.className)
        assertEquals("onCreate", frame.methodName)
        assertEquals(42, frame.lineNumber)
        assertNull(parser.findMainThread(threads.take(1)))
    }

    @Test
    fun lowercaseNativeMethodFrameHasNoFileName() {
        val threads = AnrTraceParser().parseThreads("\"main\" prio=5 tid=1 Blocked\n  at java.lang.Object.wait(Native method)")
        assertNull(threads.single().frames.single().fileName)
    }
}
