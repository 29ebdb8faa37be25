/*
 * Builds a horizontal menu of icon-and-label items inside a panel and tracks which item is
 * selected. The expected call order is _initialize, then _menu_initialize (creates the panel and
 * stores the event target), then addMenuItem for each entry, then _buildmenu (lays out the items
 * and applies the initial selection). After that, a tap arrives through _item_click and a
 * selection made in code goes through _get_menu. Each restores the previous item's normal icon and
 * color, animates the new item into its selected look, and raises "<event name>_item" on the
 * stored module. All selection and sizing state is shared through the _menustate slots.
 */
package com.team.dls;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ui_menu
    extends B4AClass.ImplB4AClass
    implements BA.SubDelegator
{
    /**
     * Shared by every instance: the first instance's loadHtSubs fills it, and later instances pass
     * the filled map straight into their BA.
     */
    static private HashMap<String, Method> htSubs;
    private void innerInitialize(BA ba) throws Exception {
        // The BA is created only once per instance. A repeated _initialize still reruns the class
        // globals below, which replaces every field with a fresh object.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.team.dls.ui_menu");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", ui_menu.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    /**
     * Container for the item panels, added to the caller's panel by _menu_initialize.
     */
    public PanelWrapper _menupanel = null;
    /**
     * Each entry is a Map with keys "image1" (asset shown when not selected), "image2" (asset
     * shown when selected) and "name" (label text). Its order gives the item indexes.
     */
    public List _menuitems = null;
    /**
     * Parallel to _itemlabels and to _menuitems: index i in each array belongs to item i.
     */
    public ImageViewWrapper[] _itemimages = null;
    public LabelWrapper[] _itemlabels = null;
    // slots: 1 event module, 2 event name, 3 selected color, 4 normal color,
    // 5 selected index, 6 icon size, 9 item width, 10 item height
    public Object[] _menustate = null;
public main_2 _main = null;
public module_lib _module_lib = null;
public starter _starter = null;
public activity_videos _activity_videos = null;
public firebasemessaging _firebasemessaging = null;
public prad _prad = null;

  /**
   * Trims all three strings before storing them. The list is only initialized by _menu_initialize,
   * so items added before that call are silently dropped. The return value is always "".
   */
  public String addMenuItem(String _image1,String _image2,String _name) throws Exception{
if (_menuitems.IsInitialized())
 { 
_menuitems.Add(Common.createMap(new Object[]{"image1",(Object)(_image1.trim()),"image2",(Object)(_image2.trim()),"name",(Object)(_name.trim())}).getObject())	; };
return "";
}
/**
 * Resets all fields to placeholders. The two-element arrays are replaced by _buildmenu with arrays
 * sized to the item count.
 */
public String  _class_globals() throws Exception{
_menupanel = new PanelWrapper();
_menuitems = new List();
_itemimages = new ImageViewWrapper[(int) (2)];
;
{
int d0 = _itemimages.length;
for (int i0 = 0;i0 < d0;i0++) {
_itemimages[i0] = new ImageViewWrapper();
}
}
;
_itemlabels = new LabelWrapper[_itemimages.length];
;
{
int d0 = _itemlabels.length;
for (int i0 = 0;i0 < d0;i0++) {
_itemlabels[i0] = new LabelWrapper();
}
}
;
// Eleven slots, each starting as a plain Object. Only slots 1 to 6, 9 and 10 are written elsewhere
// in this class.
_menustate = new Object[(int) (11)];
;
{
int d0 = _menustate.length;
for (int i0 = 0;i0 < d0;i0++) {
_menustate[i0] = new Object();
}
}
;
return "";
}
/**
 * Selects an item from code, without a tap. It uses the item size saved in slots 9 and 10 instead
 * of a sender panel. This works because _buildmenu gives every item the same width and height.
 * Selecting the current item does nothing and raises no event.
 */
public String  _get_menu(int _position) throws Exception{
if (_position==BA.ObjectToNumber(_menustate[(int) (5)])) { 
if (true) return "";
 };
// The previous item is restored first, while slot 5 still holds its index. Slot 5 is only
// overwritten once the new item is styled. A menu built with an index that matches no item has none.
if (BA.ObjectToNumber(_menustate[(int) (5)])>=0 && BA.ObjectToNumber(_menustate[(int) (5)])<_menuitems.getSize()) { 
_itemimages[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get((int)(BA.ObjectToNumber(_menustate[(int) (5)])))))),"image1"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].getObject()))),(int)(BA.ObjectToNumber(_menustate[(int) (4)])));
_itemlabels[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].SetTextColorAnimated((int) (50),(int)(BA.ObjectToNumber(_menustate[(int) (4)])));
 };
