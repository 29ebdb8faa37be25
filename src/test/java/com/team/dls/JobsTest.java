/*
 * Runs the real app under Robolectric against the test server, one scenario per test. Each test
 * builds an AppHarness, most through startOnWheel, then acts through main_2's statics, menus or
 * views. It pumps the main looper with runUntil or runFor until the expected text shows. texts and
 * pageShows read the screen back. dataWith makes a data folder with one answer changed, so a test
 * can feed an empty, missing or bad answer. The @After hook stops the server of the test's
 * harness, so every test must assign app.
 */
package com.team.dls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.nio.charset.StandardCharsets.UTF_8;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.airbnb.lottie.LottieAnimationView;
import com.jokar.encryption.Wrapper;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The app's jobs, each through main_2 as the app joins them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest {
    private AppHarness app;

    @After
    public void stopServer() {
        app.server.stop();
    }

    /**
     * The activity the app created last, read through main_2's static field.
     */
    private static main_2 main() {
        return main_2.mostCurrent;
    }

    /** The texts of all TextViews below view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        // Depth first, parent before children, so a TextView's own text comes ahead of any nested
        // texts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Looks only under the page panel, not the menu or the wait panel.
     */
    private boolean pageShows(String text) {
        return texts(main()._pnlpage.getObject()).contains(text);
    }

    /** Starts the app on its first page, the wheel, which the login's answer opens. */
    private void startOnWheel(File data, String link) throws Exception {
        app = new AppHarness(data, link);
        app.start();
        // The wheel panel becomes visible only after the get_eshterak answer, which the login
        // answer triggers, so the whole start sequence has run.
        app.runUntil(() -> main()._wheel.IsInitialized() && main()._wheel._wheelpanel.getVisible());
    }

    /** A copy of the server's data folder with one file replaced (or removed, for null). */
    private static File dataWith(String name, String content) throws Exception {
        File dir = Files.createTempDirectory("server").toFile();
        // Copies only the plain files of the top level and the file and image subfolders; deeper
        // folders are not copied.
        for (String sub : new String[] {"", "file", "image"}) {
            new File(dir, sub).mkdirs();
            for (File f : new File(AppHarness.DATA, sub).listFiles(File::isFile)) {
                Files.copy(f.toPath(), new File(dir, sub + "/" + f.getName()).toPath());
            }
        }
        // name is relative to the copy, e.g. "get_alarm.json" at its top; a null content leaves
        // that answer missing, so its request fails.
        File changed = new File(dir, name);
        changed.delete();
        if (content != null) {
            Files.writeString(changed.toPath(), content);
        }
        return dir;
    }

    @Test
    public void startCreatesTheStarterThenMainScreenWithMenuAndLogin() throws Exception {
        // Reads the topics before starting, so any subscriptions that earlier tests left in the
        // shared static list are allowed for: exactly one "general" must be added.
        List<String> topics = new ArrayList<>(FirebaseNotificationsService.FirebaseMessageWrapper.getSubscribedTopics());
        startOnWheel(AppHarness.DATA, null);
        // The starter creates its database file in the internal folder during start.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "mydb.db").isFile());
        topics.add("general");
        assertEquals(topics, FirebaseNotificationsService.FirebaseMessageWrapper.getSubscribedTopics());
        assertEquals(List.of("Wheel", "Questions", "Alarms", "Lessons", "Teams"),
                texts(main()._menu._menupanel.getObject()));
        // Exactly one login and one wheel request, since the login answer opens page 1 once.
        assertEquals(1, app.server.posted("login").size());
        assertEquals(1, app.server.posted("get_eshterak").size());
    }

    @Test
    public void everyRequestCarriesTheDeviceFacts() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        java.util.Map<String, String> sent = new java.util.HashMap<>();
        // The body of the first wheel request is form-encoded as key=value pairs joined by "&";
        // each pair is split at its first "=" only, so a value may hold "=".
        for (String pair : app.server.posted("get_eshterak").get(0).split("&")) {
            String[] kv = pair.split("=", 2);
            sent.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
        }
        // The wheel is menu item 0, sent one-based.
        assertEquals("1", sent.get("page"));
        // Both tokens carry the Android id that the harness sets.
        assertEquals("5f3a9c0e1b2d4e6f", sent.get("tokenfirbes"));
        assertEquals("5f3a9c0e1b2d4e6f", sent.get("tokenapp"));
        assertEquals("com.team.dls", sent.get("PackageName"));
        assertEquals("myket", sent.get("myket"));
        assertEquals("1", sent.get("version"));
        assertEquals(Build.MODEL, sent.get("name_phone"));
        assertEquals("Android SDK: 35 (" + Build.VERSION.RELEASE + ")", sent.get("AndroidVersion"));
        // The token field must match what module_lib reports for the starter's context.
        assertEquals(module_lib._getfirebasetoken(starter.processBA), sent.get("mFirebaseToken"));
    }

    @Test
    public void aMenuTapRestylesTheItemsAndFillsItsPageFromTheServer() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        ((View) main()._menu._itemlabels[2].getObject().getParent()).performClick();
        // Both titles come from the alarms answer in the data folder.
        app.runUntil(() -> pageShows("Server update tonight"));
        assertTrue(pageShows("New season starts"));
        assertEquals(1, app.server.posted("get_alarm").size());
        // The tapped item takes the selected color, and item 0, selected before, goes back to
        // grey.
        assertEquals(0xFF1565C0, main()._menu._itemlabels[2].getObject().getCurrentTextColor());
        assertEquals(0xFF757575, main()._menu._itemlabels[0].getObject().getCurrentTextColor());
        // Lets the pending request finish, since a request made while another runs is not sent.
        app.runFor(1000);
        // Selects item 3, Lessons, from code; the colors must move just as they do for a tap.
        main()._menu._get_menu(3);
        app.runUntil(() -> pageShows("Change the kit"));
        assertEquals(0xFF1565C0, main()._menu._itemlabels[3].getObject().getCurrentTextColor());
        assertEquals(0xFF757575, main()._menu._itemlabels[2].getObject().getCurrentTextColor());
    }

    @Test
    public void theWheelSpinsSlowsDownAndNamesTheSliceUnderTheStopAngle() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        spin wheel = main()._wheel;
        // Five slices, one per row of the wheel answer.
        assertEquals(5, wheel._sliceranges.getSize());
        // Slot 3 is the start button; it is disabled from the moment the spin starts.
        ImageView start = (ImageView) wheel._slots[3];
        start.performClick();
        assertFalse(start.isEnabled());
        // _showing turns false when the wheel stops.
        app.runUntil(() -> !wheel._showing);
        String won = null;
        // The winner is the first slice whose z1..z2 range holds the stop angle; the row map on
        // its label's tag holds the prize text.
        for (int i = 0; i < wheel._sliceranges.getSize(); i++) {
            Map slice = AbsObjectWrapper.ConvertToWrapper(new Map(), wheel._sliceranges.Get(i));
            double z1 = (Float) slice.Get("z1"), z2 = (Float) slice.Get("z2");
            if (won == null && wheel._stopangle >= z1 && wheel._stopangle <= z2) {
                won = (String) ((java.util.Map<?, ?>) ((TextView) slice.Get("n")).getTag()).get("text");
            }
        }
        // After the stop, the spin timer's interval is back at 1 and the stop timer is off.
        assertEquals(1, wheel._spintimer.getInterval());
        assertFalse(wheel._stoptimer.getEnabled());
        String toast = "You won: " + won;
        app.runUntil(() -> pageShows(toast));
    }

    @Test
    public void theSliceUnderTheStopAngleWinsOnBothSidesOfZeroAndAfterAFullTurn() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        spin wheel = main()._wheel;
        // Five slices of 72 degrees: the first spans -36..36, the last 252..324.
        Object[][] cases = {{335L, "10 coins"}, {357L, "100 coins"}};
        for (Object[] c : cases) {
            // Sets _angle and _slots[8], then runs _timer_tick and _timer2_tick once each by hand,
            // with the spin interval at 10 between them; the toast must name the expected prize
            // for that angle.
            wheel._angle = (Long) c[0];
            wheel._slots[8] = 5;
            wheel._timer_tick();
            wheel._spintimer.setInterval(10);
            wheel._timer2_tick();
            app.runUntil(() -> pageShows("You won: " + c[1]));
        }
    }

    /**
     * The owner class for the test menus: _four_item receives their item events, and got records
     * the numbers in arrival order.
     */
    static class MenuOwner {
        static final List<Integer> got = new ArrayList<>();

        static void _four_item(int n) {
            got.add(n);
        }
    }

    /**
     * Builds a four-item menu on the root panel, 400 by 60 px at the top left, with events named
     * "four" going to MenuOwner; index is the selected item, and -1 selects none.
     */
    private ui_menu fourItemMenu(int index) throws Exception {
        ui_menu four = new ui_menu();
        four._initialize(main().activityBA);
        four._menu_initialize(MenuOwner.class, main()._pnlroot, Color.WHITE, "four", 0, 0, 400, 60);
        for (int i = 1; i <= 4; i++) {
            four.addMenuItem("menu_" + i + ".png", "menu_" + i + "_on.png", "Item " + i);
        }
        four._buildmenu(Color.BLUE, Color.GRAY, main_2._font(), index);
        return four;
    }

    @Test
    public void aFourItemMenuReportsEveryItemOneHigherAndTakesTapsWithNoSelection() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        app.runFor(1000);
        // main_2 is told the selected index 2 as 3, the lessons page.
        ui_menu four = fourItemMenu(2);
        // Waits for the lessons request before clearing, so the build's own report is not counted.
        app.runUntil(() -> app.server.posted("get_amozesh").size() == 1);
        MenuOwner.got.clear();
        ((View) four._itemlabels[1].getObject().getParent()).performClick();
        ((View) four._itemlabels[0].getObject().getParent()).performClick();
        ui_menu none = fourItemMenu(-1);
        ((View) none._itemlabels[3].getObject().getParent()).performClick();
        none = fourItemMenu(-1);
        none._get_menu(3);
        app.runFor(100);
        // Every report is one above the item index: taps on items 1 and 0 give 2 and 1, a tap on
        // item 3 gives 4, and _get_menu(3) gives 3. A build with -1 reports nothing.
        assertEquals(List.of(2, 1, 4, 3), MenuOwner.got);
    }

    @Test
    public void anEmptyListRunsItsPageSubAndOneRequestRunsAtATime() throws Exception {
        // The alarms answer is an empty list, so its page gets the empty-list toast instead of
        // rows.
        startOnWheel(dataWith("get_alarm.json", "[]"), null);
        app.runFor(1000);
        main()._menu_item(2);
        app.runUntil(() -> pageShows("No alarms yet"));
        // Two requests back to back: the alarms request starts, and the teams request is dropped
        // while it runs, so no teams toast appears.
        main()._menu_item(2);
        main()._menu_item(4);
        app.runUntil(() -> pageShows("No alarms yet") || pageShows("No teams yet"));
        assertTrue(pageShows("No alarms yet"));
        // Two alarm requests in all: the first one and the repeat.
        assertEquals(2, app.server.posted("get_alarm").size());
        assertEquals(0, app.server.posted("get_team").size());
    }

    @Test
    public void aFailedRequestShowsTheErrorAnimationAndItsMessage() throws Exception {
        // The lessons answer file is missing, so that request fails.
        startOnWheel(dataWith("get_amozesh.json", null), null);
        app.runFor(1000);
        main()._menu_item(3);
        ViewGroup page = main()._pnlpage.getObject();
        // The failed page holds two views: the error animation first, then the message label.
        app.runUntil(() -> page.getChildCount() == 2);
        assertTrue(page.getChildAt(0) instanceof LottieAnimationView);
        assertEquals("\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0628\u0631\u0642\u0631\u0627\u0631 \u0646\u06cc\u0633\u062a",
                ((TextView) page.getChildAt(1)).getText().toString());
    }

    @Test
    public void theFirstSslErrorOnLoginLogsInAgainThenTheErrorShows() throws Exception {
        // A peer that answers a TLS handshake in plain text: every https request ends in an SSL error.
        ServerSocket plain = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        // Counts connections: the login, then one more login after the first SSL error.
        AtomicInteger logins = new AtomicInteger();
        // Each connection gets a plain-text reply to the TLS handshake, then is closed.
        Thread peer = new Thread(() -> {
            while (true) {
                try (Socket s = plain.accept()) {
                    logins.incrementAndGet();
                    s.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(UTF_8));
                } catch (Exception e) {
                    return;
                }
            }
        });
        peer.start();
        // Points the server setting at the plain peer over https.
        app = new AppHarness(AppHarness.DATA, "https://127.0.0.1:" + plain.getLocalPort());
        app.start();
        // Waits until the host has built its error animation, which appears once the second login
        // also fails.
        app.runUntil(() -> main()._host._erroranimation.IsInitialized());
        // Closing the socket makes accept throw, which ends the peer thread.
        plain.close();
        // An SSL error leaves an SSL_ERROR file in the internal folder.
        assertTrue(new File(Common.File.getDirInternal(), "SSL_ERROR").exists());
        assertEquals(2, logins.get());
    }

    /**
     * Encrypts with the same wrapper and empty key that the harness uses for the server setting,
     * as the pack's fields need.
     */
    private static String encrypt(String text) throws Exception {
        Wrapper w = new Wrapper();
        w.Initialize(null, "");
        return w.encrypt(text);
    }

    @Test
    public void theWaitPanelCoversTheScreenWithItsTextUntilHidden() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        // activityBA.vg is the activity's root layout, where the wait panel is added.
        ViewGroup screen = main().activityBA.vg;
        int before = screen.getChildCount();
        main()._host._show_pannel("Please wait");
        main()._host._show_pannel("Please wait longer");
        // Two calls add only two children and show only the newer text; _hide_pannel removes them
        // both.
        assertEquals(before + 2, screen.getChildCount());
        assertTrue(texts(screen).contains("Please wait longer"));
        assertFalse(texts(screen).contains("Please wait"));
        main()._host._hide_pannel();
        assertEquals(before, screen.getChildCount());
    }

    private static Bitmap background(ImageViewWrapper view) {
        return ((BitmapDrawable) view.getObject().getBackground()).getBitmap();
    }

    @Test
    public void serverImagesAreDownloadedRoundedAndCachedUnlessCleared() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        // The server's slice.png is cached in the internal folder under the same name.
        File cached = new File(Common.File.getDirInternal(), "slice.png");
        ImageViewWrapper cleared = new ImageViewWrapper(), kept = new ImageViewWrapper(), again = new ImageViewWrapper(),
                other = new ImageViewWrapper();
        for (ImageViewWrapper v : new ImageViewWrapper[] {cleared, kept, again, other}) {
            v.Initialize(main().activityBA, "");
        }
        // Two downloads in a row: each is drawn into its own view.
        main()._host._round_pic(cleared, "slice.png", 8, true);
        // A second download starts before the first ends; each one must land in its own view.
        main()._host._round_pic(other, "prize.png", 8, false);
        app.runUntil(() -> cleared.getObject().getBackground() != null && other.getObject().getBackground() != null);
        assertEquals(0, Color.alpha(background(cleared).getPixel(0, 0)));
        assertFalse(cached.exists());
        // Without clearing, the download is saved to the cache file.
        main()._host._round_pic(kept, "slice.png", 8, false);
        app.runUntil(() -> kept.getObject().getBackground() != null);
        assertTrue(cached.exists());
        // With the file cached, the view is filled at once without running the looper, and its
        // corner pixel is opaque.
        main()._host._round_pic(again, "slice.png", 8, false);
        assertEquals(255, Color.alpha(background(again).getPixel(0, 0)));
        ImageViewWrapper glide = new ImageViewWrapper(), online = new ImageViewWrapper();
        glide.Initialize(main().activityBA, "");
        online.Initialize(main().activityBA, "");
        // Two module_lib loaders must each set an image drawable, not a background.
        module_lib._loadroundedimage(main().activityBA, AbsObjectWrapper.ConvertToWrapper(
                new anywheresoftware.b4a.objects.ConcreteViewWrapper(), glide.getObject()), "slice.png", 4);
        module_lib._getpicround_online(main().activityBA, online, "slice.png", 4);
        app.runUntil(() -> glide.getObject().getDrawable() != null && online.getObject().getDrawable() != null);
    }

    /**
     * Lets the previous request finish, opens the teams page, waits for its rows, then taps the
     * given row.
     */
    private void tapTeamRow(int row) throws Exception {
        app.runFor(1000);
        main()._menu_item(4);
        app.runUntil(() -> pageShows("Team pack"));
        ((ViewGroup) main()._pnlpage.getObject()).getChildAt(row).performClick();
    }

    @Test
    public void aTeamRowDownloadsRecordsAndUnpacksItsDataPack() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        tapTeamRow(0);
        app.runUntil(() -> pageShows("The data pack is installed in Android/data"));
        // The pack is unpacked under external storage, and the zip is kept in the internal folder.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                "Android/data/com.firsttouchgames.dls3/pack.txt").isFile());
        assertTrue(new File(Common.File.getDirInternal(), "Acme_Pack.zip").isFile());
        // The download is recorded in tbl_file with complate set to 1.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(Common.File.getDirInternal() + "/mydb.db", null, 0);
                Cursor c = db.rawQuery("SELECT file, complate FROM tbl_file", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("1UxMSjaEj7XpcRFRV9n4aQ==", c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void aPackThatCannotGoToExternalStorageIsUnpackedInternally() throws Exception {
        startOnWheel(AppHarness.DATA, null);
        // A plain file named data sits where the Android/data folder should be, so the pack cannot
        // be unpacked there and goes to the internal folder.
        File android = new File(Environment.getExternalStorageDirectory(), "Android");
        android.mkdirs();
        Files.writeString(new File(android, "data").toPath(), "not a folder");
        tapTeamRow(0);
        app.runUntil(() -> pageShows("The data pack is installed in the app's internal folder"));
        assertTrue(new File(Common.File.getDirInternal(), "com.firsttouchgames.dls3/pack.txt").isFile());
    }

    @Test
    public void aMissingPackOrAWrongPasswordIsReported() throws Exception {
        // Two team rows: the first names a file the server lacks, and the second names the same
        // file as the default pack but with a wrong zip password.
        String pack = "{\"title\":\"Team pack\",\"pl\":\"_v1\",\"size\":384,\"file\":\"";
        startOnWheel(dataWith("get_team.json", "[" + pack + encrypt("missing.zip") + "\",\"zip\":\"" + encrypt("x") + "\"},"
                + pack + "1UxMSjaEj7XpcRFRV9n4aQ==\",\"zip\":\"" + encrypt("wrong") + "\"}]"), null);
        tapTeamRow(0);
        app.runUntil(() -> pageShows("The download failed"));
        // Lets the 2 s failure toast go before the second tap.
        app.runFor(3000);
        tapTeamRow(1);
        app.runUntil(() -> pageShows("The data pack could not be unpacked"));
    }
}
