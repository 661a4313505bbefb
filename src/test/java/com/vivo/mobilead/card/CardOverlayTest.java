package com.vivo.mobilead.card;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.entity.AdItemData;
import com.vivo.mobilead.unified.base.view.widget.fullscreen.FullScreenAdView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardOverlayTest {
    @Test
    public void layersShowInEitherOrderAndEmptyOverlayDetaches() {
        ActivityController<Activity> ctl = Robolectric.buildActivity(Activity.class).setup();
        Activity a = ctl.get();
        ViewGroup content = a.findViewById(android.R.id.content);
        content.addView(new View(a));
        for (boolean fullFirst : new boolean[]{true, false}) {
            CardOverlay o = new CardOverlay(a);
            content.addView(o);
            FullScreenAdView f = new FullScreenAdView(a);
            CardContentView c = new CardContentView(a, new AdItemData(new JSONObject()));
            if (fullFirst) o.addFullScreenView(f);
            o.addBottomView(c);
            o.addFullScreenView(fullFirst ? null : f);
            shadowOf(getMainLooper()).idle();
            assertTrue(f.isShown() && c.isShown() && c.getHeight() > 0);
            assertEquals(o.getHeight(), c.getBottom());
            assertSame(o, CardOverlay.getOverlay(a));
            if (fullFirst) o.removeFullScreenView(f);
            else o.removeBottomView(c);
            o.removeIfEmpty();
            assertSame(content, o.getParent());
            o.removeFullScreenView(f);
            o.removeBottomView(c);
            o.removeIfEmpty();
            assertNull(o.getParent());
            assertNull(CardOverlay.getOverlay(a));
        }
        content.addView(new CardOverlay(a));
        ctl.pause().stop().destroy();
        assertNull(CardOverlay.getOverlay(a));
    }

    @Test
    public void tapRecordsWhereItEnded() {
        CardOverlay o = new CardOverlay(Robolectric.buildActivity(Activity.class).setup().get());
        o.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0));
        MotionEvent up = MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 12, 34, 0);
        up.offsetLocation(-2, -4);
        o.dispatchTouchEvent(up);
        assertArrayEquals(new int[]{10, 30, 12, 34}, new int[]{o.getClickUpX(), o.getClickUpY(), o.getRawX(), o.getRawY()});
    }
}
