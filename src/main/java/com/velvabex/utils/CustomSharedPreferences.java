/*
 * Persists key-value pairs in the application's default SharedPreferences through one shared
 * instance. saveParam picks the typed setter from the runtime class of the value, and stores any
 * other Serializable as Base64 text of its Java serialization. getParam picks the typed getter
 * from the class of the default, and otherwise decodes that text back through getObject. Writes go
 * through one cached editor and are applied asynchronously, while reads go straight to the
 * preferences.
 */
package com.velvabex.utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomSharedPreferences {

    private SharedPreferences preferences;
    /**
     * Holds the last object decoded by getObject; it is written only inside that synchronized
     * method.
     */
    private Object object = null;

    /**
     * Created on the first write and then reused by saveParam and remove. Both methods are
     * synchronized, so their edits on it do not interleave.
     */
    private SharedPreferences.Editor editor = null;

    private CustomSharedPreferences(Application application) {
        preferences = PreferenceManager.getDefaultSharedPreferences(application.getApplicationContext());
    }

    private static volatile CustomSharedPreferences mInstance = null;

    /**
     * 获得 CustomSharedPreferences 实例
     */
    public static CustomSharedPreferences getInstance(Application application) {
        if (mInstance == null) {
            synchronized (CustomSharedPreferences.class) {
                if (mInstance == null) {
                    mInstance = new CustomSharedPreferences(application);
                }
            }
        }
        return mInstance;
    }

    //判断是否包含该key
    public boolean containKey(String key) {
        return preferences.contains(key);
    }

    //存入保存数据值的方法
    public synchronized void saveParam(String key, Object object) {
        if (editor == null) {
            editor = preferences.edit();
        }

        // Dispatch is by simple class name, so a boxed type not listed here, such as Double, falls
        // to the Serializable branch. A null object throws NullPointerException here.
        String type = object.getClass().getSimpleName();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Serializable) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = null;
            try {
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                objectOutputStream.writeObject(object);
                // DEFAULT inserts line breaks; getObject decodes with the same flag, so the two must
                // stay in step.
                String string64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                editor.putString(key, string64);
                Log.d(this.getClass().getSimpleName(), "save object success");
            } catch (IOException e) {
                // On a serialization failure the key is left unchanged, but the apply below still
                // runs.
                e.printStackTrace();
                Log.e(this.getClass().getSimpleName(), "save object error");
            }
        } else {
            // Thrown before apply, so nothing is written for this call.
            throw new IllegalArgumentException(object.getClass().getName() + " 必须实现Serializable接口!");
        }
        editor.apply();
    }

    public synchronized void remove(String key) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.remove(key);
        editor.apply();
    }

    //获取保存数据值的方法
    public Object getParam(String key, Object defaultObj) {
        if (null == defaultObj) {
            return getObject(key);
        }
        String type = defaultObj.getClass().getSimpleName();
        switch (type) {
            case "String":
                return preferences.getString(key, (String) defaultObj);
            case "Integer":
                return preferences.getInt(key, (Integer) defaultObj);
            case "Boolean":
                return preferences.getBoolean(key, (Boolean) defaultObj);
            case "Float":
                return preferences.getFloat(key, (Float) defaultObj);
            case "Long":
                return preferences.getLong(key, (Long) defaultObj);
            default:
                return getObject(key);
        }
    }

    /**
     * Returns null both for a missing key and for any decode or deserialization failure; the
     * failure is logged but not rethrown.
     */
    private synchronized Object getObject(String key) {
        if (containKey(key)) {
            String productBase64 = preferences.getString(key, "");
            ObjectInputStream objectInputStream = null;
            try {
                //base64 decode
                byte[] base64Bytes = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(base64Bytes);
                objectInputStream = new ObjectInputStream(arrayInputStream);
                object = objectInputStream.readObject();
                Log.d(this.getClass().getSimpleName(), "Get object success");
                return object;
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Get object is error");
                return null;
            }
        }
        return null;
    }
}
