/*
 * Shows text passed in by the launching intent over an image the user picks and crops, and lets
 * the user drag and resize that text, tint the image and shade the text background. The permission
 * flow goes from choose to checkAndroidversion, then onRequestPermissionsResult (code 555),
 * pickImage, and two rounds of onActivityResult (pick, then crop), after which the bitmap is
 * shown. The composed image is saved or shared by rendering the reative layout: the download
 * button writes a timestamped JPEG into Downloads, while the share buttons write a PNG to one
 * fixed path and pass it through a FileProvider URI. Audience Network supplies a banner and an
 * interstitial that is shown on back press and reloaded after each display.
 */
package ralvitec.banglaphotoeditor;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class singlee extends AppCompatActivity implements View.OnClickListener {
    private static int LOAD_IMAGE_RESULTS = 1;
    LinearLayout names;
    /**
     * screenshotFile is written by saveScreenshot and read by every share path, so it always holds
     * the most recent screenshot. wsdc stays hidden until a crop succeeds.
     */
    File screenshotFile;LinearLayout wsdc;
    ImageView imageView;
    TextView text, choose, defaultfilter,glo, down, share, sepia, brunch, filters,blue,whatsapp,face;
    Button normalshad,blueshad,yellowshad;
    TextView yellow,copy;LinearLayout filterStrip,seeku;
    SeekBar sb,sbwidth;
    int odd = 1, oddy = 3, oddz = 5, oddq = 7;
    TextView orange, blackw,textShades;
    private ViewGroup mainLayout;
    LinearLayout adcontainer;
    AdView adView;
    ToggleButton toggleButton;
    InterstitialAd interstitialAd;
    public static final String PREFS_NAME = "MyPrefsFile1";
    Animation animation;
    /**
     * clickcount counts every download tap, including taps made without permission. seekValue and
     * seekValueWidth start at the same values that onCreate gives the two seek bars.
     */
    int clickcount=0,seekValue=30,seekValueWidth=70;
    static String filename;
    /**
     * This is the offset between the finger and the text's top-left margin. It is captured on
     * ACTION_DOWN and reused on every ACTION_MOVE, so the text keeps its grip point instead of
     * jumping to the finger.
     */
    private int xDelta, yDelta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlee);
        text = (TextView) findViewById(R.id.singlr_textview);
        glo=(TextView)findViewById(R.id.glowfilter);
        sepia = (TextView) findViewById(R.id.sepia);
        sepia.setOnClickListener(this);
        blue = (TextView) findViewById(R.id.blueish);
        blackw = (TextView) findViewById(R.id.blackwhite);
        normalshad=(Button)findViewById(R.id.normalshade) ;
        blueshad=(Button)findViewById(R.id.blueshade) ;
        yellowshad=(Button)findViewById(R.id.yellowshade);
        brunch = (TextView) findViewById(R.id.brunch);
        brunch.setOnClickListener(this);
        yellow = (TextView) findViewById(R.id.yellowish);
        blueshad.setOnClickListener(this);
        wsdc=(LinearLayout)findViewById(R.id.wsdc) ;names=(LinearLayout)findViewById(R.id.names);
        normalshad.setOnClickListener(this);
        yellowshad.setOnClickListener(this);
        defaultfilter=(TextView)findViewById(R.id.defaultfilter);
        orange = (TextView) findViewById(R.id.orangi);
        glo.setOnClickListener(this);
        textShades=(TextView)findViewById(R.id.textShades);
        whatsapp=(TextView)findViewById(R.id.whatsapp);
        face=(TextView)findViewById(R.id.facebook);
        copy=(TextView)findViewById(R.id.copytext);
        textShades.setOnClickListener(this);
        whatsapp.setOnClickListener(this);
        copy.setOnClickListener(this);
        face.setOnClickListener(this);
        seeku=(LinearLayout)findViewById(R.id.seeku);
        orange.setOnClickListener(this);
        // Banner ADD Code
        adcontainer=(LinearLayout)findViewById(R.id.singleactivity_banner);
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner unit id comes from a string resource. The ad view is built in code and added
        // to the container from the layout.
        adView = new AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);    // Create a View
        adcontainer.addView(adView);    // Add the ad view to your activity layout
        adView.loadAd();    // Request an ad
        // The interstitial is only shown from onBackPressed. The listener below reloads it after
        // it is dismissed or destroyed, so a fresh ad can be ready for the next back press.
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));    // Create the interstitial unit
        InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
            @Override
            public void onRewardedAdCompleted() {
                // Rewarded video completed
            }

            @Override
            public void onRewardedAdServerSucceeded() {
                // Rewarded Video view server side verification completed successfully
            }
            @Override
            public void onRewardedAdServerFailed() {
                // Rewarded Video view server side verification failed
            }

            // A failed load leaves isAdLoaded false, so onBackPressed simply shows nothing.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad failed to load.
            }

            // Use this for refreshing interstitial ad
            @Override
            public void onInterstitialActivityDestroyed() {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }
        };
        // The listener is attached through this first load's configuration. The later reloads call
        // loadAd with no arguments.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        toggleButton = (ToggleButton) findViewById(R.id.toggle_Button);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When onClick runs, the ToggleButton has already flipped, so isChecked is the new
                // state. ON gives the text the default shade colour and OFF makes the background
                // transparent, which the shade buttons check before they do anything.
                if (toggleButton.isChecked()) {
                    // change text for ON state
                    toggleButton.setTextOn("ON");
                    text.setBackgroundColor(getResources().getColor(R.color.backtext));

                } else {
                    // change text for OFF state
                    toggleButton.setTextOff("OFF");
                    text.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        // Onclick Listener of Image Filters
        blackw.setOnClickListener(this);
        blue.setOnClickListener(this);
        defaultfilter.setOnClickListener(this);
        yellow.setOnClickListener(this);
        // The "writentext" extra takes priority. Only when it is absent is the "txt" extra used.
        if (getIntent().getStringExtra("writentext") != null) {
            Bundle extras = getIntent().getExtras();
            String txt2 = extras.getString("writentext");
            text.setText(txt2);
        } else {
            Bundle extras = getIntent().getExtras();
            String txt1 = extras.getString("txt");
            text.setText(txt1);
        }
        imageView = (ImageView) findViewById(R.id.image);
        choose = (TextView) findViewById(R.id.choimage);
        sb = (SeekBar) findViewById(R.id.single_seekBar);
        sbwidth=(SeekBar)findViewById(R.id.single_seekBar_width);
        // Default text size and seek bar positions
        text.setTextSize(30);
        sb.setProgress(30);
        sbwidth.setProgress(70);
        // Size Seek Bar Code
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is only recorded here. It is applied once, on release, so the text does
                // not relayout on every step of a drag.
                seekValue=progress;
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is used directly as the size in sp. For example, releasing at 45 gives
                // 45sp text, and 0 gives invisible text.
                text.setTextSize(seekValue);
            }
        });
        // Width Seek Bar Code
        sbwidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekValueWidth=progress;
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Width is progress times 12 pixels. For example, the default 70 gives 840px and
                // 25 gives 300px, and long text wraps inside that width.
                text.setWidth(seekValueWidth*12);
            }
        });
        filterStrip = (LinearLayout) findViewById(R.id.linuear);
        filters = (TextView) findViewById(R.id.filters);
        filters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter strip and the seeku panel are shown one at a time: opening one hides
                // the other.
                if (filterStrip.getVisibility() == View.VISIBLE) {
                    filterStrip.setVisibility(View.GONE);
                    seeku.setVisibility(View.VISIBLE);
                } else {
                    filterStrip.setVisibility(View.VISIBLE);
                    seeku.setVisibility(View.GONE);
                }
            }
        });
        //Animation
        animation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
        // The choose button blinks as a prompt until the user picks an image.
        choose.startAnimation(animation);
        // Text View Drag
        mainLayout = (RelativeLayout) findViewById(R.id.reative);
        // All touches on the text go to the drag listener. Because that listener consumes them,
        // the text itself never receives clicks.
        text.setOnTouchListener(onTouchListener());
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping empty layout space brings back the seeku controls. Tapping the image
                // below hides both panels.
                filterStrip.setVisibility(View.GONE);
                seeku.setVisibility(View.VISIBLE);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterStrip.setVisibility(View.GONE);
                seeku.setVisibility(View.GONE);
            }
        });
        // Download Image Code
        down = (TextView) findViewById(R.id.imagedown);
        share = (TextView) findViewById(R.id.shareimage);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter rises before the permission check. A rate dialog appears on odd
                // counts only when that tap also saves: for example, taps 1 and 3 show it if
                // permission is held, and tap 2 never does.
                clickcount++;
                if (ActivityCompat.checkSelfPermission(singlee.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The captured layout is the one the drag code invalidates, so the saved
                    // picture has the text where the user left it, along with the current filter.
                    RelativeLayout r1 = (RelativeLayout) findViewById(R.id.reative);
                    saveToDownloads(singlee.this, r1);
                    filterStrip.setVisibility(View.GONE);
                    seeku.setVisibility(View.GONE);
                    if(clickcount%2==1) {
                        rateusdialog();
                    }
                } else {
                    // A grant arriving in onRequestPermissionsResult does not repeat the save, so
                    // the user has to tap download again.
                    ActivityCompat.requestPermissions(singlee.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndroidversion();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActivityCompat.checkSelfPermission(singlee.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Sharing uses the drawing cache of the layout. Downloading uses
                    // getBitmapFromView instead, which paints a white base first.
                    Bitmap bitmap = takeScreenshot();
                    saveScreenshot(bitmap);
                    shareIt();
                    filterStrip.setVisibility(View.GONE);
                    seeku.setVisibility(View.GONE);
                } else {
                    ActivityCompat.requestPermissions(singlee.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }

    // Requesting storage permissions before picking an image
    public void checkAndroidversion() {
        // On API 23 and above the picker only opens from the permission callback with code 555.
        // Any exception from the request is swallowed, and then the picker never opens. Older
        // versions grant storage at install time, so they pick directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 555);
            } catch (Exception e) {
            }
        } else {
            pickImage();
        }
    }

    public void pickImage() {
        // The chooser result comes back to onActivityResult with CropImage's pick request code.
        CropImage.startPickImageActivity(this);
    }
    private void croprequest(Uri imageUri) {
        // Starts the cropper with guidelines and multi-touch. Its result returns with CropImage's
        // crop request code, which is the second branch of onActivityResult.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful pick feeds the crop step. A cancelled pick ends the flow without touching
        // the current image.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            croprequest(imageUri);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped file URI is only read when resultCode is RESULT_OK. Any other outcome
            // leaves the image and panels unchanged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // The full cropped image is decoded into memory. On IOException only the trace
                    // is printed, so the image stays as it was and wsdc and names stay hidden.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
                    imageView.setImageBitmap(bitmap);
                    // These panels first become visible here, after the first successful crop.
                    wsdc.setVisibility(View.VISIBLE);names.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    // Handle permission results
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for request code 555 opens the picker. Any other result, including the code
        // 1 requests from the save and share buttons, calls checkAndroidversion again, so a denial
        // leads to another prompt, unless the user chose not to be asked again. A cancelled
        // request has no results and asks nothing more.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 555 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickImage();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            checkAndroidversion();
        }
    }
    private File saveToDownloads(singlee context, View drawView) {
        // Creates a "Download" folder inside the public Downloads directory. If creating that
        // folder fails, the method returns null before drawing anything.
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), "Download");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("TAG", "Can't create directory to save the image");
                return null;
            }
        }
        // The name is the current time in milliseconds plus .jpg, so repeated saves add new files
        // rather than replacing earlier ones.
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(filename);
        // The bitmap is rendered before the file is opened. Its pixels are the layout exactly as
        // it appears at the moment of the tap.
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            pictureFile.createNewFile();
            FileOutputStream oStream = new FileOutputStream(pictureFile);
            // Quality 100 is the highest JPEG setting. JPEG keeps no alpha, which is why
            // getBitmapFromView fills a background first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
            Toast.makeText(context, "File Successfully Downloaded to " + filename, Toast.LENGTH_SHORT).show();
            oStream.flush();
            oStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue saving the image.");
        }
        // The path is scanned after the try block, so it is handed to the media scanner whether or
        // not the write succeeded.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    private void scanGallery(Context cntx, String path) {
        try {
            // Passing null for the MIME types lets the scanner work out the type from the file
            // extension. The completion callback ignores its result.
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    private Bitmap getBitmapFromView(View view) {
        // Uses the view's current laid-out size in ARGB_8888, which takes 4 bytes per pixel. For
        // example, a 1080 by 1200 layout needs about 5.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // This gives the canvas an opaque base. Without a background drawable, transparent areas
        // would otherwise come out as black in the JPEG.
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // Draws the view and its children, including the filtered image and the dragged text at
        // its current margins.
        view.draw(canvas);
        return bitmap;
    }

    public Bitmap takeScreenshot() {
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.reative);
        rootView.setDrawingCacheEnabled(true);
        // The cache bitmap is copied before caching is switched off, so the returned bitmap does
        // not depend on the cache that the next line disables.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public void saveScreenshot(Bitmap bitmap) {
        // This is a single fixed path in the storage root, so each share overwrites the last
        // screenshot. It also sets screenshotFile, which the share code reads, so saveScreenshot
        // must run before any FileProvider call. A failed write leaves it null, so the share fails
        // and saves into Downloads instead of sending an old or missing file.
        screenshotFile = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(screenshotFile);
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            screenshotFile = null;
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            screenshotFile = null;
            Log.e("GREC", e.getMessage(), e);
        }
    }

    private void shareIt(){
        try{
            Intent s = new Intent(Intent.ACTION_SEND);
            // getUriForFile throws if the authority or the file's location does not match the
            // app's FileProvider configuration. The catch block below handles that case along with
            // any failure to start the chooser.
            Uri bmpUri = FileProvider.getUriForFile(singlee.this, "ralvitec.banglaphotoeditor.provider", screenshotFile);
            s.setType("image/*");
            // The text extra goes along with the image as a caption for the receiving app.
            s.putExtra(Intent.EXTRA_TEXT, "Download Photo Shayari app and create shayari on your photo\n*Download Now:-* https://play.google.com/store/apps/details?id=ralvitec.banglaphotoeditor");
            s.putExtra(Intent.EXTRA_STREAM, bmpUri);
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            s.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(s, "Share via"));
        }catch(Exception e){
            // The fallback asks for permission only when it is missing, and then saves a copy into
            // Downloads anyway.
            requestStoragePermission();
            RelativeLayout r1 = (RelativeLayout) findViewById(R.id.reative);
            saveToDownloads(singlee.this, r1);
            Toast.makeText(this, "File saved to Download folder, Sharing not supported in your device", Toast.LENGTH_LONG).show();
        }
    }

    private void requestStoragePermission() {
        if (ActivityCompat.checkSelfPermission(singlee.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //  Requesting WRITE_EXTERNAL_STORAGE Permission if not granted
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    // Moving TextView Code
    private View.OnTouchListener onTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                filterStrip.setVisibility(View.GONE);
                seeku.setVisibility(View.GONE);
                // Raw screen coordinates are used because coordinates relative to the text would
                // shift as the text itself moves.
                final int X = (int) event.getRawX();
                final int Y = (int) event.getRawY();
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        // For example, a touch at raw X 500 with leftMargin 120 stores xDelta 380.
                        // A move to X 560 then sets leftMargin to 180, so the text follows the
                        // finger by 60px.
                        xDelta = X - lParams.leftMargin;
                        yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.leftMargin = X - xDelta;
                        layoutParams.topMargin = Y - yDelta;
                        // Right and bottom margins are cleared so that only the left and top
                        // margins decide where the text sits.
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        break;
                }
                // Returning true for ACTION_DOWN is what makes the following MOVE events arrive.
                // The invalidate redraws the parent after each step.
                mainLayout.invalidate();
                return true;
            }
        };
    }
    //FILTER TRACK ON CLICK LISTENER
    @Override
    public void onClick(View view) {
        // Each branch compares the view by identity, and only one branch matches a given view.
        // Every setColorFilter call replaces the previous filter, so filters never stack.
        if (view == glo) {
            // MULTIPLY scales each image channel by the matching channel of the colour resource,
            // tinting the image and never brightening it.
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.glow), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.NORMAL);
        }
        if (view==defaultfilter){
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.defaulta), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.NORMAL);
        }
        if (view == textShades) {
            if (seeku.getVisibility() == View.VISIBLE)
                seeku.setVisibility(View.GONE);
            else {
                seeku.setVisibility(View.VISIBLE);
                filterStrip.setVisibility(View.GONE);
            }
        }
        if (view == orange) {
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.ornge), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.NORMAL);
        }
        if (view == yellow) {
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.yel), PorterDuff.Mode.MULTIPLY);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.NORMAL);
        }
        if (view == blackw) {
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation 0 maps each channel to the pixel's luminance, which gives grayscale.
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(colorFilter);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.BOLD);
        }
        if (view == sepia) {
            int filterColor = ContextCompat.getColor(this, R.color.noFilter);
            // SCREEN mode lightens the image toward the filter colour. Unlike the other filters,
            // this branch leaves the text colour as it was.
            imageView.setColorFilter(filterColor, PorterDuff.Mode.SCREEN);
            text.setTypeface(null, Typeface.NORMAL);
        }
        // This branch repeats the shareIt steps but restricts the intent to one package through
        // setPackage. It uses the same fallback to Downloads on any exception.
        if(view==whatsapp) {
            try {
                Bitmap screenshot = takeScreenshot();
                saveScreenshot(screenshot);
                Intent ss = new Intent(Intent.ACTION_SEND);
                Uri bmpUri=FileProvider.getUriForFile(singlee.this, "ralvitec.banglaphotoeditor.provider", screenshotFile);
                ss.setType("image/*");
                ss.putExtra(Intent.EXTRA_TEXT, "Download Photo Shayari app and create shayari on your photo\n*Download Now:-* https://play.google.com/store/apps/details?id=ralvitec.banglaphotoeditor");
                ss.putExtra(Intent.EXTRA_STREAM, bmpUri);
                ss.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Only the named package can receive the intent, even though it is wrapped in a
                // chooser.
                ss.setPackage("com.whatsapp");
                ss.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(ss, "Share with"));
            }
            catch (Exception e) {
                requestStoragePermission();
                RelativeLayout r1 = (RelativeLayout) findViewById(R.id.reative);
                saveToDownloads(singlee.this, r1);
                Toast.makeText(this, "File saved to Download folder, Sharing not supported in your device", Toast.LENGTH_LONG).show();
            }
        }
        if(view==face) {
            try {
                Bitmap screenshot = takeScreenshot();
                saveScreenshot(screenshot);
                Intent s1 = new Intent(Intent.ACTION_SEND);
                Uri fbUri =FileProvider.getUriForFile(singlee.this, "ralvitec.banglaphotoeditor.provider", screenshotFile);
                s1.setType("image/*");
                s1.putExtra(Intent.EXTRA_TEXT, "Download Photo Shayari app and create shayari on your photo\n*Download Now:-* https://play.google.com/store/apps/details?id=ralvitec.banglaphotoeditor");
                s1.putExtra(Intent.EXTRA_STREAM, fbUri);
                s1.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Same restriction as the previous share branch, but to a different package.
                s1.setPackage("com.facebook.katana");
                s1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(s1, "Share with"));
            }catch (Exception e){
                requestStoragePermission();
                RelativeLayout r1 =(RelativeLayout)findViewById(R.id.reative);
                saveToDownloads(singlee.this,r1);
                Toast.makeText(this, "File saved to Download folder, Sharing not supported in your device", Toast.LENGTH_LONG).show();
            }
        }
        if (view == brunch) {
            ColorMatrix colorMatrix = new ColorMatrix();
            // setSaturation computes each channel as lum + s*(c - lum). With s = -2, a red value
            // of 200 at luminance 100 becomes 100 - 200 = -100, which clamps to 0, so colours flip
            // around gray and are strongly exaggerated.
            colorMatrix.setSaturation(-2);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(colorFilter);
            text.setTextColor(Color.WHITE);
            text.setTypeface(null, Typeface.NORMAL);

        }  // Text Copy Clipboard
        if (view == copy) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the text's current contents as plain text under a fixed label.
            ClipData clip = ClipData.newPlainText("text label", text.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to Clipboard", Toast.LENGTH_SHORT).show();
        }
        if (view == blue) {
            text.setTextColor(Color.WHITE);
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.blueish), PorterDuff.Mode.MULTIPLY);
            text.setTypeface(null, Typeface.NORMAL);
        }
        if (view == blueshad) {
            // The shade buttons only recolour the text background while the toggle is on.
            // Otherwise they show a toast and change nothing.
            if (toggleButton.isChecked()) {
                text.setBackgroundColor(getResources().getColor(R.color.shadeblue));
            } else {
                Toast.makeText(this, "Please On Text Shade First", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == normalshad) {
            if (toggleButton.isChecked()) {
                text.setBackgroundColor(getResources().getColor(R.color.backtext));
            } else {
                Toast.makeText(this, "Please On Text Shade First", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == yellowshad) {
            if (toggleButton.isChecked()) {
                text.setBackgroundColor(getResources().getColor(R.color.yellowhad));
                // Only the yellow shade also switches the text to bold.
                text.setTypeface(null, Typeface.BOLD);
            } else {
                Toast.makeText(this, "Please On Text Shade First", Toast.LENGTH_LONG).show();
            }
        }
    }

    // On Back Press Go To Parent Activity

    @Override
    public void onBackPressed() {
        // The activity is finished first, and the interstitial is then shown on top if one has
        // loaded. With no ad ready, back simply closes the screen.
        super.onBackPressed();
        if(interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }
    // Rate US Dialog
    public void rateusdialog()
    {
        final Dialog rateDialog=new Dialog(singlee.this);
        // requestWindowFeature has to run before setContentView. The layout is then stretched to
        // fill the whole window.
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        rateDialog.setContentView(R.layout.rateus);
        Button rateok=(Button)rateDialog.findViewById(R.id.rateok);
        Button ratelater=(Button)rateDialog.findViewById(R.id.ratelater);
        // Back and outside taps do not close the dialog, so only its two buttons dismiss it.
        rateDialog.setCancelable(false);
        rateDialog.show();
        rateok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the app's store page with ACTION_VIEW and then closes the dialog.
                Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ralvitec.banglaphotoeditor"));
                startActivity(storePage);
                rateDialog.cancel();
            }
        });
        ratelater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateDialog.cancel();
            }
        });
    }
    // END RATE US DIALOG
    @Override
    protected void onDestroy() {
        // Both ad objects are released here before the activity is destroyed. The null checks
        // cover any case where creating them did not finish.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
