/*
 * Checks the two class-name predicates of CrashStackFilter: an adapter class in another package
 * still counts, an app class does not, and the anr crash subpackage counts while services does
 * not.
 */
package com.moloco.sdk.internal.error.crash

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CrashStackFilterTest {
    @Test
    fun tellsSdkClassesFromAppClasses() {
        assertTrue(CrashStackFilter.isMolocoClassName("com.ironsource.adapters.moloco.MolocoAdapter"))
        assertFalse(CrashStackFilter.isMolocoClassName("com.example.app.MainActivity"))
        assertTrue(CrashStackFilter.isCrashSdkPackage("com.moloco.sdk.internal.error.crash.anr"))
        assertFalse(CrashStackFilter.isCrashSdkPackage("com.moloco.sdk.internal.services"))
    }
}
