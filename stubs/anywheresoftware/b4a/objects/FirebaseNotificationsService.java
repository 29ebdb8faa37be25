// Stand-in for Firebase messaging (FirebaseNotificationsService): a cloud service, so a local token kept in the
// app's internal folder and a record of the subscribed topics.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

public class FirebaseNotificationsService {
    public static class FirebaseMessageWrapper {
        private static final java.util.List<String> subscribedTopics = new ArrayList<>();

        /** Messages never arrive here, so no event is registered. */
        public void Initialize(BA ba, String eventName) {
        }

        /** A token made on first use and kept for the install. */
        public String getToken() throws IOException {
            java.io.File file = new java.io.File(BA.applicationContext.getFilesDir(), "firebase_token");
            if (!file.exists()) {
                Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }

        public void SubscribeToTopic(String topic) {
            subscribedTopics.add(topic);
        }

        public static java.util.List<String> getSubscribedTopics() {
            return subscribedTopics;
        }
    }
}
