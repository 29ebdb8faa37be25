/*
 * Runs the app's background service and the process-wide state it owns: it creates the shared
 * process context once, opens the database, and drives a download-then-extract pipeline.
 * `_download_file` decrypts a file name and archive password, keeps them in static fields, and
 * starts a streaming download to one fixed archive in internal storage. The download callbacks
 * record the file in `tbl_file` and pass progress and outcome to the main page through delayed sub
 * calls. On success a resumable state machine marks the row complete and extracts the encrypted
 * archive, switching to internal storage if the external steps throw. The zip callbacks then clear
 * a folder and hand control back to the main page. `_process_globals` must have run before any of
 * these static fields are used.
 */
package com.team.dls;

import aghajari.retrofit.DownloadOptions;
import aghajari.retrofit.Retrofit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service {
	/**
	 * Forwards every broadcast it receives to the service, attaching the received intent under
	 * "b4a_internal_intent" so that it travels with the start request.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Holds the latest service instance, set in onCreate. The static callbacks reach instance
     * fields such as `_service`, `mainPage` and `_module_lib` through it, so they need onCreate to
     * have run first.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public Common __c = null;
    /**
     * Holds the trimmed encrypted link rather than the decrypted name, and serves as the
     * `tbl_file` key in both the start and success callbacks.
     */
    public static Object downloadFile;
    public static Object zipPassword;
    public static Object downloadTag;
    /**
     * Set to true in `_process_globals` and to false only when extraction falls back to internal
     * storage. The zip success handler reads it to choose its path.
     */
    public static boolean needsCleanup;
public main_2 mainPage = null;
public module_lib _module_lib = null;
public activity_videos _activity_videos = null;
public firebasemessaging _firebasemessaging = null;
/**
 * Opened in `_service_create` and used by the success state machine, whereas `_download_onstart`
 * opens its own connection.
 */
public static SQL database;
public prad _prad = null;
public static Retrofit _hd_download;
public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // The process context is built only once per process; later service instances skip this
        // block and only rebind `_service` and `processBA.service`.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.team.dls", "com.team.dls.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Reflectively runs the main module's global initialisation; any failure aborts
                // service creation as a RuntimeException.
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main_2");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills htSubs with this class's event methods, which handleStart later looks up by
            // name.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.team.dls.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// When the helper accepts the first runnable, the start is handled through it. Otherwise a
    	// second runnable is queued until layouts are ready; it raises `service_create` again
    	// before handling the start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
                handleStart(intent);
            }
        }));
		else
        ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
            }
        });
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system is not asked to recreate the service after it is killed.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	Object[] subParams;
    	java.lang.reflect.Method method = processBA.htSubs.get("service_start");
    	if (method != null) {
    		// The shown `_service_start` takes one IntentWrapper, so the intent is wrapped before
    		// the event is raised.
    		if (method.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			subParams = new Object[] {iw};
    		}
    		else {
    			subParams = new Object[0];
    		}
    		processBA.raiseEvent(null, "service_start", subParams);
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // No `service_destroy` event is raised here, so `_service_destroy` is not reached from
        // this method.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String  _download_file(String _linkfile,String _linkpl,String _zipref,long _downloadfilesize,Object _tag) throws Exception{
String _file_name = module_lib._createencryptionwrapper(processBA).decrypt(_linkfile.trim());
// Every ".zip" in the decrypted name is replaced by the trimmed `_linkpl`, and ".zip" is then
// appended. For example, "pack.zip" with "_v2" becomes "pack_v2.zip".
_file_name = _file_name.replace(".zip",_linkpl.trim())+".zip";
String _zip_pass = module_lib._createencryptionwrapper(processBA).decrypt(_zipref.trim());
downloadFile = (Object)(_linkfile.trim());
zipPassword = (Object)(_zip_pass.trim());
downloadTag = _tag;
// Re-initialised on each call; the event prefix "download" routes its callbacks to the
// `_download_on*` methods below.
_hd_download.Initialize3(processBA);
DownloadOptions _d = _hd_download.SetDownloadOptions().Streaming(true);
// Every download writes the same internal archive name, so each one replaces the last. The
// expected size goes in as a string key, so 1048576 becomes "1048576".
_d.Copy(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Acme_Pack.zip").WithKey(BA.NumberToString(_downloadfilesize)).Build();
_hd_download.Download("download",mostCurrent._module_lib._link_server(processBA)+"/file/"+_file_name);
return "";
}
public static String  _download_oncancel() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"download_onCancel");
return "";
}
public static String  _download_onerror(String _url,int _error) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"download_onError");
return "";
}
public static String  _download_onprogress(String _url,int _progress,long _downloaded,long _filesize) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.mainPage.getObject()),"progress_download",(Object)(_progress));
return "";
}
public static String  _download_onstart(String _url) throws Exception{
// The row is inserted before the main page is told, so the success handler can later find it by
// the same encrypted link.
module_lib._getopenconn(processBA,"mydb.db").ExecNonQuery2("INSERT INTO `tbl_file` (`file`) VALUES(?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(downloadFile)}));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"start_download");
return "";
}
public static void  _download_onsucess(String _url,String _path,String _filename,long _size) throws Exception{
// Passes a null parent, because the state machine uses only static fields.
ResumableSub_download_onSucess rsub = new ResumableSub_download_onSucess(null,_url,_path,_filename,_size);
rsub.resume(processBA, null);
}
public static class ResumableSub_download_onSucess extends BA.ResumableSub {
public ResumableSub_download_onSucess(starter parent,String _url,String _path,String _filename,long _size) {
this.parent = parent;
this._url = _url;
this._path = _path;
this._filename = _filename;
this._size = _size;
}
starter parent;
String _url;
String _path;
String _filename;
long _size;
com.persianzip.Zipmanager _przip = null;
com.persianzip.ZipParametr _zipparams = null;
String _mypass = "";
String _myfile = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state before it works; a Sleep stores a state and returns, and a
    // later resume continues from that state.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
database.ExecNonQuery2("update tbl_file set complate =1  WHERE file=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(downloadFile)}));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"complate_download");
_przip = new com.persianzip.Zipmanager();
_zipparams = new com.persianzip.ZipParametr();
_mypass = BA.ObjectToString(zipPassword);
_myfile = anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/Acme_Pack.zip";
_zipparams.initialize();
_przip.initialize(processBA,"przip");
// The archive is read with the stored password and with encryption and normal deflate settings. It
// is set to run on a thread, so results may arrive through the `przip_` callbacks.
_zipparams.withPassword(_mypass).isEncryptFiles(anywheresoftware.b4a.keywords.Common.True).withCompressionLevel(com.persianzip.ZipParametr.DEFLATE_LEVEL_NORMAL).withCompressionMethod(com.persianzip.ZipParametr.COMP_DEFLATE);
_przip.withFileName(_myfile).withRunInThread(anywheresoftware.b4a.keywords.Common.True);
break;

case 1:
this.state = 6;
// Sets catchState to 5, so an exception thrown in state 3 or 7 moves to the internal-storage path
// in state 5.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// Asks the main page to delete the target folder under external Android/data, waits 1000 ms, and
// then extracts there in state 7.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.mainPage.getObject()),"DeleteFolder",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Android/data/com.firsttouchgames.dls3"));
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 7;
return;

case 7:
this.state = 6;
_przip.extractAll(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Android/data",_zipparams.getZipParameters());
break;

case 5:
// Extracting to external storage failed: extract into internal storage instead
this.state = 6;
// With catchState reset to 0, an exception in state 8 propagates out of resume instead of looping
// back.
this.catchState = 0;
needsCleanup = anywheresoftware.b4a.keywords.Common.False;
// Deletes the same-named folder under internal storage, waits 1000 ms, and then extracts into
// internal storage in state 8.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.mainPage.getObject()),"DeleteFolder",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/com.firsttouchgames.dls3"));
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 8;
return;

case 8:
this.state = 6;
_przip.extractAll(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_zipparams.getZipParameters());
break;

case 6:
this.state = -1;
this.catchState = 0;
break;

            }
        } catch (Exception e) {
            // Errors inside the try block continue at catchState
            if (catchState == 0) {
                // An error outside the try region reaches the caller unchanged.
                throw e;
            }
            this.state = catchState;
            processBA.setLastException(e);
        }
    }
    
}
}
public static String  _process_globals() throws Exception{
downloadFile = new Object();
zipPassword = new Object();
downloadTag = new Object();
needsCleanup = true;
database = new anywheresoftware.b4a.sql.SQL();
_hd_download = new Retrofit();
return "";
}
public static String  _przip_onerror(String _message) throws Exception{
// On a zip error, deletes this app's own external data folder before notifying the main page.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.mainPage.getObject()),"DeleteFolder",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Android/data/"+anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"przip_onERROR");
return "";
}
public static void  _przip_onsuccess() throws Exception{
ResumableSub_przip_onSUCCESS rsub = new ResumableSub_przip_onSUCCESS(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_przip_onSUCCESS extends BA.ResumableSub {
public ResumableSub_przip_onSUCCESS(starter parent) {
this.parent = parent;
}
starter parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent.mainPage.getObject()),"DeleteFolder",(Object)(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/Android/data/"+anywheresoftware.b4a.keywords.Common.Application.getPackageName()));
break;

case 1:
this.state = 4;
// needsCleanup is still true only when the external extraction path did not throw; then the
// handler waits `Rnd(1000, 2500)` ms and queues `unzip_download`.
if (needsCleanup) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,anywheresoftware.b4a.keywords.Common.Rnd((int) (1000),(int) (2500)));
this.state = 5;
return;

case 5:
this.state = 4;
// After queuing `unzip_download`, the machine returns with state 4 stored.
// `Determine_installation_method` is therefore reached directly only when needsCleanup is false.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent.mainPage.getObject()),"unzip_download");
return;

case 4:
this.state = -1;
// CallSubNew calls the main page at once rather than queuing the call like the other
// notifications.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.mainPage.getObject()),"Determine_installation_method");
break;

            }
        }
    
}
}
public static String  _service_create() throws Exception{
// The subscription call is wrapped in a try, so a failure there is recorded and the database is
// still opened.
try {
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopics");
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
 }
database = module_lib._getopenconn(processBA,"mydb.db");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops automatic foreground mode on each start.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static boolean  _application_error(B4AException _error,String _stacktrace) throws Exception{
return true;
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}
