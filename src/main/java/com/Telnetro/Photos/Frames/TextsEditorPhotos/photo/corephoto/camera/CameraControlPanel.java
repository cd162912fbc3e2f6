package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.SelfiePreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorPanel;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CameraRenderView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.CameraManager;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

/**
 * Camera screen panel that works with either a CameraPreviewActivity or a SelfiePreviewActivity
 * host. Each constructor sets just one of activity and cameraHost, and the shared code uses
 * whichever one is non-null.
 */
public class CameraControlPanel extends EditorPanel {

    protected ViewGroup headerLayout;
    protected TextView timerText;
    protected CameraRenderView previewView;
    protected CameraPreviewActivity activity;
    protected SelfiePreviewActivity cameraHost;
    protected Timer countdownTimer;
    private Animation focusAnimation;
    private ImageView focusImage;
    private int screenHeight;
    private int focusSize;

    /**
     * This Handler has no explicit Looper, so it uses the looper of the thread that builds the
     * panel. Message 1 hides the focus marker and is sent 3500 ms after a touch focus.
     */
    private Handler hideFocusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    focusImage.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // Touches on the preview are ignored while a menu is open; otherwise a press focuses on the touched spot
    private View.OnTouchListener previewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isMenuOpen()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    focusOnTouch(event);
                    break;
            }
            return true;
        }
    };
    protected String[] timerNames;
    protected String[] timerValues;
    private String [] resolutionNames;
    protected String [] resolutionValues;
    protected int countdownSeconds;
    protected boolean halfBlend;

    public CameraControlPanel(CameraPreviewActivity activity) {
        super(activity);
        this.activity = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);
        timerText = (TextView) this.activity.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) this.activity.findViewById(R.id.header_ll);
        menusContainer = (ViewGroup) this.activity.findViewById(R.id.menu_ll);
        centerLayout = (ViewGroup) this.activity.findViewById(R.id.center_rl);
        operationsContainer = (ViewGroup) this.activity.findViewById(R.id.operations_ll);

        // previewView is added to the layout right after this call, so initViews has to assign it.
        initViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout previewLayout = (RelativeLayout) this.activity.findViewById(R.id.preview_rl);
        // Index 0 places the preview beneath the other children of the preview layout, so they
        // draw over it.
        previewLayout.addView(previewView, 0, params);
        previewView.setOnTouchListener(previewTouchListener);

        menusContainer.setBackgroundColor(this.activity.getResources().getColor(getActionBarColor()));
        headerLayout.setBackgroundColor(this.activity.getResources().getColor(getActionBarColor()));

        focusImage = (ImageView) this.activity.findViewById(R.id.camera_focus);
        // An OutOfMemoryError while loading the focus drawable is caught, so the panel is still
        // built without the image.
        try {
            focusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        screenHeight = CameraManager.getScreenHeight(activity);
        focusSize = BitmapLoader.dpToPx(activity, 64);
        menuNames = new String[] {
            "NULL"
        };
    }

    /**
     * Selfie host variant. activity stays null here, so every shared path falls back to
     * cameraHost.
     */
    public CameraControlPanel(SelfiePreviewActivity activity) {
        super(activity);
        cameraHost = activity;
        timerNames = activity.getResources().getStringArray(R.array.timerNames);
        timerValues = activity.getResources().getStringArray(R.array.timerValues);
        resolutionNames = activity.getResources().getStringArray(R.array.resolutionNames);
        resolutionValues = activity.getResources().getStringArray(R.array.resolutionValues);
        timerText = (TextView) this.cameraHost.findViewById(R.id.camera_timer);
        headerLayout = (ViewGroup) this.cameraHost.findViewById(R.id.header_ll);
        menusContainer = (ViewGroup) this.cameraHost.findViewById(R.id.menu_ll);
        centerLayout = (ViewGroup) this.cameraHost.findViewById(R.id.center_rl);
        operationsContainer = (ViewGroup) this.cameraHost.findViewById(R.id.operations_ll);
        initViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout previewLayout = (RelativeLayout) this.cameraHost.findViewById(R.id.preview_rl);
        previewLayout.addView(previewView, 0, params);
        previewView.setOnTouchListener(previewTouchListener);
        menusContainer.setBackgroundColor(this.cameraHost.getResources().getColor(getActionBarColor()));
        headerLayout.setBackgroundColor(this.cameraHost.getResources().getColor(getActionBarColor()));
        focusImage = (ImageView) this.cameraHost.findViewById(R.id.camera_focus);
        try {
            focusImage.setImageResource(R.drawable.video_focus);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        screenHeight = CameraManager.getScreenHeight(activity);
        focusSize = BitmapLoader.dpToPx(activity, 64);
        menuNames = new String[] {
            "NULL"
        };
    }

    /**
     * The camera has no strip of items of its own: an empty one stands in (hideMenu brings it
     * back). Then the presenter builds the preview view.
     */
    protected void initViews() {
        currentItems = new ArrayList();
        updateMenuItems();
        createPreview();
    }

    /**
     * Assigns previewView, the view the presenter draws the camera into.
     */
    protected void createPreview() {
    }

    /**
     * A button of the camera screen (its id) was tapped.
     */
    public void onControlClicked(int id) {
    }

    /**
     * The screen shows: the preview takes this camera (null when none could be opened).
     */
    public void resumeCamera(Camera camera) {
    }

    /**
     * The screen goes: the preview lets go of the camera before the screen releases it.
     */
    public void pauseCamera() {
    }

    /**
     * Whether the blender cameras blend after the effect (true) or before it.
     */
    protected void setHalfBlend(boolean halfBlend) {
        this.halfBlend = halfBlend;
    }

    /**
     * A pick in a presenter's own string menu (menuId 24).
     */
    protected void applyOption(int index) {
    }

    /**
     * State is reset before the render view is asked to capture.
     */
    protected void finishCapture() {
        resetState();
        previewView.requestCapture();
    }

    /**
     * Builds the focus rectangle from the finger contact size. For example, a touch at (500,300)
     * with major 40 and minor 20 gives (480,290,520,310). The rectangle stays in view pixels.
     * Right and bottom are capped at the preview's size, and left and right are floored at 0. Returns true only
     * when a non-empty rectangle remains.
     */
    protected boolean focusOnTouch(MotionEvent event) {
        boolean result = false;
        focusImage.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();
        Rect touchRect = new Rect((int) (x - touchMajor / 2),
            (int) (y - touchMinor / 2), (int) (x + touchMajor / 2),
            (int) (y + touchMinor / 2));
        if (touchRect.right > previewView.getWidth()) {
            touchRect.right = previewView.getWidth();
        }
        if (touchRect.bottom > previewView.getHeight()) {
            touchRect.bottom = previewView.getHeight();
        }
        if (touchRect.left < 0) {
            touchRect.left = 0;
        }
        if (touchRect.right < 0) {
            touchRect.right = 0;
        }
        // A zero contact size or a touch lying wholly beyond the preview leaves an empty rectangle, so
        // nothing is focused or shown.
        if ((touchRect.left < touchRect.right)
                && (touchRect.top < touchRect.bottom)) {
            List<Camera.Area> focusArea = new ArrayList<Camera.Area>();
            // 1000 is the highest weight Camera.Area accepts.
            focusArea.add(new Camera.Area(toCameraArea(touchRect), 1000));
            if (!startAutoFocus(new Camera.AutoFocusCallback() {

                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusImage.setVisibility(View.GONE);
                }
            }, focusArea)) {
                focusImage.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) focusImage.getLayoutParams();
            // Center the focus marker on the touch point, keeping it inside the preview
            int left = touchRect.left - focusSize / 2;
            int top = touchRect.top - focusSize / 2;
            // The horizontal bound is the preview's width. For example, with
            // focusSize 192 and a preview 1080 wide, a left of 1000 becomes 888. top is only
            // capped at the screen's bottom edge.
            if (left < 0) {
                left = 0;
            } else if ((left + focusSize) > previewView.getWidth()) {
                left = previewView.getWidth() - focusSize;
            }
            if (((top + focusSize) > screenHeight)) {
                top = screenHeight - focusSize;
            }
            params.leftMargin = left;
            params.topMargin = top;
            focusImage.setLayoutParams(params);
            focusImage.setVisibility(View.VISIBLE);
            if (focusAnimation == null) {
                focusAnimation = AnimationUtils.loadAnimation(
                    activity != null ? activity : cameraHost,
                    R.anim.record_focus);
            }
            focusImage.startAnimation(focusAnimation);
            // This hides the marker after 3.5 s even if the autofocus callback never arrives.
            hideFocusHandler.sendEmptyMessageDelayed(1, 3500);
            result = true;
        }
        return result;
    }

    /**
     * A rectangle in the preview's pixels as Camera.Area takes it: -1000..1000 across the preview.
     */
    private Rect toCameraArea(Rect rect) {
        int width = previewView.getWidth();
        int height = previewView.getHeight();
        return new Rect(toCameraUnits(rect.left, width), toCameraUnits(rect.top, height),
                toCameraUnits(rect.right, width), toCameraUnits(rect.bottom, height));
    }

    private static int toCameraUnits(int pixel, int size) {
        return Math.max(-1000, Math.min(1000, pixel * 2000 / size - 1000));
    }

    /**
     * Returns true only once autoFocus has been started. It returns false when there is no camera,
     * no area, or no autofocus support, and also when anything throws. Any pending autofocus is
     * cancelled first. Focus and metering areas are set only when the device reports at least one
     * slot for them.
     */
    protected boolean startAutoFocus(Camera.AutoFocusCallback callback, List<Camera.Area> focusArea) {
        Camera camera = null;
        try {
            if (activity != null) {
                camera = activity.getCamera();
            } else {
                camera = cameraHost.getCamera();
            }
            if (camera == null) return false;
            Camera.Parameters params = camera.getParameters();
            if (focusArea != null && params != null) {
                if (CameraManager.isAutoFocusSupported()) {
                    camera.cancelAutoFocus();
                    if (params.getMaxNumFocusAreas() > 0) {
                        params.setFocusAreas(focusArea);
                    }
                    if (params.getMaxNumMeteringAreas() > 0) {
                        params.setMeteringAreas(focusArea);
                    }
                    params.setFocusMode(
                        Camera.Parameters.FOCUS_MODE_AUTO);
                    camera.setParameters(params);
                    camera.autoFocus(callback);
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Called from the Timer thread once a second and moved onto the UI thread. It shows the count,
     * then decrements it. With a delay of 3, the ticks show 3, 2 and 1, and the fourth tick
     * cancels the timer and takes the picture.
     */
    protected void tickCountdown() {
        (activity != null ? activity : cameraHost).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countdownSeconds > 0) {
                    timerText.setText(countdownSeconds + "");
                    countdownSeconds--;
                } else {
                    countdownTimer.cancel();
                    timerText.setVisibility(View.INVISIBLE);

                    takePicture();
                }
            }
        });
    }

    protected void takePicture() {
        finishCapture();
    }

    /**
     * The picture could not be written: the capture ends with a message, and a caller waiting for
     * it (finish) gets RESULT_CANCELED. Any thread.
     */
    protected void captureFailed(boolean finish) {
        final Activity host = activity != null ? activity : cameraHost;
        resetState();
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BitmapLoader.showMessage(host, host.getString(R.string.save_failed));
            }
        });
        if (finish) {
            host.setResult(Activity.RESULT_CANCELED);
            host.finish();
        }
    }

    /**
     * menuId 21 marks the flash menu. Any exception, such as having no open camera, is swallowed
     * and the menu simply does not open.
     */
    protected void showFlashMenu() {
        try {
            List<String> flashModes;
            String flashMode;
            String title;
            if (activity != null) {
                flashModes = activity.getCamera().getParameters().getSupportedFlashModes();
                flashMode = Preferences.getInstance().getFlashMode();
                menuId = 21;
                title = activity.getString(R.string.title_flash_mode);
            } else {
                flashModes = cameraHost.getCamera().getParameters().getSupportedFlashModes();
                flashMode = Preferences.getInstance().getFlashMode();
                menuId = 21;
                title = cameraHost.getString(R.string.title_flash_mode);
            }
            showMenu(flashModes,flashMode,title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * menuId 22 marks the timer menu. A stored delay of 0 selects the first timer name. Any
     * other delay is labelled like "5s", which has to match the corresponding timerNames entry.
     */
    protected void showTimerMenu() {
        menuId = 22;
        int storedTimer = Preferences.getInstance().getTimerDelay();
        String selected = storedTimer == 0 ? timerNames[0] : storedTimer + "s";
        List<String> timerList;
        Activity host;
        if (activity != null) {
             timerList = Arrays.asList(timerNames);
             host = activity;
        } else {
             timerList = Arrays.asList(timerNames);
             host = cameraHost;
        }
        showMenu(timerList, selected,host.getString(R.string.title_self_timer));
    }

    /**
     * menuId 23 marks the resolution menu. The stored index defaults to 1 and must lie within
     * resolutionNames.
     */
    protected void showResolutionMenu() {
        menuId = 23;
        int resIndex = Preferences.getInstance().getInt("PREF_RESOLUTION_INDEX", 1);
        String selected = resolutionNames[resIndex];
        Activity host = activity != null ? activity : cameraHost;
        showMenu(Arrays.asList(resolutionNames), selected,host.getString(R.string.title_resolution));
    }

    /**
     * Any running countdown is cancelled before a new Timer starts, so two timers never decrement
     * the same counter. The first tick fires immediately (delay 0) and then every 1000 ms.
     */
    protected void startCountdown() {
        (activity != null ? activity : cameraHost).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                timerText.setVisibility(View.VISIBLE);
            }
        });
        if (countdownTimer != null) countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                tickCountdown();
            }
        }, 0, 1000);
    }

    @Override
    protected int getActionBarColor() {
        return R.color.Col_top;
    }

    /**
     * countdownSeconds is set before the timer starts because its first tick runs at once.
     */
    public void startTimerCapture()
    {
        int seconds = Preferences.getInstance().getTimerDelay();
        countdownSeconds = seconds;
        if (seconds > 0) startCountdown();
        else takePicture();
    }
}
