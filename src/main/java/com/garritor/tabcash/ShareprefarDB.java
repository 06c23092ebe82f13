/*
 * Wraps one private SharedPreferences file named "QuizApp" in typed getters and setters for login
 * state, credentials, links, notices, ad IDs, counters and win amounts. Each setter opens a new
 * editor and writes with commit(), which blocks until the value is written to disk, and each
 * getter returns a fixed default when its key was never written. Counter setters such as savescart
 * and save_watchads add their argument to the stored value instead of replacing it. Keys are plain
 * string literals, so a getter and setter only share a value when both name the same key.
 */
package com.garritor.tabcash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Context only to reach the preferences file; since the file name and mode are fixed,
 * every instance, such as the one each Scratch screen creates, reads and writes the same data.
 */
public class ShareprefarDB {
    private Context context;
    private final static boolean isSoundEnabled = true;
    private final static boolean IS_APP_FIRST_TIME = false;
    private final static String FIREBASE_TOKEN = null;
    private final static String ACCESS_TOKEN = null;
    private final static String LEADERBOARD_RESPONSE = null;
    private final static String ACCESS_TYPE = "Bearer";
    private final static String USERNAME = null;
    private final static String CATEGORY_RESPONSE = null;

    /**
     * Default returned by getLogInState when "logged_in" was never saved, so a fresh install
     * counts as logged out.
     */
    private final static boolean LOGIN_SATE = false;
    private final static int USER_POINT = 0;
    private final static int USER_COIN = 0;
    private final static int ADMOB_POINT = 0;
    private final static int USERID = 1;

    public ShareprefarDB(Context context){
        this.context=context;
    }

    /**
     * Looked up on every call rather than cached; MODE_PRIVATE limits the file to this app.
     */
    private SharedPreferences getsharedPreferences(){
        return  context.getSharedPreferences("QuizApp",Context.MODE_PRIVATE);
    }
    /**
     * Each call returns a new Editor, so a put and its commit must be chained on one editor as
     * done below; calling this method again for the commit would discard the put.
     */
    private SharedPreferences.Editor getPreferencesEditor(){
        return  getsharedPreferences().edit();
    }


    protected void SaveLogInSate(boolean state)
    {
        // commit() writes at once on the calling thread, so a read right after sees the new value.
        getPreferencesEditor().putBoolean("logged_in",state).commit();
    }

    protected boolean getLogInState(){
        return getsharedPreferences().getBoolean("logged_in",LOGIN_SATE);
    }


    protected void savecountryname(String token){
        getPreferencesEditor().putString("country",token).commit();
    }

    /**
     * Defaults to "BD"; Scratch sends this as its "locationa" parameter.
     */
    protected String getcountryname(){
        return getsharedPreferences().getString("country","BD");
    }
    protected void saveEmail(String token){
        getPreferencesEditor().putString("email",token).commit();
    }

    /**
     * Defaults to "not found", which Scratch then sends as the email when none was saved.
     */
    protected String getEmail(){
        return getsharedPreferences().getString("email","not found");
    }

    protected void saveAppsLink(String token){
        getPreferencesEditor().putString("apps",token).commit();
    }

    protected String getAppsLink(){
        return getsharedPreferences().getString("apps","http://gogole.com/");
    }

    protected void saveTelegramLink(String respons) {
        getPreferencesEditor().putString("telegrame",respons).commit();
    }

    protected String getTelegramLink() {
        return getsharedPreferences().getString("telegrame","http://gogole.com/");
    }



    protected void saveYoutubeLink(String respons) {
        getPreferencesEditor().putString("youutube",respons).commit();
    }

    protected String getYoutubeLink() {
        return getsharedPreferences().getString("youutube","http://youtube.com/");
    }
    /**
     * Uses key "spine", separate from "save_spin_check" used by save_spin_check, so the two pairs
     * keep independent values even though both default to "A".
     */
    protected void savespincek(String respons) {
        getPreferencesEditor().putString("spine",respons).commit();
    }

