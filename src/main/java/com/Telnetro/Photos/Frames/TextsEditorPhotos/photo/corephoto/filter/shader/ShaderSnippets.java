/*
 * Holds GLSL source fragments as string constants that callers concatenate and fill in by plain
 * text replacement. Every fragment shader has the same shape: declarations, then the EXTRA
 * functions, then a main. That main first computes coordX and coordY inside the window sX, sY, fW,
 * fH, then reads texel and alpha, runs the CODE statements and writes gl_FragColor. Photo shaders
 * compute the coordinates themselves; the camera shader takes them from the COORD code.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.shader;

/**
 * GLSL ES 1.00 pieces the layers join into their shaders. The placeholders are plain tokens that
 * TextureOverlay.setInputs and the layers replace: EXTRA takes the inputs' functions before main,
 * CODE their statements inside main, COORD the camera coordinate lines.
 */
public class ShaderSnippets {
    /**
     * Each placeholder is a GLSL line comment ending in a newline. Left unreplaced, it compiles to
     * nothing; a replacement must match the newline too.
     */
    public static final String EXTRA_PLACEHOLDER = "//EXTRA_PLACEHOLDER\n";
    public static final String CODE_PLACEHOLDER = "//CODE_PLACEHOLDER\n";
    public static final String COORD_PLACEHOLDER = "//COORD_PLACEHOLDER\n";
    public static final String COORD_LINES_PLACEHOLDER = "//COORD_LINES_PLACEHOLDER\n";

    /**
     * The quad's corners (-1..1) give textureCoordinate 0..1, with t = 0 at the top, where a
     * bitmap's first row lands.
     */
    public static final String VERTEX_SHADER =
            "attribute vec2 vPosition;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            " gl_Position = uMVPMatrix * vec4(vPosition, 0.0, 1.0);\n" +
            " textureCoordinate = vec2((vPosition.x + 1.0) * 0.5, (1.0 - vPosition.y) * 0.5);\n" +
            "}\n";

    /**
     * The sampled window (sX, sY, fW, fH), the input samplers on units 1..7 and the texel and
     * alpha that the inputs' code reads and writes. inputImageTexture itself is declared by each
     * shader, as 2D or external.
     */
    public static final String COMMON_DECLARATIONS =
            " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n" +
            " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n" +
            " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n" +
            " uniform sampler2D inputImageTexture7;\n" +
            " vec3 texel;\n float alpha;\n";

    /**
     * Maps the quad's 0..1 coordinates into the sampled window: with sX = 0.25 and fW = 0.5, s = 0
     * reads coordX 0.25 and s = 1 reads 0.75.
     */
    private static final String PHOTO_MAIN =
            "void main() { \n" +
            "\tfloat coordX= sX+ textureCoordinate.s*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n";

    /**
     * Closes main and needs coordX and coordY declared before it. CODE runs between the read and
     * the write, so the inputs' statements can change texel and alpha in place.
     */
    private static final String TEXEL_MAIN =
            " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
            CODE_PLACEHOLDER +
            " gl_FragColor = vec4(texel, alpha);\n" +
            "}\n";

    /**
     * EXTRA comes after the shared declarations, so the inputs' functions can use texel, alpha and
     * the samplers.
     */
    private static final String PHOTO_HEADER =
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            COMMON_DECLARATIONS + EXTRA_PLACEHOLDER;

    /**
     * Header, photo coordinates and texel code joined; with no replacements it copies the window
     * of the 2D texture unchanged.
     */
    public static final String DEFAULT_FRAGMENT_SHADER = PHOTO_HEADER + PHOTO_MAIN + TEXEL_MAIN;

    /**
     * For FBO content: s is mirrored, which with FlipOverlay's half turn leaves only the vertical
     * flip that FBO textures need.
     */
    public static final String FLIP_FRAGMENT_SHADER = PHOTO_HEADER +
            "void main() { \n" +
            "\tfloat coordX= sX+ (1.0 - textureCoordinate.s)*fW;\n" +
            "\tfloat coordY= sY+ textureCoordinate.t*fH;\n" +
            TEXEL_MAIN;

