/*
 * Turns recent ANR exit records that involve SDK code into crash reports and saves them to the
 * report store. A scan loads up to 16 exit records and keeps ANRs newer than the stored watermark.
 * It handles them oldest first, building a report from the parsed main thread plus other threads,
 * and calls onPersisted for each saved report. Afterwards it moves the watermark past every record
 * it handled, so later scans skip them. lastStatus gives a short summary of the latest scan.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.CrashEventLogger
import com.moloco.sdk.internal.error.crash.CrashReportingTunables
import com.moloco.sdk.internal.error.crash.CrashStackFilter
import com.moloco.sdk.internal.error.crash.data.CrashReportStore
import com.moloco.sdk.internal.error.crash.model.AppDetails
import com.moloco.sdk.internal.error.crash.model.Contexts
import com.moloco.sdk.internal.error.crash.model.CrashContext
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.CrashReportUtils
import com.moloco.sdk.internal.error.crash.model.DebugImage
import com.moloco.sdk.internal.error.crash.model.DebugMeta
import com.moloco.sdk.internal.error.crash.model.DeviceInfo
import com.moloco.sdk.internal.error.crash.model.ExceptionInfo
import com.moloco.sdk.internal.error.crash.model.OsContext
import com.moloco.sdk.internal.error.crash.model.RuntimeContext
import com.moloco.sdk.internal.error.crash.model.SdkVersionInfo
import com.moloco.sdk.internal.error.crash.model.SentryException
import com.moloco.sdk.internal.error.crash.model.SentryMechanism
import com.moloco.sdk.internal.error.crash.model.SentryStackFrame
import com.moloco.sdk.internal.error.crash.model.SentryStacktrace
import com.moloco.sdk.internal.error.crash.model.SentryThread
import com.moloco.sdk.internal.error.crash.model.ThreadValues
import com.moloco.sdk.internal.error.crash.model.TraceContext

/**
 * Reads ANR exit reason records from [ExitReasonSource], filters by Moloco SDK stack traces,
 * and persists to disk via [CrashReportStore].
 *
 * Watermark-based age filtering and capping prevent re-parsing exit reasons on subsequent scans.
 */