// Image and label first collapse to a zero-size point at the item's center. For a 75x60 item that
// point is (37, 30). They then expand to their normal layout below.
_itemimages[_position].SetLayoutAnimated((int) (200),(int)(BA.ObjectToNumber(_menustate[(int) (9)])/(double)2),(int)(BA.ObjectToNumber(_menustate[(int) (10)])/(double)2),(int) (0),(int) (0));
_itemlabels[_position].SetLayoutAnimated((int) (200),(int)(BA.ObjectToNumber(_menustate[(int) (9)])/(double)2),(int)(BA.ObjectToNumber(_menustate[(int) (10)])/(double)2),(int) (0),(int) (0));
_itemimages[_position].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get(_position)))),"image2"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[_position].getObject()))),(int)(BA.ObjectToNumber(_menustate[(int) (3)])));
_itemlabels[_position].SetTextColorAnimated((int) (200),(int)(BA.ObjectToNumber(_menustate[(int) (3)])));
// For a 75x60 item with icon size 30, the icon goes to left 22, top 0, 30x30. The label goes to
// top 30, 75 wide and 30 high, filling the space under the icon.
_itemimages[_position].SetLayoutAnimated((int) (200),(int)(BA.ObjectToNumber(_menustate[(int) (9)])/(double)2-BA.ObjectToNumber(_menustate[(int) (6)])/(double)2),(int) (0),(int) (BA.ObjectToNumber(_menustate[(int) (6)])),(int) (BA.ObjectToNumber(_menustate[(int) (6)])));
_itemlabels[_position].SetLayoutAnimated((int) (200),(int) (0),(int) (BA.ObjectToNumber(_menustate[(int) (6)])),(int) (BA.ObjectToNumber(_menustate[(int) (9)])),(int) (BA.ObjectToNumber(_menustate[(int) (10)])-BA.ObjectToNumber(_menustate[(int) (6)])));
_menustate[(int) (5)] = (Object)(_position);
// Unlike _item_click, this raises the event with the plain index, whatever the item count.
// CallSubDelayed2 queues the call rather than running it before this method returns.
Common.CallSubDelayed2(ba,_menustate[(int) (1)],BA.ObjectToString(_menustate[(int) (2)])+"_item",(Object)(_position));
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Handles the "item" event of every item panel. Which item was tapped is known only from the
 * sender's tag.
 */
public String  _item_click() throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
int _index = 0;
_item = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Sender(ba)));
// The tag is the index that _buildmenu stored on the panel, so it matches positions in _menuitems
// and the view arrays.
_index = (int)(BA.ObjectToNumber(_item.getTag()));
if (_index==BA.ObjectToNumber(_menustate[(int) (5)])) { 
if (true) return "";
 };
// A menu built with an index that matches no item has no previous item to restore.
if (BA.ObjectToNumber(_menustate[(int) (5)])>=0 && BA.ObjectToNumber(_menustate[(int) (5)])<_menuitems.getSize()) { 
_itemimages[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get((int)(BA.ObjectToNumber(_menustate[(int) (5)])))))),"image1"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].getObject()))),(int)(BA.ObjectToNumber(_menustate[(int) (4)])));
_itemlabels[(int) (BA.ObjectToNumber(_menustate[(int) (5)]))].SetTextColorAnimated((int) (50),(int)(BA.ObjectToNumber(_menustate[(int) (4)])));
 };
