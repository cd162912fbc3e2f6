/*
 * Builds each kind of layer the editors use, gives it inputs and passes every shader text it
 * compiled through check(). check() reads the texts ShadowShaderSource caught since the last
 * clear. Where the layer splices code in, it first makes sure each input's code reached a text,
 * then writes every new text to a temp file and fails unless glslangValidator exits with 0. Camera
 * layers are checked once per render mode, which is set through a shared preference before each
 * layer is built. EFFECT and FRAME fill those input slots where a test varies something else.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.modes.*;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.*;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader.ShaderSnippets;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.frame.FrameItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.pattern.PatternEntry;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.shape.ShapeItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.BitmapLoader;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.sticker.StickerOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.text.TextOverlay;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.options.ShapeOption;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every shader text a layer hands to glShaderSource, for each operation the menus offer, compiles
 * with glslangValidator as GLSL ES 1.00 (no #version line: a GLES2 driver takes it as 100); and new
 * inputs free only the textures of the old ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShaderSource.class)
public class ShaderCompileTest {
    /** The effect slot the editors always fill: it defines effect(), which mirrors and half blends call. */
    private static final BlendItem EFFECT = ColorPalettes.getEffects(false).get(2);
    /**
     * The default frame input, used beside EFFECT wherever a test varies something else.
     */
    private static final BlendItem FRAME = new FrameItem("0");
    /**
     * Static, so a text compiled once is not sent to the validator again by later checks or tests
     * in the same run.
     */
    private static final Set<String> valid = new HashSet<>();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BitmapLoader.init(context);
        Preferences.init(context);
        // Clearing here drops texts left by an earlier test that failed before check() reached its
        // own clear.
        ShadowShaderSource.sources.clear();
    }

    private void setRenderMode(int mode) {
        // commit() stores the value at once, so it is in place before the next layer is built; the
        // tests use modes 0 and 1.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("PREF_CAMERA_ID", mode).commit();
    }

    private void check(String what, TextureOverlay layer, BlendItem... inputs) throws Exception {
        // With no inputs, only the texts the layer compiled while it was being built are checked.
        if (inputs.length > 0) {
            layer.setInputs(inputs);
        }
        // Where the layer takes the inputs' code, the text checked must hold it.
        for (BlendItem input : inputs) {
            // When getShaderSource() holds the placeholder, the inputs' code is spliced in, so
            // that code must appear in some caught text; otherwise code is null and any text
            // passes.
            String code = layer.getShaderSource().contains(ShaderSnippets.CODE_PLACEHOLDER) ? input.getShaderCode() : null;
            assertTrue(what + " lacks " + code, ShadowShaderSource.sources.keySet().stream().anyMatch(s -> code == null || s.contains(code)));
        }
        for (Map.Entry<String, Integer> e : ShadowShaderSource.sources.entrySet()) {
            // add() returns false for a text already checked, and that text is skipped.
            if (!valid.add(e.getKey())) continue;
            // glslangValidator picks the shader stage from the file extension, so the type
            // recorded at glCreateShader decides between .vert and .frag.
            File f = File.createTempFile("shader", e.getValue() == GLES20.GL_VERTEX_SHADER ? ".vert" : ".frag");
            Files.writeString(f.toPath(), "#version 100\n" + e.getKey());
            Process p = new ProcessBuilder("glslangValidator", f.getPath()).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            // A non-zero exit fails the test with the label, the validator's output and the text
            // itself.
            assertEquals(what + "\n" + out + e.getKey(), 0, p.waitFor());
            f.delete();
        }
        // Emptied so the next check() sees only its own layer's texts.
        ShadowShaderSource.sources.clear();
    }

    @Test
    public void blendModes() throws Exception {
        // Photo blender (BlenderPanel): two photos, not split.
        for (BlendModeControl b : new BlendModeControl[]{new Lr2Blend(), new Ud2Blend(), new Rc2Blend(), new Rr2Blend(), new MergeBlend()}) {
            check(b.getThumbPath(), new BlurBlendFilter(1080, 1920), b, EFFECT, FRAME);
        }
        // Camera blender (BlenderCameraHelper): split, effect on one half or over all.
        for (int mode = 0; mode < 2; mode++) {
            setRenderMode(mode);
            for (BlendModeControl b : new BlendModeControl[]{new OriginalBlend(), new HRectBlend(), new VRectBlend(), new Lr2Blend(),
                    new Ud2Blend(), new LurdBlend(), new UldrBlend(), new Rr2Blend(), new Rc2Blend()}) {
                b.setSplit(true);
                b.setEffect(true);
                check(b.getThumbPath(), new BlurBlendFilter(), EFFECT, b, FRAME);
                b.setEffect(false);
                check(b.getThumbPath(), new BlurBlendFilter(), b, EFFECT, FRAME);
            }
        }
    }

    @Test
    public void mirrorModes() throws Exception {
        // Each mirror is checked first as a photo layer on ShapeOption, then, with
        // setCoordMode(true) left on, as a camera layer in both modes.
        for (BlendItem b : ColorPalettes.getMirrors(false)) {
            MirrorOperation m = (MirrorOperation) b;
            ((MirrorEffectBase) m).setEffect(true);
            check(m.getThumbPath(), new ShapeOption("", 1080, 1920, 0), m, EFFECT, FRAME);
            m.setCoordMode(true);
            for (int mode = 0; mode < 2; mode++) {
                setRenderMode(mode);
                check(m.getThumbPath() + " camera", new AnimatedFilter(), m, EFFECT, FRAME);
            }
        }
    }

    @Test
    public void overlaysAndFilters() throws Exception {
        check("photo", new TextureOverlay("", 1080, 1920, 0), EFFECT, FRAME);
        check("fbo", new FlipOverlay("", 0, 1080, 1920, 7, 1), EFFECT, FRAME);
        // Shapes are checked plain and inverted, each beside the same PatternEntry input.
        for (boolean inverted : new boolean[]{false, true}) {
            BlendItem shape = new ShapeItem("basic/", "", 0, 1, inverted);
            check("shape", new PatternOverlay(1080, 1920, 1), new PatternEntry(0, 2), shape);
            for (int mode = 0; mode < 2; mode++) {
                setRenderMode(mode);
                check("shape camera", new PatternOverlay(7), new PatternEntry(0, 2), shape);
                check("collage camera", new SplitOverlay(), EFFECT, FRAME);
                check("camera", new AnimatedFilter(), EFFECT, FRAME);
            }
        }
        // From here the layers get no inputs, so only their own shaders are checked.
        check("adjust", new ColorFilter("", 1080, 1920, 0));
        check("mask", new AlphaMaskFilter(2));
        check("grid cell", new AspectFitFilter("", 1080, 1920, 0));
        check("stencil cell", new BitmapColorFilter("", 1080, 1920, 0));
        check("border", new BorderFilter());
        check("background", new PatternColorFilter(), new PatternEntry(0, 0));
        check("free cell", new RandomOffsetFilter("", 1080, 1920, 0));
        check("corners", new RoundedBorderFilter(), new PatternEntry(0, 0));
        check("sized border", new SizedBorderFilter());
        check("text", new TextOverlay(context, "Aa", "", 7, 1080, 1920, 2048, 2048));
        check("sticker", new StickerOverlay("thumbs/stickers/0.png", 1080, 1920, 8, 2048, 2048));
    }

    /** Every item the lists offer compiles where it is used, and its texture asset is there to load. */
    @Test
    public void paletteItems() throws Exception {
        // Each list is walked with the other slot held fixed, so a failing text points at a single
        // item.
        for (BlendItem effect : ColorPalettes.getEffects(false)) {
            check(effect.getTitle(), new TextureOverlay("", 1080, 1920, 0), effect, FRAME);
        }
        for (BlendItem frame : ColorPalettes.getFrames(context)) {
            check(frame.getTitle(), new TextureOverlay("", 1080, 1920, 0), EFFECT, frame);
        }
        // The first entry of patterns backs every shape in the five groups; after that, every
        // entry is checked with one basic shape.
        List<BlendItem> patterns = ColorPalettes.getPalette(2);
        for (String group : new String[]{"basic/", "hearts/", "flowers/", "cool/", "animals/"}) {
            for (BlendItem shape : ColorPalettes.loadShapes(group, group, 10, 1, false)) {
                check(shape.getThumbPath(), new PatternOverlay(1080, 1920, 1), patterns.get(0), shape);
            }
        }
        for (BlendItem pattern : patterns) {
            check(pattern.getTitle(), new PatternOverlay(1080, 1920, 1), pattern, new ShapeItem("basic/", "", 0, 1, false));
        }
    }

    @Test
    public void cameraTimeMovesOnFromFrameToFrame() throws Exception {
        AnimatedFilter camera = new AnimatedFilter();
        // globalTime is private, so it is read through reflection after each setUniforms().
        Field time = AnimatedFilter.class.getDeclaredField("globalTime");
        time.setAccessible(true);
        camera.setUniforms();
        float first = time.getFloat(camera);
        // Under Robolectric this sleep moves the simulated clock on by 1500 ms, so the two
        // readings should differ by 1.5 within 0.01.
        SystemClock.sleep(1500);
        camera.setUniforms();
        assertEquals(1.5f, time.getFloat(camera) - first, 0.01f);
    }

    @Test
    public void newInputsDeleteOnlyTheTexturesOfTheOldOnes() {
        TextureOverlay layer = new TextureOverlay("", 1080, 1920, 0);
        layer.setInputs(new BlendItem[]{FRAME, new PatternEntry(0, 2)});
        layer.setInputs(new BlendItem[]{FRAME});
        // Deletions from the first two calls are cleared; at the null call the only old input is
        // FRAME, so exactly one id must be deleted, with nothing repeated from the pattern.
        ShadowShaderSource.deleted.clear();
        layer.setInputs(null);
        assertEquals(1, ShadowShaderSource.deleted.size());
    }
}
