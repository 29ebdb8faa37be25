/*
 * Subscribes the app to the "general" push-notification topic through a message wrapper bound to
 * the starter service's process context; getObject returns the class itself.
 */
package com.team.dls;

import anywheresoftware.b4a.objects.FirebaseNotificationsService;

public class firebasemessaging {
public static Class<?> getObject() {
		return firebasemessaging.class;
	}
public static String  _subscribetotopics() throws Exception{
FirebaseNotificationsService.FirebaseMessageWrapper _fm = new FirebaseNotificationsService.FirebaseMessageWrapper();
_fm.Initialize(starter.processBA,"fm");
_fm.SubscribeToTopic("general");
return "";
}
}
