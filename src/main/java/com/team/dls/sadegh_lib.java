/*
 * Runs network requests and their on-screen feedback for B4A activities. _makerequest maps a
 * request tag to a counter sub and a page name, sends the request through the shared Retrofit
 * object _hd_host, and lays a loading overlay over the caller's panel. Events for the "hd_host"
 * prefix come back to _hd_host_onnext, _hd_host_onerror and _hd_host_oncompleted. These forward
 * the body to the caller's <eventname>_host_ResponseBody sub, show an error animation with a
 * toast, or hide the overlay and may open a page. module_lib._sleep acts as the shared lock:
 * _makerequest sets it to 1 and the completion handler sets it back to 0. _initialize must run
 * before any request, and separate helpers show a blocking message panel and load images with
 * rounded corners.
 */
package com.team.dls;

import aghajari.retrofit.Amir_ResponseBody;
import aghajari.retrofit.Retrofit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.imageprocessing.RSImageEffects;

import ir.hitexroid.lottie.Hitex_LottieAnimationView;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sadegh_lib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first instance fills it by reflection and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on the first call, then runs _class_globals, either directly by
     * reflection in shell mode or as the class_globals event, so every field is reset.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.team.dls.sadegh_lib");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", sadegh_lib.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public Hitex_LottieAnimationView _progressanimation = null;
public anywheresoftware.b4a.objects.PanelWrapper _progresspanel = null;
public Hitex_LottieAnimationView _erroranimation = null;
/**
 * Holds the Map built by _makerequest (activity, panel, eventname, tag), which the response and
 * error handlers read back.
 */
public Object _object_host = null;
public anywheresoftware.b4a.objects.collections.Map _map_result_items = null;
public Object _image = null;
/**
 * Tag of the request in flight; _hd_host_onerror uses it to tell a "login" request apart.
 */
public String _tag = "";
public Retrofit _hd_host = null;
/**
 * Name of the sub in main_2 that returns a list's item count, in the form
 * "lv_<name>_GetItemCount", or "lv_null_GetItemCount" when the tag is unknown.
 */
public String _countersub = "";
public String _pagename = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnlinternet = null;
public ButtonWrapper _btninternet = null;
public com.team.dls.main_2 _main = null;
public com.team.dls.module_lib _module_lib = null;
public com.team.dls.starter _starter = null;
public com.team.dls.activity_videos _activity_videos = null;
public com.team.dls.firebasemessaging _firebasemessaging = null;
public com.team.dls.prad _prad = null;
public String  _class_globals() throws Exception{
_progressanimation = new Hitex_LottieAnimationView();
_progresspanel = new PanelWrapper();
_erroranimation = new Hitex_LottieAnimationView();
_object_host = new Object();
_map_result_items = new Map();
_image = new Object();
_tag = "";
_hd_host = new Retrofit();
_countersub = "";
_pagename = "";
_pnlinternet = new PanelWrapper();
_btninternet = new ButtonWrapper();
return "";
}
/**
 * Undoes _show_pannel by removing both views and restoring the status bar colours; it does nothing
 * if the panel was never initialised.
 */
