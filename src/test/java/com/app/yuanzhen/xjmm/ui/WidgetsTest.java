/*
 * Robolectric tests that build the app's custom widgets, the photo clip screen and the simple
 * dialog on the JVM, then check what they show or return. Each test builds its views from the
 * application context or a started activity. It drives them with text, clicks or a
 * measure-layout-draw pass, then reads the results back through Robolectric shadows rather than
 * real pixels. The clip test writes its input image under Config.File.TempDataPath first, so that
 * folder must be creatable on the test machine.
 */
package com.app.yuanzhen.xjmm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.yuanzhen.xjmm.R;
import com.app.yuanzhen.xjmm.core.Config;
import com.app.yuanzhen.xjmm.ui.activities.common.ClipPhotoActivity;
import com.app.yuanzhen.xjmm.ui.dialogs.SimpleDialog;
import com.app.yuanzhen.xjmm.ui.widgets.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The runner supplies the Android framework, so views, dialogs and activities can be built without
 * a device.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void clipPhotoReturnsTheFramedSquareAsJpeg() throws Exception {
        // FileOutputStream cannot create missing folders, so the folder is made first; the result
        // is ignored because it may already exist.
        new File(Config.File.TempDataPath).mkdirs();
        String src = Config.File.TempDataPath + "src.png";
        try (FileOutputStream out = new FileOutputStream(src)) {
            // A blank landscape image whose shorter side is 200 px, which caps the size of any
            // square cut from it.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipPhotoActivity clip = Robolectric.buildActivity(ClipPhotoActivity.class, new Intent().putExtra("path", src)).setup().get();
        // The photo is expected to be the first child of ClipImageLayout; the casts fail if that
        // layout order changes.
        View image = ((ClipImageLayout) clip.findViewById(R.id.clipImageLayout)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // The bitmap is shown at its full 300x200, so loading did not scale it down.
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());

        // Clicking btnRight must save the clip, set the result and finish the activity.
        clip.findViewById(R.id.btnRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        String path = shadowOf(clip).getResultIntent().getStringExtra("path");
        assertTrue(path.startsWith(Config.File.TempDataPath));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight from the saved
        // file's header.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        assertEquals(o.outWidth, o.outHeight);
        // The output is square and narrower than the source's 200 px side, so only the framed
        // region was saved, not the whole image.
        assertTrue(o.outWidth > 0 && o.outWidth < 200);
        assertTrue(clip.isFinishing());

        // With an empty path, the activity must finish itself during setup.
        assertTrue(Robolectric.buildActivity(ClipPhotoActivity.class, new Intent().putExtra("path", "")).setup().get().isFinishing());
    }

    @Test
    public void customLengthCutsBeforeTheOverflowingCharacter() {
        TextView edit = new CustomLengthEdittext(app);
        // The expected values fit a count in which each Chinese character weighs two: abcd gives
        // 4, 中文 gives 4 and 1 gives 1, making 9, so the trailing 2 is dropped.
        edit.setText("abcd中文12");
        assertEquals("abcd中文1", edit.getText().toString());
        // Once the text is at its limit, appended text is cut away too.
        edit.append("x");
        assertEquals("abcd中文1", edit.getText().toString());
        // The maxLength attribute replaces the default limit. Under the same count, a and b give
        // 2, 中 gives 2, and c and d give 2, making 6, so e overflows. A plain character count
        // would have kept all six characters.
        TextView text = new CustomLengthTextview(app, Robolectric.buildAttributeSet().addAttribute(R.attr.maxLength, "6").build());
        text.setText("ab中cde");
        assertEquals("ab中cd", text.getText().toString());
        // text given by a layout is kept
        assertEquals("ab", new CustomLengthTextview(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "ab").build()).getText().toString());
        assertEquals("ab", new CustomLengthEdittext(app, Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "ab").build()).getText().toString());
    }

    @Test
    public void measureTitleShowsTitleAndIcons() {
        // Built from an attribute set, as a layout inflater would do, with a custom left icon.
        View icon = new MeasureTitlelayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.measureTitle, "命盘").addAttribute(R.attr.measureTitleIcon, "@drawable/fortune_man").build());
        int t1 = R.drawable.study_ziwei_title1, t2 = R.drawable.study_ziwei_title2;
        // The given icon replaces the left image, and the right image stays t2.
        assertTitle(icon, "命盘", R.drawable.fortune_man, t2);
        MeasureTitlelayout plain = new MeasureTitlelayout(app, Robolectric.buildAttributeSet().addAttribute(R.attr.measureTitle, "运势").build());
        // Without an icon, the left image falls back to t1.
        assertTitle(plain, "运势", t1, t2);
        // setTitle changes only the text and leaves both images unchanged.
        plain.setTitle("流年");
        assertTitle(plain, "流年", t1, t2);
    }

    private static void assertTitle(View v, String title, int left, int right) {
        assertEquals(title, ((TextView) v.findViewById(R.id.measure_title)).getText().toString());
        // getCreatedFromResId tells which drawable resource an ImageView's drawable was loaded
        // from, so images are compared by resource id rather than by pixels.
        assertEquals(left, shadowOf(((ImageView) v.findViewById(R.id.measure_img_left)).getDrawable()).getCreatedFromResId());
        assertEquals(right, shadowOf(((ImageView) v.findViewById(R.id.measure_img_right)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void polygonDrawsTheValueArea() {
        PolygonView view = new PolygonView(app, Robolectric.buildAttributeSet().build());
        // There are five labels, and each is drawn once as text.
        view.setCount(Arrays.asList("9", "8", "7", "6", "5"), Arrays.asList(4f, 3f, 4f, 3f, 4f), new String[]{"财运", "健康", "商谈", "工作", "爱情"});
        // A spec of 0 means UNSPECIFIED, so the view reports its own preferred size, which then
        // becomes its bounds.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // A canvas backed by a bitmap of the view's size gives draw a target to record against.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Robolectric's default (legacy) graphics mode records drawing calls, it fills no pixels.
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(5, drawn.getTextHistoryCount());
        boolean area = false;
        for (int i = 0; i < drawn.getPathPaintHistoryCount(); i++) {
            // Paths drawn with other colours, such as outlines, are ignored. The test passes if
            // any path used the value-area fill colour.
            area |= drawn.getDrawnPathPaint(i).getColor() == 0x55ffbc9e;
        }
        assertTrue(area);

        // built in code on a dense screen: still five sides
        RuntimeEnvironment.setQualifiers("xxhdpi");
        // This constructor takes no attribute set, which covers the path where the view is built
        // in code.
        view = new PolygonView(RuntimeEnvironment.getApplication());
        view.setCount(Arrays.asList("9", "8", "7", "6", "5"), Arrays.asList(4f, 3f, 4f, 3f, 4f), new String[]{"财运", "健康", "商谈", "工作", "爱情"});
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(5, shadowOf(canvas).getTextHistoryCount());
    }

    @Test
    public void simpleDialogShowsContentAndSureCallsListener() {
        // A one-element array lets the lambda set the flag, because a lambda can only capture
        // locals that are effectively final.
        boolean[] sure = {false};
        // The dialog is given a started activity to own its window.
        SimpleDialog dialog = new SimpleDialog(Robolectric.buildActivity(Activity.class).setup().get(), () -> sure[0] = true);
        dialog.showDialog("内容");
        assertTrue(dialog.isShowing());
        assertEquals("内容", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // Clicking the sure button must call the listener passed to the constructor.
        dialog.findViewById(R.id.sure_btn).performClick();
        assertTrue(sure[0]);
    }
}
