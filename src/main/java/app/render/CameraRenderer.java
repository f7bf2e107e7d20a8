/*
 * Runs a dedicated GL thread that draws each camera frame, or in mode 0 a still background bitmap,
 * through the current effect's shader onto the preview window. It can also draw into a recorder
 * surface, an offscreen still capture, a caller's bitmap or a 480x480 video frame. start() creates
 * the texture list and launches run(), which builds the EGL context, calls initGl() and then
 * serves a Looper whose RenderHandler dispatches messages 0 to 3. Camera frames arrive through
 * onFrameAvailable, which message 1 also invokes for requestRender. Other threads mostly steer it
 * through flags such as recording and capturingStill or by posting messages. When the looper
 * quits, run() releases the GL objects and, after a failed setup, finishes the activity.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Surface;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import com.draralix.android.mirror.R;

import analytics.Analytics;
import app.camera.CameraBaseActivity;
import app.camera.Camera2Device;
import app.camera2.ActivityCallback;
import app.camera2.CameraActivity2;
import app.camera2.SettingsPanel;
import app.camera2.StartRunnable;
import app.capture.PhotoCapture;
import app.core.CaptureErrorListener;
import app.core.CaptureListener;
import app.core.DeviceQuirks;
import app.gl.FrameDrawer;
import app.ui.RendererHolder;
import palette.ActivityUtils;
import palette.AppState;
import palette.BaseActivity;

/**
 * Listens on its own SurfaceTexture, so the camera's frame callback drives rendering; initGl
 * registers that listener.
 */