internal class AnrReporter(
    private val exitInfoSource: ExitReasonSource,
    private val watermarkStore: WatermarkStore,
    private val anrParser: AnrTraceParser,
    private val reportStore: CrashReportStore,
    private val metrics: CrashEventLogger,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val tunablesProvider: () -> CrashReportingTunables = { CrashReportingTunables.DEFAULT },
) {
    /**
     * Scans for new ANRs and persists them. Wraps [persistAnrs] with error handling.
     *
     * @return number of new reports persisted, or 0 on failure.
     */
    internal fun scanAndPersist(context: CrashContext, sessionId: String, onPersisted: (Long, String) -> Unit): Int {
        // Any Throwable from the scan, including one thrown by onPersisted, ends here. In that
        // case the watermark is not saved, so the next scan sees the same records again.
        return try {
            persistAnrs(context, sessionId, onPersisted)
        } catch (e: Throwable) {
            MolocoLogger.error(TAG, "ANR scan failed", e)
            lastStatus = "failed: ${e.javaClass.simpleName}"
            metrics.logFailure("anr_reporter")
            0
        }
    }

    // Volatile because a scan may write this field while another thread reads it.
    @Volatile
    var lastStatus: String? = null
        private set

    /**
     * Reads [ApplicationExitInfo] records, filters ANRs with Moloco frames, and saves as new
     * [CrashReport]s.
     *
     * Each filtered ANR gets its own [CrashReport] with its own eventId.
     * At most [CrashReportingTunables.maxAnrsPerScan] reports are persisted per scan.
     *
     * @return number of new [CrashReport]s persisted.
     */
    private fun persistAnrs(context: CrashContext, sessionId: String, onPersisted: (Long, String) -> Unit): Int {
        // Read once, so the age filter and the persist time use the same instant.
        val now = clock()
        var newWatermark = watermarkStore.getWatermarkMs()
        // Only the 16 records returned by the system are seen, so older exits beyond that count
        // are never scanned.
        val records = exitInfoSource.loadExitReasons(maxResults = 16)
        // Only look at ANR (reason=6) records newer than the watermark and at most 90 days old
        val anrs = records
            .filter { record ->
                record.reason == ApplicationExitInfo.REASON_ANR &&
                    record.timestamp > newWatermark &&
                    record.timestamp > now - 7_776_000_000L
            }
            .sortedWith(TimestampComparator())
        // The watermark is left unchanged when nothing qualifies.
        if (anrs.isEmpty()) {
            lastStatus = "found=0 persisted=0"
            return 0
        }
        var count = 0
        for (record in anrs) {
            val event = buildCrashReport(record, context)
            // Records without a stream, without a main thread or without SDK frames still move the
            // watermark, so they are not parsed again.
            if (event == null) {
                newWatermark = record.timestamp
                continue
            }
            // Counted before the cap check, so capped ANRs also count as candidates.
            metrics.recordCandidate()
            // ANRs beyond the cap are dropped, but the watermark still advances past them
            // so they are not scanned again.
            if (count >= tunablesProvider().maxAnrsPerScan) {
                newWatermark = record.timestamp
                continue
            }
            // If the store returns null, the loop stops and the watermark stays at the last
            // handled record. The remaining ANRs are then retried on the next scan.
            val reportId = reportStore.persist(event, context.appVersion, sessionId, now) ?: break
            onPersisted(reportId, event.eventId)
            count++
            newWatermark = record.timestamp
        }
        // Runs after a break as well. For example, with a cap of 5 and 7 matching ANRs, five are
        // saved and the watermark reaches the seventh's timestamp.
        watermarkStore.setWatermarkMs(newWatermark)
        lastStatus = "found=${anrs.size} persisted=$count"
        return count
    }

    private fun buildCrashReport(record: ExitReasonSource.ExitReasonRecord, context: CrashContext): CrashReport? {
        // Returning null here makes the caller skip this record but still advance past it.
        val traceStream = record.traceStream ?: return null
        // `use` closes the stream after the whole trace has been read into one string.
        val traceText = traceStream.use { it.readBytes().toString(Charsets.UTF_8) }

        val allThreads = anrParser.parseThreads(traceText)
        // The main thread is the first dump named "main". Without it there is no report.
        val mainThread = anrParser.findMainThread(allThreads) ?: return null

        // Only the main thread's frames decide whether the ANR is reported. Other threads are not
        // checked.
        val hasMolocoFrame = mainThread.frames.any { frame ->
            CrashStackFilter.isMolocoClassName(frame.className)
        }
        if (!hasMolocoFrame) return null

        val timestamp = CrashReportUtils.formatTimestamp(record.timestamp)
        val eventId = CrashReportUtils.generateId()
        // Milliseconds become whole seconds, for example 12_345 ms gives 12.
        val timestampSec = record.timestamp / 1000

        // Build exception -- the ANR itself
        val exceptionValue = SentryException(
            type = "ApplicationNotResponding",
            value = record.description ?: "Application Not Responding",
            threadId = mainThread.threadId,
            mechanism = SentryMechanism(type = "AppExitInfo", handled = false),
            stacktrace = buildFrameList(mainThread),
        )

        // Build threads list -- main first, then all other threads (capped, main guaranteed first)
        val cappedThreads = (listOf(mainThread) + allThreads.filter { it !== mainThread })
            .take(tunablesProvider().maxThreadsPerAnr)
        // Identity comparison marks only the main thread as crashed, even if another dump has the
        // same name.
        val threadsValues = cappedThreads.map { thread ->
            SentryThread(
                id = thread.threadId,
                crashed = thread === mainThread,
                name = thread.threadName,
                stacktrace = buildFrameList(thread),
            )
        }

        // Debug image only when a non-blank proguard UUID is known.
        val debugMeta = context.proguardUuid?.takeIf { it.isNotBlank() }?.let {
            DebugMeta(listOf(DebugImage(uuid = it)))
        }

        // The arguments are positional, so their order must match the AppDetails constructor.
        val appToBeSent = AppDetails(
            context.bundleId,
            context.appName,
            context.appVersion,
            context.appBuild,
            context.appStartTime,
        )

        // The eventId, traceId and spanId each come from a separate generateId call. spanId keeps
        // only the first 16 characters of its id.
        return CrashReport(
            eventId = eventId,
            timestamp = timestampSec,
            environment = context.sdkVersion,
            sdk = SdkVersionInfo(version = context.sdkVersion),
            exception = ExceptionInfo(values = listOf(exceptionValue)),
            threads = ThreadValues(values = threadsValues),
            debugMeta = debugMeta,
            contexts = Contexts(
                app = appToBeSent,
                device = DeviceInfo(
                    arch = context.arch,
                    model = context.model,
                    memorySize = context.memorySize,
                    freeMemory = context.freeMemory,
                    storageSize = context.storageSize,
                    freeStorage = context.freeStorage,
                    simulator = context.isSimulator,
                ),
                os = OsContext(
                    version = context.osVersion,
                    rawDescription = context.rawDescription,
                    apiLevel = context.apiLevel,
                ),
                runtime = RuntimeContext(
                    version = context.runtimeVersion,
                ),
                trace = TraceContext(
                    traceId = CrashReportUtils.generateId(),
                    spanId = CrashReportUtils.generateId().take(16),
                ),
            ),
            tags = linkedMapOf(
                "platform" to "android",
                "OS" to "Android ${context.osVersion}",
                "App" to context.appName,
                "AppVersion" to context.appVersion,
                "BundleID" to context.bundleId,
                "appVersionMismatch" to "false",
            ),
            extra = buildMap<String, String> {
                // idfa and idfv are added only when known. The other entries are always present.
                context.idfa?.let { put("idfa", it) }
                context.idfv?.let { put("idfv", it) }
                put("regionFormat", context.regionFormat)
                put("lowPowerModeEnabled", context.lowPowerModeEnabled)
                put("pid", context.pid)
                // The exit record has a single timestamp, so the window begins and ends at the
                // same time.
                put("crashWindowBegin", timestamp)
                put("crashWindowEnd", timestamp)
                // Lower importance values mean more foreground on Android. Only
                // IMPORTANCE_FOREGROUND or below counts as foreground.
                put("anrForeground", (record.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).toString())
            },
        )
    }

    // Every frame is flagged inApp when its class matches an SDK or adapter prefix.
    private fun buildFrameList(thread: AnrTraceParser.ThreadDump): SentryStacktrace {
        val frames = thread.frames.map { frame ->
            SentryStackFrame(
                function = frame.methodName,
                module = frame.className,
                filename = frame.fileName,
                lineno = frame.lineNumber,
                inApp = CrashStackFilter.isMolocoClassName(frame.className),
            )
        }
        // Trace dumps list the innermost frame first. Reversing puts the outermost first, and
        // takeLast keeps the innermost frames. For example, with 300 frames and a cap of 250, the
        // 50 outermost frames are dropped.
        val cappedFrames = frames.asReversed().takeLast(tunablesProvider().maxFramesPerStack)
        return SentryStacktrace(frames = cappedFrames)
    }

    private companion object {
        /**
         * Log tag used when a scan fails.
         */
        const val TAG = "AppExitInfoAnrReporter"
    }
}
