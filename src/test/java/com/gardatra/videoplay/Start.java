/*
 * Command-line entry point that runs itself as a one-test JUnit suite, printing the trace of each
 * failure and exiting with 0 on success or 1 otherwise. The second count reaches the test through
 * a system property, and each pass of its loop reads pending input, advances the looper one second
 * and prints one line.
 */
package com.gardatra.videoplay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

// The start: Robolectric is the app's host here. It launches the manifest's launcher activity as
// Android's launcher does, runs the main looper second by second (args[0] seconds, default 30) and
// prints what the screen shows. A line typed on standard input naming a button (MyButton, MyButton1)
// clicks it. Not part of the test suite.
@RunWith(RobolectricTestRunner.class)
public class Start
{
    public static void main(String[] args)
    {
        // JUnitCore creates the Start instance itself, so the argument can only reach run()
        // through something global like a system property.
        System.setProperty("start.seconds", (args.length > 0) ? args[0] : "30");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures())
        {
            System.out.println(failure.getTrace());
        }
        // A nonzero exit code lets a script tell that the run threw.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        // The launcher is resolved from the manifest; the cast to MainActivity below throws
        // ClassCastException if the launcher is any other activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // A non-numeric argument makes parseInt throw here, which fails the test rather than main.
        int seconds = Integer.parseInt(System.getProperty("start.seconds"));
        for (int second = 1; second <= seconds; second++)
        {
            // A real one-second sleep keeps the output at wall-clock pace and gives the download
            // thread time to finish before the looper moves.
            Thread.sleep(1000);
            // ready() avoids blocking, so the clock keeps running while nothing is typed; every
            // line waiting is handled before the second is advanced.
            while (input.ready())
            {
                String name = input.readLine().trim();
                System.out.println("click " + name);
                // getIdentifier returns 0 when the package has no id of that name.
                activity.findViewById(activity.getResources().getIdentifier(name, "id", packageName)).performClick();
            }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StringBuilder line = new StringBuilder("second " + second);
            line.append(" | MyButton: ").append(((Button) activity.findViewById(R.id.MyButton)).getText());
            line.append(" | MyButton1: ").append(((Button) activity.findViewById(R.id.MyButton1)).getText());
            line.append(" | video ").append(((VideoView) activity.findViewById(R.id.video)).isPlaying() ? "playing" : "stopped");
            RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.mainLayout);
            for (int i = 0; i < layout.getChildCount(); i++)
            {
                View child = layout.getChildAt(i);
                if (child instanceof AdView)
                {
                    int[] rules = ((RelativeLayout.LayoutParams) child.getLayoutParams()).getRules();
                    // A view with neither the top nor the centre rule is printed as BOTTOM.
                    String position = (rules[RelativeLayout.ALIGN_PARENT_TOP] != 0) ? "TOP" : (rules[RelativeLayout.CENTER_IN_PARENT] != 0) ? "CENTER" : "BOTTOM";
                    line.append(" | ad ").append(((AdView) child).getAdSize()).append(' ').append(position).append(' ').append(((AdView) child).getAdUnitId());
                }
            }
            line.append(" | StrHengFuState: ").append(activity.StrHengFuState);
            line.append(" | StrChaPingState: ").append(activity.StrChaPingState);
            System.out.println(line);
        }
    }
}
