/*
 * Runs an OpenGL ES 2.0 renderer for a two-picture level. The constructor reads the level's
 * difference circles and optional hidden hint from the database and loads a click sound.
 * onSurfaceCreated compiles a sprite program and a point-particle program, decodes both pictures,
 * places them side by side in landscape or stacked in portrait, and gives each picture an
 * offscreen framebuffer of the image's size. Each frame, onDrawFrame advances timers, particles,
 * the hint trail and the "+1" glow. It then redraws each picture with its overlays into its
 * framebuffer through drawToFramebuffer and draws both framebuffer textures to the screen.
 * onSurfaceCreated must run before the first drawn frame, because glow, the sprites and the
 * framebuffers are created there.
 */
package app.callbacks;

import ads.client.ReflectionUtil;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.kryptongames.finddifferences150levels2.R;

import images.BitmapDecoder;
import data.DifferenceBuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The public fields are state shared with other code: particles, hintActive and trail are read
 * here but filled or switched on elsewhere.
 */
public final class LevelRenderer implements GLSurfaceView.Renderer {
    public static float[] backgroundQuad;
    public static float[] secondaryQuad;
    public static float[] circleQuad;
    public static float[] hintQuad;
    public static float[] plusQuad;
    /**
     * Holds ParticleField bursts. Each entry is drawn into both framebuffers and removed by
     * onDrawFrame once its lifetime drops below zero.
     */
    public final Vector particles;
    public final float[] framebufferViewMatrix;
    public final float[] modelMatrix;
    /**
     * Screen pixels kept free by the layout: subtracted once from the height in landscape and
     * twice in portrait. It also sizes and positions the "+1" glow.
     */
    public final float padding;
    public final float[] framebufferViewProjectionMatrix;
    public final float[] framebufferProjectionMatrix;
    public final int level;
    public final int clickSoundId;
    public final SoundPool soundPool;
    public final Context context;
    public final float[] mvpTemp;
    /**
     * Read only in the constructor, which loads this level's difference and hint rows.
     */
    public final DifferenceDatabase database;
    /**
     * Parallel arrays of the level's differences, indexed from 0 to count - 1. The timers hold
     * milliseconds left in the circle fade-in.
     */
    public final DifferenceBuffer differenceBuffer;
    public final float scale;
    public final float[] projectionMatrix;
    public final float[] viewMatrix;
    public final float[] viewProjectionMatrix;
    public int mvpLocation;
    public int positionLocation;
    public int timeLocation;
    public int texCoordLocation;
    public int textureLocation;
    /**
     * Time of the last drawn frame in milliseconds. onDrawFrame skips every call made before this
     * time.
     */
    public long lastFrameTime;
    /**
     * Hint marker radius and centre, in image pixels while the marker sits in the pictures. Once
     * the trail runs, onDrawFrame copies the trail position into the centre.
     */
    public float hintRadius;
    public float hintX;
    public float hintY;
    public float screenHeight;
    public float screenWidth;
    public float imageWidth;
    public float imageHeight;
    public float drawWidth;
    public float drawHeight;
    public float offsetX;
    public float offsetY;
    /**
     * Screen pixels per image pixel, drawHeight / imageHeight.
     */
    public float scaleRatio;
    public int framebufferId;
    public int framebufferTexture;
    /**
     * Must be assigned before hintActive and hintAvailable are both true, because onDrawFrame then
     * reads and moves it on every frame.
     */
    public Trail trail;
    /**
     * The "+1" animation. lastTime counts elapsed milliseconds and startTime is the total
     * duration.
     */
    public AnimationState glow;

    public TextureQuad backgroundSprite;
    public TextureQuad circleSprite;
    public TextureQuad secondaryBackgroundSprite;

    public TextureQuad framebufferSprite;
    public TextureQuad secondaryFramebufferSprite;

    public int framebuffer2Texture;

    public int framebuffer2Id;
    /**
     * hintAvailable means the level still has an unused hint. hintActive switches drawing from the
     * static marker inside the pictures to the moving trail on screen.
     */
    public boolean hintActive;
    public boolean hintAvailable;

    public TextureQuad hintSprite;
    public TextureQuad plusOneSprite;

