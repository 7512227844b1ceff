/*
 * Wraps one private SharedPreferences file with typed reads and writes, and every other method
 * here goes through them. Writes pass through put and remove, which pick the editor call by the
 * value's runtime type and flush through SharedPreferencesCompat. String lists are spread over
 * numbered keys plus a count key. On top sit fixed-key accessors for the signed-in user's profile,
 * which savaInfo fills from a login response and clearInfo wipes, a rule for when to show a rating
 * prompt, and helpers that turn stored codes into display text. The fixed-key accessors read
 * through BaseApplication.getInstance(), so that instance must exist before they run.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.db;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.base.BaseApplication;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ent.LoginEnt;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.StringUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferencesUtils {

    /**
     * Every method opens this same name with MODE_PRIVATE, so a value written by one method is
     * seen by all the others; changing the name leaves existing stored values unreachable.
     */
    public static final String FILE_NAME = "new_nsa_db";

    /**
     * The branch order decides the stored type: anything other than String, Integer, Boolean,
     * Float or Long, such as a Double 2.5, is stored as its text "2.5" and must be read back with
     * get. A null object reaches the last branch and throws NullPointerException before anything
     * is written.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Reads the count under key+"size", then items key+"0" through key+(size-1); with no count
     * stored, size is 0 and an empty list comes back. A missing item key yields a null element, so
     * the list length always equals the stored count.
     */
    public static List<String> getStrListValue( Context mContext, String key){
        List<String> mlist = new ArrayList<>();
        int size = getIntValue(mContext,key+"size",0);
        for(int i = 0; i < size; i++) {
            mlist.add(mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key + i, null));
        }
        return  mlist;
    }


    /**
     * For key "tags" and list ["a","b"] this stores "tags0"="a", "tags1"="b" and "tagssize"=2. A
     * null list returns before anything is removed, so the old list stays intact. The old entries
     * are cleared first so that a shorter list leaves no stale higher-index items behind.
     */
    public  static void putStrListValue(Context mContext, String key, List<String> mlist) {
        SharedPreferences spf = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if(null == mlist) return;
        removeStrList(mContext, key);
        for(int i = 0; i < mlist.size(); i++) {
            // Each item is committed synchronously with its own editor, so all elements reach the
            // file before the count does.
            SharedPreferences.Editor editor = spf.edit();
            editor.putString(key + i, mlist.get(i));
            editor.commit();
        }
        // the stored size is what getStrListValue and removeStrList read back
        spf.edit().putInt(key + "size", mlist.size()).commit();
    }

    /**
     * Removes the count key and each numbered item up to the stored count; if the count is missing
     * or 0, nothing is removed. Keys are plain concatenation, so item 0 of list "a1" and item 10
     * of list "a" share the key "a10".
     */
    public static void removeStrList( Context mContext, String key) {
        int size = getIntValue(mContext,key+"size",0);
        if(0 == size)
            return;
        remove(mContext, key+"size");
        for(int i = 0; i < size; i++) {
            remove(mContext, key+i);
        }
    }


    /**
     * Returns the default only when the key is absent; a key holding another type makes
     * SharedPreferences throw ClassCastException, which also holds for the float, boolean and
     * string readers below.
     */
    public static int getIntValue(Context context, String key, int Defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, Defaultvalue);
    }



    public static float getFloatValue(Context context,String key,float Defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, Defaultvalue);
    }

    public static boolean getBooleanValue(Context context,String key,boolean Defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, Defaultvalue);

    }



    /**
     * Reads only string values, so a key that put stored as an Integer or Boolean must be read
     * with the matching typed getter instead.
     */
    public static String get(Context context, String key , String defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultObject);
    }

    public static void remove( Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * Wipes every key in the file, including list items, counters and the remember-password
     * settings, not just the profile keys that clearInfo removes.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }


    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Flushes an editor with apply when the method can be found by reflection, otherwise with
     * commit.
     */
    private static class SharedPreferencesCompat {
        /**
         * Resolved once, when the nested class is first used, so the reflective lookup is not
         * repeated on each write; null means apply was not found.
         */
        private static final Method sApplyMethod = findApplyMethod();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        /**
         * apply updates memory at once and writes to disk in the background without a result,
         * while commit writes synchronously. If invoke throws any of the three caught exceptions,
         * control falls through to commit so the edit is still saved.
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


    /**
     * These fixed-key getters return 0, false or "" when the key was never stored, for example
     * before the first login.
     */
    public static int getVerify_user_id() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(), "verify_user_id", 0);
    }
    public static void putVerify_user_id(int verify_user_id) {
        PreferencesUtils.put(BaseApplication.getInstance(), "verify_user_id", verify_user_id);
    }
    /**
     * savaInfo does not write "token", though clearInfo removes it, so its value comes from some
     * other caller of put.
     */
    public static String getToken() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"token", "");
    }

    public static String getCloud_id() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"cloud_id", "");
    }

    public static int getUserId() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"user_id", 0);
    }

    public static String getPassword() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"password", "");
    }

    public static int getUnreadCountNum() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"unread_count_num", 0);
    }

    public static int getUnreadChatNum() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"unread_chat_num", 0);
    }

    public static String getLogin_name() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"login_name", "");
    }
    public static String getLogin_password() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"login_password", "");
    }
    /**
     * The password is kept only for a user who ticked "remember password" at sign-in; otherwise any
     * stored one is removed.
     */
    public static void putLogin_password(String password) {
        // The flag is read at call time, so "remember_password" must already hold its new value
        // when this runs.
        if (PreferencesUtils.getBooleanValue(BaseApplication.getInstance(), "remember_password", false)) {
            PreferencesUtils.put(BaseApplication.getInstance(), "login_password", password);
        } else {
            PreferencesUtils.remove(BaseApplication.getInstance(), "login_password");
        }
    }
    public static int getRemove_User() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"remove_user", 0);
    }
    public static  void setRemove_User(int value) {
        PreferencesUtils.put(BaseApplication.getInstance(),"remove_user",value);
    }
    public static String getDesc() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"desc", "");
    }
    public static int getVerify() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"verify", 0);
    }

    public static String getRemovef1Card() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"remove_f1_card", "");
    }

    /**
     * The whole id string replaces any earlier value under "remove_f1_card"; nothing is appended.
     */
    public static void setRemovef1Card(String ids) {
        PreferencesUtils.put(BaseApplication.getInstance(),"remove_f1_card",ids);
    }

    /**
     * Boxes the primitive read, so the result is never null.
     */
    public static Boolean getOn_refresh_f2_data() {
        return PreferencesUtils.getBooleanValue(BaseApplication.getInstance(),"on_refresh_f2_data", false);
    }

    public static void setOn_refresh_f2_data(boolean value) {
        PreferencesUtils.put(BaseApplication.getInstance(),"on_refresh_f2_data",value);
    }

    public static String getSearch_country() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "search_country", "");
    }

    public static String getSearch_state() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "search_state", "");
    }

    public static String getSearch_city() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "search_city", "");
    }

    public static String getHead() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "head", "");
    }

    public static int getHead_Status() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"head_status", 0);
    }
    public static int getSex() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"sex", 0);
    }
    public static int getStatus() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"status", 0);
    }
    public static boolean getIsVip() {
        return PreferencesUtils.getBooleanValue(BaseApplication.getInstance(),"is_vip", false);
    }

    public static void setOpenFrag(int index) {
        PreferencesUtils.put(BaseApplication.getInstance(),"open_frag", index);
    }
    public static String getLooklingfor() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"looklingfor", "");
    }

    /**
     * "18,100" is returned until savaInfo stores the user's own age_group.
     */
    public static String getAge_group() {
        return PreferencesUtils.get(BaseApplication.getInstance(),"age_group", "18,100");
    }
    public static String getCountry() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "country", "");
    }
    public static String getState() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "state", "");
    }
    public static String getCity() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "city", "");
    }
    public static int getEmotion() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"emotion", 0);
    }
    public static String getBrithday() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "brithday", "");
    }
    public static String getUserName() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "username", "");
    }
    public static int getSlide_crad_num() {
        return PreferencesUtils.getIntValue(BaseApplication.getInstance(),"slide_crad_num", 0);
    }

    /**
     * Adds one until the stored value is above 9: from 9 it writes 10, and from 10 it returns
     * without writing, so the counter stops at 10.
     */
    public static void setSlide_crad_num() {
        if (getSlide_crad_num() > 9) {
            return;
        }
        PreferencesUtils.put(BaseApplication.getInstance(),"slide_crad_num", getSlide_crad_num() + 1);
    }
    public static String getTransaction_id_Transaction_id() {
        return PreferencesUtils.get(BaseApplication.getInstance(), "transaction_id", "");
    }
    /**
     * Returns true unless the user opted out through "is_no_show_score_dialog"; when not opted
     * out, any one trigger is enough: the auto flag, exactly 3 likes, exactly 1 match, or a day
     * passed since the stored timestamp.
     */
    public static boolean isShowScoreDialog(boolean auto) {
        boolean is_no_show_score_dialog = getBooleanValue(BaseApplication.getInstance(), "is_no_show_score_dialog", false);
        int is_like_user_num = getIntValue(BaseApplication.getInstance(), "is_like_user_num", 0);
        int is_match_user_num = getIntValue(BaseApplication.getInstance(), "is_match_user_num", 0);
        int is_login_last_time = getIntValue(BaseApplication.getInstance(), "is_login_last_time", 0);
        // Both sides are whole seconds; for a stored 1,000,000 and a current 1,090,000, time is
        // 90,000, which clears the 86,400-second threshold below.
        int time = (int) (System.currentTimeMillis() / 1000) - is_login_last_time;
        Log.e("TAG", "isShowScoreDialog==: " + is_no_show_score_dialog + "  " + is_like_user_num + " " + is_match_user_num + " " + time + " ");
        if (!is_no_show_score_dialog) {
            // The counters are tested for equality, so 4 likes or 2 matches do not trigger; a
            // stored timestamp of 0 disables the time trigger, and nothing in this method ever
            // sets it from 0.
            if (auto || is_like_user_num == 3 || is_match_user_num == 1 || (is_login_last_time > 0 && time >= 24 * 60 * 60)) {
                //弹框
                if (is_login_last_time > 0 && time >= 24 * 60 * 60) {
                    put(BaseApplication.getInstance(), "is_login_last_time", (int) (System.currentTimeMillis() / 1000));//更新时间
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each put is a separate write in this order; any exception, such as a null getData() or
     * getUser(), ends the method silently and keeps the keys already written. The same country,
     * state and city fill both the search_ keys and the profile keys, so search starts at the
     * user's own location.
     */
    public static void savaInfo(Activity activity, LoginEnt ent) {
        try {
            PreferencesUtils.put(activity, "user_id", ent.getData().getUser().getId());
            PreferencesUtils.put(activity, "head", StringUtils.isStringNull(ent.getData().getUser().getHead()));
            PreferencesUtils.put(activity, "head_status", ent.getData().getUser().getHead_status());
            PreferencesUtils.put(activity, "sex", ent.getData().getUser().getSex());
            PreferencesUtils.put(activity, "status", ent.getData().getUser().getStatus());
            // Stored as a boolean that is true only when the response code is exactly 1, which
            // getIsVip reads back.
            PreferencesUtils.put(activity, "is_vip", ent.getData().getUser().getIs_vip() == 1);
            PreferencesUtils.put(activity, "desc", StringUtils.isStringNull(ent.getData().getUser().getDesc()));
            PreferencesUtils.put(activity, "verify", ent.getData().getUser().getVerify());
            PreferencesUtils.put(activity, "notice_status", ent.getData().getUser().getNotice_status());
            PreferencesUtils.put(activity, "system_notice_status", ent.getData().getUser().getSystem_notice_status());
            PreferencesUtils.put(activity, "news_status", ent.getData().getUser().getNews_status());
            PreferencesUtils.put(activity, "pin_code_status", ent.getData().getUser().getPin_code_status());
            PreferencesUtils.put(activity, "looklingfor", StringUtils.isStringNull(ent.getData().getUser().getLooklingfor()));
            PreferencesUtils.put(activity, "age_group", StringUtils.isStringNull(ent.getData().getUser().getAge_group()));
            PreferencesUtils.put(activity, "search_country", StringUtils.isStringNull(ent.getData().getUser().getCountry()));
            PreferencesUtils.put(activity, "search_state", StringUtils.isStringNull(ent.getData().getUser().getState()));
            PreferencesUtils.put(activity, "search_city", StringUtils.isStringNull(ent.getData().getUser().getCity()));
            PreferencesUtils.put(activity, "country", StringUtils.isStringNull(ent.getData().getUser().getCountry()));
            PreferencesUtils.put(activity, "state", StringUtils.isStringNull(ent.getData().getUser().getState()));
            PreferencesUtils.put(activity, "city", StringUtils.isStringNull(ent.getData().getUser().getCity()));
            PreferencesUtils.put(activity, "emotion", ent.getData().getUser().getEmotion());
            PreferencesUtils.put(activity, "brithday", StringUtils.isStringNull(ent.getData().getUser().getBrithday()));
            PreferencesUtils.put(activity, "username", StringUtils.isStringNull(ent.getData().getUser().getUsername()));
            PreferencesUtils.put(activity, "cloud_id", StringUtils.isStringNull(ent.getData().getUser().getCloud_id()));
        } catch (Exception e) {
        }
    }

    /**
     * Removes the token, the profile keys that savaInfo writes except the search_ ones, and the
     * purchase keys; it leaves search_country, search_state, search_city, login_name,
     * login_password, remember_password, password, verify_user_id and the counters in place.
     */
    public static void clearInfo(Activity activity) {
        PreferencesUtils.remove(activity, "token");
        PreferencesUtils.remove(activity, "user_id");
        PreferencesUtils.remove(activity, "head");
        PreferencesUtils.remove(activity, "head_status");
        PreferencesUtils.remove(activity, "sex");
        PreferencesUtils.remove(activity, "status");
        PreferencesUtils.remove(activity, "is_vip");
        PreferencesUtils.remove(activity, "desc");
        PreferencesUtils.remove(activity, "verify");
        PreferencesUtils.remove(activity, "notice_status");
        PreferencesUtils.remove(activity, "system_notice_status");
        PreferencesUtils.remove(activity, "news_status");
        PreferencesUtils.remove(activity, "pin_code_status");
        PreferencesUtils.remove(activity, "looklingfor");
        PreferencesUtils.remove(activity, "age_group");
        PreferencesUtils.remove(activity, "username");
        PreferencesUtils.remove(activity, "country");
        PreferencesUtils.remove(activity, "state");
        PreferencesUtils.remove(activity, "city");
        PreferencesUtils.remove(activity, "emotion");
        PreferencesUtils.remove(activity, "brithday");
        PreferencesUtils.remove(activity, "cloud_id");
        PreferencesUtils.remove(activity, "receipt");
        PreferencesUtils.remove(activity, "signature");
        PreferencesUtils.remove(activity, "product_id");
        PreferencesUtils.remove(activity, "transaction_id");
        PreferencesUtils.remove(activity, "type");
    }

    /**
     * Joins the parts that StringUtils.isNull accepts, each followed by ", ", then drops the last
     * two characters; ("US", null, "Austin") gives "US, Austin", and three rejected parts give "".
     */
    public static String getLocationStr(String country, String state, String city) {
        String result = "";
        if (!StringUtils.isNull(country)) {
            result += country + ", ";
        }
        if (!StringUtils.isNull(state)) {
            result += state + ", ";
        }
        if (!StringUtils.isNull(city)) {
            result += city + ", ";
        }
        if (result.length() > 0) {
            return result.substring(0, result.length() - 2);
        }
        return "";
    }

    /**
     * Tests only for the digits 1, 2 and 3 anywhere in the text and always lists them in that
     * order, so "3,1" gives "Male, Couple"; a null argument throws NullPointerException.
     */
    public static String getLookingSexStr(String lookingFor) {
        String result = "";
        if (lookingFor.contains("1")) {
            result += "Male, ";
        }
        if (lookingFor.contains("2")) {
            result += "Female, ";
        }
        if (lookingFor.contains("3")) {
            result += "Couple, ";
        }

        if (result.length() > 0) {
            return result.substring(0, result.length() - 2);
        }
        return "";
    }

    /**
     * Maps codes 1 to 6 to fixed labels; 0, the default of getEmotion, and any other code give "".
     */
    public static String getEmotionStr(int emotion) {
        if (emotion == 1) {
           return "Married";
        } else if (emotion == 2) {
            return "Never Married";
        } else if (emotion == 3) {
            return "Divorced";
        } else if (emotion == 4) {
            return "Separated";
        } else if (emotion == 5) {
            return "Widowed";
        } else if (emotion == 6) {
            return "Engaged";
        }
        return "";
    }
    /**
     * Uses the same 1, 2 and 3 coding as getLookingSexStr; 0, the default of getSex, gives "".
     */
    public static String getSexStr(int sex) {
        if (sex == 1) {
            return "Male";
        } else if (sex == 2) {
            return "Female";
        } else if (sex == 3) {
            return "Couple";
        }
        return "";
    }

}