public String  _hide_pannel() throws Exception{
if (_pnlinternet.IsInitialized()) { 
module_lib._status_bar(ba,-394759,Common.Colors.White);
_pnlinternet.RemoveView();
_btninternet.RemoveView();
 };
return "";
}
public String  _show_pannel(String _text) throws Exception{
PanelWrapper _box1 = null;
ColorDrawable _background = null;
ProgressBarWrapper _progressbar = null;
LabelWrapper _lbl1 = null;
int _textheight = 0;
// Clears any earlier message first, so repeated calls never stack panels.
_hide_pannel();
module_lib._status_bar(ba,-2113929216,-2113929216);
Reflection _reflection = new Reflection();
// The activity's BA exposes its root layout through the "vg" field, so both views cover the whole
// activity rather than one panel.
_reflection.Target = _reflection.GetActivityBA(ba);
// transparent button over the whole activity, placed under the message panel
_btninternet.Initialize(ba,"");
_btninternet.setColor(0);
((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) _reflection.GetField("vg"))).AddView(_btninternet.getObject(),0,0,Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba));
_pnlinternet.Initialize(ba,"");
_pnlinternet.setVisible(Common.False);
((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) _reflection.GetField("vg"))).AddView(_pnlinternet.getObject(),0,0,Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba));
_pnlinternet.RemoveAllViews();
_pnlinternet.setColor(-2113929216);
_pnlinternet.SetVisibleAnimated(300,Common.True);
_box1 = new PanelWrapper();
_box1.Initialize(ba,"");
_background = new ColorDrawable();
_background.Initialize(Common.Colors.White,10);
_box1.setElevation((float) (2));
_box1.setBackground(_background.getObject());
// Box of 80%x by 10%y at 10%x, 45%y. On a 1000x2000 px screen it is 800x200 px at (100, 900).
_pnlinternet.AddView(_box1.getObject(),Common.PerXToCurrent((float) (10),ba),Common.PerYToCurrent((float) (45),ba),Common.PerXToCurrent((float) (80),ba),Common.PerYToCurrent((float) (10),ba));
_progressbar = new ProgressBarWrapper();
_progressbar.Initialize(ba,"");
_progressbar.setIndeterminate(Common.True);
// A square of 10%x with its top at 5%y minus 5%x, which centres it in the box: 100 px tall at top
// 50 in a 200 px box.
_box1.AddView(_progressbar.getObject(),Common.PerXToCurrent((float) (2),ba),Common.PerYToCurrent((float) (5),ba)-Common.PerXToCurrent((float) (5),ba),Common.PerXToCurrent((float) (10),ba),Common.PerXToCurrent((float) (10),ba));
_lbl1 = new LabelWrapper();
_lbl1.Initialize(ba,"");
_lbl1.setText(BA.ObjectToCharSequence(_text));
_lbl1.setGravity(21);
// The label starts after the progress bar and fills the rest. On the example screen it sits at
// left 40+100=140, top 20, with width 740-100=640 and height 160.
_box1.AddView(_lbl1.getObject(),Common.PerXToCurrent((float) (4),ba)+_progressbar.getWidth(),Common.PerYToCurrent((float) (1),ba),Common.PerXToCurrent((float) (74),ba)-_progressbar.getWidth(),Common.PerYToCurrent((float) (8),ba));
_lbl1.setTextColor(Common.Colors.Black);
_lbl1.setTextSize((float) (20));
_textheight = new StringUtils().MeasureMultilineTextHeight(_lbl1.getObject(),BA.ObjectToCharSequence(_text));
// grow the box and keep it centered when the text needs more lines
if (_textheight>_lbl1.getHeight()) { 
// Worked example: a text height of 300 gives a box height of 40+300=340 and a top of 980-150=830.
// The box centre is then 1000, which is 50%y, and the progress bar top becomes 170-50=120.
_box1.setHeight(Common.PerYToCurrent((float) (2),ba)+_textheight);
_box1.setTop((int) (Common.PerYToCurrent((float) (49),ba)-_textheight/(double)2));
_lbl1.setHeight(_textheight);
_progressbar.setTop((int) (_box1.getHeight()/(double)2-Common.PerXToCurrent((float) (5),ba)));
 };
return "";
}
public String  _close_internet() throws Exception{
if (_erroranimation.IsInitialized()) { 
_erroranimation.RemoveView();};
return "";
}
/**
 * Returns the shared _map_result_items instance itself, so callers that change it change this
 * object's map.
 */
public anywheresoftware.b4a.objects.collections.Map  _creat_map() throws Exception{
return _map_result_items;
}
/**
 * Completion of the "download_image" download started in _round_pic. The view and radius come from
 * the Tag of the download that finished.
 */
public String  _download_image_onsucess(String _tag,String _dir,String _fileitems,long _size) throws Exception{
// The sender is the Retrofit object made in _round_pic; its Tag Map carries the keys "view",
// "Roundd" and "clearchach".
Object _values = ((Retrofit) Common.Sender(ba)).Tag;
anywheresoftware.b4a.objects.ImageViewWrapper _imageview = null;
CanvasWrapper.BitmapWrapper _bmp = null;
if (File.Exists(_dir,_fileitems)) { 
_imageview = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(module_lib._getmapvalue(ba,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _values),"view")));
_imageview.SetBackgroundImageNew((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(_dir,_fileitems).getObject()));
_imageview.setGravity(Common.Gravity.FILL);
// The loaded background is read back as a bitmap so RoundCorner can build a rounded copy using the
// radius from the Tag.
_bmp = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), _imageview.getBitmap());
_imageview.setBitmap(new RSImageEffects().RoundCorner(_bmp.getObject(),(float) (BA.ObjectToNumber(module_lib._getmapvalue(ba,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _values),"Roundd")))));
// When the caller asked for clearing, the file is deleted after display, so the next _round_pic
// call for the same name downloads it again.
if (module_lib._getmapvalue(ba,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _values),"clearchach").equals(Common.True)) { 
File.Delete(_dir,_fileitems);
 };
 };
