/*
 * Forwards calls to static methods of this class, such as setSdkEnabled, by name: SyncIpcInvoker
 * packs the method name, argument type names and argument values into ContentValues and hands them
 * to IpcProvider.invoke, and SyncIpcHandler reads the same keys back, looks up the public method
 * on this class by reflection and invokes it statically. The key names METHOD_NAME, ARG_COUNT,
 * ARG_TYPE plus index and ARG plus index are the contract both sides share, so renaming a key on
 * one side breaks decoding on the other. The forwarded call is built only when
 * RuntimeCheck.IsServiceProcess() returns false.
 */
package com.ixvotec.internalpush.cloudipc;

import android.content.ContentValues;
import android.text.TextUtils;

import com.ixvotec.base.util.RuntimeCheck;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SyncIpcProvider {
        private SyncIpcProvider() {
        }

        /**
         * The boolean is sent with parameter type Boolean.TYPE, whose name is "boolean", so the
         * handler resolves setSdkEnabled(boolean) through getPrimitiveTypeClass.
         */
        public static void setSdkEnabled(boolean enabled) {
            if (!RuntimeCheck.IsServiceProcess()) {
                SyncIpcInvoker.getInstance().invoke("setSdkEnabled", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enabled)}, null);
            }
        }

        /**
         * A lazily created single instance; getIPDId gives the id that IpcProvider.invoke receives
         * along with the values.
         */
        final private static class SyncIpcInvoker implements IIpcProviderInvoker {

            /**
             * ARG_TYPE and ARG get the argument index appended, so the first argument's type name
             * and value go under "arg_type0" and "arg0".
             */
            public static final String METHOD_NAME = "method_name";
            public static final String ARG_COUNT = "arg_count";
            public static final String ARG_TYPE = "arg_type";
            public static final String ARG = "arg";

            private static SyncIpcInvoker sInstance = null;

            /**
             * Synchronized, so concurrent first calls still create only one instance.
             */
            public static synchronized SyncIpcInvoker getInstance() {
                if (sInstance == null) {
                    sInstance = new SyncIpcInvoker();
                }

                return sInstance;
            }

            @Override
            public int getIPDId() {
                return IpcProviderHandlerFactory.HANDLER_TYPE_SYNC_IPC;
            }

            /**
             * 与{@link SyncIpcHandler}对应, 只传递第一个参数, 返回值总是null
             */
            public Object invoke(String methodName, Class<?>[] paramsType, Object[] params, Class<?> returnType) {
                if (TextUtils.isEmpty(methodName)) {
                    throw new IllegalArgumentException("attempt to invoke illegal method");
                }

                ContentValues values = new ContentValues();
                values.put(METHOD_NAME, methodName);
                // The count is fixed at 1, so paramsType and params must each be non-null with at
                // least one element, or the loop below throws.
                int count = 1;
                values.put(ARG_COUNT, count);

                for (int i = 0; i < count; i++) {
                    //while there is only one parameter
                    int one = 0;
                    // The type is stored by name as a String, for example "boolean" for
                    // Boolean.TYPE or "java.lang.String" for String.class.
                    updateContentValue(values, ARG_TYPE + one,
                            String.class,
                            paramsType[one].getName());
                    updateContentValue(values, ARG + one, paramsType[one], params[one]);
                }

                // Whatever the handler returns is not read here; this method returns null for
                // every call.
                IpcProvider.invoke(values, this);

                return null;
            }

            /**
             * Matches the class name against boolean, int, long and String only; any other type,
             * including wrapper classes such as Boolean.class named "java.lang.Boolean", leaves
             * the key unset. The cast must fit the type, so an int type paired with a String value
             * throws ClassCastException.
             */
            private static void updateContentValue(ContentValues values, String key, Class<?> classType, Object param) {
                String className = classType.getName();

                if (TextUtils.equals(className, Boolean.TYPE.getName())) {
                    values.put(key, (Boolean) param);
                }

                if (TextUtils.equals(className, Integer.TYPE.getName())) {
                    values.put(key, (Integer) param);
                }

                if (TextUtils.equals(className, Long.TYPE.getName())) {
                    values.put(key, (Long) param);
                }

                if (TextUtils.equals(className, String.class.getName())) {
                    values.put(key, (String) param);
                }
            }

            /**
             * Parses text into the given type: Boolean.valueOf gives true only for "true" ignoring
             * case, Integer.valueOf and Long.valueOf throw NumberFormatException on non-numeric
             * text, and an empty string, null type or unsupported type gives null.
             */
            private static Object getReturnValue(Class<?> returnType, String returnValue) {
                Object result = null;

                if (!TextUtils.isEmpty(returnValue) && returnType != null) {
                    String returnCalssType = returnType.getName();

                    if (TextUtils.equals(returnCalssType, Boolean.TYPE.getName())) {
                        result = Boolean.valueOf(returnValue);
                    }

                    if (TextUtils.equals(returnCalssType, Integer.TYPE.getName())) {
                        result = Integer.valueOf(returnValue);
                    }

                    if (TextUtils.equals(returnCalssType, Long.TYPE.getName())) {
                        result = Long.valueOf(returnValue);
                    }

                    if (TextUtils.equals(returnCalssType, String.class.getName())) {
                        result = returnValue;
                    }
                }

                return result;
            }

        }

        final public static class SyncIpcHandler extends AbsIpcProviderHandler {

            @Override
            public String handleRequest(ContentValues values) {
                String result = null;

                // With no method name nothing is looked up and null is returned.
                String methodName = values.getAsString(SyncIpcInvoker.METHOD_NAME);

                if (!TextUtils.isEmpty(methodName)) {

                    try {
                        // getMethod finds only public methods and needs the exact parameter types,
                        // so [boolean] resolves setSdkEnabled(boolean) but [java.lang.Boolean]
                        // would not.
                        Method method = SyncIpcProvider.class.getMethod(methodName, getArgumentTypes(values));
                        method.setAccessible(true);

                        // A null receiver is used because the methods are static; a void method
                        // returns null, leaving result null.
                        Object returnValue = method.invoke(null, getArguments(values));

                        if (returnValue != null) {
                            result = returnValue.toString();
                        }
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                return result;
            }

            /**
             * With no count, or a count of zero or less, null is returned, which getMethod treats
             * as no parameters. A type name that is empty or cannot be loaded leaves its slot
             * null.
             */
            private Class<?>[] getArgumentTypes(ContentValues values) {
                Class[] result = null;
                Integer count = values.getAsInteger(SyncIpcInvoker.ARG_COUNT);

                if (count != null && count > 0) {
                    result = new Class[count];

                    for (int i = 0; i < count; i++) {
                        String classTypeString = values.getAsString(SyncIpcInvoker.ARG_TYPE + i);

                        if (!TextUtils.isEmpty(classTypeString)) {
                            try {
                                // Primitive names need this mapping because
                                // Class.forName("boolean") throws ClassNotFoundException; other
                                // names such as "java.lang.String" load through forName.
                                Class<?> primitiveClass = getPrimitiveTypeClass(classTypeString);

                                Class<?> classType = primitiveClass == null
                                        ? Class.forName(classTypeString)
                                        : primitiveClass;

                                result[i] = classType;
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                return result;
            }

            /**
             * 获取原始类型的CLASS对象
             */
            private Class<?> getPrimitiveTypeClass(String classTypeString) {
                // Maps "boolean", "int" and "long" to their primitive classes and anything else,
                // including "java.lang.String", to null.
                return TextUtils.equals(classTypeString, Boolean.TYPE.getName())
                        ? Boolean.TYPE
                        : (TextUtils.equals(classTypeString, Integer.TYPE.getName())
                        ? Integer.TYPE
                        : (TextUtils.equals(classTypeString, Long.TYPE.getName())
                        ? Long.TYPE : null));

            }

            /**
             * Values come back boxed, for example a Boolean for "arg0", and reflection unboxes
             * them for primitive parameters. A missing key gives a null element, which a primitive
             * parameter rejects with an exception caught in handleRequest.
             */
            private Object[] getArguments(ContentValues values) {
                Object[] result = null;
                Integer count = values.getAsInteger(SyncIpcInvoker.ARG_COUNT);

                if (count != null && count > 0) {
                    result = new Object[count];

                    for (int i = 0; i < count; i++) {
                        result[i] = values.get(SyncIpcInvoker.ARG + i);
                    }
                }

                return result;
            }
        }

    }
