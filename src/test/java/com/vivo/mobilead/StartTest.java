package com.vivo.mobilead;

import android.app.Activity;

import com.vivo.mobilead.card.ActivityLifecycleListener;
import com.vivo.mobilead.lifecycle.ActivityMonitor;
import com.vivo.mobilead.manager.VivoAdHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void initRegistersTheActivityMonitor() {
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        ActivityMonitor.getInstance().registerListener(new ActivityLifecycleListener() {
            public void onActivityCreated(Activity a) { heard.add("create"); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { heard.add("resume"); }
            public void onActivityPaused(Activity a) { heard.add("pause"); }
            public void onActivityStopped(Activity a) { }
            public void onActivityDestroyed(Activity a) { heard.add("destroy"); }
        });
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("create", "resume", "pause", "destroy"), heard);
    }
}
