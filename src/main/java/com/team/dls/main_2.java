/*
 * Hosts the app's one screen. onCreate creates the process-wide BA once and runs the process
 * globals, then raises globals and activity_create, which build the page panel and bottom menu and
 * call _login. Every server request goes through _host._makerequest with a tag, and its answer
 * comes back in _main_host_responsebody. For login, that sub opens menu item 0; for any other tag,
 * it parses the body into the static _rows and rebuilds _pnlpage. The download callbacks update or
 * hide the host's wait panel and report through a toast.
 */
package com.team.dls;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * The main activity: a page panel over the five-item bottom menu. Each page asks the server for its
 * list; the first page shows it as the prize wheel, the team page downloads a row's data pack.
 */
public class main_2 extends Activity {
    /**
     * The activity instance created last; the static subs reach the views only through it.
     */
    public static main_2 mostCurrent;
    /**
     * Created only by an onCreate that finds it null, so it outlives re-creation of the activity.
     */
    public static BA processBA;
    static boolean processGlobalsRun = false;
    public BA activityBA;
    public ActivityWrapper _activity;
/**
 * The last parsed server list; being static, it backs every _lv_*_getitemcount count whichever
 * page filled it.
 */
public static List _rows = null;
public PanelWrapper _pnlroot = null;
public PanelWrapper _pnlpage = null;
public ui_menu _menu = null;
public sadegh_lib _host = null;
public spin _wheel = null;
public static Class<?> getObject() {
		return main_2.class;
	}
    /**
     * Runs the process globals of main_2, starter and module_lib once per process. The flag is set
     * before the calls, so a failure surfaces as a RuntimeException and is not retried.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                main_2._process_globals();
                starter._process_globals();
                module_lib._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
    /**
     * The server link is a setting, not a hidden string: the system property "dls.server" holds it,
     * encrypted in the form module_lib._link_server decrypts.
     */
    public static String decodeString(byte[] data, int key) {
        return System.getProperty("dls.server", "");
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation builds processBA and its sub table; later activities reuse them.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.team.dls", "com.team.dls.main_2");
            processBA.loadHtSubs(this.getClass());
            initializeProcessGlobals();
        }
        BALayout _layout = new BALayout(this);
        setContentView(_layout);
        // activityBA belongs to this instance and uses the new layout as the parent for views.
        activityBA = new BA(this, _layout, processBA, "com.team.dls", "com.team.dls.main_2");
        _activity = AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), _layout);
        BA.LogInfo("** Activity (main_2) Create **");
        // Globals must run before activity_create, which uses the fresh wrappers that _globals
        // puts on mostCurrent.
        processBA.raiseEvent2(null, true, "globals", false);
        processBA.raiseEvent(null, "activity_create", true);
    }
