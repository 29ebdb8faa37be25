// Stand-in for the B4A runtime's ServiceHelper: what a generated service calls in its lifecycle.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Nothing to set up once per process here. */
    public static void init() {
    }

    public void StopAutomaticForeground() {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    public static class StarterHelper {
        private static final ArrayList<Runnable> waitingForLayout = new ArrayList<>();

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                Class<?> baClass) {
            context.startService(intent);
        }

        /** The process is ready here, so the start runs at once. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable runnable) {
            waitingForLayout.add(runnable);
        }

        /** Called by a waiting runnable when it has run: the oldest is the one running. */
        public static void removeWaitForLayout() {
            if (!waitingForLayout.isEmpty()) {
                waitingForLayout.remove(0);
            }
        }

        public static void runWaitForLayouts() {
            for (Runnable r : new ArrayList<>(waitingForLayout)) {
                r.run();
            }
        }

        /** The intent that started the service, or the receiver's intent it carries. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent", Intent.class);
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), inner != null ? inner : intent);
        }
    }
}