    /**
     * Camera coordinates: the preview's axes are swapped, s runs along coordY and t along coordX.
     * The alternate code also mirrors coordX (render mode 1).
     */
    public static final String DEFAULT_COORD_CODE =
            "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
            "float coordX= sY+ textureCoordinate.t*fH;\n";

    /**
     * Example with sY = 0 and fH = 1: at t = 0 the default code gives coordX 0.0 and this one 1.0,
     * so the image flips along that axis.
     */
    public static final String ALTERNATE_COORD_CODE =
            "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n" +
            "float coordX= 1.0 - sY - textureCoordinate.t*fH;\n";

    /**
     * Reads the camera's external texture, which needs the OES extension line first.
     * COORD_PLACEHOLDER must be replaced by DEFAULT_COORD_CODE or ALTERNATE_COORD_CODE; otherwise
     * coordX and coordY are undeclared and compilation fails. iGlobalTime is declared for the
     * inputs' code to use.
     */
    public static final String TIME_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            " varying vec2 textureCoordinate;\n" +
            " uniform samplerExternalOES inputImageTexture;\n" +
            " uniform float iGlobalTime;\n" +
            COMMON_DECLARATIONS + EXTRA_PLACEHOLDER +
            "void main() { \n" +
            COORD_PLACEHOLDER +
            TEXEL_MAIN;

    /**
     * blurPixel(): a 5x5 binomial blur of inputImageTexture around the fragment, deltaH and deltaV
     * apart. COORD_LINES_PLACEHOLDER must become lines declaring coordX and coordY from diffH and
     * diffV. Needs the deltaH, deltaV and kernel[5] the shader declares.
     */
    public static final String BLUR_FUNCTION =
            "vec3 blurPixel() {\n" +
            " kernel[0] = 0.0625; kernel[1] = 0.25; kernel[2] = 0.375; kernel[3] = 0.25; kernel[4] = 0.0625;\n" +
            " vec3 sum = vec3(0.0);\n" +
            " for (int i = 0; i < 5; i++) {\n" +
            "  for (int j = 0; j < 5; j++) {\n" +
            "   float diffH = float(i - 2) * deltaH;\n" +
            "   float diffV = float(j - 2) * deltaV;\n" +
            COORD_LINES_PLACEHOLDER +
            "   sum += kernel[i] * kernel[j] * texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
            "  }\n" +
            " }\n" +
            " return sum;\n" +
            "}\n";

    /**
     * b, s, c = 1 leave the colour as it is.
     */
    public static final String COLOR_FUNCTIONS =
            "vec3 doContrastSaturationBrightness(vec3 color, float b, float s, float c) {\n" +
            " vec3 bright = color * b;\n" +
            " vec3 grey = vec3(dot(bright, vec3(0.2125, 0.7154, 0.0721)));\n" +
            " return mix(vec3(0.5), mix(grey, bright, s), c);\n" +
            "}\n";

    /**
     * Adds a fixed offset per channel and clamps: a red of 0.9 with r = 0.2 gives 1.0, not 1.1;
     * zero offsets leave the colour as it is.
     */
    public static final String COLOR_BALANCE_FUNCTION =
            "vec3 doColorBalance(vec3 color, float r, float g, float b) {\n" +
            " return clamp(color + vec3(r, g, b), 0.0, 1.0);\n" +
            "}\n";

    /**
     * Darkens towards the corners by v; 0 leaves the colour as it is.
     */
    public static final String VIGNETTE_FUNCTION =
            "vec3 doVignette(vec3 color, float v) {\n" +
            " float d = distance(textureCoordinate, vec2(0.5));\n" +
            " return color * (1.0 - v * smoothstep(0.3, 0.75, d));\n" +
            "}\n";
}