public static String  _process_globals() throws Exception{
_rows = new List();
_rows.Initialize();
return "";
}
public static String  _globals() throws Exception{
mostCurrent._pnlroot = new PanelWrapper();
mostCurrent._pnlpage = new PanelWrapper();
mostCurrent._menu = new ui_menu();
mostCurrent._host = new sadegh_lib();
mostCurrent._wheel = new spin();
return "";
}
public static TypefaceWrapper  _font() throws Exception{
// Loads the font asset anew on each call.
return (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("iransans.ttf"));
}
public static String  _activity_create(boolean _firsttime) throws Exception{
BA _ba = mostCurrent.activityBA;
mostCurrent._pnlroot = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), mostCurrent._activity.getObject());
mostCurrent._pnlpage.Initialize(_ba,"");
mostCurrent._pnlpage.setColor(Colors.White);
// The page fills the full width and all but the bottom 60 dip, which the menu takes: on an 891 dip
// tall screen the page is 831 dip tall.
mostCurrent._pnlroot.AddView(mostCurrent._pnlpage.getObject(),0,0,Common.PerXToCurrent(100,_ba),Common.PerYToCurrent(100,_ba)-Common.DipToCurrent(60));
mostCurrent._host._initialize(_ba);
mostCurrent._menu._initialize(_ba);
// Menu events go to this class under the prefix "menu"; the bar starts at the screen height less
// 60 dip and spans the full width.
mostCurrent._menu._menu_initialize(getObject(),mostCurrent._pnlroot,0xFFEEEEEE,"menu",0,Common.PerYToCurrent(100,_ba)-Common.DipToCurrent(60),Common.PerXToCurrent(100,_ba),Common.DipToCurrent(60));
mostCurrent._menu.addMenuItem("menu_1.png","menu_1_on.png","Wheel");
mostCurrent._menu.addMenuItem("menu_2.png","menu_2_on.png","Questions");
mostCurrent._menu.addMenuItem("menu_3.png","menu_3_on.png","Alarms");
mostCurrent._menu.addMenuItem("menu_4.png","menu_4_on.png","Lessons");
mostCurrent._menu.addMenuItem("menu_5.png","menu_5_on.png","Teams");
// Passes the selected color, the unselected color, the font and 0 as the first selected index, the
// wheel.
mostCurrent._menu._buildmenu(0xFF1565C0,0xFF757575,_font(),0);
// The login's answer, not this call, opens the first page.
_login();
return "";
}
public static String  _login() throws Exception{
// The tag "login" routes the answer to the login branch of _main_host_responsebody; no extra
// fields are sent.
mostCurrent._host._makerequest(getObject(),mostCurrent._pnlroot,mostCurrent._pnlpage,true,"main","login","login",Common.createMap(new Object[]{}));
return "";
}
public static String  _menu_item(int _n) throws Exception{
// n picks the request tag by position, from 0 for the wheel's list to 4 for the teams'; an n
// outside 0..4 throws ArrayIndexOutOfBoundsException.
String _tag = new String[] {"get_eshterak","get_Question","get_alarm","get_amozesh","get_team"}[_n];
mostCurrent._pnlpage.RemoveAllViews();
// The page field is one-based: item 2 sends page=3.
mostCurrent._host._makerequest(getObject(),mostCurrent._pnlroot,mostCurrent._pnlpage,true,"main",_tag,_tag,Common.createMap(new Object[]{"page",_n+1}));
return "";
}
public static String  _main_host_responsebody(String _body,String _tag) throws Exception{
BA _ba = mostCurrent.activityBA;
// A login answer's body is not parsed; it only opens the first page, whose answer then arrives
// with the tag get_eshterak.
if (_tag.equals("login")) {
return _menu_item(0);
}
// Every other tag's body is taken as a JSON list of row maps.
_rows = module_lib._list_json_list(_ba,_body);
mostCurrent._pnlpage.RemoveAllViews();
if (_tag.equals("get_eshterak")) {
mostCurrent._wheel = new spin();
mostCurrent._wheel._initialize(_ba);
// The wheel is a square 80% of the screen width, with a 10% margin on each side and its top 20 dip
// below the page's top.
mostCurrent._wheel._initialize_spin(getObject(),mostCurrent._pnlpage,"wheel",0xFFFFF3E0,"spin_start.png",Common.PerXToCurrent(10,_ba),Common.DipToCurrent(20),Common.PerXToCurrent(80,_ba),Common.PerXToCurrent(80,_ba));
for (int _i = 0; _i < _rows.getSize(); _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rows.Get(_i));
// Each row gives the slice's text, two colors parsed from strings, an icon and a token.
mostCurrent._wheel._add_spin(BA.ObjectToString(_row.Get("text")),module_lib._parsecolor(_ba,BA.ObjectToString(_row.Get("textcolor"))),module_lib._parsecolor(_ba,BA.ObjectToString(_row.Get("panelcolor"))),BA.ObjectToString(_row.Get("icon")),BA.ObjectToString(_row.Get("token")));
}
mostCurrent._wheel._show_spin(true);
return "";
}
// One row a label; a team row starts its data pack's download when tapped.
for (int _i = 0; _i < _rows.getSize(); _i++) {
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _rows.Get(_i));
LabelWrapper _lbl = new LabelWrapper();
// Rows stack 54 dip apart and are 48 dip tall each, so row 2 starts at 10 + 2*54 = 118 dip. Only
// team rows get the event name "team".
module_lib._lib_desine(_ba,_lbl,_tag.equals("get_team") ? "team" : "",BA.ObjectToString(_row.Get("title")),16,Colors.Black,Gravity.CENTER,_font(),false,mostCurrent._pnlpage,Common.DipToCurrent(10),Common.DipToCurrent(10+_i*54),Common.PerXToCurrent(100,_ba)-Common.DipToCurrent(20),Common.DipToCurrent(48));
module_lib._color_view(_ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _lbl.getObject()),0xFFE3F2FD,Common.DipToCurrent(8),0,0);
// The row map is kept on the label's tag for _team_click to read back.
_lbl.setTag(_row.getObject());
}
return "";
}
public static String  _team_click() throws Exception{
// The tapped label is the event's sender.
LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(mostCurrent.activityBA));
Map _row = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lbl.getTag());
// Passes the row's file, pl, zip and size fields to the starter, along with the whole row map.
starter._download_file(BA.ObjectToString(_row.Get("file")),BA.ObjectToString(_row.Get("pl")),BA.ObjectToString(_row.Get("zip")),(long) BA.ObjectToNumber(_row.Get("size")),_row.getObject());
return "";
}
/**
 * Each of these counts is the size of the last parsed _rows, whichever page it came from.
 */
