/*
 * Checks that MappingException.toString puts the cause's own toString after the class name when
 * built from a throwable, and the plain message otherwise.
 */
package com.mbridge.msdk.mbsignalcommon.mapping;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MappingExceptionTest {
    @Test
    public void toStringShowsTheCauseWhenThereIsOne() {
        String name = MappingException.class.getName();
        assertEquals(name + ": java.lang.IllegalStateException: bad",
                new MappingException(new IllegalStateException("bad")).toString());
        assertEquals(name + ": plain", new MappingException("plain").toString());
    }
}