    protected String getspincek() {
        return getsharedPreferences().getString("spine","A");
    }
    protected void savetask(boolean s) {
        getPreferencesEditor().putBoolean("task1",s).commit();
    }

    protected boolean gettask() {
        // Defaults to true, so a task counts as set until savetask(false) is called.
        return getsharedPreferences().getBoolean("task1",true);
    }
    protected void savehash(String respons) {
        getPreferencesEditor().putString("hash",respons).commit();
    }

    /**
     * Defaults to "no"; Scratch sends this value as the "password" parameter of its requests.
     */
    protected String gethash() {
        return getsharedPreferences().getString("hash","no");
    }
    /**
     * Adds respons to the stored count, starting from 1 when unset: savescart(2) on a fresh file
     * stores 3, and a negative argument lowers it; int addition wraps past Integer.MAX_VALUE.
     */
    protected void savescart(int respons) {
        getPreferencesEditor().putInt("scart",getsharedPreferences().getInt("scart",1)+respons).commit();
    }

    protected int getscart() {
        return getsharedPreferences().getInt("scart",1);
    }

    /**
     * Same accumulate pattern on key "spinnong", but starting from 0.
     */
    protected void save_spin_no(int respons) {
        getPreferencesEditor().putInt("spinnong",getsharedPreferences().getInt("spinnong",0)+respons).commit();
    }



    protected void save_wine(String respons) {
        getPreferencesEditor().putString("spinwine",respons).commit();
    }

    protected String get_wine() {
        return getsharedPreferences().getString("spinwine","00");
    }
    protected void savename(String respons) {
        getPreferencesEditor().putString("savename",respons).commit();
    }

    protected String getname() {
        return getsharedPreferences().getString("savename","Null");
    }
    protected void savefirsttime(boolean s) {
        getPreferencesEditor().putBoolean("savefirsttime",s).commit();
    }

    protected boolean getfirsttime() {
        // Defaults to true, so the first read on a fresh install reports first time until
        // savefirsttime(false) is stored.
        return getsharedPreferences().getBoolean("savefirsttime",true);
    }

    /**
     * Key "saveurl" is separate from "save_url" used by save_url and get_url; a value saved
     * through one pair is not seen by the other.
     */
    protected void saveurl(String url) {
        getPreferencesEditor().putString("saveurl",url).commit();

    }
    protected String geturl() {
        return getsharedPreferences().getString("saveurl","http://google.com/");
    }
    /**
     * Counter starting from 0: savespin_no1(1) twice on a fresh file leaves 2 for getspin_no1.
     */
    protected void savespin_no1(int i) {
        getPreferencesEditor().putInt("savespin_no1",getsharedPreferences().getInt("savespin_no1",0)+i).commit();
    }

    protected int getspin_no1() {
        return getsharedPreferences().getInt("savespin_no1",0);
    }

    protected void savespin_no2(int respons) {
        getPreferencesEditor().putInt("savespin_no2",getsharedPreferences().getInt("savespin_no2",0)+respons).commit();
    }

    protected int getspin_no2() {
        return getsharedPreferences().getInt("savespin_no2",0);
    }


    /**
     * The task counters follow the same add-to-stored pattern from 0, each under its own key.
     */
    protected void savetask_no1(int i) {
        getPreferencesEditor().putInt("savetask_no1",getsharedPreferences().getInt("savetask_no1",0)+i).commit();
    }

    protected int gettask_no1() {
        return getsharedPreferences().getInt("savetask_no1",0);
    }

    protected void savetask_no2(int respons) {
        getPreferencesEditor().putInt("savetask_no2",getsharedPreferences().getInt("savetask_no2",0)+respons).commit();
    }

    protected int gettask_no2() {
        return getsharedPreferences().getInt("savetask_no2",0);
    }
    protected void savepower_time(String respons) {
        getPreferencesEditor().putString("savepower_time",respons).commit();
    }

