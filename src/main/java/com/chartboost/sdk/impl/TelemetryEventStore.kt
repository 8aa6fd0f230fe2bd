/*
 * Keeps undelivered telemetry events as one JSON array in a file under filesDir, and a single lock
 * serializes every public read and write. Each change reads the whole file into a list, edits it
 * in memory and rewrites it through writeEvents, so list order is insertion order with the oldest
 * first.
 */
package com.chartboost.sdk.impl

import java.io.File
import org.json.JSONArray

/**
 * Small JSONArray-backed local store for undelivered telemetry events.
 */
internal class TelemetryEventStore(
    filesDir: File,
    private val capacity: Int = MAX_STORED_TELEMETRY_EVENTS,
) {
    private val storeFile = File(filesDir, TELEMETRY_STORE_FILE_NAME)
    private val lock = Any()

    /**
     * readStoredEvents takes no lock itself, so outside callers use this wrapper while addEvent
     * and removeEventsById call it inside their own synchronized block.
     */
    fun readEventsSynchronized(): List<TelemetryEvent> = synchronized(lock) { readStoredEvents() }

    private fun readStoredEvents(): List<TelemetryEvent> {
        if (!storeFile.exists()) {
            return emptyList()
        }
        return try {
            val text = storeFile.readText()
            if (text.isBlank()) {
                emptyList()
            } else {
                val eventJsonArray = JSONArray(text)
                buildList {
                    for (index in 0 until eventJsonArray.length()) {
                        // Each record is decoded on its own, so one malformed entry is logged and
                        // skipped while the rest still load.
                        runCatching { TelemetryEventJson.fromJson(eventJsonArray.getJSONObject(index)) }
                            .onFailure { error ->
                                Logger.e("Skipping unreadable persisted telemetry event record: ${error.javaClass.simpleName}")
                            }.getOrNull()?.let(::add)
                    }
                }
            }
        } catch (error: Exception) {
            // Unparseable JSON or a read error yields an empty list, and the next addEvent then
            // writes the file from that list.
            Logger.e("Failed to read pending telemetry event store; starting empty: ${error.javaClass.simpleName}")
            emptyList()
        }
    }

    fun addEvent(event: TelemetryEvent) {
        synchronized(lock) {
            val storedEvents = readStoredEvents().toMutableList()
            // Re-adding an existing eventId replaces the stored copy and moves it to the end, so
            // the size does not grow.
            storedEvents.removeAll { storedEvent -> isSameEventId(event, storedEvent) }
            storedEvents.add(event)

            // Example: capacity 200 with 200 distinct events stored plus a new id gives 201,
            // overflow 1, and index 0, the oldest event, is dropped.
            val overflow = storedEvents.size - capacity
            if (overflow > 0) {
                repeat(overflow) { storedEvents.removeAt(0) }
                Logger.e(
                    "Pending telemetry event store exceeded cap of $capacity; dropped $overflow oldest event(s).",
                )
            }

            writeEvents(storedEvents)
        }
    }

    fun removeEventsById(id: String) {
        synchronized(lock) {
            val storedEvents = readStoredEvents().toMutableList()
            val removed = storedEvents.removeAll { storedEvent -> matchesEventId(id, storedEvent) }
            // The file is rewritten only when at least one event matched.
            if (removed) {
                writeEvents(storedEvents)
            }
        }
    }

    // Writes to a temp file first, then renames it over the store file.
    private fun writeEvents(events: List<TelemetryEvent>) {
        // Same directory as the store file, so the rename stays within one directory.
        val tempFile = File(storeFile.parentFile, "${storeFile.name}$TELEMETRY_STORE_TEMP_FILE_SUFFIX")
        try {
            val eventJsonArray = JSONArray()
            events.forEach { event -> eventJsonArray.put(TelemetryEventJson.toJson(event)) }
            tempFile.writeText(eventJsonArray.toString())
            if (!tempFile.renameTo(storeFile)) {
                Logger.e(
                    "Failed to atomically rename pending telemetry event store; on-disk store left unchanged for this write.",
                )
                tempFile.delete()
            }
        } catch (error: Exception) {
            Logger.e("Failed to persist pending telemetry event store: ${error.javaClass.simpleName}")
            // Deleting the temp file keeps a partial write from lingering until the next write
            // reuses the name.
            tempFile.delete()
        }
    }

    private companion object {
        const val MAX_STORED_TELEMETRY_EVENTS = 200
        const val TELEMETRY_STORE_FILE_NAME = "chartboost_pending_telemetry_events.json"
        const val TELEMETRY_STORE_TEMP_FILE_SUFFIX = ".tmp"

        fun isSameEventId(
            event1: TelemetryEvent,
            event2: TelemetryEvent,
        ): Boolean {
            return event1.eventId == event2.eventId
        }

        fun matchesEventId(
            eventId: String,
            storedEvent: TelemetryEvent,
        ): Boolean {
            return storedEvent.eventId == eventId
        }
    }
}
