/*
 * Builds and runs a prize wheel: a round panel holding a pie chart with one equal slice per added
 * item, each slice topped by a small dot, an icon square and a caption, plus a centre start button
 * that spins the wheel and reports where it stops. Callers run _initialize, then _initialize_spin
 * to create the views, timers and slot settings, then _add_spin once per item, then _show_spin to
 * lay the slices out. A start click picks a random step; each 'timer' tick turns the wheel by that
 * step, while each 'timer2' tick lengthens the spin interval by 1 ms. When the interval reaches 10
 * ms, both timers stop, the stop angle is matched against _sliceranges, and the caller's
 * <event>_spin sub gets the winning item's map. _slots, _angle, _stopangle and _sliceranges are
 * the state these methods share.
 */
package com.team.dls;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;

public class spin
  extends B4AClass.ImplB4AClass
  implements BA.SubDelegator
{
/**
 * Runs _show_spin as a resumable state machine. State 0 computes sizes and arrays, states 1, 5, 3
 * and 6 form the loop over items, state 4 fills the pie and starts a 500 ms Sleep, and state 7
 * runs when that Sleep resumes this object.
 */
public static class ResumableSub_show_spin
  extends BA.ResumableSub
{
  public ResumableSub_show_spin(com.team.dls.spin parent,boolean show)
    {
      this.parent = parent;
      this.show = show;
    }

  com.team.dls.spin parent;
	boolean show;

  int labelSize = 0;

  float sliceAngle = 0;

  float slicePercent = 0;

  float [] pieData = null;

  int [] pieColors = null;

  float endAngle = 0;
  float startAngle = 0;
  int index = 0;

  anywheresoftware.b4a.objects.collections.Map item = null;
  anywheresoftware.b4a.objects.PanelWrapper slicePanel = null;

  anywheresoftware.b4a.objects.LabelWrapper sliceLabel = null;
  anywheresoftware.b4a.objects.PanelWrapper labelBackground = null;

  anywheresoftware.b4a.objects.ImageViewWrapper iconView = null;

  anywheresoftware.b4a.objects.LabelWrapper textLabel = null;
  anywheresoftware.b4a.objects.PanelWrapper arcPanel = null;

  int step2;
int limit2;

@Override
public void resume(BA ba, Object[] result) throws Exception{


    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._showing = true;
parent._wheelpanel.setVisible(false);
parent._pieview.Initialize(ba,"pv1");
parent._wheelpanel.AddView((android.view.View)(parent._pieview.getObject()),(int) (0),(int) (0),parent._wheelpanel.getWidth(),parent._wheelpanel.getHeight());
labelSize = Common.DipToCurrent((int) (10));
sliceAngle = (float) (360/(double)parent._items.getSize());
slicePercent = (float) (100/(double)parent._items.getSize());
pieData = new float[parent._items.getSize()];
pieColors = new int[parent._items.getSize()];
// Each range spans half a slice either side of a slice angle. With 8 items, slice 0 gets -22.5..22.5, slice 1 gets
// 22.5..67.5, and so on. Each slice panel is rotated by its upper bound.
endAngle = (float) ((sliceAngle/(double)2));
startAngle = -endAngle;
// slot 7 keeps the slice angle for the stop calculation in timer_tick
parent._slots[(int) (7)] = (Object)(sliceAngle);
break;

case 1:
this.state = 4;
this.step2 = 1;
this.limit2 = (int) (parent._items.getSize()-1);
index = (int)(0) ;
this.state = 5;
break;

case 3:
// builds the views of one slice
this.state = 6;
item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._items.Get(index));
slicePanel = new PanelWrapper();
slicePanel.Initialize(ba,"");
slicePanel.setColor(Colors.Transparent);
// Each slice panel fills the wheel less a 5 dip margin on every side, so rotating it about its
// centre carries its top-centre views around the rim.
parent._wheelpanel.AddView((android.view.View)(slicePanel.getObject()),Common.DipToCurrent((int) (5)),Common.DipToCurrent((int) (5)),(int) (parent._wheelpanel.getWidth()-Common.DipToCurrent((int) (10))),(int) (parent._wheelpanel.getHeight()-Common.DipToCurrent((int) (10))));
sliceLabel = new LabelWrapper();
sliceLabel.Initialize(ba,"");
module_lib._color_view(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(sliceLabel.getObject()))),Colors.White,Common.DipToCurrent((int) (180)),0,Colors.Transparent);
// The 10 dip label sits at the top centre and is drawn white with a 180 dip corner radius. Its tag
// holds the item map that is handed to the caller if this slice wins.
slicePanel.AddView((android.view.View)(sliceLabel.getObject()),(int) (slicePanel.getWidth()/(double)2-labelSize/(double)2),(int) (0),labelSize,labelSize);
sliceLabel.setTag(parent._items.Get(index));
labelBackground = new PanelWrapper();
labelBackground.Initialize(ba,"");
module_lib._color_view(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(labelBackground.getObject()))),(int) (0x25000000),Common.DipToCurrent((int) (180)),0,Colors.Transparent);
// The translucent square is 20 dip wider than the dot (30 dip when labelSize is 10), shifted 10
// dip left so it stays centred, and placed 20 dip below the dot.
slicePanel.AddView((android.view.View)(labelBackground.getObject()),(int) (sliceLabel.getLeft()-Common.DipToCurrent((int) (10))),(int) (sliceLabel.getTop()+sliceLabel.getHeight()+Common.DipToCurrent((int) (20))),(int) (sliceLabel.getWidth()+Common.DipToCurrent((int) (20))),(int) (sliceLabel.getWidth()+Common.DipToCurrent((int) (20))));
iconView = new ImageViewWrapper();
// The icon fills the square, inset by 2 dip on each side.
module_lib._desine_imageview(ba,iconView,"",Gravity.FILL,BA.ObjectToString(Common.Null),labelBackground,(float) (Common.DipToCurrent((int) (2))),(float) (Common.DipToCurrent((int) (2))),(float) (labelBackground.getWidth()-Common.DipToCurrent((int) (4))),labelBackground.getHeight()-Common.DipToCurrent((int) (4)));
module_lib._loadroundedimage(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(iconView.getObject()))),BA.ObjectToString(item.Get((Object)("icon"))),(int) (0));
textLabel = new LabelWrapper();
// The caption starts at the bottom of the icon square. Its height is half the slice panel minus
// twice that bottom offset, which keeps it in the outer half of the wheel.
module_lib._lib_desine(ba,textLabel,"",BA.ObjectToString(item.Get((Object)("text"))),(int) (14),(int)(BA.ObjectToNumber(item.Get((Object)("textcolor")))),Gravity.CENTER,(TypefaceWrapper)(AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("iransans.ttf"))),false,slicePanel,(int) (0),(int) (labelBackground.getTop()+labelBackground.getHeight()),slicePanel.getWidth(),(int) (slicePanel.getHeight()/(double)2-(labelBackground.getTop()+labelBackground.getHeight())*2));
// Entries are added in item order, so timer2_tick can read index i of _sliceranges and _items together.
parent._sliceranges.Add(Common.createMap(new Object[]{(Object)("z1"),(Object)(startAngle),(Object)("z2"),(Object)(endAngle),(Object)("n"),(Object)(sliceLabel.getObject())}).getObject());
parent._rotateview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(slicePanel.getObject()))),endAngle);
// startAngle must take the old endAngle before endAngle grows, so neighbouring ranges share one
// boundary and leave no gap.
startAngle = endAngle;
endAngle = (float) (endAngle+sliceAngle);
pieData[index] = slicePercent;
pieColors[index] = (int)(BA.ObjectToNumber(item.Get((Object)("panelcolor"))));
break;

