/*
 * Checks that every screen navigates and looks as the login state demands, driven by tables:
 * SCREENS lists each activity with its title bar and, for content pages, its WebView and URL,
 * while COMMON, INTERNAL and TARGETS say which menu entries appear and where each leads. The
 * static helpers open, next, target, menuOf and barColour are shared with LoginAndEntryTest; next
 * reads the intent a screen started and open builds that intent's activity, so tests walk screen
 * to screen. The login flag on MainActivity is set before each screen is built, because screens
 * read it on creation and logout clears it.
 */
package com.example.ffwbdfapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 2 to 5 and 7: overview buttons, browser hand-off, content pages and the options menus. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Each screen with its title bar, and for content screens its WebView and page. */
    static final Object[][] SCREENS = {
        {MainActivity.class, R.id.titleMain, 0, null},
        {LoginActivity.class, R.id.titleLogin, 0, null},
        {NewEntryActivity.class, R.id.titleNewEntry, 0, null},
        {NewsActivity.class, R.id.titleNews, R.id.webViewNews, "https://www.firebrigade.example/app/news.php"},
        {GalerieActivity.class, R.id.titleGalerie, R.id.webViewGalerie, "https://www.station-portal.example/app/galerie.php"},
        {TermineActivity.class, R.id.titleTermine, R.id.webViewTermine, "https://www.brigade-site.example/app/termine.php"},
        {EinsaetzeActivity.class, R.id.titleEinsaetze, R.id.webViewEinsaetze, "https://www.station-portal.example/app/einsaetze.php"},
        {GaestebuchActivity.class, R.id.titleGaestebuch, R.id.webViewGaestebuch, "https://www.station-portal.example/app/gaestebuch.php"},
        {KontaktActivity.class, R.id.titleKontakt, R.id.webViewKontakt, "https://www.fire-brigade.example/app/kontakt.php"},
        {GeburtstageActivity.class, R.id.titleGeburtstage, R.id.webViewGeburtstage, "https://www.station-portal.example/app/geburtstage.php?appLogin=true"},
        {AktivActivity.class, R.id.titleAktiv, R.id.webViewAktiv, "https://www.station-portal.example/app/mitglieder_aktiv.php?appLogin=true"},
        {JugendActivity.class, R.id.titleJugend, R.id.webViewJugend, "https://www.fire-brigade.example/app/mitglieder_jugend.php?appLogin=true"},
        {PassivActivity.class, R.id.titlePassiv, R.id.webViewPassiv, "https://www.firebrigade.example/app/mitglieder_passiv.php?appLogin=true"},
    };

    /**
     * Entries every screen shows in either state, in this order; the menu test compares whole
     * lists, so order counts. Logged out adds anmeldung2 after them (10 entries), logged in adds
     * INTERNAL instead (14 entries).
     */
    static final List<Integer> COMMON = List.of(R.id.start2, R.id.news2, R.id.galerie2, R.id.termine2,
            R.id.einsaetze2, R.id.gaestebuch2, R.id.kontakt2, R.id.facebook2, R.id.homepage2);
    /**
     * abmeldung2 comes last, so when the menu test selects entries in order, every other internal
     * entry is tried while still logged in.
     */
    static final List<Integer> INTERNAL = List.of(R.id.geburtstage2, R.id.mitgliederAktiv2,
            R.id.mitgliederJugend2, R.id.mitgliederPassiv2, R.id.abmeldung2);

    /** Where each menu entry goes: an activity, or the browser (null). */
    static final Map<Integer, Class<?>> TARGETS = Map.ofEntries(
            Map.entry(R.id.start2, MainActivity.class), Map.entry(R.id.news2, NewsActivity.class),
            Map.entry(R.id.galerie2, GalerieActivity.class), Map.entry(R.id.termine2, TermineActivity.class),
            Map.entry(R.id.einsaetze2, EinsaetzeActivity.class), Map.entry(R.id.gaestebuch2, GaestebuchActivity.class),
            Map.entry(R.id.kontakt2, KontaktActivity.class), Map.entry(R.id.anmeldung2, LoginActivity.class),
            Map.entry(R.id.geburtstage2, GeburtstageActivity.class), Map.entry(R.id.mitgliederAktiv2, AktivActivity.class),
            Map.entry(R.id.mitgliederJugend2, JugendActivity.class), Map.entry(R.id.mitgliederPassiv2, PassivActivity.class),
            Map.entry(R.id.abmeldung2, MainActivity.class));

    @Before
    public void loggedOut() {
        // Every test here assumes logged-out screens unless it sets the flag itself.
        MainActivity.setLogin(false);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        // Works only for explicit intents naming a component; a browser intent built from an
        // action and URI has none, so open is never used on one.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Passing the intent lets the new activity see whatever extras its caller put there, as a
        // real start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Robolectric keeps started intents in a queue; this removes and returns the oldest, or
        // null when none was started, so each action should be followed by exactly one read.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Has the same explicit-intent requirement as open.
        return intent.getComponent().getClassName();
    }

    /** The entries that the screen's onCreateOptionsMenu puts in its menu. */
    static List<Integer> menuOf(Activity activity) {
        // A fresh RoboMenu per call keeps entries from earlier calls from adding up.
        RoboMenu menu = new RoboMenu(activity);
        // A screen must return true here, or its menu would not be shown.
        assertTrue(activity.onCreateOptionsMenu(menu));
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) ids.add(menu.getItem(i).getItemId());
        return ids;
    }

    static int barColour(Activity activity, int titleId) {
        // Title bars need a plain ColorDrawable background; any other drawable fails the cast.
        return ((ColorDrawable) activity.findViewById(titleId).getBackground()).getColor();
    }

    @Test
    public void overviewButtonsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] buttons = {{R.id.news, NewsActivity.class}, {R.id.galerie, GalerieActivity.class},
            {R.id.termine, TermineActivity.class}, {R.id.einsaetze, EinsaetzeActivity.class},
            {R.id.gaestebuch, GaestebuchActivity.class}, {R.id.kontakt, KontaktActivity.class}};
        for (Object[] b : buttons) {
            // Each click is read at once, pairing every button with its own intent even though all
            // come from one overview.
            main.findViewById((Integer) b[0]).performClick();
            assertEquals(((Class<?>) b[1]).getName(), target(next(main)));
        }
    }

    @Test
    public void facebookAndHomepageGoToTheBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String facebook = "https://www.facebook.com/groups/example.group/";
        String homepage = "http://www.fire-brigade.example";
        main.findViewById(R.id.facebook).performClick();
        // Comparing toUri(0) strings requires the whole intent to equal a bare ACTION_VIEW with
        // that URI, so no component or extras may be added.
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(facebook)).toUri(0), next(main).toUri(0));
        main.findViewById(R.id.homepage).performClick();
        assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(homepage)).toUri(0), next(main).toUri(0));
        // The menu entries are checked by URI only; their return value is not asserted here.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.facebook2));
        assertEquals(Uri.parse(facebook), next(main).getData());
        main.onOptionsItemSelected(new RoboMenuItem(R.id.homepage2));
        assertEquals(Uri.parse(homepage), next(main).getData());
    }

    @Test
    public void contentScreensLoadTheirPagesWithJavaScript() {
        for (Object[] s : SCREENS) {
            // Rows without a URL are the overview, login and entry screens, which have no WebView
            // to check.
            if (s[3] == null) continue;
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
            WebView web = screen.findViewById((Integer) s[2]);
            assertEquals(s[3], shadowOf(web).getLastLoadedUrl());
            assertTrue(s[0] + " JavaScript", web.getSettings().getJavaScriptEnabled());
        }
    }

    @Test
    public void everyScreenShowsMenuAndBarOfTheLoginState() {
        for (boolean login : new boolean[] {false, true}) {
            List<Integer> expected = new ArrayList<>(COMMON);
            if (login) expected.addAll(INTERNAL);
            else expected.add(R.id.anmeldung2);
            for (Object[] s : SCREENS) {
                // Set inside the loop because selecting abmeldung2 clears the flag; without
                // resetting, every later screen of the logged-in pass would be built logged out.
                MainActivity.setLogin(login);
                @SuppressWarnings("unchecked")
                Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
                assertEquals(s[0] + " bar", login ? Color.GREEN : Color.WHITE, barColour(screen, (Integer) s[1]));

                List<Integer> shown = menuOf(screen);
                assertEquals(s[0] + " menu", expected, shown);

                for (int id : shown) {
                    // Every shown entry must report itself handled.
                    assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(id)));
                    Intent went = next(screen);
                    // TARGETS has no key for facebook2 or homepage2, so get returns null for
                    // exactly the browser entries.
                    Class<?> to = TARGETS.get(id);
                    if (to == null) {
                        assertEquals(Intent.ACTION_VIEW, went.getAction());
                        assertEquals(id == R.id.facebook2, "www.facebook.com".equals(went.getData().getHost()));
                    } else {
                        assertEquals(s[0] + " " + id, to.getName(), target(went));
                    }
                }
                // In the logged-out pass the flag was never set; in the logged-in pass abmeldung2
                // was selected and must have cleared it.
                assertFalse(s[0] + " still logged in after Abmeldung", MainActivity.isLogin());
            }
        }
    }

    @Test
    public void loggedInMenuOpensTheInternalPages() throws Exception {
        // Set once: choosing internal entries on the overview does not log out, so each page is
        // built logged in and its bar should be green.
        MainActivity.setLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[][] entries = {{R.id.geburtstage2, R.id.webViewGeburtstage, R.id.titleGeburtstage},
            {R.id.mitgliederAktiv2, R.id.webViewAktiv, R.id.titleAktiv},
            {R.id.mitgliederJugend2, R.id.webViewJugend, R.id.titleJugend},
            {R.id.mitgliederPassiv2, R.id.webViewPassiv, R.id.titlePassiv}};
        for (int[] e : entries) {
            main.onOptionsItemSelected(new RoboMenuItem(e[0]));
            Activity page = open(next(main));
            // Only the suffix is checked here; SCREENS holds the full URLs.
            assertTrue(shadowOf((WebView) page.findViewById(e[1])).getLastLoadedUrl().endsWith(".php?appLogin=true"));
            assertEquals(Color.GREEN, barColour(page, e[2]));
        }
    }
}
