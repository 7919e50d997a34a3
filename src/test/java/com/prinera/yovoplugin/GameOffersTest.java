/*
 * Exercises the game-offer unit: an offer JSON is loaded and shown, its icon is clicked to open
 * the game list, and a row's install button opens the click link. Offer builds the JSON, Loaded
 * takes a named unit through load and show, and ClickIcon presses the shared top view's icon
 * through reflection. A refused click adds no OnClicked and shows up only as the 401 line from
 * YGameTopView.OnClick in the plug-in log.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ElteTec.aefishing.Host;
import com.prinera.yovoplugin.exampleNetworks.ExampleGameTop_GAME_OFFERS;
import com.prinera.yovoplugin.exampleNetworks.IOnExampleAdUnit;
import com.prinera.yovoplugin.yovoImplementations.view.YGameListView;
import com.prinera.yovoplugin.yovoImplementations.view.YGameTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import adserver.AdServer;

/** Job 8: game offers (YGameTop, YGameTopView, YGameListView with ListRule rows). */
@RunWith(RobolectricTestRunner.class)
public class GameOffersTest {
    /**
     * The image path and the click query both carry the id, and R is the id modulo 6, so 41 gives
     * R 5 and 43 gives R 1.
     */
    private static String Offer(int _id) {
        return "{\"I\":\"img/go" + _id + ".png\",\"T\":\"Game " + _id + "\",\"C\":\"g?a=" + _id + "&x=1\",\"R\":" + (_id % 6) + "}";
    }

    private static ExampleGameTop_GAME_OFFERS Loaded(String _name, int _id) throws Exception {
        ExampleGameTop_GAME_OFFERS unit = new ExampleGameTop_GAME_OFFERS(Host.Listener(_name, IOnExampleAdUnit.class), 0);
        unit.Load(Offer(_id), 0);
        // OnLoaded must arrive before Show, and OnShowing must be recorded once the queued work
        // has run.
        assertTrue(Host.Await(_name + ".OnLoaded", 5000));
        unit.Show(0);
        Host.Pump();
        assertTrue(Host.Has(_name + ".OnShowing"));
        return unit;
    }

    // The view lives on in this JVM across test classes (static), so its icon is reached directly.
    private static void ClickIcon() throws Exception {
        Field icon = YGameTopView.class.getDeclaredField("m_imageIcon");
        icon.setAccessible(true);
        ((View) icon.get(YGameTopView._get())).performClick();
    }

    private static long Count(String _call) {
        // Counts calls by prefix, so "shown.OnClicked[" does not also count OnClickedGameList.
        return Host.ml_calls.stream().filter(c -> c.startsWith(_call)).count();
    }

    private static boolean Refused401() {
        return ShadowLog.getLogsForTag("YovoPlugin").stream().anyMatch(l -> l.msg.contains("YGameTopView.OnClick [401]"));
    }

    @Test
    public void OfferClickOpensListAndRowOpensLink_closedListRefusesClick() throws Exception {
        Host.Start(2);
        AdServer.PutFile("img/go41.png", Host.Png(48, 48, 0xFF00FF00));
        AdServer.PutFile("img/go43.png", Host.Png(48, 48, 0xFF0000FF));
        Loaded("first", 41);
        // The second unit shown owns the top view, so the icon click must be credited to "shown".
        Loaded("shown", 43);
        ClickIcon();
        assertEquals(1, Count("shown.OnClicked["));
        // The icon click starts the list activity; its rows sit two levels below the content
        // frame.
        Activity list = Host.Launch(Host.m_activity);
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Row 1 (after the close button) is the clicked offer; its install button.
        ((ViewGroup) rows.getChildAt(1)).getChildAt(2).performClick();
        assertTrue(Host.Has("shown.OnClickedGameList[43]"));
        // Launching from the list instance brings up the link it opened, built from the offer's C
        // query plus t=token7.
        Host.Launch(YGameListView.mc_this);
        assertTrue(Host.Has("android.open[android.intent.action.VIEW, " + Host.m_adServer + "/click?g?a=43&x=1&t=token7]"));
        // Row 0 is the close button, and pressing it finishes the list.
        rows.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // With the list closed, a second icon click is refused: no new OnClicked, and the 401 line
        // is logged.
        ClickIcon();
        assertEquals(1, Count("shown.OnClicked["));
        assertTrue(Refused401());
    }

    @Test
    public void OfferWithoutIconLoadsButRefusesClick() throws Exception {
        Host.Start(2);
        // No image file was put for 44. The unit still loads and shows, but its icon click is
        // refused.
        Loaded("noicon", 44);
        ClickIcon();
        assertEquals(0, Count("noicon.OnClicked["));
        assertTrue(Refused401());
        new ExampleGameTop_GAME_OFFERS(Host.Listener("bad", IOnExampleAdUnit.class), 0).Load("{\"T\":\"no icon key\"}", 0);
        assertTrue(Host.Has("bad.OnFailedToLoad[1, ERROR CODE : 105363454"));
    }
}