case 4:
// all slices built: fill the pie and add the ring
this.state = -1;
parent._pieview.setData(pieData);
parent._pieview.setPieColors(pieColors);
parent._pieview.setShowPercentLabel(false);
parent._pieview.removeSelectedPie();
arcPanel = new PanelWrapper();
arcPanel.Initialize(ba,"");
module_lib._color_view(ba,(ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(arcPanel.getObject()))),Colors.Transparent,Common.DipToCurrent((int) (360)),Common.DipToCurrent((int) (5)),(int) (0x25000000));
// The ring is inset on all sides by slicePanel top (5 dip) + labelSize (10 dip) + 5 dip = 20 dip.
// slicePanel here is the last one the loop built, so at least one item is required.
parent._wheelpanel.AddView((android.view.View)(arcPanel.getObject()),(int) (slicePanel.getTop()+labelSize+Common.DipToCurrent((int) (5))),(int) (slicePanel.getTop()+labelSize+Common.DipToCurrent((int) (5))),(int) (parent._wheelpanel.getWidth()-(slicePanel.getTop()+labelSize+Common.DipToCurrent((int) (5)))*2),(int) (parent._wheelpanel.getHeight()-(slicePanel.getTop()+labelSize+Common.DipToCurrent((int) (5)))*2));
// The wheel stays hidden until this Sleep resumes the sub in state 7.
Common.Sleep(ba,this,(int) (500));
this.state = 7;
return;

case 5:
this.state = 4;
// step2 is always 1, so the body runs while index <= size - 1.
if (this.step2>0 && index<=this.limit2 || this.step2<0 && index>=this.limit2) {this.state = 3;}
break;

case 6:
this.state = 5;
index = index + 0 + step2 ;
break;

