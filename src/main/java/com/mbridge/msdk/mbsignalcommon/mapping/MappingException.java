/*
 * Exception that carries a message or wraps another exception; toString shows the wrapped cause
 * when there is one.
 */
package com.mbridge.msdk.mbsignalcommon.mapping;

public class MappingException extends Throwable {
    private String tag;
    private Class<?> targetClass;

    public MappingException(String message) {
        super(message);
    }

    @Override
    public String toString() {
        StringBuilder sb;
        if (getCause() != null) {
            sb = new StringBuilder(getClass().getName()).append(": ").append(getCause());
        } else {
            sb = null;
        }
        return sb == null ? super.toString() : sb.toString();
    }

    public MappingException(Exception exc) {
        super(exc);
    }

    public void setTargetClass(Class<?> cls) {
        this.targetClass = cls;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