    protected String getpower_time() {
        return getsharedPreferences().getString("savepower_time","00");
    }
    protected void savepower(boolean respons) {
        getPreferencesEditor().putBoolean("savepower",respons).commit();
    }

    protected boolean getpower() {
        // Defaults to false, unlike the task and first-time flags, which default to true.
        return getsharedPreferences().getBoolean("savepower",false);
    }
    protected void save_notice(String respons) {
        getPreferencesEditor().putString("save_notice",respons).commit();
    }

    protected String get_notic() {
        // The notice getters return the same generic admin text until a notice is saved.
        return getsharedPreferences().getString("save_notice","this message from admin");
    }
    protected void save_site_link(String respons) {
        getPreferencesEditor().putString("save_site_link",respons).commit();
    }

    protected String get_site_link() {
        return getsharedPreferences().getString("save_site_link","http://google.com/");
    }
    protected void save_url(String respons) {
        getPreferencesEditor().putString("save_url",respons).commit();
    }

    protected String get_url() {
        return getsharedPreferences().getString("save_url","http://google.com/");
    }
    protected void save_spin_check(String respons) {
        getPreferencesEditor().putString("save_spin_check",respons).commit();
    }

    protected String get_spin_chek() {
        return getsharedPreferences().getString("save_spin_check","A");
    }
    /**
     * The ads, quiz, news and offer counters below all add their argument to a stored value that
     * starts at 0.
     */
    protected void save_watchads(int respons) {
        getPreferencesEditor().putInt("save_watchads",getsharedPreferences().getInt("save_watchads",0)+respons).commit();
    }

    protected int get_watchads() {
        return getsharedPreferences().getInt("save_watchads",0);
    }

    protected void save_quiz_no(int respons) {
        getPreferencesEditor().putInt("save_quiz_no",getsharedPreferences().getInt("save_quiz_no",0)+respons).commit();
    }

    protected int get_quiz_no() {
        return getsharedPreferences().getInt("save_quiz_no",0);
    }
    protected void save_news_no(int respons) {
        getPreferencesEditor().putInt("save_news_no",getsharedPreferences().getInt("save_news_no",0)+respons).commit();
    }

    protected int get_news_No() {
        return getsharedPreferences().getInt("save_news_no",0);
    }
    protected void save_offer2(int respons) {
        getPreferencesEditor().putInt("save_offer2",getsharedPreferences().getInt("save_offer2",0)+respons).commit();
    }

    protected int get_offer2() {
        return getsharedPreferences().getInt("save_offer2",0);
    }

    protected void save_offer3(int respons) {
        getPreferencesEditor().putInt("save_offer3",getsharedPreferences().getInt("save_offer3",0)+respons).commit();
    }

    protected int get_offer3() {
        return getsharedPreferences().getInt("save_offer3",0);
    }

    protected void save_offer4(int respons) {
        getPreferencesEditor().putInt("save_offer4",getsharedPreferences().getInt("save_offer4",0)+respons).commit();
    }

    protected int get_offer4() {
        return getsharedPreferences().getInt("save_offer4",0);
    }

    protected void save_convnotice(String respons) {
        getPreferencesEditor().putString("save_convnotice",respons).commit();
    }

    protected String get_convnotic() {
        return getsharedPreferences().getString("save_convnotice","this message from admin");
    }

    protected void save_newsnotice(String respons) {
        getPreferencesEditor().putString("save_newsnotice",respons).commit();
    }

    protected String get_newsnotic() {
        return getsharedPreferences().getString("save_newsnotice","this message from admin");
    }

    protected void save_paymentnotice(String respons) {
        getPreferencesEditor().putString("save_paymentnotice",respons).commit();
    }

    protected String get_paymentnotic() {
        return getsharedPreferences().getString("save_paymentnotice","this message from admin");
    }
    protected void save_strapps(String respons) {
        getPreferencesEditor().putString("save_strapps",respons).commit();
    }

