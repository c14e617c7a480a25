/*
 * Drives the login, logout and guestbook-entry screens the way a user reaches them, starting from
 * an overview built under Robolectric. Helpers from NavigationTest read the intent a screen
 * started and build that activity, so each test walks from one screen to the next. The static
 * login flag on MainActivity is the shared state: tests read it after clicks and check that the
 * rebuilt overview's bar colour and menu follow it. Entry tests look at NewEntryActivity's wv
 * field to see whether a save request was loaded.
 */
package com.example.ffwbdfapp;

import static com.example.ffwbdfapp.NavigationTest.barColour;
import static com.example.ffwbdfapp.NavigationTest.menuOf;
import static com.example.ffwbdfapp.NavigationTest.next;
import static com.example.ffwbdfapp.NavigationTest.open;
import static com.example.ffwbdfapp.NavigationTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.EditText;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 6, 8 and 9: login, logout and the guestbook entry, as a user runs them from the overview. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndEntryTest {

    @Before
    public void loggedOut() {
        // The flag is static and outlives each test, so a test that logged in would otherwise
        // leave the next one starting logged in.
        MainActivity.setLogin(false);
    }

    /**
     * The view must be an EditText; any other view type fails the cast with ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The message and button of the dialog shown last. */
    static void assertDialog(Activity activity, int message) {
        // Reads the dialog most recently shown by the code under test, so it must be called right
        // after the click that should raise it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.error_ok), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // Closes the dialog so the next click in a loop raises a fresh one.
        dialog.dismiss();
    }

    static LoginActivity loginFromOverview() throws Exception {
        // Runs after loggedOut, so the overview is built in the logged-out state where anmeldung2
        // is on its menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.anmeldung2)));
        // Builds the activity named by the intent the overview just started; the cast fails if the
        // entry led anywhere but the login screen.
        return (LoginActivity) open(next(main));
    }

    @Test
    public void rightPairLogsInAndOverviewTurnsGreen() throws Exception {
        LoginActivity login = loginFromOverview();
        type(login, R.id.benutzer, "USERNAME_PLACEHOLDER");
        type(login, R.id.passwort, "PASSWORD_PLACEHOLDER");
        // A right pair must both set the static flag and start the overview; the rebuilt overview
        // then reads the flag to paint its bar green and offer abmeldung2.
        login.findViewById(R.id.b_ok2).performClick();

        assertTrue(MainActivity.isLogin());
        Activity overview = open(next(login));
        assertEquals(MainActivity.class, overview.getClass());
        assertEquals(Color.GREEN, barColour(overview, R.id.titleMain));
        assertTrue(menuOf(overview).contains(R.id.abmeldung2));
    }

    @Test
    public void wrongOrMissingLoginShowsItsDialog() throws Exception {
        LoginActivity login = loginFromOverview();
        // Each row holds user name, password and expected message: empty name, right name with
        // empty password, unknown name with right password, then right name with wrong password.
        Object[][] tries = {{"", "", R.string.error_benutzer}, {"USERNAME_PLACEHOLDER", "", R.string.error_passwort},
            {"someone", "PASSWORD_PLACEHOLDER", R.string.error_benutzer2},
            {"USERNAME_PLACEHOLDER", "password", R.string.error_passwort2}};
        for (Object[] t : tries) {
            // The same login screen is reused, so both fields are overwritten on every pass.
            type(login, R.id.benutzer, (String) t[0]);
            type(login, R.id.passwort, (String) t[1]);
            login.findViewById(R.id.b_ok2).performClick();
            assertDialog(login, (Integer) t[2]);
            assertFalse(MainActivity.isLogin());
            // A null next intent means a failed try stays on the login screen.
            assertNull(next(login));
        }
    }

    @Test
    public void cancelledLoginGoesBackLoggedOut() throws Exception {
        LoginActivity login = loginFromOverview();
        type(login, R.id.benutzer, "USERNAME_PLACEHOLDER");
        // Only the name is filled, showing that cancel does not log in whatever the fields hold.
        login.findViewById(R.id.b_cancle2).performClick();
        assertFalse(MainActivity.isLogin());
        Activity overview = open(next(login));
        assertEquals(MainActivity.class, overview.getClass());
        assertEquals(Color.WHITE, barColour(overview, R.id.titleMain));
    }

    @Test
    public void logoutOpensWhiteOverviewWithLoggedOutMenu() throws Exception {
        // Starts logged in so NewsActivity offers abmeldung2, proving logout works from a content
        // screen and not only the overview.
        MainActivity.setLogin(true);
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertTrue(news.onOptionsItemSelected(new RoboMenuItem(R.id.abmeldung2)));

        assertFalse(MainActivity.isLogin());
        Activity overview = open(next(news));
        assertEquals(MainActivity.class, overview.getClass());
        assertEquals(Color.WHITE, barColour(overview, R.id.titleMain));
        // The overview built after logout must swap abmeldung2 for anmeldung2.
        List<Integer> menu = menuOf(overview);
        assertTrue(menu.contains(R.id.anmeldung2));
        assertFalse(menu.contains(R.id.abmeldung2));
    }

    static NewEntryActivity entryFromOverview() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The path is overview button, guestbook screen, its newEntry button, then the form; each
        // open rebuilds from the last started intent.
        main.findViewById(R.id.gaestebuch).performClick();
        Activity guestbook = open(next(main));
        guestbook.findViewById(R.id.newEntry).performClick();
        return (NewEntryActivity) open(next(guestbook));
    }

    @Test
    public void guestbookEntryIsSentEncodedAndGuestbookOpensAgain() throws Exception {
        NewEntryActivity entry = entryFromOverview();
        type(entry, R.id.name, "Hans Müller");
        type(entry, R.id.mail, "hans@mail.example");
        type(entry, R.id.homepageEntry, "www.hans.example/?a=1&b=2");
        type(entry, R.id.kommentar, "Feuer & Flamme #1");
        entry.findViewById(R.id.b_ok).performClick();

        // Each field is percent-encoded as UTF-8 with spaces as %20: "Feuer & Flamme #1" becomes
        // Feuer%20%26%20Flamme%20%231, and the slash, question mark, equals and ampersand in the
        // homepage are encoded so they cannot split the query.
        assertEquals("https://www.firebrigade.example/app/gaestebuch.php?action=save&Name=Hans%20M%C3%BCller"
                + "&Email=hans%40mail.example&Homepage=www.hans.example%2F%3Fa%3D1%26b%3D2"
                + "&Comment=Feuer%20%26%20Flamme%20%231", shadowOf(entry.wv).getLastLoadedUrl());
        assertTrue(entry.wv.getSettings().getJavaScriptEnabled());
        // After sending, the form starts the guestbook screen again.
        assertEquals(GaestebuchActivity.class.getName(), target(next(entry)));
    }

    @Test
    public void entryWithoutNameOrCommentShowsItsDialog() throws Exception {
        NewEntryActivity entry = entryFromOverview();
        // Fields are checked in order: with nothing typed the name message comes first, and the
        // comment message appears only once a name is set.
        entry.findViewById(R.id.b_ok).performClick();
        assertDialog(entry, R.string.error_name);
        type(entry, R.id.name, "Hans");
        entry.findViewById(R.id.b_ok).performClick();
        assertDialog(entry, R.string.error_kommentar);
        // wv stays null when validation fails, showing no request was loaded.
        assertNull(entry.wv);
        assertNull(next(entry));
    }

    @Test
    public void cancelledEntryGoesBackWithoutSending() throws Exception {
        NewEntryActivity entry = entryFromOverview();
        type(entry, R.id.name, "Hans");
        type(entry, R.id.kommentar, "Hallo");
        entry.findViewById(R.id.b_cancle).performClick();
        // Cancel leaves wv null, so nothing was sent, yet still returns to the guestbook.
        assertNull(entry.wv);
        assertEquals(GaestebuchActivity.class.getName(), target(next(entry)));
    }
}
