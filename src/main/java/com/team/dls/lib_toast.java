/*
 * Shows a rounded dark label with white, centered text near the bottom of a given panel, then
 * removes it after a delay. _initialize must run first: it builds the BA context through
 * innerInitialize and keeps the target panel. _show_toast then starts a resumable sub. Its state 0
 * builds the label, adds it to the panel and sleeps. Its state 1, run when the sleep ends, removes
 * the label.
 */
package com.team.dls;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * A short message shown over a panel that goes away by itself.
 */
public class lib_toast extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; the first initialization fills it and later BAs
     * are handed the filled table.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.team.dls.lib_toast");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Runs _class_globals, which sets _parent and _lbltoast to fresh wrappers; _initialize
        // then overwrites _parent with the given panel.
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public PanelWrapper _parent = null;
public LabelWrapper _lbltoast = null;
public String  _class_globals() throws Exception{
_parent = new PanelWrapper();
_lbltoast = new LabelWrapper();
return "";
}
public String  _initialize(BA _ba,PanelWrapper _panel) throws Exception{
innerInitialize(_ba);
_parent = _panel;
return "";
}
/**
 * The message stands near the bottom of the panel for 2 seconds, or 4 when _long is true.
 */
public void  _show_toast(String _text,boolean _long) throws Exception{
ResumableSub_show_toast rsub = new ResumableSub_show_toast(this,_text,_long);
rsub.resume(ba, null);
}
/**
 * Keeps the toast's text, flag and background across the sleep; state says where resume picks up,
 * and -1 means finished.
 */
public static class ResumableSub_show_toast extends BA.ResumableSub {
public ResumableSub_show_toast(com.team.dls.lib_toast parent,String _text,boolean _long) {
this.parent = parent;
this._text = _text;
this._long = _long;
}
com.team.dls.lib_toast parent;
String _text;
boolean _long;
ColorDrawable _background = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._lbltoast.Initialize(ba,"");
parent._lbltoast.setText(BA.ObjectToCharSequence(_text));
parent._lbltoast.setTextColor(Common.Colors.White);
parent._lbltoast.setGravity(Common.Gravity.CENTER);
_background = new ColorDrawable();
// Black at alpha 0xCC (204 of 255, about 80% opaque), with corners rounded by 20 dip.
_background.Initialize(0xCC000000,Common.DipToCurrent((int) (20)));
parent._lbltoast.setBackground(_background.getObject());
parent._lbltoast.setElevation((float) (Common.DipToCurrent((int) (20))));
// The label spans the panel width less 20 dip on each side and is 50 dip tall, with its top 90 dip
// above the panel's bottom; e.g. a 600 px panel at density 1 puts it at y 510 to 560, 40 px above
// the bottom.
parent._parent.AddView(parent._lbltoast.getObject(),Common.DipToCurrent((int) (20)),(int) (parent._parent.getHeight()-Common.DipToCurrent((int) (90))),(int) (parent._parent.getWidth()-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (50)));
// Returns right after scheduling the sleep; when the sleep ends, resume runs again with state 1.
Common.Sleep(ba,this,_long ? 4000 : 2000);
return;

case 1:
this.state = -1;
parent._lbltoast.RemoveView();
break;
            }
        }
    }
}
@Override
  public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched by name here, so every call reports the sub as not found.
return BA.SubDelegator.SubNotFound;
}
}