    /**
     * Returns a placeholder ID string until a real ID is saved, so callers get that text rather
     * than null.
     */
    protected String get_strapps() {
        return getsharedPreferences().getString("save_strapps","YOUR_STARTAPP_APP_ID");
    }
    protected void save_unityid(String respons) {
        getPreferencesEditor().putString("save_unityid",respons).commit();
    }

    protected String get_unityid() {
        return getsharedPreferences().getString("save_unityid","YOUR_UNITY_GAME_ID");
    }
    protected void save_fblink(String respons) {
        getPreferencesEditor().putString("fblink",respons).commit();
    }

    protected String get_fblink() {
        return getsharedPreferences().getString("fblink","facebook.com");
    }
    protected void save_ip(String respons) {
        getPreferencesEditor().putString("ip",respons).commit();
    }

    protected String get_ip() {
        // Key "ip" shares its default with get_fblink, so an unsaved address and an unsaved link
        // read back as the same text.
        return getsharedPreferences().getString("ip","facebook.com");
    }
    protected void save_yvideo(int respons) {
        // Like savescart, this counter starts from 1: save_yvideo(1) on a fresh file stores 2.
        getPreferencesEditor().putInt("save_yvideo",getsharedPreferences().getInt("save_yvideo",1)+respons).commit();
    }

    protected int get_yvideo() {
        return getsharedPreferences().getInt("save_yvideo",1);
    }
    protected void save_ynotich(String respons) {
        getPreferencesEditor().putString("save_ynotich",respons).commit();
    }

    protected String get_ynotiich() {
        // The notice, check and win strings below default to "00" when never saved.
        return getsharedPreferences().getString("save_ynotich","00");
    }
    protected void save_videowallnotich(String respons) {
        getPreferencesEditor().putString("videowallnotich",respons).commit();
    }

    protected String get_videowallnotich() {
        return getsharedPreferences().getString("videowallnotich","00");
    }
    protected void save_dceking(String respons) {
        getPreferencesEditor().putString("dceking",respons).commit();
    }

    protected String get_dceking() {
        return getsharedPreferences().getString("dceking","00");
    }
    protected void save_dailyceking_message(String respons) {
        getPreferencesEditor().putString("dailyceking_message",respons).commit();
    }

    protected String get_dailyceking_message() {
        return getsharedPreferences().getString("dailyceking_message","00");
    }
    protected void save_hceking(String respons) {
        getPreferencesEditor().putString("hceking",respons).commit();
    }

    protected String get_hceking() {
        return getsharedPreferences().getString("hceking","00");
    }
    protected void save_spin_win(String respons) {
        getPreferencesEditor().putString("spin_win",respons).commit();
    }

    protected String get_spin_win() {
        return getsharedPreferences().getString("spin_win","00");
    }
    protected void save_spin_bonus(String respons) {
        getPreferencesEditor().putString("spin_bonus",respons).commit();
    }

    protected String get_spin_bonus() {
        return getsharedPreferences().getString("spin_bonus","00");
    }
    protected void save_spin_b_message(String respons) {
        getPreferencesEditor().putString("spin_b_message",respons).commit();
    }

    protected String get_spin_b_message() {
        return getsharedPreferences().getString("spin_b_message","00");
    }
    protected void save_wvideo_win(String respons) {
        getPreferencesEditor().putString("wvideo_win",respons).commit();
    }

    protected String get_wvideo_win() {
        return getsharedPreferences().getString("wvideo_win","00");
    }
    /**
     * Stores the win amount as text; Scratch reads it back through get_scratch_win for both the
     * win toast and the posted "points" value.
     */
    protected void save_scratch_win(String respons) {
        getPreferencesEditor().putString("scratch_win",respons).commit();
    }

    protected String get_scratch_win() {
        return getsharedPreferences().getString("scratch_win","00");
    }
}