// Here the center and full size come from the tapped panel itself rather than from slots 9 and 10.
_itemimages[_index].SetLayoutAnimated((int) (200),(int)(_item.getWidth()/(double)2),(int)(_item.getHeight()/(double)2),(int) (0),(int) (0));
_itemlabels[_index].SetLayoutAnimated((int) (200),(int)(_item.getWidth()/(double)2),(int)(_item.getHeight()/(double)2),(int) (0),(int) (0));
_itemimages[_index].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get(_index)))),"image2"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[_index].getObject()))),(int)(BA.ObjectToNumber(_menustate[(int) (3)])));
_itemlabels[_index].SetTextColorAnimated((int) (200),(int)(BA.ObjectToNumber(_menustate[(int) (3)])));
_itemimages[_index].SetLayoutAnimated((int) (200),(int)(_item.getWidth()/(double)2-BA.ObjectToNumber(_menustate[(int) (6)])/(double)2),(int) (0),(int) (BA.ObjectToNumber(_menustate[(int) (6)])),(int) (BA.ObjectToNumber(_menustate[(int) (6)])));
_itemlabels[_index].SetLayoutAnimated((int) (200),(int) (0),(int) (BA.ObjectToNumber(_menustate[(int) (6)])),(int) (_item.getWidth()),(int) (_item.getHeight()-BA.ObjectToNumber(_menustate[(int) (6)])));
_menustate[(int) (5)] = (Object)(_index);
// With exactly four items, every index is reported one higher, as _buildmenu reports the selection.
// For example, tapping index 2 raises the event with 3, and index 0 with 1.
if (_menuitems.getSize()==4) { 
Common.CallSubDelayed2(ba,_menustate[(int) (1)],BA.ObjectToString(_menustate[(int) (2)])+"_item",(Object)(_index+1));
 }else {
Common.CallSubDelayed2(ba,_menustate[(int) (1)],BA.ObjectToString(_menustate[(int) (2)])+"_item",(Object)(_index));
 };
return "";
}
/**
 * Must run before addMenuItem and _buildmenu. It stores the event module and the event name in
 * slots 1 and 2 for the later _item events. The long bounds are cast to int when the panel is
 * added to _menupanelp. The menu panel gets an empty event name, so it raises no events itself.
 */
public String  _menu_initialize(Object _ev_module,anywheresoftware.b4a.objects.PanelWrapper _menupanelp,int _backgroundcolor,String _ev_name,long _ln,long _tp,long _wh,long _hi) throws Exception{
_menupanel.Initialize(ba,"");
_menupanel.setColor(_backgroundcolor);
_menupanelp.AddView((android.view.View)(_menupanel.getObject()),(int) (_ln),(int) (_tp),(int) (_wh),(int) (_hi));
_menuitems.Initialize();
// On a second call this empties any items added earlier.
_menuitems.Clear();
_menustate[(int) (1)] = _ev_module;
_menustate[(int) (2)] = (Object)(_ev_name);
return "";
}
/**
 * Does nothing if _menu_initialize has not run. Otherwise it creates one transparent panel per
 * item, with an icon in the upper half and a label below it. It styles item _index as selected and
 * stores the colors, selection, icon size and item size in _menustate for the later selection
 * changes.
 */