case 7:
this.state = -1;
parent._wheelpanel.setVisible(true);
break;

            }
        }
    }
}
/**
 * Cache of this class's sub methods, shared by all instances and filled by the first
 * innerInitialize call.
 */
private static HashMap<String, Method> htSubs;
     public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _wheelpanel = null;
public anywheresoftware.b4a.objects.collections.List _items = null;
public chartviewwrapper.pieViewWrapper _pieview = null;
public Object[] _slots = null;
/**
 * Wheel rotation in degrees. timer_tick adds to it and _start_click resets it.
 */
public long _angle = 0L;
/**
 * Recomputed on every spin tick and read by timer2_tick when the spin ends.
 */
public long _stopangle = 0L;
public anywheresoftware.b4a.objects.Timer _spintimer = null;
public anywheresoftware.b4a.objects.Timer _stoptimer = null;
/**
 * One map per item, holding z1 and z2 (the angle range) and n (the dot label).
 */
public anywheresoftware.b4a.objects.collections.List _sliceranges = null;
public anywheresoftware.b4a.objects.PanelWrapper _holder = null;
/**
 * Set true by _show_spin and set false when a winning slice is found.
 */
public boolean _showing = false;
public com.team.dls.main_2 _main_2 = null;
public com.team.dls.module_lib _module_lib = null;
public com.team.dls.starter _starter = null;
public com.team.dls.activity_videos _activity_videos = null;
public com.team.dls.firebasemessaging _firebasemessaging = null;
public com.team.dls.prad _prad = null;
/**
 * Each item is one map. The whole map, token included, comes back to the caller as the event
 * argument.
 */
public String  _add_spin(String _text,int _textcolor,int _panelcolor,String _icon,String _token) throws Exception{
_items.Add(Common.createMap(new Object[]{(Object)("text"),(Object)(_text),(Object)("textcolor"),(Object)(_textcolor),(Object)("panelcolor"),(Object)(_panelcolor),(Object)("icon"),(Object)(_icon),(Object)("token"),(Object)(_token)}).getObject());
return "";
}
public String  _class_globals() throws Exception{
_wheelpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_items = new anywheresoftware.b4a.objects.collections.List();
_pieview = new chartviewwrapper.pieViewWrapper();
// slots: 1 panel colour, 3 start button, 7 slice angle, 8 spin step, 9 callback module, 10 event name
_slots = new Object[(int) (11)];
{
int d0 = _slots.length;
for (int i0 = 0;i0 < d0;i0++) {
_slots[i0] = new Object();
}
}
;
_angle = 0L;
_stopangle = 0L;
_spintimer = new anywheresoftware.b4a.objects.Timer();
_stoptimer = new anywheresoftware.b4a.objects.Timer();
_sliceranges = new anywheresoftware.b4a.objects.collections.List();
_holder = new anywheresoftware.b4a.objects.PanelWrapper();
_showing = false;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _initialize_spin(Object _module,anywheresoftware.b4a.objects.PanelWrapper _panel,String _eventname,int _panel_color,String _icon,int _left,int _top,int _width,int _height) throws Exception{
ImageViewWrapper _btnstart = null;
_holder.Initialize(ba,"");
_holder.setColor(Colors.Transparent);
_panel.AddView((android.view.View)(_holder.getObject()),_left,_top,_width,_height);
_wheelpanel.Initialize(ba,"");
module_lib._color_view(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_wheelpanel.getObject()))),_panel_color,Common.DipToCurrent((int) (360)),0,Colors.Transparent);
_holder.AddView((android.view.View)(_wheelpanel.getObject()),(int) (0),(int) (0),_holder.getWidth(),_holder.getHeight());
_btnstart = new ImageViewWrapper();
// The 80 dip button is centred on the wheel. Its event prefix "start" routes its clicks to
// _start_click.
module_lib._desine_imageview(ba,_btnstart,"start",Gravity.FILL,_icon.trim(),_holder,(float) (_wheelpanel.getLeft()+_wheelpanel.getWidth()/(double)2-Common.DipToCurrent((int) (40))),(float) (_wheelpanel.getTop()+_wheelpanel.getHeight()/(double)2-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (80)));
_slots[(int) (3)] = (Object)(_btnstart.getObject());
_items.Initialize();
_items.Clear();
_slots[(int) (1)] = (Object)(_panel_color);
_sliceranges.Initialize();
_sliceranges.Clear();
// The event names route ticks to _timer_tick (every 1 ms) and _timer2_tick (every 800 ms). Neither
// timer is enabled until start is clicked.
_spintimer.Initialize(ba,"timer",(long) (1));
_stoptimer.Initialize(ba,"timer2",(long) (800));
// Slots 9 and 10 pick the module and sub name that timer2_tick calls with the result.
_slots[(int) (9)] = _module;
_slots[(int) (10)] = (Object)(_eventname);
return "";
}
public String  _pv1_pie_clicked() throws Exception{
// Handles the pie view's pie_clicked event (prefix "pv1") by making the same removeSelectedPie
// call that _show_spin makes after filling the pie.
_pieview.removeSelectedPie();
return "";
}
public String  _rotateview(anywheresoftware.b4a.objects.ConcreteViewWrapper _view,float _degree) throws Exception{
JavaObject _jo = null;
_jo = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _view.getObject()));
// Android's setRotation takes degrees and turns the view about its pivot, which is the view's
// centre unless it has been changed.
_jo.RunMethod("setRotation",new Object[]{(Object)(_degree)});
return "";
}
public void  _show_spin(boolean _show) throws Exception{
// The sub runs synchronously up to the Sleep in state 4, so this returns before the wheel is made
// visible.
new ResumableSub_show_spin(this, _show).resume(ba, null);
}
public String  _start_click() throws Exception{
ImageViewWrapper _btnstart = null;
_btnstart = new ImageViewWrapper();
// Sender is the start ImageView. Disabling it stops further start clicks during the spin.
_btnstart = (ImageViewWrapper)(AbsObjectWrapper.ConvertToWrapper(_btnstart, (ImageView)(Common.Sender(ba))));
_btnstart.setEnabled(false);
_angle = (long) (0);
// B4A's Rnd excludes its maximum, so each spin turns 5, 6 or 7 degrees per tick.
_slots[(int) (8)] = (Object)(Common.Rnd((int) (5),(int) (8)));
_spintimer.setEnabled(true);
_stoptimer.setEnabled(true);
return "";
}
public String  _timer_tick() throws Exception{
_angle = (long) (_angle+BA.ObjectToNumber(_slots[(int) (8)]));
_rotateview((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_wheelpanel.getObject()))),_angle);
// Taken modulo 360, as the wrap below comes after. With angle 100 and 45-degree slices this gives 360-100-22.5 =
// 237.5, stored as 237.
_stopangle = (long) (360-_angle%360-(BA.ObjectToNumber(_slots[(int) (7)])/(double)2));
// The wrap comes after the rotation: the view may be set to 364 and then restart from 0 plus the
// step on the next tick.
if (_angle>=360) { 
_angle = (long) (0);
 };
