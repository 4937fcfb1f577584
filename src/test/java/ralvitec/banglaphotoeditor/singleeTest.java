/*
 * Drives the singlee screen inside Robolectric and checks what a user would see after each action:
 * the shown text and its size, colour filters, text shades, panels, dragging, saving, sharing,
 * copying, the rate dialog and the ads. Each test starts from a screen that openWithText opens
 * with the text "Hello"; the helpers then tap views, advance the main looper, answer permission
 * requests and read back views, toasts, saved files, started intents and dialogs. The controller
 * and screen fields are shared by all helpers and are replaced whenever open runs, so any view
 * lookup after a reopen reads the new screen. Tests that save or share call grantStorage first,
 * because without it the screen only asks for permission.
 */
package ralvitec.banglaphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * NATIVE graphics makes Bitmap, Canvas and BitmapFactory work on real pixels, so saved and decoded
 * pictures have their true sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class singleeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced by every call to open; pause, stop and destroy act on the screen it holds.
     */
    private ActivityController<singlee> controller;
    private singlee screen;

    /**
     * Runs before each test, so every test starts on a freshly opened screen showing "Hello".
     */
    @Before
    public void openWithText() {
        open("txt", "Hello");
    }

    /** Opens singlee as Android does, with the text in the intent's extras (key, value, ...). */
    private void open(String... extras) {
        Intent intent = new Intent(app, singlee.class);
        // Reads the extras two at a time as key, value; an odd count throws
        // ArrayIndexOutOfBoundsException at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup carries the activity through create, start and resume until it is visible, as a
        // real launch does.
        controller = Robolectric.buildActivity(singlee.class, intent).setup();
        screen = controller.get();
        // Runs tasks posted during start-up before any test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        // Grants both storage permissions to the application, so the screen's permission checks
        // pass and it writes files instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private <T extends View> T view(int id) {
        return screen.findViewById(id);
    }

    /** Taps the view; the clock moves on, so each save gets a file name of its own. */
    private void tap(int id) {
        view(id).performClick();
        // Advancing 10 ms also runs any task that falls due within that time, so work posted by
        // the click is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private float sp(int size) {
        // Converts sp to pixels the way TextView sizes are stored; with a scaledDensity of 2, a
        // size of 30 gives 60 px.
        return size * app.getResources().getDisplayMetrics().scaledDensity;
    }

    private int color(int id) {
        return ContextCompat.getColor(app, id);
    }

    private int shade() {
        // Assumes the background is a ColorDrawable; with no background this throws
        // NullPointerException, which is why the shade-off checks use assertNull on getBackground
        // instead.
        return ((ColorDrawable) view(R.id.singlr_textview).getBackground()).getColor();
    }

    private File[] downloads() {
        // Looks in a "Download" folder inside the public Downloads directory; listFiles returns
        // null while that folder does not exist, so counts read 0 before the first save.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "Download").listFiles();
        return files == null ? new File[0] : files;
    }

    private int style(TextView text) {
        // A TextView with no typeface set renders in the normal style, so null is read as NORMAL.
        return text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle();
    }

    /** Answers the pending permission request as the system's dialog does; returns its code. */
    private int answerPermissions(boolean grant) {
        // Robolectric records a permission request as an activity started for result with
        // ACTION_REQUEST_PERMISSIONS, which the next line checks.
        IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        String[] names = ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer, one result per name, matching the
        // length of the names array.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also updates the application's permission state, so later permission checks
            // agree with the reply just sent.
            grantStorage();
        }
        // Delivers the reply to the screen the way the system's permission dialog would, carrying
        // the requested names and their results.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // The request code tells the caller which request was answered; the picture chooser uses
        // 555.
        return ask.requestCode;
    }

    /** The visibility of the filter strip and of the bar panel. */
    private void assertPanels(int strip, int bars) {
        // linuear is the filter strip and seeku is the bar panel.
        assertEquals(strip, view(R.id.linuear).getVisibility());
        assertEquals(bars, view(R.id.seeku).getVisibility());
    }

    private void release(int seekBar) {
        SeekBar bar = view(seekBar);
        // Calls the bar's listener directly, as lifting a finger does, without sending any touch
        // events.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void opensWithTheTextAndStartsTheAds() {
        TextView text = view(R.id.singlr_textview);
        assertEquals("Hello", text.getText().toString());
        // A fresh screen shows 30 sp text with the size bar at 30 and the width bar at 70.
        assertEquals(sp(30), text.getTextSize(), 0.01f);
        assertEquals(30, ((SeekBar) view(R.id.single_seekBar)).getProgress());
        assertEquals(70, ((SeekBar) view(R.id.single_seekBar_width)).getProgress());
        assertTrue(view(R.id.choimage).getAnimation().hasStarted());
        assertTrue(((ViewGroup) view(R.id.singleactivity_banner)).getChildAt(0) instanceof AdView);
        // The stub interstitial loads at once, so a loaded ad shows that the screen called loadAd
        // during start-up.
        assertTrue(screen.interstitialAd.isAdLoaded());

        // When both extras are present the screen shows writentext's value, not txt's.
        open("txt", "plain", "writentext", "written");
        assertEquals("written", ((TextView) view(R.id.singlr_textview)).getText().toString());
    }

    @Test
    public void choosesAndCropsAPicture() throws Exception {
        // A denial asks again until the user chooses not to be asked; a cancelled request asks nothing.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // With the rationale flag on, the first denial is followed by a second request with the
        // same code.
        tap(R.id.choimage);
        assertEquals(555, answerPermissions(false));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        assertEquals(555, answerPermissions(false));
        // Once the rationale flag is off, a further denial starts no new request.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        tap(R.id.choimage);
        IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled request with no data also leads to nothing further.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        tap(R.id.choimage);
        // Granting opens the picture chooser at once, without a second tap.
        assertEquals(555, answerPermissions(true));
        IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, picker.requestCode);
        // The chooser wraps the real pick intent in EXTRA_INTENT.
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 x 30 PNG stands in for the picked picture, so its size can be checked after
            // cropping.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        assertEquals(Uri.fromFile(picture), crop.intent.getData());

        // A cancelled crop changes nothing.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // No picture is shown and wsdc stays hidden while no crop has succeeded.
        assertNull(((ImageView) view(R.id.image)).getDrawable());
        assertEquals(View.GONE, view(R.id.wsdc).getVisibility());

        // Robolectric does not launch started activities, so the crop screen is built by hand from
        // the intent the app sent.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup cropRoot = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        // The crop screen's second child is its Crop button; the frame starts as the whole
        // picture, so the result keeps the 40 x 30 size.
        cropRoot.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // Hands the crop screen's own result intent back to singlee, as the system would.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.image)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        // A successful crop reveals wsdc and names alongside the picture.
        assertEquals(View.VISIBLE, view(R.id.wsdc).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.names).getVisibility());
    }

    @Test
    public void eachFilterReplacesTheLast() {
        ImageView image = view(R.id.image);
        TextView text = view(R.id.singlr_textview);
        // Pairs a filter button with the colour it should apply in MULTIPLY mode.
        int[][] multiplied = {{R.id.glowfilter, R.color.glow}, {R.id.defaultfilter, R.color.defaulta},
                {R.id.orangi, R.color.ornge}, {R.id.yellowish, R.color.yel}, {R.id.blueish, R.color.blueish}};
        for (int[] filter : multiplied) {
            // Setting red before each tap proves the tap itself turns the text white.
            text.setTextColor(Color.RED);
            tap(filter[0]);
            // PorterDuffColorFilter equality compares colour and mode, so this checks both at
            // once.
            assertEquals(new PorterDuffColorFilter(color(filter[1]), PorterDuff.Mode.MULTIPLY), image.getColorFilter());
            assertEquals(Color.WHITE, text.getCurrentTextColor());
            assertEquals(Typeface.NORMAL, style(text));
        }
        // Each row holds a button, the saturation it should apply and the text style it should
        // leave; saturation 0 is grey, and black and white also makes the text bold.
        int[][] saturations = {{R.id.blackwhite, 0, Typeface.BOLD}, {R.id.brunch, -2, Typeface.NORMAL}};
        for (int[] filter : saturations) {
            text.setTextColor(Color.RED);
            tap(filter[0]);
            ColorMatrix expected = new ColorMatrix();
            expected.setSaturation(filter[1]);
            ColorMatrix applied = new ColorMatrix();
            ((ColorMatrixColorFilter) image.getColorFilter()).getColorMatrix(applied);
            assertEquals(expected, applied);
            assertEquals(Color.WHITE, text.getCurrentTextColor());
            assertEquals(filter[2], style(text));
        }
        text.setTextColor(Color.RED);
        tap(R.id.sepia);
        // Sepia uses SCREEN mode and, unlike the other filters, leaves the text colour red.
        assertEquals(new PorterDuffColorFilter(color(R.color.noFilter), PorterDuff.Mode.SCREEN), image.getColorFilter());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(Typeface.NORMAL, style(text));
    }

    @Test
    public void sizeAndWidthApplyOnRelease() {
        TextView text = view(R.id.singlr_textview);
        // A touch that does not move a bar applies the position it shows.
        release(R.id.single_seekBar);
        assertEquals(sp(30), text.getTextSize(), 0.01f);
        release(R.id.single_seekBar_width);
        // The width is 12 px per bar step: 70 gives 840, and 20 below gives 240.
        assertEquals(840, text.getMaxWidth());
        ((SeekBar) view(R.id.single_seekBar)).setProgress(50);
        // Moving a bar alone changes nothing; only the release applies its position.
        assertEquals(sp(30), text.getTextSize(), 0.01f);
        release(R.id.single_seekBar);
        assertEquals(sp(50), text.getTextSize(), 0.01f);
        ((SeekBar) view(R.id.single_seekBar_width)).setProgress(20);
        assertEquals(840, text.getMaxWidth());
        release(R.id.single_seekBar_width);
        assertEquals(240, text.getMaxWidth());
        // Min and max width are set together, so the text box width is fixed.
        assertEquals(240, text.getMinWidth());
    }

    @Test
    public void textShadeAndItsButtons() {
        TextView text = view(R.id.singlr_textview);
        int[] buttons = {R.id.normalshade, R.id.blueshade, R.id.yellowshade};
        for (int button : buttons) {
            // Clearing the toasts ensures the toast read next came from this tap.
            ShadowToast.reset();
            tap(button);
            assertEquals("Please On Text Shade First", ShadowToast.getTextOfLatestToast());
            // With the shade off, each shade button only toasts and leaves the background empty.
            assertNull(text.getBackground());
        }
        tap(R.id.toggle_Button);
        assertTrue(((ToggleButton) view(R.id.toggle_Button)).isChecked());
        // Turning the toggle on applies the backtext shade straight away.
        assertEquals(color(R.color.backtext), shade());
        tap(R.id.blueshade);
        assertEquals(color(R.color.shadeblue), shade());
        tap(R.id.normalshade);
        assertEquals(color(R.color.backtext), shade());
        assertEquals(Typeface.NORMAL, style(text));
        tap(R.id.yellowshade);
        assertEquals(color(R.color.yellowhad), shade());
        // The yellow shade also makes the text bold, while the normal shade leaves the style
        // NORMAL.
        assertEquals(Typeface.BOLD, style(text));
        tap(R.id.toggle_Button);
        // Turning the toggle off leaves a transparent ColorDrawable rather than no background.
        assertEquals(color(R.color.transparent), shade());
    }

    @Test
    public void panelsSwapAndHide() {
        // Filters toggles between the strip and the bar panel, textShades then hides both, and
        // tapping the picture hides both while tapping the layout brings back the bars.
        tap(R.id.filters);
        assertPanels(View.VISIBLE, View.GONE);
        tap(R.id.filters);
        assertPanels(View.GONE, View.VISIBLE);
        tap(R.id.textShades);
        assertPanels(View.GONE, View.GONE);
        tap(R.id.filters);
        tap(R.id.textShades);
        assertPanels(View.GONE, View.VISIBLE);
        tap(R.id.image);
        assertPanels(View.GONE, View.GONE);
        tap(R.id.filters);
        tap(R.id.image);
        assertPanels(View.GONE, View.GONE);
        tap(R.id.filters);
        tap(R.id.reative);
        assertPanels(View.GONE, View.VISIBLE);
    }

    @Test
    public void dragsTheTextWithAFinger() {
        TextView text = view(R.id.singlr_textview);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text.getLayoutParams();
        int left = params.leftMargin, top = params.topMargin;
        // The finger moves from (100, 100) to (150, 170), so the margins grow by 50 and 70.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 170, 0));
        assertEquals(left + 50, params.leftMargin);
        assertEquals(top + 70, params.topMargin);
        // Dragging the text also hides both panels.
        assertPanels(View.GONE, View.GONE);
    }

    @Test
    public void savesTheLayoutToDownloads() {
        grantStorage();
        // Opening the filter strip first shows that saving hides it again.
        tap(R.id.filters);
        View layout = view(R.id.reative);
        // The layout's size is read before saving, so the saved PNG can be compared with it pixel
        // for pixel.
        int width = layout.getWidth(), height = layout.getHeight();
        tap(R.id.imagedown);
        File[] saved = downloads();
        assertEquals(1, saved.length);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        assertEquals("File Successfully Downloaded to " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The saved file is handed to the media scanner so it appears in galleries.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        assertPanels(View.GONE, View.GONE);
        // The first save is followed by the rate dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutStorageSaveAndShareAskAndWriteNothing() {
        for (int button : new int[] {R.id.imagedown, R.id.shareimage}) {
            tap(button);
            // Without storage, save and share both request permission with code 1 and start
            // nothing else.
            assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
            assertNull(shadowOf(screen).getNextStartedActivity());
            // Reopens so the next button is tried on a fresh screen with nothing left from the
            // last request.
            open("txt", "Hello");
        }
        assertEquals(0, downloads().length);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "screenshot.png").exists());
    }

    @Test
    public void sharesTheScreenshotThroughTheProvider() {
        grantStorage();
        int[] buttons = {R.id.shareimage, R.id.whatsapp, R.id.facebook};
        // The generic share sets no target package; WhatsApp and Facebook each set their own.
        String[] packages = {null, "com.whatsapp", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(i == 0 ? "Share via" : "Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            // The screenshot is shared as a content Uri from the app's provider, never as a file
            // path.
            assertEquals("content://ralvitec.banglaphotoeditor.provider/external/screenshot.png",
                    send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=ralvitec.banglaphotoeditor"));
            // The read grant flag lets the receiving app open that content Uri.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        // Sharing writes screenshot.png at the root of external storage, as wide as the layout,
        // and nothing to Downloads.
        Bitmap shot = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "screenshot.png").getPath());
        assertEquals(view(R.id.reative).getWidth(), shot.getWidth());
        assertEquals(0, downloads().length);
    }

    @Test
    public void whereSharingFailsItSavesToDownloads() {
        grantStorage();
        // With activity checks on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, so every share fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int[] buttons = {R.id.shareimage, R.id.whatsapp, R.id.facebook};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            // Each failed share saves one more file to Downloads, so the count after the first tap
            // is 1, after the second 2.
            assertEquals(i + 1, downloads().length);
            assertEquals("File saved to Download folder, Sharing not supported in your device",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void copiesTheText() {
        tap(R.id.copytext);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogAfterOddSaves() {
        grantStorage();
        // The first save shows the rate dialog.
        tap(R.id.imagedown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        // Back does not close the dialog.
        assertTrue(dialog.isShowing());
        // Rate now opens the Play Store page for the app and closes the dialog.
        dialog.findViewById(R.id.rateok).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ralvitec.banglaphotoeditor", store.getDataString());
        assertFalse(dialog.isShowing());

        tap(R.id.imagedown);
        // The second save shows no new dialog, so only one has ever been shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        tap(R.id.imagedown);
        // The third save shows a fresh dialog; the dialog appears after odd-numbered saves.
        Dialog later = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, later);
        // Rate later closes the dialog and opens nothing.
        later.findViewById(R.id.ratelater).performClick();
        assertFalse(later.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backClosesAndShowsALoadedInterstitial() {
        // A one-element array lets the anonymous subclass record the call.
        boolean[] shown = {false};
        // This replacement was never given a load config, so it has no listener and is not loaded
        // until loadAd is called.
        screen.interstitialAd = new InterstitialAd(screen, "test") {
            @Override
            public boolean show() {
                shown[0] = true;
                return super.show();
            }
        };
        // Back finishes the screen even with no ad loaded, and shows nothing.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertFalse(shown[0]);
        // Once loaded, the next back shows the interstitial.
        screen.interstitialAd.loadAd();
        screen.onBackPressed();
        assertTrue(shown[0]);

        // Destroying the activity destroys its interstitial: it is no longer loaded, and later
        // loads do nothing.
        controller.pause().stop().destroy();
        assertFalse(screen.interstitialAd.isAdLoaded());
        screen.interstitialAd.loadAd();
        assertFalse(screen.interstitialAd.isAdLoaded());
    }
}