return "";
}
public void  _hd_host_oncompleted() throws Exception{
ResumableSub_hd_host_onCompleted rsub = new ResumableSub_hd_host_onCompleted(this);
rsub.resume(ba, null);
}
/**
 * Resumable form of the completion handler: each case is one step, and the Sleep in case 0 returns
 * and later resumes at case 9.
 */
public static class ResumableSub_hd_host_onCompleted extends BA.ResumableSub {
public ResumableSub_hd_host_onCompleted(com.team.dls.sadegh_lib parent) {
this.parent = parent;
}
com.team.dls.sadegh_lib parent;
int _lv_item_counter = 0;
String _countersub = "";
String _pagename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The lock is cleared before the one-second wait, so a new request may start while this handler is
// still sleeping: the names of the request that completed are kept first.
_countersub = parent._countersub;
_pagename = parent._pagename;
parent._set_progress_visible(Common.False);
module_lib._sleep = 0;
Common.Sleep(ba,this,(int) (1000));
this.state = 9;
return;

case 9:
this.state = 1;
break;

case 1:
this.state = 8;
// Skips the item-count check for unknown tags. Example: tag "get_team" gives
// "lv_get_team_GetItemCount"; that count is fetched, and if it is 0, "page5" is called delayed.
if (!(_countersub).equals("lv_null_GetItemCount")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The counter sub is called by name in main_2, and its result is read as a number.
_lv_item_counter = (int)(BA.ObjectToNumber(Common.CallSubNew(ba,main_2.getObject(),_countersub)));
break;

case 4:
this.state = 7;
if (_lv_item_counter==0) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
Common.CallSubDelayed(ba,main_2.getObject(),_pagename);
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

default:
break;
            }
        }
    }
}
/**
 * Handles request failures. The first SSL_ERROR on a "login" request writes a marker file and
 * calls login again, so that retry happens at most once while the file exists.
 */
public String  _hd_host_onerror(String _error,int _statucode) throws Exception{
if ((_tag).equals("login") && (_error).equals("SSL_ERROR") && anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"SSL_ERROR")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"SSL_ERROR","");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,main_2.getObject(),"login");
return "";
 };
// Any other failure shows the error animation and toast inside the panel that _makerequest stored
// under "panel".
_showerroranimation((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) module_lib._getmapvalue(ba,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _object_host),"panel")),"147785.json","\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a");
return "";
}
public void  _hd_host_onnext(Amir_ResponseBody _responsebody) throws Exception{
ResumableSub_hd_host_onNext rsub = new ResumableSub_hd_host_onNext(this,_responsebody);
rsub.resume(ba, null);
}
/**
 * Resumable response handler: case 0 clears any error animation, cases 1 to 10 deliver the body
 * inside a guarded region, and cases 6 to 9 release it.
 */
public static class ResumableSub_hd_host_onNext extends BA.ResumableSub {
public ResumableSub_hd_host_onNext(com.team.dls.sadegh_lib parent,Amir_ResponseBody _responsebody) {
this.parent = parent;
this._responsebody = _responsebody;
}
com.team.dls.sadegh_lib parent;
Amir_ResponseBody _responsebody;
anywheresoftware.b4a.objects.collections.Map _sendmap = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._close_internet();
break;

case 1:
this.state = 6;
// catchState 5 sends any exception from the delivery step to case 5, which then falls through to
// the release step.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// A 5 ms sleep defers delivery to a later message-loop pass.
Common.Sleep(ba,this,(int) (5));
this.state = 10;
return;

case 10:
this.state = 6;
_sendmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._object_host);
// The target sub name is built from the caller's event name. Example: eventname "main" calls
// "main_host_ResponseBody" with the body string and the request tag.
Common.CallSubNew3(ba,_sendmap.Get("activity"),BA.ObjectToString(_sendmap.Get("eventname"))+"_host_ResponseBody",_responsebody.getString(),_sendmap.Get("tag"));
break;

