/*
 * Reads consent values that a consent tool stored in the app's default SharedPreferences and
 * pushes them into AppLovinPrivacySettings. apply derives user consent from the TCF gdpr flag and
 * the additional-consent string. It then derives a do-not-sell flag by decoding the GPP string:
 * gppHeaderSectionIds lists the header's sections, a per-section decoder reads each US section,
 * and optOutStatus folds the jurisdiction fields. GPPBitReader turns a base64 segment into bits
 * read through a moving cursor, so read calls must follow the field layout in order. Any decoding
 * failure yields null, which leaves doNotSell untouched.
 */
package com.beldano.taptapdash

import android.content.Context

import com.applovin.sdk.AppLovinPrivacySettings
import com.rendalor.taptaprunner.Debug

/**
 * Reads the standard IAB TCF and GPP keys from SharedPreferences
 * and applies them to the AppLovin privacy settings.
 */
object AppLovinPrivacy {

    fun apply(context: Context) {
        // The file name packageName + "_preferences" is the one Android uses for the app's default
        // SharedPreferences.
        val prefs = context.getSharedPreferences(
            context.packageName + "_preferences",
            Context.MODE_PRIVATE
        )

        // Parse TCF's IABTCF_gdprApplies and IABTCF_AddtlConsent to set AppLovinPrivacySettings.hasUserConsent.
        val gdprApplies: Boolean = when (val v = prefs.all["IABTCF_gdprApplies"]) {
            is Int -> v == 1
            is Boolean -> v
            else -> false
        }
        // A missing flag or one of an unexpected type counts as GDPR not applying, which reports
        // consent as true. Only when GDPR applies must 1301 appear in the additional consent
        // string.
        val consentChecksOut = if (!gdprApplies) {
            true
        } else {
            additionalConsentContainsAppLovin(
                prefs.getString("IABTCF_AddtlConsent", "").orEmpty()
            )
        }
        AppLovinPrivacySettings.setHasUserConsent(consentChecksOut)

        // Parse GPP's IABGPP_GppSID and IABGPP_HDR_GppString to set AppLovinPrivacySettings.doNotSell.
        val gppSid = prefs.all["IABGPP_GppSID"]
        val gppHeader = prefs.getString("IABGPP_HDR_GppString", "").orEmpty()
        val doNotSell = resolveUSPrivacy(gppSid, gppHeader)
        // A null result means the GPP data was absent or could not be decoded, so whatever
        // doNotSell the SDK already holds is kept.
        if (doNotSell != null) {
            AppLovinPrivacySettings.setDoNotSell(doNotSell)
        }

        Debug.log(
            "AppLovin MAX: privacy gdpr=$gdprApplies consent=$consentChecksOut doNotSell=$doNotSell"
        )
    }
    
    /**
     * Only consent is forced off here; doNotSell is not changed.
     */
    fun banAll() {
        AppLovinPrivacySettings.setHasUserConsent(false)
    }

    /**
     * Splits IABTCF_AddtlConsent on "~" and the vendor part on ".".
     * Returns true if the vendor list contains id 1301.
     */
    fun additionalConsentContainsAppLovin(addtlConsent: String): Boolean {
        // Example: "1~1.1301.2" gives vendor segment "1.1301.2" and returns true. Only parts[1] is
        // examined, so any further "~" segments are ignored.
        val parts = addtlConsent.split("~")
        if (parts.size < 2) return false
        val segment = parts[1]
        val vendors = segment.split(".")
        if (vendors.isEmpty()) return false
        for (entry in vendors) {
            // Entries that are not integers, such as empty ones from "..", are skipped rather than
            // failing the check.
            val vendorId = entry.toIntOrNull() ?: continue
            if (vendorId == 1301) return true
        }
        return false
    }

    /**
     * Splits IABGPP_HDR_GppString into segments on "~", the first being the header.
     * Only US sections 7 and 13 are decoded.
     *
     * @return true = opted out of sale, false = not opted out, null = gpp present but US section could not be decoded reliably
     */
    fun resolveUSPrivacy(gppSid: Any?, gppHeaderString: String): Boolean? {
        // section ids from IABGPP_GppSID
        val sectionIds: List<Int> = when (gppSid) {
            is String -> gppSid.split("_").mapNotNull { it.toIntOrNull() }
            is Int -> listOf(gppSid)
            is Collection<*> -> gppSid.mapNotNull { (it as? Number)?.toInt() }
            else -> emptyList()
        }

        // ensure string, header & sections align
        val segments = gppHeaderString.split("~")
        // An empty or header-only string has no section segments to decode.
        if (segments.size <= 1) return null
        val headerIds = gppHeaderSectionIds(segments[0]) ?: return null
        // Segment i+1 belongs to headerIds[i], so the counts must match exactly for the lookup
        // below to index the right segment.
        if (headerIds.size + 1 != segments.size) return null

        // just the us privacy ids
        val usSectionIds = sectionIds.filter { it == 7 || it == 13 }
        if (usSectionIds.isEmpty()) return null

        // Any opted-out section returns true at once and any undecodable one returns null. The
        // result is false only if every US section decodes as not opted out. A US id in GppSID
        // that the header does not list gives null.
        for (sectionId in usSectionIds) {
            val sectionIndex = headerIds.indexOf(sectionId)
            if (sectionIndex < 0) return null
            val decoded =
                if (sectionId == 7) {
                    usNationalDoNotSell(segments[sectionIndex + 1])
                } else {
                    usFloridaDoNotSell(segments[sectionIndex + 1])
                }
            when (decoded) {
                true -> return true
                null -> return null
                false -> Unit
            }
        }
        return false
    }