    /**
     * w and h are the screen size used for the layout in onSurfaceCreated. id is the level number,
     * matched against the lvl column in both queries.
     */
    public LevelRenderer ( final Context context , int w , int h , int pad , DifferenceDatabase DB , int id, float scale) {
        particles = new Vector();

        framebufferViewMatrix = new float[16];
        modelMatrix = new float[16];
        framebufferViewProjectionMatrix = new float[16];
        framebufferProjectionMatrix = new float[16];
        mvpTemp = new float[16];
        projectionMatrix = new float[16];
        viewMatrix = new float[16];
        viewProjectionMatrix = new float[16];
        // The 1280x720 defaults are overwritten a few lines below by w and h.
        screenWidth = 1280.0f;
        screenHeight = 720.0f;
        lastFrameTime = 0;
        hintAvailable = false;
        hintActive = false;
        this.scale = scale;

        // init variables
        screenWidth = w;
        screenHeight = h;
        padding = pad;
        this.context = context;
        // Puts the first allowed frame 100 ms in the future. Until then onDrawFrame returns at
        // once without drawing.
        lastFrameTime = System.currentTimeMillis() + 100;
        database = DB;

        // load difference's coordinates
        differenceBuffer = new DifferenceBuffer(0);
        differenceBuffer.count = 0;
        differenceBuffer.ids = new int[10];
        differenceBuffer.xs = new int[10];
        differenceBuffer.ys = new int[10];
        differenceBuffer.radii = new int[10];
        differenceBuffer.found = new int[10];
        differenceBuffer.timers = new float[10];
        // One row per difference: id, centre x, centre y, radius, and the finded flag, where 1
        // means already found.
        Cursor cursor = database.getReadableDatabase().query( "differences" , new String[] { "id" , "x" , "y" , "r" , "finded" } , "lvl=?" , new String[] { String.valueOf( id ) } , null , null , null , null );
        if (cursor.moveToFirst()) {
            int i;
            // read results
            do {
                i = differenceBuffer.count;
                differenceBuffer.ids[i] = cursor.getInt(0);
                differenceBuffer.timers[i] = 0;

                i = differenceBuffer.count;
                differenceBuffer.xs[i] = cursor.getInt(1);

                i = differenceBuffer.count;
                differenceBuffer.ys[i] = cursor.getInt(2);

                i = differenceBuffer.count;
                differenceBuffer.radii[i] = cursor.getInt(3);

                i = differenceBuffer.count;
                differenceBuffer.found[i] = cursor.getInt(4);

                // Advancing count after all five arrays are written keeps the row's fields in the
                // same slot.
                differenceBuffer.count++;
            } while( cursor.moveToNext() );
        }
        cursor.close();

        // load hint
        cursor = database.getReadableDatabase().query( "hiddenhints" , new String[] { "x" , "y" , "r" , "finded" } , "lvl=?" , new String[] { String.valueOf( id ) } , null , null , null , null );
        // tf defaults to 1, so a level with no hiddenhints row behaves like one whose hint is
        // already used.
        float tx = 0 , ty = 0 , tr = 0 , tf = 1.0f;
        if( cursor.moveToFirst() ){
            tx = cursor.getInt( 0 );
            ty = cursor.getInt( 1 );
            tr = cursor.getInt( 2 );
            tf = cursor.getInt( 3 );
        }
        cursor.close();
        // Only an unused hint (finded = 0) makes the hint available and sets its position and
        // radius. Otherwise all three keep their zero defaults.
        if( tf == 0.0f ){
            hintAvailable = ( tf == 0.0f );
            hintX = tx;
            hintY = ty;
            hintRadius=tr;
        }

        this.level=id;
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        // Up to five sounds can play at once. They are tagged as game sonification so the system
        // routes them as game audio.
        soundPool = new SoundPool.Builder().setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();

        // SoundPool.load decodes asynchronously and returns the id used to play the click later. 1
        // is the priority argument.
        clickSoundId = soundPool.load(this.context , R.raw.click , 1);

    }

    /**
     * Draws one picture and its overlays into an offscreen framebuffer, in image-pixel coordinates
     * set by framebufferProjectionMatrix. The order is the picture, then the unused hint marker,
     * then found-difference circles, then particles. onDrawFrame calls it once per framebuffer
     * before drawing to the screen.
     */
    public final void drawToFramebuffer(int framebufferId , TextureQuad texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER , framebufferId);
        // The viewport must match the image-sized texture attached to the framebuffer, or the
        // picture would be cropped or stretched.
        GLES20.glViewport(0 , 0 , (int) imageWidth , (int) imageHeight);

