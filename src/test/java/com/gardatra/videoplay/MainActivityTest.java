/*
 * Tests MainActivity under Robolectric, moving its main looper one second at a time and reading
 * the views and public fields that change. Tests that need a configuration start a loopback
 * HttpServer, point the JVM's HTTP proxy at it, and poll until the background download fills the
 * static StrBodyText. startConfigured then runs the clock to the ad rotation, which the later
 * tests step through with tick. Each test's server is stopped afterwards, and Requests counts the
 * downloads it served.
 */
package com.gardatra.videoplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * Settings are key=value pairs ended by ';', followed by two sections between Start/End
     * markers whose entries are split by ';' and fields by ','. The second HengFu entry ends in a
     * blank field, which the parsing test expects to be dropped.
     */
    private static final String CONFIG = "StrFirstHengFuShow=1;StrFirstHengFuTime=2;StrFirstChaPingShow=1;StrFirstChaPingTime=3;"
            + "StrHengFuShowTime=4;StrChaPingShowTime=6;StrRandPlay=0;"
            + "Admob_HengFu_Start a~1,ca-app-pub-1/11,BANNER,TOP;a~1,ca-app-pub-1/12,LARGE_BANNER,CENTER, ;Admob_HengFu_End"
            + "Admob_ChaPing_Start a~1,ca-app-pub-1/21;a~1,ca-app-pub-1/22;Admob_ChaPing_End";

    /**
     * Stays null in tests that never call startWith, which stopServer checks for.
     */
    private HttpServer Server;
    /**
     * Counts every request the handler answers, so a test can see whether MainActivity downloaded
     * again.
     */
    private final AtomicInteger Requests = new AtomicInteger();

    @After
    public void stopServer()
    {
        if (Server != null)
        {
            // A delay of 0 closes the server at once rather than waiting for open exchanges.
            Server.stop(0);
        }
    }

    // Serves body as http://www.ad-config.example/ads/1.html through the JVM's proxy setting, starts
    // MainActivity and runs it until the download at second 1 has reached StrBodyText.
    private MainActivity startWith(String body) throws Exception
    {
        // Port 0 makes the system pick a free port, so parallel or repeated runs never collide on
        // a fixed one.
        Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        Server.createContext("/ads/1.html", exchange ->
        {
            Requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length comes from the UTF-8 bytes, not the String, because bodies with Chinese
            // text take more than one byte per character.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        Server.start();
        // These properties are global to the JVM, so HttpURLConnection routes every plain-HTTP
        // request, whatever its host, through this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(Server.getAddress().getPort()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The download starts at second 1, so a single tick is enough to launch it.
        tick(1);
        // The download runs off the main thread: up to 500 polls of 10 ms, about 5 s, each idling
        // the looper so that a result posted back gets applied.
        for (int wait = 0; (wait < 500) && MainActivity.StrBodyText.isEmpty(); wait++)
        {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    // Runs MainActivity from the download to its ad rotation: MyAction 3 at MySecond 1.
    private MainActivity startConfigured(String body) throws Exception
    {
        MainActivity activity = startWith(body);
        // Four more seconds take MySecond from 1 to 5, by which point a parsed configuration has
        // set MyAction to 3.
        tick(4);
        assertEquals(3, activity.MyAction);
        return activity;
    }

    private static void tick(int seconds)
    {
        for (int second = 0; second < seconds; second++)
        {
            // Advancing by whole seconds runs each per-second task in its own step, so assertions
            // can land between two of them.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static String text(MainActivity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<AdView> adViews(MainActivity activity)
    {
        List<AdView> adViews = new ArrayList<>();
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
        for (int i = 0; i < layout.getChildCount(); i++)
        {
            if (layout.getChildAt(i) instanceof AdView)
            {
                adViews.add((AdView) layout.getChildAt(i));
            }
        }
        return adViews;
    }

    private static int rule(View view, int verb)
    {
        // getRules is indexed by the rule verb, and a rule that is set holds a nonzero value, so
        // callers test for != 0.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void startScreenPlaysTheBundledVideoWithoutTitleBar()
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.gardatra.videoplay");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // Building with the manifest's launch intent confirms the launcher activity is
        // MainActivity and that it starts without an action bar.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertNull(activity.getSupportActionBar());
        RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
        VideoView video = (VideoView) activity.findViewById(R.id.video);
        for (int id : new int[]{R.id.TextView, R.id.MyButton, R.id.MyButton1, R.id.video})
        {
            assertEquals(layout, activity.findViewById(id).getParent());
        }
        // The video plays from the raw resource, addressed through the android.resource scheme
        // with the R.raw id.
        assertEquals("android.resource://com.gardatra.videoplay/" + R.raw.videoone, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoRestartsOnlyOnceStoppedAtItsEnd()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoView video = (VideoView) activity.findViewById(R.id.video);
        // With a duration of 1000 ms, a paused position of 980 stays paused and 990 restarts, so
        // the restart check lies between those positions.
        shadowOf(video).setDuration(1000);
        video.seekTo(980);
        video.pause();
        tick(1);
        assertFalse(video.isPlaying());
        video.seekTo(990);
        tick(1);
        assertTrue(video.isPlaying());
    }

    @Test
    public void clockShowsStepAndSecondUntilDestroyed()
    {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tick(2);
        // After two ticks the button shows the step and the second counter, here step 0 at second
        // 2.
        assertEquals("MyAction=0,Time=2", text(controller.get(), R.id.MyButton1));
        controller.destroy();
        tick(2);
        // Destroying the activity stops the clock, so MySecond stays 2 after two more ticks.
        assertEquals(2, controller.get().MySecond);
    }

    @Test
    public void downloadsConfigurationThroughTheProxy() throws Exception
    {
        // Chinese text and a full-width semicolon check that the body survives the download byte
        // for byte.
        startWith("配置 StrFirstHengFuShow=1；");
        assertEquals("配置 StrFirstHengFuShow=1；", MainActivity.StrBodyText);
        assertEquals(1, Requests.get());
    }

    @Test
    public void bodyWithoutConfigurationDownloadsAgain() throws Exception
    {
        MainActivity activity = startWith("no configuration");
        // Without configuration keys, MyAction is still 0 at second 5.
        tick(4);
        assertEquals(0, activity.MyAction);
        tick(1);
        // The second download runs on its own thread, so only the request count is polled, for up
        // to about 5 s.
        for (int wait = 0; (wait < 500) && (Requests.get() < 2); wait++)
        {
            Thread.sleep(10);
        }
        assertEquals(2, Requests.get());
        assertEquals("Ad", text(activity, R.id.MyButton));
    }

    @Test
    public void decodesEncryptedConfiguration() throws Exception
    {
        // The settings here exist only inside the block between the two JiaMi markers; the
        // asserted times, 5 for both, are read out of that block.
        MainActivity activity = startConfigured("<p>AdsStartJiaMiTusGjstuIfohGvTipx=2;TusGjstuIfohGvUjnf=6;TusGjstuDibQjohTipx=2;TusGjstuDibQjohUjnf=6;AdsEndJiaMi</p>");
        assertEquals("找到字符串", text(activity, R.id.MyButton));
        assertEquals("5", activity.StrFirstHengFuTime);
        assertEquals("5", activity.StrFirstChaPingTime);
    }

    @Test
    public void parsesSettingsAndEntriesDroppingBlankLastFieldAndShuffling() throws Exception
    {
        // Twenty interstitial entries make a shuffle that leaves them in order unlikely, a chance
        // of 1 in 20 factorial, so assertFalse below does not fail by chance.
        StringBuilder interstitials = new StringBuilder();
        String[] adIds = new String[20];
        String[] order = new String[20];
        for (int entry = 0; entry < order.length; entry++)
        {
            adIds[entry] = "ca-app-pub-1/" + entry;
            order[entry] = String.valueOf(entry);
            interstitials.append("a~1,").append(adIds[entry]).append(";");
        }
        MainActivity activity = startConfigured(CONFIG.replace("StrRandPlay=0", "StrRandPlay=1").replace("a~1,ca-app-pub-1/21;a~1,ca-app-pub-1/22;", interstitials));
        assertEquals("4", activity.StrHengFuShowTime);
        assertEquals("6", activity.StrChaPingShowTime);
        assertArrayEquals(new String[]{"ca-app-pub-1/11", "ca-app-pub-1/12"}, activity.ArrAdmob_HengFu_AdID);
        assertArrayEquals(new String[]{"BANNER", "LARGE_BANNER"}, activity.ArrAdmob_HengFu_ShowType);
        assertArrayEquals(new String[]{"TOP", "CENTER"}, activity.ArrAdmob_HengFu_StrTopBottom);
        assertArrayEquals(adIds, activity.ArrAdmob_ChaPing_AdID);
        String[] played = activity.ArrPingTai_ChaPing_Index.clone();
        assertFalse(Arrays.equals(order, played));
        // Sorting both arrays (lexically, as strings) shows that the shuffle only reorders indexes
        // and neither loses nor repeats one.
        Arrays.sort(order);
        Arrays.sort(played);
        assertArrayEquals(order, played);
        played = activity.ArrPingTai_HengFu_Index.clone();
        Arrays.sort(played);
        // The two HengFu indexes are shuffled as well, so only their set is checked.
        assertArrayEquals(new String[]{"0", "1"}, played);
    }

    @Test
    public void bannersRotateFirstTimeOnceThenRegularTimeAndWrap() throws Exception
    {
        MainActivity activity = startConfigured(CONFIG);
        // The first entry appears one second after the rotation starts: BANNER size, aligned to
        // the top.
        tick(1);
        AdView first = adViews(activity).get(0);
        assertEquals(AdSize.BANNER, first.getAdSize());
        assertEquals("ca-app-pub-1/11", first.getAdUnitId());
        assertTrue(rule(first, RelativeLayout.ALIGN_PARENT_TOP) != 0);
        assertEquals("广告加载成功", activity.StrHengFuState);
        // Five more seconds leave a single AdView, so the first entry's time has not yet run out.
        tick(5);
        assertEquals(1, adViews(activity).size());
        tick(1);
        // At the next second the second entry replaces the first, with the LARGE_BANNER size and
        // centred.
        AdView second = adViews(activity).get(0);
        assertEquals(AdSize.LARGE_BANNER, second.getAdSize());
        assertTrue(rule(second, RelativeLayout.CENTER_IN_PARENT) != 0);
        // Eight seconds later the rotation has wrapped back to the first entry, and there is still
        // just one AdView.
        tick(8);
        assertEquals(1, adViews(activity).size());
        assertEquals("ca-app-pub-1/11", adViews(activity).get(0).getAdUnitId());
    }

    @Test
    public void bannerFallsBackToSmartBannerAtBottomAndPlaceholdersThatFail() throws Exception
    {
        // Blank id, unknown size HUGE and unknown position LEFT in the first entry test each
        // fallback.
        MainActivity activity = startConfigured(CONFIG.replace("a~1,ca-app-pub-1/11,BANNER,TOP", ",,HUGE,LEFT"));
        tick(1);
        AdView banner = adViews(activity).get(0);
        assertEquals(AdSize.SMART_BANNER, banner.getAdSize());
        assertTrue(rule(banner, RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
        // The placeholder id does not have the ca-app-pub-digits/digits form, so the load fails
        // and the state holds the failure text.
        assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.getAdUnitId());
        assertEquals("广告加载失败", activity.StrHengFuState);
    }

    @Test
    public void emptyBannerSectionLeavesInterstitialsRotating() throws Exception
    {
        // The greedy regex is safe here because each section marker occurs only once in CONFIG.
        MainActivity activity = startConfigured(CONFIG.replaceAll("Admob_HengFu_Start.*Admob_HengFu_End", "Admob_HengFu_Start Admob_HengFu_End").replace("StrRandPlay=0", "StrRandPlay=1"));
        tick(5);
        assertEquals(0, adViews(activity).size());
        assertEquals("广告已经打开", activity.StrChaPingState);
    }

    @Test
    public void interstitialsLoadShowAndRotate() throws Exception
    {
        MainActivity activity = startConfigured(CONFIG);
        // Five seconds in, the first interstitial has opened and the play index has moved on to 1.
        tick(5);
        assertEquals("广告已经打开", activity.StrChaPingState);
        assertEquals(1, activity.PingTai_ChaPing_PlayIndex);
        // InterstitialAd closes three seconds after show, which sets the closed state.
        tick(3);
        assertEquals("关闭广告", activity.StrChaPingState);
        // Nine seconds later the next interstitial opens, and the index has wrapped from 1 back to
        // 0 over the two entries.
        tick(9);
        assertEquals("广告已经打开", activity.StrChaPingState);
        assertEquals(0, activity.PingTai_ChaPing_PlayIndex);
    }

    @Test
    public void myButtonLoadsThenShowsTestInterstitial()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View button = activity.findViewById(R.id.MyButton);
        // The first click starts a load that completes only when the looper idles, and the second
        // click shows the loaded ad.
        button.performClick();
        ShadowLooper.idleMainLooper();
        button.performClick();
        assertEquals("广告加载成功", text(activity, R.id.MyButton));
        ShadowLooper.idleMainLooper();
        assertEquals("广告已经打开", activity.StrChaPingState);
        // The close is posted 3 s after show, so the looper clock must move 3 s before the closed
        // state appears.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("关闭广告", activity.StrChaPingState);
    }

    @Test
    public void myButton1PlaceholderInterstitialFailsToLoad()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = (Button) activity.findViewById(R.id.MyButton1);
        // Unlike MyButton, MyButton1 loads with an id that fails the form check, so the second
        // click only finds the failure text on the button.
        button.performClick();
        ShadowLooper.idleMainLooper();
        button.performClick();
        assertEquals("广告加载失败", button.getText().toString());
    }
}