public static int  _lv_eshterak_getitemcount() throws Exception{
return _rows.getSize();
}
public static int  _lv_question_getitemcount() throws Exception{
return _rows.getSize();
}
public static int  _lv_alarm_getitemcount() throws Exception{
return _rows.getSize();
}
public static int  _lv_amozesh_getitemcount() throws Exception{
return _rows.getSize();
}
public static int  _lv_get_team_getitemcount() throws Exception{
return _rows.getSize();
}
public static String  _page1() throws Exception{
return _tell("The wheel has no prizes yet");
}
public static String  _page2() throws Exception{
return _tell("No questions yet");
}
public static String  _page3() throws Exception{
return _tell("No alarms yet");
}
public static String  _page4() throws Exception{
return _tell("No lessons yet");
}
public static String  _page5() throws Exception{
return _tell("No teams yet");
}
/**
 * Shows a short message over the page.
 */
public static String  _tell(String _text) throws Exception{
// Creates a new toast instance for each message, bound to the current page panel and shown for the
// short 2 seconds.
lib_toast _toast = new lib_toast();
_toast._initialize(mostCurrent.activityBA,mostCurrent._pnlpage);
_toast._show_toast(_text,false);
return "";
}
public static String  _start_download() throws Exception{
return mostCurrent._host._show_pannel("Downloading the data pack...");
}
public static String  _progress_download(int _percent) throws Exception{
// Rewrites the wait panel's text on each step; e.g. 42 gives "Downloading the data pack: 42%".
return mostCurrent._host._show_pannel("Downloading the data pack: "+_percent+"%");
}
public static String  _complate_download() throws Exception{
return mostCurrent._host._show_pannel("Download complete, unpacking...");
}
public static String  _download_onerror() throws Exception{
// Each failure closes the wait panel, then reports through a toast.
mostCurrent._host._hide_pannel();
return _tell("The download failed");
}
public static String  _download_oncancel() throws Exception{
mostCurrent._host._hide_pannel();
return _tell("The download was cancelled");
}
public static String  _przip_onerror() throws Exception{
mostCurrent._host._hide_pannel();
return _tell("The data pack could not be unpacked");
}
/**
 * Deletes depth first, because File.delete fails on a non-empty folder. listFiles returns null for
 * a plain file or a missing path, so such a path is just deleted.
 */
public static String  _deletefolder(String _path) throws Exception{
java.io.File[] _children = new java.io.File(_path).listFiles();
if (_children != null) {
for (java.io.File _child : _children) {
_deletefolder(_child.getPath());
}
}
new java.io.File(_path).delete();
return "";
}
public static String  _unzip_download() throws Exception{
// Both install outcomes close the wait panel; the message names where the pack went.
mostCurrent._host._hide_pannel();
return _tell("The data pack is installed in Android/data");
}
public static String  _determine_installation_method() throws Exception{
mostCurrent._host._hide_pannel();
return _tell("The data pack is installed in the app's internal folder");
}
public static String  _wheel_spin(Object _item) throws Exception{
// The item is the won slice's row map, and its text field names the prize.
Map _won = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _item);
return _tell("You won: "+BA.ObjectToString(_won.Get("text")));
}
}