public String  _buildmenu(int _selectedcolor,int _normalcolor,TypefaceWrapper _ft,int _index) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _item = null;
long _itemleft = 0L;
int _i = 0;
if (_menuitems.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
_itemimages = new ImageViewWrapper[_menuitems.getSize()];
;
{
int d0 = _itemimages.length;
for (int i0 = 0;i0 < d0;i0++) {
_itemimages[i0] = new ImageViewWrapper();
}
}
;
_itemlabels = new LabelWrapper[_itemimages.length];
;
{
int d0 = _itemlabels.length;
for (int i0 = 0;i0 < d0;i0++) {
_itemlabels[i0] = new LabelWrapper();
}
}
;
// One wrapper is reused. Each Initialize in the loop gives it a new panel, so after the loop it
// refers to the last item's panel.
_item = new anywheresoftware.b4a.objects.PanelWrapper();
_itemleft = (long) (0);
{
final int step6 = 1;
final int limit6 = (int) (_menuitems.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// The "item" event name routes taps on every item panel to _item_click.
_item.Initialize(ba,"item");
_item.setTag((Object)(_i));
_item.setColor(Common.Colors.Transparent);
// Each item gets an equal share of the width. For example, a 300-wide panel with 4 items gives
// 75-wide items at lefts 0, 75, 150 and 225. _itemleft advances by the actual width, so rounding never
// leaves overlaps.
_menupanel.AddView((android.view.View)(_item.getObject()),(int) (_itemleft),(int) (0),(int) (_menupanel.getWidth()/(double)_menuitems.getSize()),_menupanel.getHeight());
_itemleft = (long) (_itemleft+_item.getWidth());
_itemimages[_i].Initialize(ba,"");
_itemimages[_i].setGravity(Common.Gravity.FILL);
// The icon is a square half the item's height, centered horizontally. For a 75x60 item it is 30x30
// at left (int)(37.5 - 15) = 22, top 0.
_item.AddView((android.view.View)(_itemimages[_i].getObject()),(int) (_item.getWidth()/(double)2-_item.getHeight()/(double)2/(double)2),(int) (0),(int) (_item.getHeight()/(double)2),(int) (_item.getHeight()/(double)2));
// Passes the item's name, the typeface, centered gravity and the bounds from the icon's bottom to
// the item's bottom to module_lib._lib_desine.
module_lib._lib_desine(ba,_itemlabels[_i],"",BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get(_i)))),"name")),0,anywheresoftware.b4a.keywords.Common.Colors.Black,Common.Gravity.CENTER,_ft,anywheresoftware.b4a.keywords.Common.False,_item,(int) (0),(int) (_itemimages[_i].getTop()+_itemimages[_i].getHeight()),(int) (_item.getWidth()),(int) (_item.getHeight()-_itemimages[_i].getTop()-_itemimages[_i].getHeight()));
if (_i==_index) { 
if (_menuitems.getSize()==4) { 
// This call goes directly to main_2, not to the module stored in slot 1, and only when there are
// exactly four items. With any other count, building the menu raises no selection event.
Common.CallSubNew2(ba,main_2.getObject(),"menu_item",(Object)(_i+1));};
_itemimages[_i].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get(_i)))),"image2"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[_i].getObject()))),_selectedcolor);
_itemlabels[_i].setTextColor(_selectedcolor);
 }else {
_itemimages[_i].SetBackgroundImageNew(Common.LoadBitmap(Common.File.getDirAssets(),BA.ObjectToString(module_lib._getmapvalue(ba,(Map)(AbsObjectWrapper.ConvertToWrapper(new Map(), (_menuitems.Get(_i)))),"image1"))).getObject());
module_lib._tintb4ximage(ba,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (_itemimages[_i].getObject()))),_normalcolor);
_itemlabels[_i].setTextColor(_normalcolor);
 };
 }
};
_menustate[(int) (3)] = (Object)(_selectedcolor);
_menustate[(int) (4)] = (Object)(_normalcolor);
_menustate[(int) (5)] = (Object)(_index);
// The icon size is read from item 1, since every icon has the same size. For a 60-high item it is
// 30.
_menustate[(int) (6)] = (Object)(_itemimages[(int) (1)].getWidth());
// Taken from the last item's panel, which has the same width and height as every other item.
_menustate[(int) (9)] = (Object)(_item.getWidth());
_menustate[(int) (10)] = (Object)(_item.getHeight());
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
