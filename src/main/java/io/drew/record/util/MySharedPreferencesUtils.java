/*
 * Static key-value helper backed by the MMKV store with ID "drew_data", keeping a
 * SharedPreferences-like API. put and get pick the typed MMKV call from the runtime type of the
 * value or of the default, and the Context overloads are deprecated wrappers. init must be called
 * before any other method, as LocalStorage.init does. SharedPreferencesCompat commits an Editor
 * with apply when that method exists and with commit otherwise.
 */
package io.drew.record.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class MySharedPreferencesUtils {
    public static final String FILE_NAME = "drew_data";
    private static MMKV mmkv;

    public static void init() {
        mmkv = MMKV.mmkvWithID(FILE_NAME);
    }

    @Deprecated
    public static void put(Context context, String key, Object object) {
        put(key, object);
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString text,
     * so object must be non-null, and such values read back only with a String default.
     */
    public static void put(String key, Object object) {

        if (object instanceof String) {
            mmkv.putString(key, (String) object);
        } else if (object instanceof Integer) {
            mmkv.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mmkv.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            mmkv.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            mmkv.putLong(key, (Long) object);
        } else {
            mmkv.putString(key, object.toString());
        }

    }

    /**
     * Returns defaultObject when context is null; otherwise context is ignored.
     */
    @Deprecated
    public static Object get(Context context, String key, Object defaultObject) {
        if (context == null) {
            return defaultObject;
        }
        return get(key, defaultObject);
    }

    /**
     * The default's type picks the decoder; for example get("k", 0) reads an int and returns it
     * boxed. A null default, or one of any other type, returns null without reading.
     */
    public static Object get(String key, Object defaultObject) {

        if (defaultObject instanceof String) {
            return mmkv.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mmkv.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mmkv.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mmkv.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mmkv.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    @Deprecated
    public static void remove(Context context, String key) {
        remove(key);
    }

    public static void remove(String key) {
        mmkv.remove(key);
    }

    @Deprecated
    public static void clear(Context context) {
        clear();
    }

    public static void clear() {
        mmkv.clear();
    }


    @Deprecated
    public static boolean contains(Context context, String key) {
        return contains(key);
    }

    public static boolean contains(String key) {
        return mmkv.contains(key);
    }

    @Deprecated
    public static Map<String, ?> getAll(Context context) {
        return getAll();
    }

    public static Map<String, ?> getAll() {
        return mmkv.getAll();
    }


    public static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads; null if Editor has no public apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * Uses apply through reflection when it was found. If the lookup failed or the invocation
         * throws, it falls back to commit, which writes synchronously.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }

    }


}