case 5:
this.state = 6;
this.catchState = 0;
break;

case 6:
// always release the response body, also after an error
this.state = 9;
this.catchState = 0;
if (!_responsebody.isReleased()) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
_responsebody.Release();
break;

case 9:
this.state = -1;
break;

default:
break;
            }
        } catch (Exception e) {
            // With no catch state active, the exception propagates; otherwise control jumps to the
            // catch state and the exception is recorded as the last one.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
        }
    }
}
/**
 * Reports false until _showloading has created the overlay, and after that follows its visibility.
 */
public boolean  _is_progress_showing() throws Exception{
if (_progresspanel.IsInitialized()) { 
return _progresspanel.getVisible();
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public String  _makerequest(Object _activityname,anywheresoftware.b4a.objects.PanelWrapper _activitypanel,anywheresoftware.b4a.objects.PanelWrapper _parentpanel,boolean _progress_dialog,String _eventname,String _taginput,String _urllink,anywheresoftware.b4a.objects.collections.Map _sendmaps) throws Exception{
// A request made while another one is still running is dropped before it touches the names.
if (module_lib._sleep!=0) { 
if (true) return "";};
_countersub = "null";
// Tags match exactly; a tag outside these five leaves _countersub as "null" and keeps the previous
// _pagename.
switch (BA.switchObjectToInt(_taginput,"get_amozesh","get_team","get_alarm","get_Question","get_eshterak")) {
case 0: {
_countersub = "amozesh";
_pagename = "page4";
 break; }
case 1: {
_countersub = "get_team";
_pagename = "page5";
 break; }
case 2: {
_countersub = "alarm";
_pagename = "page3";
 break; }
case 3: {
_countersub = "Question";
_pagename = "page2";
 break; }
case 4: {
_countersub = "eshterak";
_pagename = "page1";
 break; }
}
;
_countersub = "lv_"+_countersub+"_GetItemCount";
// only one request at a time
if (module_lib._sleep==0) { 
module_lib._sleep = 1;
_tag = _taginput;
// The "hd_host" event prefix routes the request's results to the _hd_host_* handlers of this
// class.
module_lib._nc_sendregistration(ba,_hd_host,"hd_host",_taginput,_urllink,_sendmaps);
// The overlay is built before it is made visible, and _set_progress_visible has no effect if
// _showloading returned early.
_showloading("2555878",_parentpanel,_activitypanel);
_set_progress_visible(_progress_dialog);
// The stored panel is the one the error animation is later drawn into.
_object_host = Common.createMap(new Object[]{"activity",_activityname,"panel",_parentpanel.getObject(),"eventname",_eventname,"tag",_taginput}).getObject();
 };
return "";
}
/**
 * Must be called before _makerequest or _round_pic, since it creates the BA that _hd_host and the
 * other helpers use.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_map_result_items.Initialize();
_map_result_items.Clear();
_hd_host.Initialize3(ba);
return "";
}
/**
 * True only when both the overlay panel and its animation exist.
 */
public boolean  _initialize_progress() throws Exception{
return _progresspanel.IsInitialized() && _progressanimation.IsInitialized();
}
public String  _showerroranimation(anywheresoftware.b4a.objects.PanelWrapper _parentpanel,String _animationfild,String _message) throws Exception{
com.team.dls.lib_toast _toast = null;
// Any earlier error animation is removed, so only one is shown.
if (_erroranimation.IsInitialized()) { 
_erroranimation.RemoveView();};
_erroranimation.Initialize(ba,"");
// Centres a square of 30%x in the parent. For a 1000 px wide parent on a 1000 px screen, the left
// edge is 500-150=350.
module_lib._creat_lottie(ba,_erroranimation,"",_animationfild.trim(),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1000)),_parentpanel,(int) ((_parentpanel.getWidth()/(double)2)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),ba)),(int) ((_parentpanel.getHeight()/(double)2)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),ba)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba));
_toast = new com.team.dls.lib_toast();
_toast._initialize(ba,_parentpanel);
_toast._show_toast(_message.trim(),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public String  _showloading(String _animationfild,anywheresoftware.b4a.objects.PanelWrapper _parentpanel,anywheresoftware.b4a.objects.PanelWrapper _activitypanel) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _boxpanel = null;
anywheresoftware.b4a.objects.PanelWrapper _animpanel = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _c1 = null;
// A visible overlay is kept as is, so a second request does not rebuild it.
if (_is_progress_showing()) { 
return "";};
if (_progresspanel.IsInitialized()) { 
_progresspanel.RemoveView();};
// The "panelloading" event name sends taps on the overlay to the empty _panelloading_click.
_progresspanel.Initialize(ba,"panelloading");
// The very large elevation keeps the overlay drawn above sibling views of the activity panel.
_progresspanel.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10000000))));
_activitypanel.AddView((android.view.View)(_progresspanel.getObject()),(int) (0),(int) (0),_activitypanel.getWidth(),_activitypanel.getHeight());
_boxpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_boxpanel.Initialize(ba,"");
// The inner box copies the parent panel's bounds, so the animation is centred over that panel and
// not over the whole activity.
_progresspanel.AddView((android.view.View)(_boxpanel.getObject()),_parentpanel.getLeft(),_parentpanel.getTop(),_parentpanel.getWidth(),_parentpanel.getHeight());
_animpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_animpanel.Initialize(ba,"");
_c1 = (anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (View)(_animpanel.getObject()));
module_lib._color_view(ba,_c1,-1107091161,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (180)),(int) (0),(int) (0));
_boxpanel.AddView((android.view.View)(_animpanel.getObject()),(int) (_boxpanel.getWidth()/(double)2-Common.PerXToCurrent((float) (10),ba)),(int) (_boxpanel.getHeight()/(double)2-Common.PerXToCurrent((float) (10),ba)),Common.PerXToCurrent((float) (20),ba),Common.PerXToCurrent((float) (20),ba));
_progressanimation.Initialize(ba,"");
// The animation is loaded from the assets folder as "<name>.json".
_progressanimation.SetAnimation(File.OpenInput(File.getDirAssets(),_animationfild+".json").getObject(),_animationfild);
_animpanel.AddView((android.view.View)(_progressanimation.getObject()),(int) (0),(int) (0),_animpanel.getWidth(),_animpanel.getHeight());
// loop the animation endlessly
((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _progressanimation.getObject())).RunMethod("setRepeatCount",new Object[]{-1});
// The overlay starts paused and hidden; _set_progress_visible plays or pauses it.
_progressanimation.PauseAnimation();
_progressanimation.BringToFront();
_progressanimation.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Shows or hides both the overlay and its animation together, and plays the animation only while
 * it is visible.
 */
