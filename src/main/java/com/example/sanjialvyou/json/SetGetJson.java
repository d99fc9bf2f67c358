/*
 * Converts between server JSON and model objects by reflection, and reads the status fields of a
 * response. getMsg, getRet and getfaild parse a response string and read its ret or msg key. The
 * four readers use a sample ImModel only for its runtime class: they create new instances of that
 * class and, for each declared field, look up the JSON key of the same name and pass its text to
 * setter, which calls the matching set method. setjson goes the other way and copies every
 * declared field of an object into request parameters for an HTTP call. Parsing and reflection
 * errors are caught and printed, so the JSON readers report failure only as false, an empty string
 * or null.
 */
package com.example.sanjialvyou.json;

import com.example.sanjialvyou.bean.ImModel;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json与java对象转换
 * 解析json；
 *
 */
public class SetGetJson {

    /**
     * 输入ret判断正常进行解析
     * @param datas
     * @return
     */
    public static boolean getMsg(String datas) {
        String data;
        // Returns true only when ret reads 1. A ret of -1, any other value, a missing key or text
        // that is not a JSON object all give false.
        boolean isRet = false;
        try {
            JSONObject object = new JSONObject(datas);
            data = object.optString("ret");
            if (data.equals("1")) {
                isRet = true;
            } else if (data.equals("-1")) {
                isRet = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isRet;
    }

    /**
     * 错误原因获取
     * @param datas
     * @return
     */
    public static String getfaild(String datas) {
        String data = "";
        try {
            JSONObject object = new JSONObject(datas);
            // optString gives an empty string when msg is missing, and unparsable input also
            // leaves the result empty.
            data = object.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 判断错误码
     * @param datas
     * @return
     */
    public static boolean getRet(String datas) {
        boolean isRet = false;
        try {
            JSONObject object = new JSONObject(datas);
            // Unlike getMsg, success here is a ret of 0. The check compares text, so a numeric 0
            // in the JSON also matches, because optString turns it into the string 0.
            if (object.optString("ret").equals("0")) {
                isRet = true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isRet;
    }

    /**
     * 将获得的json数据转换为java对象,并返回存储java对象的List
     * 再该类中给用户封装好集合直接使用
     * @param t
     * @param datas
     * @return
     */
    public static <T extends ImModel> List<T> getListjson(ImModel t, String datas) {

        JSONObject object;
        try {
            object = new JSONObject(datas);
            // getJSONArray throws when data is missing or is not an array, and the catch below
            // then makes the method return null instead of an empty list.
            JSONArray data = object.getJSONArray("data");

            List<T> list = new ArrayList<T>();
            for (int i = 0; i < data.length(); i++) {

                // Only the runtime class of t matters. newInstance needs an accessible no-argument
                // constructor; otherwise an IllegalAccessException or InstantiationException ends
                // the whole parse with null.
                Class clazz = t.getClass();

                Field[] fields = clazz.getDeclaredFields();

                JSONObject jsonObject = data.getJSONObject(i);

                Object bean = clazz.newInstance();

                for (int j = 0; j < fields.length; j++) {
                    // Each field name doubles as a JSON key, and each value is passed as a String.
                    // A field whose setter takes another type, such as a boolean, keeps its
                    // default because setter cannot find the method.
                    setter(bean, fields[j].getName(),
                            jsonObject.optString(fields[j].getName()),
                            String.class);
                }

                // The cast is unchecked at runtime because of erasure; the list holds instances of
                // t's class whatever T the caller names.
                list.add((T) bean);
            }

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 和上面一样，获取的json的索引名不同
     * @param t
     * @param datas
     * @return
     */
    public static <T extends ImModel> List<T> getListjsonitem(ImModel t, String datas) {
        JSONObject object;
        try {
            object = new JSONObject(datas);
            // Same as getListjson, except that the array is read from the waterData key.
            JSONArray data = object.getJSONArray("waterData");
            List<T> list = new ArrayList<T>();
            for (int i = 0; i < data.length(); i++) {

                Class clazz = t.getClass();

                Field[] fields = clazz.getDeclaredFields();

                JSONObject jsonObject = data.getJSONObject(i);

                Object bean = clazz.newInstance();

                for (int j = 0; j < fields.length; j++) {
                    setter(bean, fields[j].getName(),
                            jsonObject.optString(fields[j].getName()),
                            String.class);
                }

                list.add((T) bean);
            }

            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将json格式转换为java对象
     * @param t
     * @param datas
     * @return
     */
    public static ImModel getjson(ImModel t, String datas) {
        JSONObject object;
        try {
            object = new JSONObject(datas);
            JSONObject data = object.getJSONObject("data");
            Class clazz = t.getClass();

            Field[] fields = clazz.getDeclaredFields();

            Object bean = clazz.newInstance();

            for (int j = 0; j < fields.length; j++) {
                // A JSON null reads as the text null through optString, so it is stored as an
                // empty string; a missing key already yields an empty string.
                if (data.optString(fields[j].getName()).equals("null")) {
                    setter(bean, fields[j].getName(), "", String.class);
                } else {
                    setter(bean, fields[j].getName(),
                            data.optString(fields[j].getName()), String.class);
                }

            }

            return (ImModel) bean;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 和上面相同
     * @param t
     * @param datas
     * @return
     */
    public static ImModel getjsonZhuce(ImModel t, String datas) {
        JSONObject object;
        try {
            object = new JSONObject(datas);
            // Reads the object from the info key; the field copying is the same as in getjson.
            JSONObject data = object.getJSONObject("info");
            Class clazz = t.getClass();

            Field[] fields = clazz.getDeclaredFields();

            Object bean = clazz.newInstance();

            for (int j = 0; j < fields.length; j++) {
                if (data.optString(fields[j].getName()).equals("null")) {
                    setter(bean, fields[j].getName(), "", String.class);
                } else {
                    setter(bean, fields[j].getName(),
                            data.optString(fields[j].getName()), String.class);
                }

            }

            return (ImModel) bean;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 将java对象转换为json格式进行请求
     * @param t
     * @return
     */
    public static RequestParams setjson(ImModel t) {
        RequestParams params = new RequestParams();
        Class<?> clazz = t.getClass();

        // 使用反射获取字段
        Field[] fields = clazz.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                // setAccessible lets private fields be read. Each field's name becomes the
                // parameter name, and its current value becomes the parameter value.
                fields[i].setAccessible(true);
                params.put(fields[i].getName(), fields[i].get(t));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * 反射进行属性注入
     * @param obj
     * @param att
     * @param value
     * @param type
     */
    public static void setter(Object obj, String att, Object value,
                              Class<?> type) {
        try {
            String method = "set" + toUpperCaseFirstOne(att);
            // For att product_name this looks up setProduct_name. getDeclaredMethod only searches
            // methods declared on obj's own class, so an inherited setter is not found. Any
            // failure, including a missing setter or a type mismatch, is printed and the field is
            // left unchanged.
            Method m = obj.getClass().getDeclaredMethod(method, type);
            m.invoke(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 首字母转大写，用于拼接set方法名
     * @param s
     * @return
     */
    public static String toUpperCaseFirstOne(String s) {
        // s must be non-empty, since charAt(0) throws on an empty string. For name the result is
        // Name, and a string that already starts with a capital is returned as is.
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