return "";
}
public String  _timer2_tick() throws Exception{
LabelWrapper _lbl = null;
int _i = 0;
float _z1 = 0f;
float _z2 = 0f;
// the spin slows down on every tick until the interval reaches 10 ms
if (_spintimer.getInterval()>=10) { 
_stoptimer.setEnabled(false);
_spintimer.setEnabled(false);
// The interval goes back to 1 ms, ready for the next spin.
_spintimer.setInterval((long) (1));
{
final int step11 = 1;
final int limit11 = (int) (_items.getSize()-1);
_i = (int) (0) ;
// Ranges are read in item order, so index i of _sliceranges matches item i.
for (;_i <= limit11 ;_i = _i + step11 ) {
_lbl = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_sliceranges.Get(_i)))),"n"))));
_z1 = (float) (BA.ObjectToNumber(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_sliceranges.Get(_i)))),"z1")));
_z2 = (float) (BA.ObjectToNumber(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_sliceranges.Get(_i)))),"z2")));
// the slice whose angle range holds the stop angle wins
if (_stopangle>=_z1 && _stopangle<=_z2) { 
_showing = false;
// With event name "wheel", this queues wheel_spin in the module from slot 9 with the winning item
// map. It runs after this tick returns.
Common.CallSubDelayed2(ba,_slots[(int) (9)],BA.ObjectToString(_slots[(int) (10)])+"_spin",_lbl.getTag());
if (true) return "";
 };
 }
};
 }else {
// The interval climbs from 1 ms to 10 ms over nine 800 ms ticks. The tenth tick stops the spin,
// about 8 seconds after the start click.
_spintimer.setInterval((long) (1+_spintimer.getInterval()));
 };
return "";
}
private void  innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception{
  if (ba == null) {
        // The BA object is created once per instance. Later calls reuse it.
        ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "com.team.dls.spin");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
  }
  // In shell mode class_globals is invoked by reflection; otherwise it is raised as an event
  // through BA.
  if (BA.isShellModeRuntimeCheck(ba))
	this.getClass().getMethod("_class_globals", com.team.dls.spin.class).invoke(this, new Object[] {null});
  else
    ba.raiseEvent2(null, true, "class_globals", false);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// Stores the sender for Sender(ba). Returning SubNotFound leaves dispatch to BA's own method
	// lookup.
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