public String  _set_progress_visible(boolean _visible) throws Exception{
if (_progresspanel.IsInitialized()) { 
_progressanimation.setVisible(_visible);
_progresspanel.setVisible(_visible);
if (_visible) { 
_progressanimation.PlayAnimation();
 }else {
_progressanimation.PauseAnimation();
 };
 };
return "";
}
public String  _round_pic(anywheresoftware.b4a.objects.ImageViewWrapper _imageview,String _filename,int _round,boolean _clearcache) throws Exception{
Retrofit _download = null;
// The URL is the server base plus "/image/" plus the trimmed file name.
String _link = module_lib._link_server(ba)+"/image/"+_filename.trim();
// A copy already in the internal folder is shown directly. Only a downloaded image goes through
// _download_image_onsucess, where the radius is applied.
if (!File.Exists(File.getDirInternal(),_filename.trim())) { 
_download = new Retrofit();
_download.Initialize3(ba);
_download.Download("download_image",_link.trim());
// The Tag carries the view, radius and clear flag to the completion handler, which reads them back
// through Sender.
_download.Tag = Common.createMap(new Object[]{"view",_imageview.getObject(),"Roundd",_round,"clearchach",_clearcache}).getObject();
 }else {
_imageview.SetBackgroundImageNew(Common.LoadBitmap(File.getDirInternal(),_filename.trim()).getObject());
_imageview.setGravity(Common.Gravity.FILL);
 };
return "";
}
@Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender for Common.Sender and reports SubNotFound for every name, so no sub is run
// from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public String  _panelloading_click() throws Exception{
return "";
}
/**
 * Record type with an IsInitialized flag; Initialize sets it to true and resets the other fields
 * to false or zero.
 */
public static class _posteventargs{
public boolean IsInitialized;
public boolean DidASimpleSearch;
public int PostCount;
public long MadeOn;
public void Initialize() {
IsInitialized = true;
DidASimpleSearch = false;
PostCount = 0;
MadeOn = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}