        GLES20.glClearColor(0 , 0 , 0 , 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // quad to frame buffer render
        GLES20.glUseProgram(ReflectionUtil.spriteProgram);
        // The full-image quad already spans 0..imageWidth by 0..imageHeight, so it needs no model
        // transform.
        Matrix.setIdentityM(modelMatrix , 0);
        Matrix.multiplyMM(mvpTemp , 0 , framebufferViewMatrix , 0 , modelMatrix , 0);
        Matrix.multiplyMM(mvpTemp , 0 , framebufferProjectionMatrix , 0 , mvpTemp , 0);
        texture.draw(mvpTemp , 1.0f);

        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // hint
        if( hintAvailable && !hintActive ) {
            // hintQuad spans -1..1, so scaling by hintRadius gives a marker 2 * hintRadius pixels
            // wide, centred on the hint. Once the trail starts, the marker is no longer drawn
            // here.
            Matrix.setIdentityM( modelMatrix , 0 );
            Matrix.translateM( modelMatrix , 0 , hintX , hintY , 0 );
            Matrix.scaleM( modelMatrix , 0 , hintRadius , hintRadius , 1.0f );
            Matrix.multiplyMM(mvpTemp , 0 , framebufferViewMatrix , 0 , modelMatrix , 0);
            Matrix.multiplyMM(mvpTemp , 0 , framebufferProjectionMatrix , 0 , mvpTemp , 0);
            hintSprite.draw( mvpTemp , 1.0f );
        }

        // difference's circles
        for (int i = 0; i < differenceBuffer.count; i++) {
            // Only found differences get a circle, scaled to the difference's radius at its image
            // position.
            if (differenceBuffer.found[i] == 1) {
                Matrix.setIdentityM( modelMatrix , 0 );
                Matrix.translateM( modelMatrix , 0 , differenceBuffer.xs[i] , differenceBuffer.ys[i] , 0 );
                Matrix.scaleM( modelMatrix , 0 , differenceBuffer.radii[i] , differenceBuffer.radii[i] , 1.0f );
                Matrix.multiplyMM( mvpTemp , 0 , framebufferViewMatrix , 0 , modelMatrix , 0 );
                Matrix.multiplyMM( mvpTemp , 0 , framebufferProjectionMatrix , 0 , mvpTemp , 0 );
                // Alpha rises as the timer runs down. A timer of 600 gives 1 - 0.6 = 0.4, and a
                // timer of 0 gives full opacity.
                circleSprite.draw( mvpTemp , differenceBuffer.timers[i] == 0 ? 1.0f : 1.0f - differenceBuffer.timers[i]/1000.0f );
            }
        }
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // draw particles

        GLES20.glUseProgram(ReflectionUtil.particleProgram);
        // Particles are added on top of the picture (SRC_ALPHA, ONE blending). All bursts share
        // one identity model matrix because their positions are already in image pixels.
        if (particles.size() > 0) {
            GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA , GLES20.GL_ONE );
            Matrix.setIdentityM( modelMatrix , 0 );
            Matrix.multiplyMM( mvpTemp , 0 , framebufferViewMatrix , 0 , modelMatrix , 0 );
            Matrix.multiplyMM( mvpTemp , 0 , framebufferProjectionMatrix , 0 , mvpTemp , 0 );
            for (int i = 0; i < particles.size(); i++) {
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                // sizeBuffer feeds a_texCoord. The particle fragment shader samples with
                // gl_PointCoord, so these values do not change the colour.
                GLES20.glVertexAttribPointer(texCoordLocation , 2 , GLES20.GL_FLOAT , false , 0 , ((ParticleField) particles.elementAt(i)).sizeBuffer);
                GLES20.glUniform1i(textureLocation , 6);
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT , false , 0 , ((ParticleField) particles.elementAt(i)).positionBuffer);
                // time = 3000 - lifetime drives the vertex shader's point size 10 * (1.05 - time /
                // 3000). A burst with 3000 ms left draws 10.5-pixel points; with 300 ms left,
                // 1.5-pixel points.
                GLES20.glUniform1f(timeLocation, 3000 - ( (ParticleField)particles.elementAt(i) ).lifetime );
                GLES20.glUniformMatrix4fv( mvpLocation , 1 , false , mvpTemp , 0);
                GLES20.glDrawArrays(GLES20.GL_POINTS , 0 , ( (ParticleField) particles.elementAt(i) ).count);
                GLES20.glDisableVertexAttribArray(positionLocation);
                GLES20.glDisableVertexAttribArray(texCoordLocation);
            }
            GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA , GLES20.GL_ONE_MINUS_SRC_ALPHA );
        }
        // Binding framebuffer 0 sends all later drawing to the screen again.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER , 0);
    }

    // main draw
    @Override
    public final void onDrawFrame( GL10 gl ) {
        // The early return also happens if the clock moves backwards. It leaves lastFrameTime
        // unchanged.
        long current = System.currentTimeMillis();
        if( lastFrameTime > current ) return;
        long delta = current - lastFrameTime;

        int i;
        // delta is in milliseconds. Timers, lifetimes and trail time all count in milliseconds,
        // while particle and trail motion divides by 1000 to work in seconds.
        float deltaF = delta ;
        boolean timerRunning;

        // timer decrement
        for (i = 0; i < differenceBuffer.count; i++) {
            // A timer keeps running only while it is larger than this frame's delta. Otherwise it
            // is set to exactly 0. For example, 30 with delta 16 becomes 14, then 0 on the next
            // frame, so timers never go negative.
            timerRunning = differenceBuffer.timers[i] != 0 & differenceBuffer.timers[i] > deltaF;

            if( timerRunning ) {
                differenceBuffer.timers[i] -= deltaF;
            } else {
                differenceBuffer.timers[i] = 0;
            }
        }

        for (int j = 0; j < particles.size(); j++) {
            ParticleField pf = ((ParticleField) particles.elementAt(j));

            // check lifetime
            pf.lifetime -= deltaF;
            if (pf.lifetime < 0) {
                // Decrementing j after removing an entry revisits the slot the next burst shifted
                // into, so no burst is skipped.
                particles.remove(j--);
                continue;
            }

            // set new particle positions
            float dtF = deltaF / 1000.0f;
            // Each burst is updated as exactly 200 particles, so its offset, base and position
            // arrays need at least 200 entries (400 for positions).
            i = 0;
            do {
                // offsetY is a vertical velocity. Each frame adds 40 * dt, then pulls 15 * dt back
                // toward zero. A non-negative velocity therefore gains 25 * dt per frame.
                pf.offsetY[i] += dtF * 40.0f;
                if (Math.abs(pf.offsetY[i]) > 0) {
                    if (pf.offsetY[i] > 0) {
                        pf.offsetY[i] -= dtF * 15.0f;
                    } else {
                        pf.offsetY[i] += dtF * 15.0f;
                    }
                }

                // Integrates the velocity into the base position and copies it into the
                // interleaved x,y array used for the vertex buffer.
                pf.baseX[i] += pf.offsetX[i] * dtF;
                pf.positions[i * 2] = pf.baseX[i];

                pf.baseY[i] += pf.offsetY[i] * dtF;
                pf.positions[i * 2 + 1] = pf.baseY[i];
                i++;
            } while (i < 200);

            // rebuild buffer
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(pf.positions.length * 4);
            // GL reads vertex data from a direct buffer in native byte order. The buffer is
            // rebuilt from positions every frame, and position(0) makes GL read from the first
            // float.
            byteBuffer.order(ByteOrder.nativeOrder());
            pf.positionBuffer = byteBuffer.asFloatBuffer();
            pf.positionBuffer.put(pf.positions);
            pf.positionBuffer.position(0);
        }
        // Covers the full displacement over startTime ms. Each frame moves velocity * delta /
        // startTime, so after 1500 ms the quad has moved by exactly velocityX, velocityY.
        if (glow.running) {
            glow.lastTime += delta;
            float t = deltaF / (glow.startTime);
            glow.offsetX += glow.velocityX * t;
            glow.offsetY += glow.velocityY * t;
            // Stops once elapsed time passes the duration. The final partial frame still moves the
            // quad.
            if (glow.lastTime > glow.startTime) glow.running = false;
        }
        // hint trail updates
        if( hintAvailable && hintActive ) {
            trail.remainingTime -= deltaF;
            // The hint ends, and the "+1" glow starts, in one of two ways: when
            // trail.remainingTime runs out, or when the head crosses boundX or boundY in the
            // direction given by xForward and yForward. In the second case the head is also moved
            // to 10000,10000, far outside the visible area.
            if( trail.remainingTime < 0 ){
                hintAvailable = false;
                glow.running = true;
            } else if( ( ( trail.xForward && trail.x > trail.boundX ) || ( !trail.xForward && trail.boundX > trail.x ) ) || ( ( trail.yForward && trail.y > trail.boundY ) || ( !trail.yForward && trail.boundY > trail.y ) ) ){
                // trail left its bounds: move it off screen
                trail.x = 10000.0f;
                trail.y = 10000.0f;
                hintAvailable = false;
                glow.running = true;
            } else {
                // During the first 500 ms, width shrinks linearly from maxWidth to 4. At 2750 ms
                // remaining it is 0.5 * (maxWidth - 4) + 4.
                if( trail.remainingTime > 2500 ){
                    trail.width = ( ( trail.remainingTime - 2500 ) / 500 ) * ( trail.maxWidth - 4 ) + 4;
                }
                // Below 2200 ms the head starts moving. Its speed grows by 10% per frame until it
                // reaches 12, and the head advances dir * speed * delta.
                if( trail.remainingTime < 2200 && trail.speed < 12 ) trail.speed *= 1.1;
                if( trail.remainingTime < 2200 ) {
                    trail.x += trail.dirX * trail.speed * deltaF;
                    trail.y += trail.speed * trail.dirY * deltaF;
                }
                // spreadX and spreadY move toward zero by step each frame. Because each one flips
                // between the two branches, it ends up oscillating within one step of zero.
                float step = deltaF / 1000.0f;
                for( i = 0; i < 200; i++ ){
                    float diff = 1 * step;
                    if( trail.spreadX[i] > 0 ) trail.spreadX[i] -= diff; else trail.spreadX[i] += diff;
                    if( trail.spreadY[i] > 0 ) trail.spreadY[i] -= diff; else trail.spreadY[i] += diff;
                    // s = floor(remainingTime / 15) picks a window of 19 points, s + 1 to s + 19,
                    // pinned to the head's current position. At 2200 ms, s = 146, which pins
                    // points 147 to 165. As time drops the window slides to lower indices, leaving
                    // a path behind the head.
                    int s = (int) Math.floor( trail.remainingTime / 15 );
                    if( s < i && i < s + 20 ) {
                        trail.anchorX[i] = trail.x;
                        trail.anchorY[i] = trail.y;
                    }
                    trail.phases[i]+= step;

                    // Each point wobbles on a circle of radius 10 around its anchor minus its
                    // spread. The y value is mirrored through trail.centerY.
                    trail.vertices[i * 2] = (float)(Math.sin( 2.5f * trail.phases[i] ) * 10 + (trail.anchorX[i] - trail.spreadX[i]));
                    trail.vertices[i * 2 + 1] = trail.centerY - (float)(Math.cos( 2.5f * trail.phases[i] ) * 10 + (trail.anchorY[i] - trail.spreadY[i]));
                }
            }
        }

        // render to framebuffers
        drawToFramebuffer(framebufferId , framebufferSprite);
        // Both framebuffers are filled before the screen pass samples their textures.
        drawToFramebuffer(framebuffer2Id , secondaryFramebufferSprite);

        // viewport to screen
        GLES20.glViewport( 0 , 0 , (int) screenWidth , (int) screenHeight );

        // clear color
        GLES20.glClearColor( 0 , 0 , 0 , 1 );
        // The screen uses the pixel-space projection from onSurfaceChanged, with the origin at the
        // bottom left.
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );

        // рендер тексовых квадов
        GLES20.glUseProgram( ReflectionUtil.spriteProgram );
        // Identity model: backgroundQuad and secondaryQuad already hold screen-pixel corners.
        Matrix.setIdentityM( modelMatrix , 0 );
        Matrix.multiplyMM( mvpTemp , 0 , viewMatrix , 0 , modelMatrix , 0 );
        Matrix.multiplyMM( mvpTemp , 0 , projectionMatrix , 0 , mvpTemp , 0 );
        // The framebuffer textures are bound on units 0 and 1, matching the unit numbers these two
        // quads were built with. Each texture is unbound after its quad is drawn.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , framebufferTexture );
        backgroundSprite.draw( mvpTemp , 1.0f );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , 0 );
        GLES20.glActiveTexture( GLES20.GL_TEXTURE1 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , framebuffer2Texture );
        secondaryBackgroundSprite.draw( mvpTemp , 1.0f );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , 0 );

        // рисуем линию-хинт
        if (hintAvailable && hintActive) {
            // The trail is drawn as additive points with the particle program, in screen pixels.
            GLES20.glUseProgram(ReflectionUtil.particleProgram);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.multiplyMM(mvpTemp, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(mvpTemp, 0, projectionMatrix, 0, mvpTemp, 0);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            // Borrows hintSprite's texture coordinates for a_texCoord. The fragment shader samples
            // by gl_PointCoord, so these values do not affect the output.
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, hintSprite.texCoordBuffer);
            GLES20.glUniform1i(textureLocation, 6);
            GLES20.glEnableVertexAttribArray(positionLocation);
            // trail.vertices is copied into a new direct buffer every frame, so the points drawn
            // match this frame's update.
            ByteBuffer bb = ByteBuffer.allocateDirect( trail.vertices.length * 4);
            bb.order( ByteOrder.nativeOrder() );
            FloatBuffer pb = bb.asFloatBuffer();
            pb.put( trail.vertices );
            pb.position(0);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, pb);
            // Maps 3000..0 ms remaining onto time 1500..3000. Points shrink from 10 * (1.05 - 0.5)
            // = 5.5 to 0.5 pixels.
            GLES20.glUniform1f(timeLocation, 1500.0f + (3000.0f - trail.remainingTime) / 2.0f);
            GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpTemp, 0);
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, trail.count);
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            GLES20.glUseProgram(ReflectionUtil.spriteProgram);
            // Copies the trail head into hintX and hintY. The marker is then drawn at that screen
            // point with y mirrored (screenHeight - hintY), at trail.width times the hint radius,
            // rotated 270 degrees.
            hintX = trail.x;
            hintY = trail.y;
            Matrix.setIdentityM(modelMatrix , 0);
            Matrix.translateM( modelMatrix , 0 , hintX , ( screenHeight - hintY ) , 0 );
            Matrix.scaleM( modelMatrix , 0 , trail.width * hintRadius , trail.width * hintRadius , 1.0f );
            Matrix.rotateM(modelMatrix, 0, 270.0f, 0, 0, 1);
            Matrix.multiplyMM( mvpTemp , 0 , viewMatrix , 0 , modelMatrix , 0 );
            Matrix.multiplyMM( mvpTemp , 0 , projectionMatrix , 0 , mvpTemp , 0 );
            hintSprite.draw( mvpTemp , 1.0f );
        }

        // квадратик с плюсиком
        if( glow.running ) {
            // The glow quad is added on top of the scene, and normal blending is restored after
            // it.
            GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE );
            // Fades out only during the last 500 ms. With startTime 1500 and lastTime 1250, alpha
            // is 250 / 500 = 0.5; earlier frames use 1.0.
            float alpha = glow.startTime - glow.lastTime < 500L ? ((float) glow.startTime - glow.lastTime) / 500.0f : 1.0f;
            Matrix.setIdentityM( modelMatrix , 0 );
            Matrix.translateM( modelMatrix , 0 , glow.offsetX,  glow.offsetY , 0 );
            Matrix.scaleM( modelMatrix , 0 , glow.scale , glow.scale , 1.0f );
            Matrix.multiplyMM( mvpTemp , 0 , viewMatrix , 0 , modelMatrix , 0 );
            Matrix.multiplyMM( mvpTemp , 0 , projectionMatrix , 0 , mvpTemp , 0 );
            glow.quad.draw( mvpTemp , alpha );
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        }
        // Set only after a full frame, so the next frame's delta covers the whole gap since this
        // one.
        this.lastFrameTime = current;
    }

    // change screen size
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the projection uses the new size. The picture layout from onSurfaceCreated keeps
        // the constructor's w and h.
        screenWidth = width;
        screenHeight = height;
        GLES20.glViewport( 0 , 0 , (int) screenWidth , (int) screenHeight );
        for( int i = 0; i < 16; i++ ){
            projectionMatrix[i] = 0;
            viewMatrix[i] = 0;
            viewProjectionMatrix[i] = 0;
        }
        // Orthographic from 0..width by 0..height with depth 0..50, so one unit is one pixel with
        // the origin at the bottom left.
        Matrix.orthoM( projectionMatrix , 0 , 0 , screenWidth , 0 , screenHeight , 0 , 50 );

        // look at center
        Matrix.setLookAtM( viewMatrix , 0 , 0 , 0 , 1 , 0 , 0 , 0 , 0 , 1 , 0 );
        // The eye sits at z = 1 looking at the origin with +y up. Drawing at z = 0 then lands
        // inside the 0..50 depth range.
        Matrix.multiplyMM( viewProjectionMatrix , 0 , projectionMatrix , 0 , viewMatrix , 0 );
    }

    // level initialization
    @Override
    public final void onSurfaceCreated( GL10 gl , EGLConfig config ) {
        // Blending stays on for the whole context. Every draw in this class relies on it for
        // sprite alpha and additive particles.
        GLES20.glClearColor( 0.0f , 0.0f , 0.0f , 1.0f );
        GLES20.glEnable( GLES20.GL_BLEND );
        GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA , GLES20.GL_ONE_MINUS_SRC_ALPHA );

        // init particles program

        final String particleVertexShader =
                "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 a_texCoord;" +
                "varying vec2 v_texCoord;" +
                "uniform float time;" +
                "varying float time2;" +
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "  gl_PointSize = 10.0 * (1.05 -(time)/3000.0);" +
                "  v_texCoord = a_texCoord;" +
                "  time2 = time;" +
                "}";

        // Takes alpha from the particle texture at gl_PointCoord and forces the colour to yellow
        // (1, 1, 0). Each point therefore shows the texture's shape in a single colour.
        final String particleFragment =
                "precision mediump float;" +
                "varying float time2;" +
                "varying vec2 v_texCoord;" +
                "uniform sampler2D s_texture;" +
                "vec4 vColor = vec4(1.0,1.0,0.0,1.0);" +
                "void main() {" +
                "  gl_FragColor = texture2D(s_texture, gl_PointCoord) ;" +
                "  gl_FragColor.xyz = vColor.xyz;" +
                "}";


        int vertexShader = GLES20.glCreateShader( GLES20.GL_VERTEX_SHADER );
        GLES20.glShaderSource( vertexShader , particleVertexShader );
        GLES20.glCompileShader( vertexShader );
        int fragmentShader = GLES20.glCreateShader( GLES20.GL_FRAGMENT_SHADER );
        GLES20.glShaderSource( fragmentShader , particleFragment );
        GLES20.glCompileShader( fragmentShader );
        ReflectionUtil.particleProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader( ReflectionUtil.particleProgram , vertexShader );
        GLES20.glAttachShader( ReflectionUtil.particleProgram , fragmentShader );
        GLES20.glLinkProgram( ReflectionUtil.particleProgram );
        GLES20.glUseProgram( ReflectionUtil.particleProgram );

        // The attribute and uniform locations come only from the particle program.
        // drawToFramebuffer and onDrawFrame use them only while that program is active.
        timeLocation = GLES20.glGetUniformLocation( ReflectionUtil.particleProgram , "time" );
        texCoordLocation = GLES20.glGetAttribLocation( ReflectionUtil.particleProgram , "a_texCoord" );
        textureLocation = GLES20.glGetUniformLocation( ReflectionUtil.particleProgram , "s_texture" );
        positionLocation = GLES20.glGetAttribLocation( ReflectionUtil.particleProgram , "vPosition" );
        mvpLocation = GLES20.glGetUniformLocation( ReflectionUtil.particleProgram , "uMVPMatrix" );

        // spriteProgram for quads

        vertexShader = GLES20.glCreateShader( GLES20.GL_VERTEX_SHADER );
        // The sprite program draws a textured quad whose alpha comes from the vAlfa uniform
        // multiplied by the texture colour.
        GLES20.glShaderSource( vertexShader ,
                "uniform mat4 uMVPMatrix;" +
                "attribute vec4 vPosition;" +
                "attribute vec2 a_texCoord;" +
                "varying vec2 v_texCoord;" +
                "void main() {" +
                "  gl_Position = uMVPMatrix * vPosition;" +
                "  v_texCoord = a_texCoord;" +
                "}" );
        GLES20.glCompileShader( vertexShader );
        fragmentShader=GLES20.glCreateShader( GLES20.GL_FRAGMENT_SHADER );
        GLES20.glShaderSource( fragmentShader ,
                "precision mediump float;" +
                "varying vec2 v_texCoord;" +
                "uniform float vAlfa;" +
                "uniform sampler2D s_texture;" +
                "vec4 vColor = vec4(1.0,1.0,1.0,1.0);" +
                "void main() {" +
                "  vColor.w = vAlfa;" +
                "  gl_FragColor = vColor*texture2D( s_texture, v_texCoord );" +
                "}");
        GLES20.glCompileShader( fragmentShader );
        // Stored in static fields, so the handles are replaced each time a GL surface is created.
        ReflectionUtil.spriteProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader( ReflectionUtil.spriteProgram , vertexShader );
        GLES20.glAttachShader( ReflectionUtil.spriteProgram , fragmentShader );
        GLES20.glLinkProgram( ReflectionUtil.spriteProgram );
        GLES20.glUseProgram( ReflectionUtil.spriteProgram );

        Bitmap bitmap;

        // load back level's image
        BitmapFactory.Options particleOptions = new BitmapFactory.Options();
        // inScaled = false decodes the particle bitmap at its stored pixel size, without density
        // scaling. It is used further below, when the particles texture is loaded.
        particleOptions.inScaled = false;
        bitmap = BitmapDecoder.decodeLevelBitmap(context , level - 1 , 0 , 1);

        // texture size
        imageWidth = bitmap.getWidth();
        // These dimensions set both framebuffer textures and the framebuffer projection. The
        // second picture is assumed to be the same size.
        imageHeight = bitmap.getHeight();

        // Width-to-height ratio used to fit each picture without distortion.
        float contentRatio = imageWidth / imageHeight;

        // Расчитываем размеры для отображения
        if ( screenHeight < screenWidth ) {
            // Landscape places the pictures side by side. Each gets half the width less a 10-pixel
            // gap, and the padding is taken off the height.
            float availableHeight = screenHeight - padding;
            float availableWidth = availableHeight * contentRatio;
            // Example: a 1280x720 screen with padding 100 and an 800x600 image gives
            // availableHeight 620, availableWidth 826.7 and maxWidth 635.
            float maxWidth = (screenWidth - 10) / 2.0f;

            // The picture is too wide, so it is fitted to the half width. In the example drawWidth
            // is 635, drawHeight 476.25, and offsetY is (620 - 476.25) / 2 = 71.875, which centres
            // it vertically.
            if (availableWidth > maxWidth) {
                drawWidth = maxWidth;
                drawHeight = drawWidth / contentRatio;
                offsetX = 0;
                offsetY = (availableHeight - drawHeight) / 2.0f;
            } else {
                drawWidth = availableWidth;
                drawHeight = availableHeight;
                offsetX = maxWidth - drawWidth;
                offsetY = 0;
            }
        } else {
            // Portrait stacks the pictures. availableWidth here is the usable height (screen
            // height less twice the padding and a 10-pixel gap), and each picture gets half of it.
            float availableWidth = screenHeight - padding * 2 - 10;
            float availableHeight = availableWidth / 2.0f;
            float scaledWidth = availableHeight * contentRatio;

            // Example: a 720x1280 screen with padding 100 and an 800x600 image gives 1070, then
            // 535, then a scaledWidth of 713.3. That fits, so offsetX is (720 - 713.3) / 2 = 3.33
            // and each picture is 535 pixels tall.
            if( scaledWidth > screenWidth ){
                drawWidth = screenWidth;
                drawHeight = drawWidth / contentRatio;
                offsetY = availableHeight - drawHeight;
                offsetX = 0;
            } else {
                drawWidth = scaledWidth;
                drawHeight = availableHeight;
                offsetX = (screenWidth - drawWidth) / 2.0f;
                offsetY = 0;
            }
        }
        // Коэффициенты масштабирования
        scaleRatio=drawHeight/imageHeight; // соотношеие

        // scaleRatio in the landscape example is 476.25 / 600 = 0.794. Both branches build the
        // first picture's corners in order: top-left, bottom-left, bottom-right, top-right.
        if( screenHeight < screenWidth ) {
            backgroundQuad = new float[]{offsetX, offsetY + drawHeight, 0.0F, offsetX, offsetY, 0.0F, (offsetX + drawWidth), offsetY, 0.0F, (offsetX + drawWidth), offsetY + drawHeight, 0.0F};
        } else {
            backgroundQuad = new float[]{offsetX, offsetY + drawHeight, 0.0F, offsetX, offsetY, 0.0F, (offsetX + drawWidth), offsetY, 0.0F, (offsetX + drawWidth), offsetY + drawHeight, 0.0F};
        }

        // Unit 0 is the one onDrawFrame binds the first framebuffer texture to before drawing this
        // quad.
        backgroundSprite = new TextureQuad( backgroundQuad , bitmap , 0 );



        // ids is reused for each generated name. The renderbuffer id stays local because it is
        // only needed while being attached.
        int[] ids = new int[1];
        GLES20.glGenFramebuffers(1 , ids , 0);
        framebufferId = ids[0];
        GLES20.glGenTextures(1 , ids , 0);
        framebufferTexture = ids[0];
        GLES20.glGenRenderbuffers(1 , ids , 0);
        int renderbufferId = ids[0];

        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER , framebufferId);

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , framebufferTexture );
        // Allocates an empty RGBA texture of the image size (null data) as the render target.
        // Clamping and linear filtering apply when it is drawn scaled on screen.
        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D , 0 , GLES20.GL_RGBA , (int) imageWidth , (int) imageHeight , 0 , GLES20.GL_RGBA , GLES20.GL_UNSIGNED_BYTE , null );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_WRAP_S , GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_WRAP_T , GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MAG_FILTER , GLES20.GL_LINEAR );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_LINEAR );

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER , renderbufferId);
        // A 16-bit depth renderbuffer of the same size, attached next to the colour texture.
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER , GLES20.GL_DEPTH_COMPONENT16 , (int)imageWidth , (int)imageHeight );

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER , GLES20.GL_COLOR_ATTACHMENT0 , GLES20.GL_TEXTURE_2D , framebufferTexture , 0 );
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER , GLES20.GL_DEPTH_ATTACHMENT , GLES20.GL_RENDERBUFFER , renderbufferId);

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D , 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER , 0);
        // Unbinding all three objects leaves the default framebuffer active for the rest of setup
        // and for drawing.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER , 0);

        if( screenHeight < screenWidth ) {
            // Landscape mirrors the first picture's rectangle across the screen width. In the
            // example it spans x from 1280 - 0 - 635 = 645 to 1280, leaving a 10-pixel gap in the
            // middle.
            secondaryQuad = new float[]{screenWidth - offsetX - drawWidth, offsetY + drawHeight, 0.0F, screenWidth - offsetX - drawWidth, offsetY, 0.0F, screenWidth - offsetX, offsetY, 0.0F, screenWidth - offsetX, offsetY + drawHeight, 0.0F};
        } else {
            // Portrait places the second picture above the first, with its top at screenHeight - 2
            // * padding - offsetY. In the example it spans y from 545 to 1080, again 10 pixels
            // above the first picture's top at 535.
            secondaryQuad = new float[]{offsetX, screenHeight - padding * 2.0f - offsetY, 0.0F, offsetX, (screenHeight - padding * 2.0f - drawHeight) - offsetY, 0.0F, offsetX + drawWidth, (screenHeight - padding * 2.0f - drawHeight) - offsetY, 0.0F, offsetX + drawWidth, (screenHeight - padding * 2.0f - offsetY), 0.0F};
        }

        Bitmap secondBitmap = BitmapDecoder.decodeLevelBitmap(context , level - 1 , 0 , 2);
        // Unit 1 matches the unit onDrawFrame binds framebuffer2Texture to.
        secondaryBackgroundSprite = new TextureQuad(secondaryQuad , secondBitmap , 1);

        ids = new int[1];

        GLES20.glGenFramebuffers(1 , ids , 0);
        framebuffer2Id = ids[0];
        GLES20.glGenTextures(1, ids, 0);
        framebuffer2Texture = ids[0];
        GLES20.glGenRenderbuffers(1 , ids , 0);
        renderbufferId = ids[0];

        // The second framebuffer is built the same way as the first, with its own texture and
        // depth buffer.
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, framebuffer2Id );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , framebuffer2Texture); // связываем текстуру
        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D , 0 , GLES20.GL_RGBA , (int) imageWidth , (int) imageHeight , 0 , GLES20.GL_RGBA , GLES20.GL_UNSIGNED_BYTE , null );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_WRAP_S , GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_WRAP_T , GLES20.GL_CLAMP_TO_EDGE );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MAG_FILTER , GLES20.GL_LINEAR );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_LINEAR );

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER , renderbufferId);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER , GLES20.GL_DEPTH_COMPONENT16 , (int) imageWidth , (int)imageHeight);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER , GLES20.GL_COLOR_ATTACHMENT0 , GLES20.GL_TEXTURE_2D , framebuffer2Texture , 0);
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER , GLES20.GL_DEPTH_ATTACHMENT , GLES20.GL_RENDERBUFFER , renderbufferId );

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D , 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER , 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER , 0 );

        // квад фреймбуфера
        framebufferSprite = new TextureQuad(new float[]{0 , 0 , 0 , 0 , imageHeight , 0 , imageWidth , imageHeight , 0 , imageWidth , 0 , 0 } , bitmap , 4);
        // These quads cover 0..imageWidth by 0..imageHeight, the whole framebuffer in image
        // pixels, using the decoded pictures on units 4 and 5. drawToFramebuffer draws them first
        // each frame.
        secondaryFramebufferSprite = new TextureQuad(new float[]{0 , 0 , 0 , 0 , imageHeight , 0 , imageWidth , imageHeight , 0 , imageWidth , 0 , 0} , secondBitmap , 5);

        // Both pictures are recycled only after the last TextureQuad that uses them has been
        // built.
        bitmap.recycle();
        secondBitmap.recycle();

        // загружаем картинку круга для замены различия
        circleQuad = new float[]{-1.0f , 1.0f , 0.0f , -1.0f , -1.0f , 0.0f , 1.0f , -1.0f , 0.0f , 1.0f , 1.0f , 0.0f};
        // circleQuad spans -1..1, so the scale set in drawToFramebuffer equals the circle's radius
        // in image pixels.
        int id = context.getResources().getIdentifier("raw/circle" , null , context.getPackageName());
        bitmap = BitmapFactory.decodeResource( context.getResources() , id );
        circleSprite = new TextureQuad( circleQuad , bitmap , 2 );
        bitmap.recycle();

        // load particles texture
        id = context.getResources().getIdentifier("raw/particles" , null , context.getPackageName());
        // The particles texture is loaded directly on unit 6, which is the unit the s_texture
        // uniform is set to whenever particles or the trail are drawn.
        bitmap = BitmapFactory.decodeResource( context.getResources() , id , particleOptions );

        int[] texture = new int[1];
        GLES20.glGenTextures( 1 , texture , 0 );
        GLES20.glActiveTexture( GLES20.GL_TEXTURE6 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D , texture[0] );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MIN_FILTER , GLES20.GL_LINEAR );
        GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D , GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
        GLUtils.texImage2D( GLES20.GL_TEXTURE_2D , 0 , bitmap , 0 );
        bitmap.recycle();

        // загружем картинку хинта
        hintQuad = new float[]{-1.0f , -1.0f , 0.0f , 1.0f , -1.0f , 0.0f , 1.0f , 1.0f , 0.0f , -1.0f , 1.0f , 0.0f};
        // plusQuad has the same -1..1 corners as circleQuad. hintQuad lists the same square in a
        // different corner order.
        plusQuad = new float[]{-1.0f , +1.0f , 0.0f , -1.0f , -1.0f , 0.0f , 1.0f , -1.0f , 0.0f , 1.0f , 1.0f , 0.0f};
        id=context.getResources().getIdentifier("raw/hidden_hint" , null , context.getPackageName());
        bitmap=BitmapFactory.decodeResource( context.getResources() , id );
        // The hint sprite draws both the static marker inside the pictures and the moving trail
        // head on screen.
        hintSprite = new TextureQuad( hintQuad , bitmap , 7 );
        bitmap.recycle();

        // квадро с плюсиком
        id=context.getResources().getIdentifier("raw/plus_one" , null , context.getPackageName());
        bitmap=BitmapFactory.decodeResource( context.getResources() , id );
        plusOneSprite = new TextureQuad( plusQuad , bitmap , 8 );
        bitmap.recycle();

        // анимация плюсика: из правого нижнего угла вверх за 1500 мс
        float plusTargetY = 1.5f * padding;
        // The "+1" starts at the bottom of the screen, 1.5 * padding from the right edge, and
        // rises 1.5 * padding. velocityX is zero, so it moves straight up. With padding 100 on a
        // 1280-wide screen it goes from (1130, 0) to (1130, 150).
        float plusStartX = screenWidth - plusTargetY;
        // The scale is padding / 2, so the -1..1 quad is padding pixels wide. It stays hidden
        // until the hint ends and sets running to true.
        glow = new AnimationState();
        glow.offsetX = plusStartX;
        glow.offsetY = 0.0f;
        glow.quad = plusOneSprite;
        glow.scale = padding / 2.0f;
        glow.running = false;
        glow.startTime = 1500L;
        glow.velocityX = plusStartX - plusStartX;
        glow.velocityY = plusTargetY - 0.0f;

        // recalc framebuffer's content projection
        GLES20.glViewport( 0 , 0 , (int) imageWidth , (int) imageHeight );
        // The framebuffer camera mirrors the screen one but spans the image size. Overlay
        // positions from the database are therefore in image pixels.
        for( int i = 0; i < 16; i++ ){
            framebufferProjectionMatrix[i] = 0;
            framebufferViewMatrix[i] = 0;
            framebufferViewProjectionMatrix[i] = 0;
        }
        // Example: an 800x600 image maps 0..800 by 0..600 onto the framebuffer, so a difference at
        // (400, 300) lands at the texture's centre.
        Matrix.orthoM( framebufferProjectionMatrix , 0 , 0 , imageWidth , 0 , imageHeight , 0 , 50 );

        // look at center
        Matrix.setLookAtM( framebufferViewMatrix , 0 , 0 , 0 , 1 , 0 , 0 , 0 , 0 , 1 , 0 );
        // Computed to match viewProjectionMatrix. drawToFramebuffer multiplies the view and
        // projection matrices separately on each draw.
        Matrix.multiplyMM( framebufferViewProjectionMatrix , 0 , framebufferProjectionMatrix , 0 , framebufferViewMatrix , 0 );
    }
}
