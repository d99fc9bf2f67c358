/*
 * Wraps one static SharedPreferences handle behind a single shared instance. GetSharePreFerences
 * must be called first: it stores a context and opens the named private preferences file. After
 * that, the Put methods each write one key with a synchronous commit, and the Get methods each
 * read one key with a caller-supplied default. All state is static, so every holder of the
 * instance works on whichever file was opened most recently.
 */
package com.example.sanjialvyou.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SharedPreferencesUtil
{
    /**
     * Set by the first GetSharePreFerences call; only InitContext can replace it later.
     */
    private static Context mContext;
    private static String CurrName ="";
    private static SharedPreferences mPreferences;
    private static SharedPreferencesUtil preferencesUtil;
    public SharedPreferencesUtil()
    {

    }
    /**
     * Overwrites the stored context without a check, unlike GetSharePreFerences, which sets it
     * only when none is stored.
     */
    public static void InitContext(Context context)
    {
        mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The same instance
     * comes back for every ConfigName; the name only selects the file the shared handle points at,
     * so opening a second name also redirects earlier holders.
     */
    public static synchronized SharedPreferencesUtil GetSharePreFerences(Context context,String ConfigName)
    {
        if (mContext == null)
        {
            InitContext(context);
        }

        if (preferencesUtil == null)
        {
            preferencesUtil = new SharedPreferencesUtil();
        }

        // Reopens the file when no handle exists or the name differs from CurrName; this
        // comparison is the only place CurrName is read.
        if (mPreferences == null || !ConfigName.equals(CurrName))
            mPreferences = mContext.getSharedPreferences(ConfigName, Context.MODE_PRIVATE);

        return preferencesUtil;
    }

    /// <summary>
    /// 设置string类型值
    /// </summary>
    /// <param name="Key"></param>
    /// <param name="value"></param>
    public void PutString(String Key, String value)
    {
        if (mPreferences != null)
        {
            // commit writes synchronously and blocks the caller until the write is done; its
            // boolean result is discarded.
            mPreferences.edit().putString(Key, value).commit();
        }
        else
        {
            // Without a handle the value is dropped and only logged, so the caller gets no error.
            Log.e("SharedPreferencesUtil", "the SharedPreferencesUtil key:" + Key + ",value:" + value + " set faild");
        }
    }
    ///  设置int类型值
    /// </summary>
    /// <param name="Key"></param>
    /// <param name="value"></param>
    public void PutInt(String Key,int value)
    {
        if (mPreferences != null)
        {
            mPreferences.edit().putInt(Key, value).commit();
        }
        else
        {
            Log.e("SharedPreferencesUtil", "the SharedPreferencesUtil key:" + Key + ",value:" + value + " set faild");
        }
    }
    /// <summary>
    /// 设置boolean类型值
    /// </summary>
    /// <param name="Key"></param>
    /// <param name="value"></param>
    public void PutBoolean(String Key, Boolean value)
    {
        if (mPreferences != null)
        {
            // A null Boolean fails here when it is unboxed to the primitive that putBoolean takes.
            mPreferences.edit().putBoolean(Key, value).commit();
        }
        else
        {
            Log.e("SharedPreferencesUtil", "the SharedPreferencesUtil key:" + Key + ",value:" + value + " set faild");
        }
    }
    /// <summary>
    /// 设置long类型值
    /// </summary>
    /// <param name="Key"></param>
    /// <param name="value"></param>
    public void PutLong(String Key,long value)
    {
        if (mPreferences != null)
        {
            mPreferences.edit().putLong(Key, value).commit();
        }
        else
        {
            Log.e("SharedPreferencesUtil", "the SharedPreferencesUtil key:" + Key + ",value:" + value + " set faild");
        }
    }


    /// <summary>
    /// 获取string类型值
    /// </summary>
    /// <param name="Key"></param>
    /// <param name="Default"></param>
    /// <returns></returns>
    public String GetString(String Key,String Default)
    {
        // The default is returned both when the key is absent and when no handle exists; for
        // example, GetString("k", "x") returns "x" in either case.
        if (mPreferences != null)
            Default=mPreferences.getString(Key, Default);
        else
        {
            Log.e("SharedPreferencesUtil","the SharedPreferencesUtil key:" + Key + " get faild");

        }
        return Default;
    }
    /// <summary>
    /// 获取int类型的值
    /// <param name="Key"></param>
    /// <param name="Default"></param>
    /// <returns></returns>
    public int GetInt(String Key,int Default)
    {
        if (mPreferences != null)
            Default = mPreferences.getInt(Key, Default);
        else
        {
            Log.e("SharedPreferencesUtil","the SharedPreferencesUtil key:" + Key + " get faild");
        }
        return Default;
    }
    public boolean GetBoolean(String Key,boolean Default)
    {
        if (mPreferences != null)
            Default = mPreferences.getBoolean(Key, Default);
        else
        {
            Log.e("SharedPreferencesUtil","the SharedPreferencesUtil key:" + Key + " get faild");
        }
        return Default;
    }
    /**
     * The primitive result is boxed into a Long on return.
     */
    public Long GetLong(String Key,long Default)
    {
        if (mPreferences != null)
            Default = mPreferences.getLong(Key, Default);
        else
        {
            Log.e("SharedPreferencesUtil","the SharedPreferencesUtil key:" + Key + " get faild");
        }
        return Default;
    }
    /**
     * Removes every key from the currently opened file only, and does nothing if no file has been
     * opened.
     */
    public  void Clear()
    {
        if (mPreferences != null)
            mPreferences.edit().clear().commit();
    }
}
