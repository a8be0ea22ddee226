// Stand-in for LWJGL 2's org.lwjgl.opengl.GL11: no OpenGL context; keeps a 2D modelview transform (translate/scale) for the drawn-text recorder, everything else is a no-op.
package org.lwjgl.opengl;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

/**
 * Needs no GL context and tracks only a 2D scale-and-offset modelview that ignores z. Calls for
 * colour, rotation, attributes, blending, scissor, viewport, projection and clearing have no
 * effect here, though OpenGL applies them.
 */
public final class GL11 {
    public static final int GL_LINE_STRIP = 3;
    public static final int GL_TRIANGLE_STRIP = 5;
    public static final int GL_QUADS = 7;
    public static final int GL_DEPTH_BUFFER_BIT = 256;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_LINE_SMOOTH = 2848;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_COLOR_MATERIAL = 2903;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_BLEND = 3042;
    public static final int GL_SCISSOR_TEST = 3089;
    public static final int GL_LINE_SMOOTH_HINT = 3154;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_NICEST = 4354;
    public static final int GL_MODELVIEW = 5888;
    public static final int GL_PROJECTION = 5889;
    public static final int GL_FLAT = 7424;
    public static final int GL_SMOOTH = 7425;
    public static final int GL_ALL_ATTRIB_BITS = 0xFFFFF;

    /** Current modelview transform: screen = (sx * x + tx, sy * y + ty). */
    private static double sx = 1, sy = 1, tx = 0, ty = 0;
    private static final Deque<double[]> STACK = new ArrayDeque<double[]>();
    private static int matrixMode = GL_MODELVIEW;
    private static final Set<Integer> ENABLED = new HashSet<Integer>();
    private static int nextTextureId = 1;
    private static int boundTexture = 0;

    private GL11() {
    }

    private static boolean modelview() {
        return matrixMode == GL_MODELVIEW;
    }

    // ---- transform (modelview only; projection-mode calls are ignored) ----

    public static void glPushMatrix() {
        if (modelview()) STACK.push(new double[]{sx, sy, tx, ty});
    }

    public static void glPopMatrix() {
        if (!modelview()) return;
        double[] m = STACK.poll();
        // Popping an empty stack resets to identity here, whereas OpenGL leaves the matrix
        // unchanged and raises GL_STACK_UNDERFLOW.
        if (m == null) {
            sx = 1; sy = 1; tx = 0; ty = 0;
        } else {
            sx = m[0]; sy = m[1]; tx = m[2]; ty = m[3];
        }
    }

    public static void glLoadIdentity() {
        if (modelview()) {
            sx = 1; sy = 1; tx = 0; ty = 0;
        }
    }

    public static void glTranslatef(float x, float y, float z) {
        glTranslated(x, y, z);
    }

    public static void glTranslated(double x, double y, double z) {
        if (!modelview()) return;
        tx += sx * x;
        ty += sy * y;
    }

    public static void glScalef(float x, float y, float z) {
        glScaled(x, y, z);
    }

    public static void glScaled(double x, double y, double z) {
        if (!modelview()) return;
        sx *= x;
        sy *= y;
    }

    public static void glMatrixMode(int mode) {
        matrixMode = mode;
    }

    // ---- no-ops (state kept only where cheap) ----

    public static void glEnable(int cap) {
        ENABLED.add(cap);
    }

    public static void glDisable(int cap) {
        ENABLED.remove(cap);
    }

    public static void glColor3f(float r, float g, float b) {
    }

    public static void glColor4f(float r, float g, float b, float a) {
    }

    public static void glRotated(double angle, double x, double y, double z) {
    }

    /**
     * Saves nothing, so glPopAttrib does not restore what glEnable and glDisable changed, as
     * OpenGL would.
     */
    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glLineWidth(float width) {
    }

    public static void glBindTexture(int target, int texture) {
        boundTexture = texture;
        boundName = "texture " + texture;
    }

    /** Host-internal: what the bound texture is called, for the launcher's report of textured quads. */
    public static String boundName = "";

    public static int glGenTextures() {
        return nextTextureId++;
    }

    public static void glClear(int mask) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glOrtho(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    public static void glViewport(int x, int y, int width, int height) {
    }

    public static void glShadeModel(int mode) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }

    public static void glHint(int target, int mode) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    // ---- host-internal ----

    /** Host-internal: x of a point in the current modelview transform. */
    public static double transformX(double x) {
        return sx * x + tx;
    }

    /** Host-internal: y of a point in the current modelview transform. */
    public static double transformY(double y) {
        return sy * y + ty;
    }

    /** Host-internal: the last texture id passed to glBindTexture. */
    public static int boundTexture() {
        return boundTexture;
    }
}