public class CameraRenderer extends Thread implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Clip-space corners of a full-viewport quad as x,y pairs: top-left, top-right, bottom-left,
     * bottom-right.
     */
    public static final float[] vertexCoords = {-1f,1f,1f,1f,-1f,-1f,1f,-1f};
    /**
     * Indices into vertexCoords forming two triangles (0,1,2 and 1,3,2) that cover the quad; all
     * six go to glDrawElements.
     */
    public static final short[] drawOrder = {0,1,2,1,3,2};
    /**
     * Held while a pass sets uniforms and issues its draw call, in draw() and in the video-frame
     * pass; being static, it is shared by every renderer instance.
     */
    public static final Object sLock = new Object();
    public FloatBuffer vertexBuffer;
    public ShortBuffer drawOrderBuffer;
    public int texCoordHandle;
    public int positionHandle;
    public ArrayList<TextureInfo> extraTextures;
    public RenderHandler renderHandler;
    public OnRenderReadyListener readyListener;
    /**
     * Target of the 480x480 video-frame pass (message 3): run() allocates it only in mode 2, and a
     * null value turns that pass into a no-op.
     */
    public ByteBuffer pixelBuffer;
    public Bitmap frameBitmap;
    public EffectSource effectSource;
    public int maxTextureSize;
    public int tempTextureId;
    public int renderbufferId;
    public int framebufferId;
    public long prevFrameTimeNs;
    public long lastFrameTimeNs;
    /**
     * The one pending renderBitmap request, written by the calling thread and read by the render
     * thread in message 2.
     */
    public PixelReadBuffer captureRequest;
    /**
     * Set by the render thread when a renderBitmap pass ends, on success or failure; volatile so
     * the polling caller sees the write.
     */
    public volatile boolean captureDone;
    public int surfaceWidth;
    public int surfaceHeight;
    public int recordWidth;
    public int recordHeight;
    public CaptureListener captureListener;
    public CaptureErrorListener captureErrorListener;
    public EglCore eglCore;
    public WindowSurface recordSurface;
    public SurfaceTexture surfaceTexture;
    public Bitmap backgroundBitmap;
    public int backgroundTexture;
    public Texture2dProgram texProgram;
    public WatermarkSprite watermark;
    public FloatBuffer texCoordBuffer;
    /**
     * When true, the next bindExtraTextures() copies AppState.previewBitmap into the background
     * texture and clears the flag.
     */
    public boolean needsTextureUpload;
    public Surface surface;
    public WindowSurface windowSurface;
    public boolean showWatermark;
    /**
     * One u,v pair per corner of vertexCoords, in the same order.
     */
    public final float[] texCoords;
    public int glProgram;
    public Effect currentEffect;
    /**
     * GL texture names: slot 0 holds the camera's external texture, and slot n holds the
     * registered texture whose num is n.
     */
    public int[] textureIds;
    /**
     * Index n-1 holds GL_TEXTUREn, so a texture with num n sits on unit n; bindExtraTextures
     * relies on this when it passes num as the sampler value.
     */
    public final int[] textureUnits;
    public float[] surfaceTransform;
    /**
     * Identity, set in the constructor; it is used as the projection when the watermark's MVP
     * matrix is formed.
     */
    public float[] displayMatrix;
    public boolean recording;
    public boolean capturingStill;
    public int videoFrameProgram;
    public int initError;
    public boolean errorReported;
    /**
     * Background state in mode 0 around recording: 0 once the preview background is in place, 1
     * after the first recorded frame swapped in a record-sized thumbnail, 2 after stopRecording,
     * so that the next frame restores the preview-sized one.
     */
    public int photoState;
    /**
     * Counts failed draw() calls; only the first failure and the tenth are logged.
     */
    public int errorCount;
    public BaseActivity activity;
    public Context context;
    /**
     * Camera mode read from the activity: 0 draws AppState.thumbnail as background and gets no
     * camera frames, 1 registers a 1x1 background, and 2 uses a Camera2Device's sensor orientation
     * and the video-frame pass.
     */
    public int mode;
    /**
     * Recorded time of the current video, the start of its running segment, and whether it is
     * paused (no frames are recorded then).
     */
    public long recordedMs;
    public long segmentStartMs;
    public boolean paused;
    public boolean ready;
    public FrameDrawer drawer;
    public int scaleMode;
    public RendererHolder holder;

    /**
     * Needs a CameraActivity2, because the activity is cast to it for the mode, the context and
     * the settings panel that supplies effects. It also points GlUtil's static renderer at this
     * instance, resets GlUtil's error counters and reads the watermark preference, which defaults
     * to on. No GL work happens here; that waits for run().
     */
    public CameraRenderer(BaseActivity activity, Surface surface, int width, int height) {
        this.needsTextureUpload = false;
        this.surface = null;
        this.windowSurface = null;
        this.showWatermark = false;
        this.texCoords = new float[]{0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
        this.glProgram = -1;
        this.currentEffect = null;
        this.textureIds = new int[16];
        this.textureUnits = new int[]{GLES20.GL_TEXTURE1, GLES20.GL_TEXTURE2, GLES20.GL_TEXTURE3, GLES20.GL_TEXTURE4,
                GLES20.GL_TEXTURE5, GLES20.GL_TEXTURE6, GLES20.GL_TEXTURE7, GLES20.GL_TEXTURE8,
                GLES20.GL_TEXTURE9, GLES20.GL_TEXTURE10, GLES20.GL_TEXTURE11, GLES20.GL_TEXTURE12,
                GLES20.GL_TEXTURE13, GLES20.GL_TEXTURE14, GLES20.GL_TEXTURE15, GLES20.GL_TEXTURE16};
        this.surfaceTransform = new float[16];
        this.displayMatrix = new float[16];
        this.recording = false;
        this.capturingStill = false;
        this.videoFrameProgram = 0;
        this.initError = 0;
        this.errorReported = false;
        this.photoState = 0;
        this.errorCount = 0;
        setName("CameraRendererThread");
        Matrix.setIdentityM(this.displayMatrix, 0);
        GlUtil.renderer = this;
        GlUtil.errorCount = 0;
        GlUtil.lastError = "";
        this.activity = activity;
        CameraBaseActivity cameraActivity = (CameraActivity2) activity;
        this.context = cameraActivity;
        this.mode = cameraActivity.mode;
        this.surface = surface;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.effectSource = ((CameraActivity2) activity).settingsPanel;
        this.showWatermark = PreferenceManager.getDefaultSharedPreferences(cameraActivity).getBoolean(this.context.getString(R.string.pref_show_watermark_key), true);
    }

    /**
     * Registers a bitmap to be uploaded by initGl() and bound to sampler uniformName in every
     * draw, and returns its num, which indexes textureIds and sits at extraTextures[num-1].
     * Numbering starts at 1 because slot 0 is the camera texture: the first call returns 1 on
     * GL_TEXTURE1, and a call made with 15 textures already registered throws, so nums run from 1
     * to 15. extraTextures is created in start(), so calls must come after it.
     */
    public final int addTexture(Bitmap bitmap, String uniformName, boolean recycle, boolean repeat) {
        int textureUnit = textureUnits[extraTextures.size()];
        if (extraTextures.size() + 1 >= 16) {
            throw new IllegalStateException("Too many textures! Please don't use so many :(");
        }
        int num = extraTextures.size() + 1;
        TextureInfo texture = new TextureInfo(num, textureUnit, uniformName, bitmap, repeat, recycle);
        if (!extraTextures.contains(texture)) {
            extraTextures.add(texture);
        }
        return num;
    }

    /**
     * Runs the current effect over bitmap offscreen at the bitmap's own size and copies the result
     * back into that same bitmap. If the pass fails, the bitmap is recycled and null is returned.
     */
    public Bitmap renderBitmap(Bitmap bitmap) {
        // Blocks the caller, polling captureDone every 100 ms while message 2 runs the pass on the
        // render thread, so it must be called from another thread; on the render thread the loop
        // could not end. The buffer holds width*height*4 RGBA bytes; 1920x1080 needs 8,294,400.
        PixelReadBuffer request = new PixelReadBuffer();
        captureRequest = request;
        request.bitmap = bitmap;
        request.width = bitmap.getWidth();
        captureRequest.height = bitmap.getHeight();
        PixelReadBuffer current = captureRequest;
        current.buffer = ByteBuffer.allocateDirect(current.width * current.height * 4);
        captureRequest.buffer.order(ByteOrder.LITTLE_ENDIAN);
        captureDone = false;
        Handler handler = renderHandler;
        // Message 2 reads captureRequest, so the request is filled in completely before the
        // message is sent.
        handler.sendMessage(handler.obtainMessage(2));
        // Wait for the render thread to fill the buffer
        while (!captureDone) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {}
        }
        PixelReadBuffer result = captureRequest;
        // The render thread recycles the bitmap when its pass fails, which is how a failure
        // reaches this check.
        if (result.bitmap.isRecycled())
            return null;
        // Copies the read-back RGBA bytes into the caller's bitmap, then resets the buffer's
        // position and limit.
        result.bitmap.copyPixelsFromBuffer(result.buffer);
        ((Buffer) captureRequest.buffer).clear();
        return captureRequest.bitmap;
    }

    /**
     * Draws one effect pass into whatever surface is current, at width x height, and returns false
     * when the locked block throws. The effect sets its own uniforms first, then come the camera
     * transform, iResolution and attributes, then the extra samplers. capture and record are
     * merged into the capture flag of setUniformsAndAttribs, while drawWatermark gets them apart.
     * The caller must have made a surface current and selected glProgram with glUseProgram.
     */
    public boolean draw(boolean capture, boolean record, int width, int height) {
        GlUtil.checkGlError("draw start");
        GLES20.glViewport(0, 0, width, height);
        GLES20.glClearColor(0.1F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlUtil.checkGlError("draw glClear");
        try {
            synchronized (sLock) {
                ((SettingsPanel) effectSource).effect.setUniforms(this.glProgram);
                setUniformsAndAttribs(capture || record, width, height);
                bindExtraTextures();
                GLES20.glDrawElements(GLES20.GL_TRIANGLES, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, drawOrderBuffer);
                GlUtil.checkGlError("drawElements");
                drawWatermark(capture, record, width, height);
                GLES20.glDisableVertexAttribArray(positionHandle);
                GLES20.glDisableVertexAttribArray(texCoordHandle);
                return true;
            }
        } catch (Exception e) {
            // Logs only the first failure and, as a marker, the tenth, so a failure repeated every
            // frame does not flood the log; draw() itself never resets errorCount.
            if (errorCount == 0) {
                Analytics.logException(e);
            }
            if (++errorCount == 10) {
                Analytics.logException(new IllegalStateException("10 times error"));
            }
            return false;
        }
    }

    /**
     * Lays out the watermark sprite and blends it over the frame when the preference is on and VR
     * mode is off. layout() gets a rotation and a width/height pair, and the pair is swapped by
     * mode, UI orientation and whether the pass is a capture. In mode 0, a live preview at
     * orientation 90 on a 1080x1920 surface calls layout(0, 1920, 1080, 0), while at orientation 0
     * it passes 1080, 1920. Mode 2 swaps the other way round.
     */
    public void drawWatermark(boolean capture, boolean record, int width, int height) {
        if (showWatermark && !AppState.vrMode) {
            WatermarkSprite watermark = this.watermark;
            if (watermark != null) {
                int mode = this.mode;
                if (mode == 0) {
                    if (!capture && !record) {
                        CameraActivity2 cameraActivity = (CameraActivity2) activity;
                        if (cameraActivity.mainUI.orientation == 0 || cameraActivity.mainUI.orientation == 180) {
                            watermark.layout(0, width, height, mode);
                        } else {
                            watermark.layout(0, height, width, mode);
                        }
                    } else {
                        watermark.layout(0, height, width, mode);
                    }
                } else if (mode == 2) {
                    if (!capture && !record) {
                        CameraActivity2 cameraActivity = (CameraActivity2) activity;
                        if (cameraActivity.mainUI.orientation == 0 || cameraActivity.mainUI.orientation == 180) {
                            watermark.layout(0, height, width, mode);
                        } else {
                            watermark.layout(0, width, height, mode);
                        }
                    } else {
                        watermark.layout(0, width, height, mode);
                    }
                } else if (capture && (DeviceQuirks.useSensorRotation || ((CameraActivity2) activity).cameraController.device.usesSensorRotation())) {
                    this.watermark.layout(((CameraActivity2) activity).mainUI.orientation, width, height, this.mode);
                } else {
                    this.watermark.layout(capture ? 270 : ((CameraActivity2) activity).mainUI.orientation, width, height, this.mode);
                }
                // The rest is an inline sprite draw with texProgram: blend by source alpha, build
                // the MVP, bind the sprite texture on unit 0, set the attributes, draw the strip,
                // then undo that state.
                Sprite2d sprite = this.watermark;
                Texture2dProgram program = this.texProgram;
                float[] projection = displayMatrix;
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                float[] scratch = sprite.scratchMatrix;
                // The model-view matrix is built once (translate, then rotate about z, then scale)
                // and cached through matrixReady, so position, rotation or scale changes take
                // effect only once matrixReady is false again.
                if (!sprite.matrixReady) {
                    float[] model = sprite.modelViewMatrix;
                    Matrix.setIdentityM(model, 0);
                    Matrix.translateM(model, 0, sprite.posX, sprite.posY, 0.0F);
                    float rotation = sprite.rotation;
                    if (rotation != 0.0F) {
                        Matrix.rotateM(model, 0, rotation, 0.0F, 0.0F, 1.0F);
                    }
                    Matrix.scaleM(model, 0, sprite.scaleX, sprite.scaleY, 1.0F);
                    sprite.matrixReady = true;
                }
                // displayMatrix is identity, so the MVP equals the sprite's model-view matrix.
                Matrix.multiplyMM(scratch, 0, projection, 0, sprite.modelViewMatrix, 0);
                float[] mvpMatrix = sprite.scratchMatrix;
                Drawable2d drawable = sprite.drawable;
                FloatBuffer vertexArray = drawable.vertexArray;
                int vertexCount = drawable.vertexCount;
                int coordsPerVertex = drawable.coordsPerVertex;
                int vertexStride = drawable.vertexStride;
                float[] texMatrix = GlUtil.IDENTITY_MATRIX;
                FloatBuffer texCoordArray = drawable.texCoordArray;
                int textureId = sprite.textureId;
                int texCoordStride = drawable.texCoordStride;
                GlUtil.checkGlError("draw texture start");
                GLES20.glUseProgram(program.programHandle);
                GlUtil.checkGlError("glUseProgram");
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(program.textureTarget, textureId);
                GLES20.glUniformMatrix4fv(program.mvpMatrixLoc, 1, false, mvpMatrix, 0);
                GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, texMatrix, 0);
                GLES20.glEnableVertexAttribArray(program.positionLoc);
                GLES20.glVertexAttribPointer(program.positionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexArray);
                GLES20.glEnableVertexAttribArray(program.textureCoordLoc);
                GLES20.glVertexAttribPointer(program.textureCoordLoc, 2, GLES20.GL_FLOAT, false, texCoordStride, texCoordArray);
                // Kernel uniforms are set only when the program declares them (location >= 0).
                int kernelLoc = program.kernelLoc;
                if (kernelLoc >= 0) {
                    GLES20.glUniform1fv(kernelLoc, 9, program.kernel, 0);
                    GLES20.glUniform2fv(program.texOffsetLoc, 9, program.texOffset, 0);
                    GLES20.glUniform1f(program.colorAdjustLoc, program.colorAdjust);
                }
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
                GlUtil.checkGlError("glDrawArrays");
                GLES20.glDisableVertexAttribArray(program.positionLoc);
                GLES20.glDisableVertexAttribArray(program.textureCoordLoc);
                GLES20.glBindTexture(program.textureTarget, 0);
                // Blending is switched off again so later passes draw without it.
                GLES20.glDisable(GLES20.GL_BLEND);
            }
        }
    }

    /**
     * Reports the first fatal error with surface size, recording, capture and mode keys, then
     * finishes the activity; errorReported makes later calls return at once, so there is one
     * report and one finish.
     */
    public void onFatalError(Exception e) {
        if (errorReported) {
            return;
        }
        errorReported = true;
        Analytics.setCustomKey("surfaceW", surfaceWidth);
        Analytics.setCustomKey("surfaceH", surfaceHeight);
        Analytics.setCustomKey("Record", recording);
        Analytics.setCustomKey("CapStill", capturingStill);
        Analytics.setCustomKey("Photo", mode);
        Analytics.logException(e);
        activity.finish();
    }

    /**
     * Runs once on the render thread from run(), with the window surface current. It fills direct
     * native-order buffers for the quad: 6 shorts (12 bytes) of indices and 8 floats (32 bytes)
     * each of positions and texture coordinates. It then generates one GL name per registered
     * texture plus slot 0 for the camera, uploads each registered bitmap and creates the
     * SurfaceTexture the camera writes into. Only textures registered before this point get a name
     * and an upload here.
     */
    public final void initGl() {
        short[] drawOrder = CameraRenderer.drawOrder;
        ByteBuffer buffer = ByteBuffer.allocateDirect(drawOrder.length * 2);
        buffer.order(ByteOrder.nativeOrder());
        (drawOrderBuffer = buffer.asShortBuffer()).put(drawOrder);
        ((Buffer) drawOrderBuffer).position(0);
        float[] vertexCoords = CameraRenderer.vertexCoords;
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        (vertexBuffer = vertexBytes.asFloatBuffer()).put(vertexCoords);
        ((Buffer) vertexBuffer).position(0);
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        (texCoordBuffer = texCoordBytes.asFloatBuffer()).put(texCoords);
        ((Buffer) texCoordBuffer).position(0);
        // Mode 1 gets a 1x1 ARGB bitmap as background, so it registers a background texture too.
        if (mode == 1) {
            this.backgroundBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Bitmap background = this.backgroundBitmap;
        if (background != null) {
            try {
                // backgroundTexture holds the returned num, not a GL name; a failure is logged and
                // leaves it at 0.
                backgroundTexture = addTexture(background, "background", false, false);
            } catch (Exception e) {
                Analytics.logException(e);
            }
        }
        // Generates size+1 names: index 0 for the camera texture and 1..size for the registered
        // textures, matching each num.
        GLES20.glGenTextures(extraTextures.size() + 1, textureIds, 0);
        GlUtil.checkGlError("Texture generate");
        for (int i = 0; i < extraTextures.size(); i++) {
            TextureInfo texture = extraTextures.get(i);
            // texture.unit holds the GL texture unit enum from textureUnits, not a texture name.
            GLES20.glActiveTexture(texture.unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[texture.num]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
            if (texture.repeat) {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            } else {
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, texture.bitmap, 0);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GlUtil.checkGlError("declare image bind");
            // Recycling frees the bitmap's pixels once they are uploaded; the TextureInfo still
            // refers to the recycled bitmap, so it cannot be uploaded from there again.
            if (texture.recycle) {
                texture.bitmap.recycle();
            }
        }
        // The camera frames go to the external texture in slot 0
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // GL_TEXTURE_EXTERNAL_OES is the target a SurfaceTexture writes camera frames into.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        GlUtil.checkGlError("Texture bind");
        int cameraTextureId = textureIds[0];
        (surfaceTexture = new SurfaceTexture(cameraTextureId)).setOnFrameAvailableListener(this);
        Texture2dProgram.ProgramType programType = Texture2dProgram.ProgramType.TEXTURE_2D;
        texProgram = new Texture2dProgram(programType);
        Drawable2d drawable = new Drawable2d(Drawable2d.Shape.FULL_RECTANGLE);
        Context context = this.context;
        WatermarkSprite sprite = watermark = new WatermarkSprite(drawable, context, R.drawable.ic_watermark);
        sprite.marginRatio = 0.007F;
        // The ready listener hands the new SurfaceTexture to the camera preview and then runs
        // StartRunnable on the UI thread, so the camera starts only after the GL objects above
        // exist.
        OnRenderReadyListener listener = readyListener;
        if (listener != null) {
            ActivityCallback readyHandler = (ActivityCallback) listener;
            CameraActivity2 cameraActivity = readyHandler.activity;
            cameraActivity.cameraController.preview.setTextureForCamera(cameraActivity.renderer.surfaceTexture);
            readyHandler.activity.runOnUiThread(new StartRunnable(readyHandler));
        }
        // ready is set last, after every GL object above has been created.
        ready = true;
    }

    /**
     * Posts message 1, which runs onFrameAvailable(null) on the render thread to get a frame
     * without a new camera image. If renderHandler does not exist yet because run() has not
     * assigned it, the exception is logged and the activity is finished.
     */
    public void requestRender() {
        try {
            Handler handler = renderHandler;
            handler.sendMessage(handler.obtainMessage(1));
        } catch (Exception e) {
            Analytics.logException(e);
            activity.finish();
        }
    }

    /**
     * Binds every registered texture to its unit and points its sampler uniform at that unit,
     * after an optional background refresh. For num 3 the unit is GL_TEXTURE3 and glUniform1i
     * receives 3, because textureUnits[n-1] is GL_TEXTUREn. Locations are looked up by name on
     * each call since glProgram changes with the effect; a name the program lacks yields -1, which
     * GL ignores.
     */
    public void bindExtraTextures() {
        boolean upload = needsTextureUpload;
        int i = 0;
        if (upload) {
            int backgroundTexture = ((CameraActivity2) activity).renderer.backgroundTexture;
            Bitmap preview = AppState.previewBitmap;
            // texSubImage2D writes into existing storage, so AppState.previewBitmap must fit the
            // size the background texture was last allocated with.
            GLES20.glActiveTexture(textureUnits[backgroundTexture - 1]);
            // backgroundTexture is a num: its unit is textureUnits[num-1] and its GL name is
            // textureIds[num].
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[backgroundTexture]);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, preview);
            GlUtil.checkGlError("Tex Sub Image");
            needsTextureUpload = false;
        }
        for (; i < extraTextures.size(); i++) {
            TextureInfo texture = extraTextures.get(i);
            int samplerLoc = GLES20.glGetUniformLocation(glProgram, texture.uniformName);
            GLES20.glActiveTexture(texture.unit);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[texture.num]);
            GLES20.glUniform1i(samplerLoc, texture.num);
            GlUtil.checkGlError("setExtraTextures " + texture.unit + " i:" + i);
        }
    }

    /**
     * Sets the per-pass state every effect shares: the SurfaceTexture transform as
     * camTextureTransform, vr_mode when VR is available, iResolution as the pixel size the shader
     * sees, and the position and camTexCoordinate attributes. The attribute locations are kept in
     * positionHandle and texCoordHandle so the caller can disable them after drawing. Outside mode
     * 2, iResolution is always width, height.
     */
    public void setUniformsAndAttribs(boolean capture, int width, int height) {
        GlUtil.checkGlError("setUniformsAndAttribs start");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(this.glProgram, "camTextureTransform"), 1, false, surfaceTransform, 0);
        if (AppState.vrAvailable) {
            // The vr_mode location briefly lands in positionHandle; the position attribute
            // location overwrites it further down.
            GLES20.glUniform1i(positionHandle = GLES20.glGetUniformLocation(this.glProgram, "vr_mode"), AppState.vrMode ? 1 : 0);
        }
        int resolutionLoc = GLES20.glGetUniformLocation(this.glProgram, "iResolution");
        int mode = this.mode;
        CameraActivity2 cameraActivity = (CameraActivity2) activity;
        if (mode == 0 && !capture && !capturingStill
                && (cameraActivity.mainUI.orientation == 0 || cameraActivity.mainUI.orientation == 180)) {
            GLES20.glUniform3f(resolutionLoc, width, height, 1.0F);
        } else if (mode == 2) {
            int sensorOrientation = ((Camera2Device) cameraActivity.cameraController.device).sensorOrientation;
            if (!capture && !capturingStill) {
                if (cameraActivity.mainUI.orientation != 0 && cameraActivity.mainUI.orientation != 180) {
                    if (sensorOrientation != 0 && sensorOrientation != 180) {
                        GLES20.glUniform3f(resolutionLoc, height, width, 1.0F);
                    } else {
                        GLES20.glUniform3f(resolutionLoc, width, height, 1.0F);
                    }
                } else if (sensorOrientation != 0 && sensorOrientation != 180) {
                    GLES20.glUniform3f(resolutionLoc, width, height, 1.0F);
                } else {
                    GLES20.glUniform3f(resolutionLoc, height, width, 1.0F);
                }
            } else if (sensorOrientation != 0 && sensorOrientation != 180) {
                GLES20.glUniform3f(resolutionLoc, height, width, 1.0F);
            } else {
                GLES20.glUniform3f(resolutionLoc, width, height, 1.0F);
            }
        } else {
            GLES20.glUniform3f(resolutionLoc, width, height, 1.0F);
        }
        GLES20.glEnableVertexAttribArray(texCoordHandle = GLES20.glGetAttribLocation(this.glProgram, "camTexCoordinate"));
        // Each vertex has 2 floats, so the stride is 8 bytes for both arrays.
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle = GLES20.glGetAttribLocation(this.glProgram, "position"));
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        int currentMode = this.mode;
        // Modes 1 and 2 rebind the camera's external texture on unit 0 and point camTexture at it.
        // Capture and record passes skip this, which lets renderBitmap's pass draw with that unit
        // unbound.
        if ((currentMode == 1 || currentMode == 2) && !capture) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(this.glProgram, "camTexture"), 0);
        }
    }

    /**
     * Quits the looper of the calling thread, so it ends the render loop only when called on the
     * render thread, as message 0 does. run() then goes on to its cleanup after Looper.loop().
     */
    public void shutdown() {
        stopRecording();
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }
    }

    /**
     * Releases the recorder surface and sets photoState to 2, so that in mode 0 the next frame
     * restores the preview-sized background. It holds this renderer's monitor, the same one
     * startRecording and the video-frame pass take.
     */
    public void stopRecording() {
        synchronized (this) {
            recording = false;
            WindowSurface recordSurface = this.recordSurface;
            if (recordSurface != null) {
                recordSurface.release();
            }
            photoState = 2;
        }
    }

    /**
     * Records the next frames into surface (a recorder's input) at width x height.
     */
    public synchronized void startRecording(Surface surface, int width, int height) {
        recordWidth = width;
        recordHeight = height;
        // The recorder surface shares eglCore with the window surface, so the same textures and
        // programs draw into it; frames go in from the next onFrameAvailable on.
        recordSurface = new WindowSurface(eglCore, surface, true);
        paused = false;
        recording = true;
    }

    public void resumeRecording() {
        // Only clears paused; recording must still be true for frames to reach the recorder.
        paused = false;
    }

    /**
     * The next frame is also drawn offscreen and read back to the listener; in mode 0, where no
     * camera frames come, a frame is asked for.
     */
    public void takeStill(CaptureListener listener, CaptureErrorListener errorListener) {
        // The listeners are kept until the capture branch of onFrameAvailable uses them; that
        // branch also reads and clears capturingStill.
        captureListener = listener;
        captureErrorListener = errorListener;
        capturingStill = true;
        if (mode == 0)
            requestRender();
    }

    /**
     * Uploads bitmap into registered texture num, reusing the GPU storage when the size matches
     * the last allocation and reallocating otherwise. A 720x1280 bitmap stored into a texture
     * created from a 1080x1920 one reallocates and records 720x1280, so a later 720x1280 upload
     * uses texSubImage2D. num is 1-based: unit textureUnits[num-1], name textureIds[num], record
     * extraTextures[num-1]. A GL context must be current on the calling thread.
     */
    public void updateTexture(int num, Bitmap bitmap, boolean recycle) {
        int[] units = textureUnits;
        int index = num - 1;
        GLES20.glActiveTexture(units[index]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[num]);
        TextureInfo texture = extraTextures.get(index);
        if (texture.width == bitmap.getWidth() && texture.height == bitmap.getHeight()) {
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            GlUtil.checkGlError("Tex Sub Image");
        } else {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
            GlUtil.checkGlError("GLUtils.texImage2D");
            texture.width = bitmap.getWidth();
            texture.height = bitmap.getHeight();
        }
        if (recycle) {
            bitmap.recycle();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        Effect previous = currentEffect;
        Effect effect = ((SettingsPanel) effectSource).effect;
        // On an effect change the new effect is prepared before the old one's program is released,
        // and currentEffect is updated so this runs once per change.
        if (previous != effect) {
            effect.prepare();
            Effect old = currentEffect;
            if (old != null) {
                Effect.Program oldProgram = old.program;
                if (oldProgram != null) {
                    old.releaseProgram(oldProgram);
                }
            }
            currentEffect = ((SettingsPanel) effectSource).effect;
        }
        GLES20.glUseProgram(this.glProgram = ((SettingsPanel) effectSource).effect.getProgram());
        int mode = this.mode;
        boolean capturing = true;
        // Mode 0 after a recording: the background is rebuilt from the thumbnail scaled to
        // AppState.maxSize on both sides, with the effect applied, and the state goes back to 0.
        if (mode == 0 && photoState == 2) {
            photoState = 0;
            Bitmap source = AppState.thumbnail;
            Bitmap copy = source.copy(source.getConfig(), true);
            int size = AppState.maxSize;
            Bitmap scaled = ActivityUtils.scaleBitmap(copy, size, size);
            ((CameraActivity2) activity).applyEffect(scaled, false);
            updateTexture(backgroundTexture, scaled, true);
        }
        // If the window surface cannot be made current or the camera frame cannot be latched, the
        // whole frame is skipped, including recording, still capture and the window swap. A
        // renderBitmap or video-frame pass leaves its released offscreen surface current.
        try {
            windowSurface.makeCurrent();
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(surfaceTransform);
        } catch (Exception e) {
            Analytics.logException(e);
            return;
        }
        // The preview pass; whatever it returns, the frame goes on to recording, capture and the
        // window swap.
        draw(false, false, surfaceWidth, surfaceHeight);
        if (recording && !paused) {
            try {
                this.recordSurface.makeCurrent();
                // The first recorded frame in mode 0 swaps in the thumbnail scaled to the
                // recorder's size, such as 1280x720, and sets photoState to 1 so this happens once
                // per recording.
                if (this.mode == 0 && photoState == 0) {
                    photoState = 1;
                    Bitmap source = AppState.thumbnail;
                    Bitmap scaled = ActivityUtils.scaleBitmap(source.copy(source.getConfig(), true), recordWidth, recordHeight);
                    ((CameraActivity2) activity).applyEffect(scaled, false);
                    updateTexture(backgroundTexture, scaled, true);
                }
                GLES20.glUseProgram(this.glProgram = ((SettingsPanel) effectSource).effect.getProgram());
                draw(false, true, recordWidth, recordHeight);
                this.recordSurface.swapBuffers();
            } catch (Exception e) {
                Analytics.logException(e);
                stopRecording();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((CameraActivity2) CameraRenderer.this.activity).alerts.show(1, 4445);
                    }
                });
            }
        }
        if (capturingStill) {
            capturingStill = false;
            int currentMode = this.mode;
            int width;
            int height;
            // Still size: mode 0 uses the thumbnail's size, mode 2 swaps the surface size when the
            // display rotation is neither 0 nor 180, and other modes use the surface size.
            if (currentMode == 0) {
                width = AppState.thumbnail.getWidth();
                height = AppState.thumbnail.getHeight();
            } else if (currentMode == 2) {
                int rotation = ((CameraActivity2) activity).cameraController.displayRotation;
                if (rotation != 0 && rotation != 180) {
                    height = surfaceWidth;
                    width = surfaceHeight;
                } else {
                    width = surfaceWidth;
                    height = surfaceHeight;
                }
            } else {
                width = surfaceWidth;
                height = surfaceHeight;
            }
            OffscreenSurface offscreen = null;
            try {
                offscreen = new OffscreenSurface(eglCore, width, height);
                GlUtil.checkGlError("new OffscreenSurface");
                offscreen.makeCurrent();
                GLES20.glUseProgram(this.glProgram = ((SettingsPanel) effectSource).effect.getProgram());
                if (this.mode == 0) {
                    Bitmap bitmap = ((CameraActivity2) activity).applyEffect(AppState.thumbnail, true);
                    updateTexture(backgroundTexture, bitmap, false);
                    bitmap.recycle();
                }
                draw(true, false, width, height);
                offscreen.swapBuffers();
                // RGBA at one byte per channel, so 1080x1920 needs 8,294,400 bytes. That size is
                // allocated twice: as the direct buffer and as the array handed to the listener.
                int size = width * height * 4;
                // An OutOfMemoryError from either allocation goes to the error listener's failure
                // callback instead of propagating.
                try {
                    ByteBuffer buffer = ByteBuffer.allocateDirect(size);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                    GlUtil.checkGlError("glReadPixels");
                    CaptureListener captureListener = this.captureListener;
                    byte[] bytes = new byte[size];
                    buffer.rewind();
                    buffer.get(bytes);
                    ((PhotoCapture.ResultHandler) ((PhotoCapture.PixelListener) captureListener).handler).onPixels(bytes);
                    ((PhotoCapture.ResultHandler) ((PhotoCapture.PixelListener) this.captureListener).handler).finish();
                } catch (OutOfMemoryError e) {
                    ((PhotoCapture.ErrorListener) captureErrorListener).callback.onFailure();
                }
            } catch (Exception e) {
                // Other failures are logged with the recording state and reported through the same
                // failure callback; the offscreen surface is released on every path.
                Analytics.setCustomKey("IsRecording", recording);
                Analytics.setCustomKey("wasCapturing", true);
                Analytics.logException(e);
                ((PhotoCapture.ErrorListener) captureErrorListener).callback.onFailure();
            } finally {
                if (offscreen != null) {
                    offscreen.release();
                }
            }
            // Mode 0 puts the preview bitmap back into the background texture, which the capture
            // pass had replaced.
            if (this.mode == 0) {
                updateTexture(backgroundTexture, AppState.previewBitmap, false);
            }
        } else {
            capturing = false;
        }
        try {
            // The window is made current again because the recorder or offscreen surface may be
            // current; a failed swap, or any error here, shuts the render loop down.
            windowSurface.makeCurrent();
            if (!windowSurface.swapBuffers()) {
                shutdown();
            }
        } catch (Exception e) {
            Analytics.setCustomKey("IsRecording", recording);
            Analytics.setCustomKey("wasCapturing", capturing);
            Analytics.logException(e);
            shutdown();
        }
    }

    @Override
    public void run() {
        // Body of the render thread: it prepares a Looper and handler, sets up EGL and GL state,
        // serves messages until the looper quits, then tears down. Nothing can be posted to
        // renderHandler before it is assigned here.
        Looper.prepare();
        renderHandler = new RenderHandler(this);
        try {
            eglCore = new EglCore(null, 3);
            (this.windowSurface = new WindowSurface(eglCore, surface, false)).makeCurrent();
            int[] values = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);
            maxTextureSize = values[0];
            initGl();
        } catch (Exception e) {
            // A setup failure marks initError and quits the looper before loop() starts, so loop()
            // returns at once and the cleanup and error path below run.
            initError = 1;
            Analytics.logException(e);
            shutdown();
        }
        if (mode == 2) {
            try {
                (pixelBuffer = ByteBuffer.allocateDirect(921600)).order(ByteOrder.LITTLE_ENDIAN);
                frameBitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
                videoFrameProgram = GlUtil.createProgram(ActivityUtils.readAsset(context, "simple.vert.glsl"), ActivityUtils.readAsset(context, "simple.frag.glsl"), "Video simple");
            } catch (Exception e) {
                // On failure pixelBuffer is null, which turns message 3 into a no-op.
                pixelBuffer = null;
                e.printStackTrace();
            }
        }
        Looper.loop();
        try {
            // Deletes slot 0 and the registered textures, the same count initGl generated if
            // nothing was registered afterwards.
            GLES20.glDeleteTextures(extraTextures.size() + 1, textureIds, 0);
            Effect effect = currentEffect;
            if (effect != null) {
                Effect.Program program = effect.program;
                if (program != null) {
                    effect.releaseProgram(program);
                }
            }
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
                this.surfaceTexture.release();
            }
        } catch (Exception e) {
            Analytics.logException(e);
        }
        WindowSurface windowSurface = this.windowSurface;
        if (windowSurface != null) {
            windowSurface.release();
        }
        EglCore eglCore = this.eglCore;
        if (eglCore != null) {
            eglCore.release();
        }
        int[] values = new int[1];
        int textureId = tempTextureId;
        if (textureId > 0) {
            values[0] = textureId;
            GLES20.glDeleteTextures(1, values, 0);
            tempTextureId = -1;
        }
        int framebuffer = framebufferId;
        if (framebuffer > 0) {
            values[0] = framebuffer;
            GLES20.glDeleteFramebuffers(1, values, 0);
            framebufferId = -1;
        }
        int renderbuffer = renderbufferId;
        if (renderbuffer > 0) {
            values[0] = renderbuffer;
            GLES20.glDeleteRenderbuffers(1, values, 0);
            renderbufferId = -1;
        }
        ActivityCallback readyHandler = (ActivityCallback) readyListener;
        // After a failed setup the activity shows the camera error, returns the failure result and
        // finishes; this requires readyListener to be an ActivityCallback.
        if (initError != 0) {
            readyHandler.activity.cameraController.showMessage(null, R.string.camera_error);
            readyHandler.activity.setResult(AppState.failedResultCode);
            readyHandler.activity.finish();
        }
    }

    @Override
    public synchronized void start() {
        extraTextures = new ArrayList<>();
        if (readyListener == null) {
            throw new RuntimeException("OnRenderReadyListener is not set! Set listener prior to calling start()");
        }
        super.start();
    }

    public interface OnRenderReadyListener {}

    /**
     * Created inside run() after Looper.prepare(), so it delivers messages on the render thread.
     * It holds the renderer weakly and drops messages once the renderer is gone. Message 0 shuts
     * down; 1 renders a frame through onFrameAvailable and treats a failure as fatal; 2 serves
     * renderBitmap; 3 renders a 480x480 frame into frameBitmap; any other code throws.
     */
    public static class RenderHandler extends Handler {
        public WeakReference<CameraRenderer> rendererRef;

        public RenderHandler(CameraRenderer renderer) {
            rendererRef = new WeakReference<>(renderer);
        }

        @Override
        public void handleMessage(Message message) {
            CameraRenderer renderer = rendererRef.get();
            if (renderer == null) {
                return;
            }
            int what = message.what;
            if (what != 0) {
                if (what != 1) {
                    if (what != 2) {
                        if (what != 3) {
                            throw new RuntimeException("unknown message " + what);
                        }
                        // Render a small video frame into pixelBuffer / frameBitmap
                        if (renderer.pixelBuffer != null) {
                            // Takes the renderer's monitor, the same one startRecording and
                            // stopRecording take, so the pass does not overlap them.
                            synchronized (renderer) {
                                OffscreenSurface offscreen = null;
                                try {
                                    offscreen = new OffscreenSurface(renderer.eglCore, 480, 480);
                                    GlUtil.checkGlError("new OffscreenSurface");
                                    // glProgram now names the video program; onFrameAvailable
                                    // re-selects the effect's program before each of its passes.
                                    GLES20.glUseProgram(renderer.glProgram = renderer.videoFrameProgram);
                                    GlUtil.checkGlError("videoFrameCaptProgram");
                                    offscreen.makeCurrent();
                                    try {
                                        // The pass latches its own camera image; on failure it
                                        // returns, and the finally block still releases the
                                        // offscreen surface.
                                        renderer.surfaceTexture.updateTexImage();
                                        renderer.surfaceTexture.getTransformMatrix(renderer.surfaceTransform);
                                    } catch (Exception e) {
                                        Analytics.logException(e);
                                        return;
                                    }
                                    GlUtil.checkGlError("draw start");
                                    GLES20.glViewport(0, 0, 480, 480);
                                    GLES20.glClearColor(0.1F, 0.0F, 0.0F, 0.0F);
                                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                                    GlUtil.checkGlError("draw glClear");
                                    try {
                                        synchronized (CameraRenderer.sLock) {
                                            // Unlike draw(), no effect uniforms, extra textures or
                                            // watermark are applied; the video program samples the
                                            // camera texture at 480x480.
                                            renderer.setUniformsAndAttribs(false, 480, 480);
                                            GLES20.glDrawElements(GLES20.GL_TRIANGLES, CameraRenderer.drawOrder.length, GLES20.GL_UNSIGNED_SHORT, renderer.drawOrderBuffer);
                                            GlUtil.checkGlError("drawElements");
                                            GLES20.glDisableVertexAttribArray(renderer.positionHandle);
                                            GLES20.glDisableVertexAttribArray(renderer.texCoordHandle);
                                        }
                                    } catch (Exception e) {
                                        // an undrawn frame is not read into frameBitmap
                                        Analytics.logException(e);
                                        return;
                                    }
                                    offscreen.swapBuffers();
                                    try {
                                        ((Buffer) renderer.pixelBuffer).rewind();
                                        GLES20.glReadPixels(0, 0, 480, 480, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, renderer.pixelBuffer);
                                        GlUtil.checkGlError("glReadPixels");
                                        renderer.frameBitmap.copyPixelsFromBuffer(renderer.pixelBuffer);
                                        renderer.frameBitmap.getPixel(0, 0);
                                    } catch (OutOfMemoryError e) {}
                                } catch (Exception e) {
                                    Analytics.logException(e);
                                } finally {
                                    if (offscreen != null) {
                                        offscreen.release();
                                    }
                                }
                            }
                        }
                    } else {
                        // A request without a buffer completes at once, so renderBitmap stops
                        // waiting.
                        PixelReadBuffer request = renderer.captureRequest;
                        if (request.buffer == null) {
                            renderer.captureDone = true;
                        } else {
                            int width = request.width;
                            int height = request.height;
                            OffscreenSurface offscreen = null;
                            try {
                                // The offscreen surface matches the request size, so the read-back
                                // fits the buffer renderBitmap allocated.
                                offscreen = new OffscreenSurface(renderer.eglCore, width, height);
                                boolean drawn;
                                synchronized (renderer) {
                                    offscreen.makeCurrent();
                                    GLES20.glUseProgram(renderer.glProgram = ((SettingsPanel) renderer.effectSource).effect.getProgram());
                                    // The caller's bitmap becomes the background texture;
                                    // updateTexture reallocates when its size differs from the
                                    // last one.
                                    renderer.updateTexture(renderer.backgroundTexture, renderer.captureRequest.bitmap, false);
                                    // the bitmap is drawn, not the camera's last frame
                                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
                                    drawn = renderer.draw(true, false, width, height);
                                    offscreen.swapBuffers();
                                }
                                GlUtil.checkGlError("Apply effect");
                                // A false result from draw recycles the bitmap, which renderBitmap
                                // turns into null.
                                if (drawn) {
                                    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, renderer.captureRequest.buffer);
                                    GlUtil.checkGlError("glReadPixels");
                                } else {
                                    renderer.captureRequest.bitmap.recycle();
                                }
                                // The preview's background comes back, so the picture does not
                                // show through the next camera frames.
                                renderer.updateTexture(renderer.backgroundTexture, renderer.backgroundBitmap, false);
                            } catch (Exception e) {
                                Analytics.logException(e);
                                renderer.captureRequest.bitmap.recycle();
                            } finally {
                                if (offscreen != null) {
                                    offscreen.release();
                                }
                                // Set in finally so the polling caller wakes on every outcome.
                                renderer.captureDone = true;
                            }
                        }
                    }
                } else {
                    try {
                        // A failure here goes to onFatalError, which reports it once and finishes
                        // the activity.
                        renderer.onFrameAvailable(null);
                    } catch (Exception e) {
                        renderer.onFatalError(e);
                    }
                }
            } else {
                renderer.shutdown();
            }
        }
    }

    /**
     * Record for one registered texture. addTexture creates it with the bitmap's size, and
     * updateTexture compares and updates that size to choose between texSubImage2D and a
     * reallocation.
     */
    public class TextureInfo {
        /**
         * num indexes textureIds and is the sampler value, unit is the GL unit enum, and width and
         * height are the size last allocated on the GPU.
         */
        public int num;
        public int unit;
        public String uniformName;
        public Bitmap bitmap;
        public boolean repeat;
        public boolean recycle;
        public int width;
        public int height;

        public TextureInfo(int num, int unit, String uniformName, Bitmap bitmap, boolean repeat, boolean recycle) {
            this.num = num;
            this.unit = unit;
            this.uniformName = uniformName;
            this.bitmap = bitmap;
            this.repeat = repeat;
            this.recycle = recycle;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
        }

        @Override
        public String toString() {
            // Prints the unit enum under the label id.
            return "[Texture] num: " + num + " id: " + unit + ", uniformName: " + uniformName;
        }
    }

    /**
     * One renderBitmap request shared between the caller and the render thread: the target bitmap,
     * its size, and a little-endian direct buffer of width*height*4 bytes that glReadPixels fills
     * as RGBA.
     */
    public class PixelReadBuffer {
        public ByteBuffer buffer;
        public int width;
        public int height;
        public Bitmap bitmap;
    }
}