    /**
     * Decodes the header segment as a base64 bitstream
     * and returns the section ids it lists.
     */
    fun gppHeaderSectionIds(headerSegment: String): List<Int>? {
        val reader = GPPBitReader(headerSegment) ?: return null
        // The header starts with a 6-bit type, a 6-bit version and a 12-bit entry count.
        if (reader.readInt(6) != 3) return null // type
        if (reader.readInt(6) != 1) return null // version
        val num = reader.readInt(12) ?: return null  // size
        if (num !in 0..64) return null

        val sectionIds = ArrayList<Int>()
        var highestSectionId = 0
        // Each entry is a range flag plus a Fibonacci offset added to the running id, so ids
        // strictly increase. Example: (no range, 2) then (range, 5, 6) gives 2, then moves to 7
        // and 13 and adds 7..13.
        repeat(num) {
            val hasRange = reader.readBool() ?: return null
            val offset = reader.readFibonacci() ?: return null
            if (offset <= 0) return null
            highestSectionId += offset
            if (hasRange) {
                val range = reader.readFibonacci() ?: return null
                if (range <= 0) return null
                highestSectionId += range
                if (highestSectionId > 64) return null
                sectionIds.addAll((highestSectionId - range..highestSectionId))
            } else {
                if (highestSectionId > 64) return null
                sectionIds.add(highestSectionId)
            }
        }
        return sectionIds
    }

    /**
     * Only the text before the first "." is decoded. After the version, six 2-bit fields are
     * skipped and the next three 2-bit fields go to optOutStatus.
     */
    fun usNationalDoNotSell(usNatString: String): Boolean? {
        val coreSegment = usNatString.substringBefore(".") 
        val reader = GPPBitReader(coreSegment) ?: return null

        val version = reader.readInt(6) ?: return null
        if (version != 1 && version != 2) return null

        repeat(6) { if (reader.readInt(2) == null) return null } // skipped fields

        return optOutStatus(
            listOf(
                reader.readInt(2) ?: return null,
                reader.readInt(2) ?: return null,
                reader.readInt(2) ?: return null
            )
        )
    }

    fun usFloridaDoNotSell(usFlaString: String): Boolean? {
        val coreSegment = usFlaString.substringBefore(".") // strip subsection chunk if present
        val reader = GPPBitReader(coreSegment) ?: return null
        // Only version 1 is accepted. Three 2-bit fields are skipped and the next two are checked.
        if (reader.readInt(6) != 1) return null

        repeat(3) { if (reader.readInt(2) == null) return null } // skipped fields

        return optOutStatus(
            listOf(
                reader.readInt(2) ?: return null,
                reader.readInt(2) ?: return null
            )
        )
    }

    fun optOutStatus(jurisdictionFields: List<Int>): Boolean? {
        // every field must be 0, 1 or 2; any 1 means opted out
        if (jurisdictionFields.any { it !in 0..2 }) return null
        // Examples: [2,1,0] gives true, [2,2] gives false, [3,0] gives null. An empty list would
        // give false.
        return jurisdictionFields.any { it == 1 }
    }

    /**
     * index is the read cursor and every successful read advances it. It never rewinds, so a
     * reader must be used for a single pass.
     */
    class GPPBitReader private constructor(val bits: List<Boolean>) {
        var index = 0

        fun readBool(): Boolean? {
            if (index >= bits.size) return null
            return bits[index++]
        }

        fun readInt(bitCount: Int): Int? {
            // The first bit read is the most significant: bits 1,0,1 with bitCount 3 give 5. A
            // failed read leaves index unchanged.
            if (bitCount <= 0 || index + bitCount > bits.size) return null
            var result = 0
            repeat(bitCount) {
                result = (result shl 1) or (if (bits[index++]) 1 else 0)
            }
            return result
        }

        /**
         * Each set bit adds the next term of 1,2,3,5,8…, and a set bit right after a set bit ends
         * the code without adding. Bits 0,1,1 give 2; bits 1,1 give 1. Thirty-two bits without a
         * terminator give null.
         */
        fun readFibonacci(): Int? {
            var result = 0
            var previous = 1
            var next = 1
            var previousBit = false

            repeat(32) {
                val bit = readBool() ?: return null
                if (bit && previousBit) return result  // two set bits end the code
                if (bit) result += next
                val previousNext = next
                next += previous
                previous = previousNext
                previousBit = bit
            }
            return null
        }

        companion object {
            /**
             * Each character becomes six bits, most significant first, so 'B' gives 000001. '-'
             * and '_' are read as '+' and '/', and any other character outside the alphabet,
             * including '=' padding, returns null.
             */
            operator fun invoke(input: String): GPPBitReader? {
                val bits = ArrayList<Boolean>(input.length * 6)
                for (c in input) {
                    val value = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                        .indexOf(
                            when (c) {
                                '-' -> '+'
                                '_' -> '/'  // URL-safe base64 characters
                                else -> c
                            }
                        )
                    if (value < 0) return null
                    for (i in 5 downTo 0) {
                        bits.add(value and (1 shl i) != 0)
                    }
                }
                return GPPBitReader(bits)
            }
        }
    }
}
