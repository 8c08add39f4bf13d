/*
 * Tests the sticker packs unlocked from the video dialog, the "chrono" preference counter, the
 * store offer and the apps dialog. Network state is faked through the ConnectivityManager shadow,
 * and each shown dialog is taken from ShadowDialog.getLatestDialog(). Tests that need the counter
 * call startCounting(). It starts a thread that polls "chrono" every millisecond and logs each
 * change with its wall-clock time into writes; awaitWrite() searches that log, and stopWatching()
 * interrupts the thread after each test. storePage() registers a fake https browser and turns
 * activity checking on or off to see which address the app opens.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

public class PacksTest extends EditorTestBase {

    /**
     * These four arrays run in parallel: index n is the same pack's asset folder, category array,
     * play button and preview.
     */
    private static final String[] PACKS = {"unicornvideo", "animals", "careta", "garabatos"};
    private static final int[] CATEGORIES = {R.array.clip1, R.array.clip2, R.array.clip3, R.array.clip4};
    private static final int[] PLAYS = {R.id.play1, R.id.play2, R.id.play3, R.id.play4};
    private static final int[] PREVIEWS = {R.id.clip1, R.id.clip2, R.id.clip3, R.id.clip4};
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    /**
     * The watcher thread appends while the test thread iterates, so a copy-on-write list is used.
     */
    private final List<long[]> writes = new CopyOnWriteArrayList<>();
    private Thread watcher;

    private void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected Wi-Fi when on, no active network at all when off.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private Dialog openVideo() {
        network(true);
        click(R.id.btnvideo);
        return ShadowDialog.getLatestDialog();
    }

    private View category(int position) {
        RecyclerView row = view(R.id.recyclertextstickers);
        row.scrollToPosition(position);
        // Two layout passes before asking for the holder, since findViewHolderForAdapterPosition
        // gives null for an item not yet laid out.
        layout();
        layout();
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    private String firstName(int array) {
        return main.getResources().getStringArray(array)[0];
    }

    private String categoryName(int position) {
        return ((TextView) category(position).findViewById(R.id.nombre)).getText().toString();
    }

    private Dialog tapCategory(int position, int chrono) {
        View image = category(position).findViewById(R.id.ivitemcategory);
        // Stored before the click so the click handler sees the chosen counter value. The returned
        // dialog is the latest one, which may be older than this tap, or null if none was ever
        // shown.
        preferences.saveIntData("chrono", chrono);
        image.performClick();
        layout();
        return ShadowDialog.getLatestDialog();
    }

    private void assertStickers(String folder) throws Exception {
        String[] files = main.getAssets().list("stickers/" + folder);
        // Compares the first sticker shown with the first file the asset folder lists.
        ImageView first = ((RecyclerView) view(R.id.recyclerstickers)).getChildAt(0).findViewById(R.id.imagen);
        assertTrue(folder, BitmapFactory.decodeStream(main.getAssets().open("stickers/" + folder + "/" + files[0]))
                .sameAs(((BitmapDrawable) first.getDrawable()).getBitmap()));
    }

    /** Starts the editor; another thread records each new "chrono" value and its time. Gives the first run's. */
    private long startCounting() throws Exception {
        watcher = new Thread(() -> {
            try {
                // last starts at 0, so the first nonzero value is logged. The sleep in the loop
                // update throws once the thread is interrupted, and that ends the loop.
                for (int last = 0; ; Thread.sleep(1)) {
                    int value = preferences.getIntData("chrono");
                    if (value != last) writes.add(new long[]{System.currentTimeMillis(), last = value});
                }
            } catch (InterruptedException stopped) {
            }
        });
        watcher.start();
        startEditor(Color.WHITE);
        network(true);
        // Waits up to 2 s for the value 11 and returns when it was written; later timings are
        // measured from that moment.
        return awaitWrite(11, 0, 2000);
    }

    private long awaitWrite(int value, long after, long limit) throws InterruptedException {
        for (long end = System.currentTimeMillis() + limit; System.currentTimeMillis() < end; Thread.sleep(1)) {
            // Returns the first logged write of the value at or after the given time; after limit
            // milliseconds it fails, naming the value.
            for (long[] write : writes) if (write[1] == value && write[0] >= after) return write[0];
        }
        throw new AssertionError("chrono " + value);
    }

    @After
    public void stopWatching() {
        // Stops the polling thread so it does not outlive the test.
        if (watcher != null) watcher.interrupt();
    }

    private String storePage(View tapped, boolean storeApp) throws Exception {
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        ComponentName browser = new ComponentName("web", "web.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
        // With checking on, an intent that nothing resolves fails to start, so only the https page
        // can open. With it off, the store-app address is accepted as well.
        shadowOf(main.getApplication()).checkActivities(!storeApp);
        tapped.performClick();
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void videoWithoutNetworkShowsSnackbar() throws Exception {
        startEditor(Color.WHITE);
        network(false);
        click(R.id.btnvideo);
        assertEquals(main.getString(R.string.solonline), ((TextView) view(R.id.snackbar_text)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoDialogShowsNotesAndCloses() throws Exception {
        startEditor(Color.WHITE);
        Dialog video = openVideo();
        assertTrue(video.isShowing() && video.findViewById(R.id.vusik).isShown());
        video.findViewById(R.id.btnexitvideodialog).performClick();
        assertFalse(video.isShowing());
    }

    @Test
    public void playUnlocksEachPackOnce() throws Exception {
        startEditor(Color.WHITE);
        String clips = "";
        for (int n = 0; n <= 4; n++) {
            Dialog video = openVideo();
            for (int i = 0; i < 4; i++) {
                int shown = i < n ? View.INVISIBLE : View.VISIBLE;
                assertEquals(shown, video.findViewById(PLAYS[i]).getVisibility());
                assertEquals(shown, video.findViewById(PREVIEWS[i]).getVisibility());
            }
            if (n == 4) return;
            video.findViewById(PLAYS[n]).performClick();
            layout();
            // The stored list grows by one name per pack, for example "unicornvideo,animals" after
            // two.
            clips += (n > 0 ? "," : "") + PACKS[n];
            assertEquals(clips, preferences.getStringData("clips"));
            assertFalse(video.isShowing());
            Dialog added = ShadowDialog.getLatestDialog();
            assertTrue(added.isShowing() && added.findViewById(R.id.texttitle_packadded) != null);
            // The "pack added" dialog must be gone 5001 ms later.
            idle(5001);
            assertFalse(added.isShowing());
            // The built-in categories fill positions 0 to 9, so the n-th pack appears at 10 + n.
            assertEquals(firstName(CATEGORIES[n]), categoryName(10 + n));
            tapCategory(10 + n, 0);
            assertStickers(PACKS[n]);
        }
    }

    @Test
    public void chronoCountsTenEveryTenSeconds() throws Exception {
        long first = startCounting();
        // Sleeps until 9.5 s after the first write, then resets the stored value. The next tick
        // must still write 21 = 11 + 10 within a second, so the app counts on from its own value
        // and not from what is stored.
        Thread.sleep(first + 9500 - System.currentTimeMillis());
        preferences.saveIntData("chrono", 0);
        awaitWrite(21, first + 9500, 1000);
    }

    @Test
    public void closingTheEditorStopsTheChrono() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        startEditor(Color.WHITE);
        // The new thread whose name starts with "Timer-" is the counter the editor started; it
        // must end within 2 s of destroy().
        Thread chrono = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();
        editor.destroy();
        chrono.join(2000);
        assertFalse(chrono.isAlive());
    }

    @Test
    public void offerNeedsChronoOver200AndNetwork() throws Exception {
        startCounting();
        // At 200 no offer appears; it needs more than 200 and a network.
        assertNull(tapCategory(0, 200));
        network(false);
        assertNull(tapCategory(0, 201));
        network(true);
        Dialog offer = tapCategory(0, 201);
        assertTrue(offer.isShowing());
        assertEquals(STORE + main.getPackageName(), storePage(offer.findViewById(R.id.tvsi), false));
    }

    @Test
    public void yesOpensStoreAndAddsExtras() throws Exception {
        startCounting();
        Dialog offer = tapCategory(0, 201);
        // When a store app is present, the market address is opened and "extra" is stored right
        // away.
        assertEquals("market://details?id=" + main.getPackageName(), storePage(offer.findViewById(R.id.tvsi), true));
        assertEquals("extra", preferences.getStringData("extra"));
        idle(0);
        // "clips" stays empty until the delayed step has run, checked 1.5 s later.
        assertEquals("", preferences.getStringData("clips"));
        idle(1500);
        assertEquals("extras", preferences.getStringData("clips"));
        assertFalse(offer.isShowing());
        assertEquals(firstName(R.array.extras), categoryName(10));
        // The latest dialog is read before the tap, since arguments are evaluated left to right,
        // so assertSame shows the tap opened no new dialog.
        assertSame(ShadowDialog.getLatestDialog(), tapCategory(10, 201));
        assertStickers("extras");
    }

    @Test
    public void noIsRememberedAndOfferStaysAway() throws Exception {
        startCounting();
        Dialog offer = tapCategory(0, 201);
        offer.findViewById(R.id.tvno).performClick();
        assertTrue(preferences.getBooleanData("extravisto"));
        assertFalse(offer.isShowing());
        // After "no", tapping another category at 201 opens no new dialog.
        assertSame(offer, tapCategory(1, 201));
    }

    @Test
    public void startWithExtraAddsExtrasCategory() throws Exception {
        preferences.saveStringData("extra", "extra");
        startEditor(Color.WHITE);
        assertEquals(firstName(R.array.extras), categoryName(10));
    }

    @Test
    public void appsDialogOpensStorePagesAndCloses() throws Exception {
        startEditor(Color.WHITE);
        click(R.id.btnapps);
        Dialog apps = ShadowDialog.getLatestDialog();
        String[] names = {"first", "second"};
        int[] pictures = {R.id.ap1, R.id.ap2};
        for (int i = 0; i < 2; i++) {
            View picture = apps.findViewById(pictures[i]);
            // Each picture opens the market address when a store app is installed, otherwise the
            // https page for the same package.
            assertEquals("market://details?id=com.example.apps." + names[i], storePage(picture, true));
            assertEquals(STORE + "com.example.apps." + names[i], storePage(picture, false));
        }
        apps.findViewById(R.id.btnexitappsdialog).performClick();
        assertFalse(apps.isShowing());
    }
}
