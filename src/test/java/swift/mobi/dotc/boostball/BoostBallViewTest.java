package swift.mobi.dotc.boostball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import swift.mobi.dotc.boostball.widget.BoostBallView;
import unnamed.UtilTest;
import unnamed.WaterBallAnimator;
import unnamed.WaterBallListener;

/** The ball draws its ring, its white fill, the water in the setters' colours and the percentage; the fill animation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoostBallViewTest {

    private static final int BORDER = Color.parseColor("#c4e9ff");
    private static final int TEXT = Color.parseColor("#7292cc");
    private static final int BEHIND = Color.parseColor("#403cb3ff");
    private static final int FRONT = Color.parseColor("#804db9f1");

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void theBallShowsTheWaterInItsColoursUnderThePercentage() {
        BoostBallView ball = new BoostBallView(RuntimeEnvironment.getApplication());
        ball.setMemoryPercentage(60);
        ball.setWaterLevelRatio(0.5f);
        ball.setBoarder(0, 0, 10, BORDER);
        ball.setPercentageText(TEXT, 32);
        ball.setWaveColor(BEHIND, FRONT);
        ball.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ball.layout(0, 0, 200, 200);

        // without waves the ball, its ring and the percentage still show, with no water
        Bitmap dry = draw(ball);
        assertEquals(Color.WHITE, dry.getPixel(100, 185));
        assertEquals(BORDER, dry.getPixel(100, 5));
        assertTrue(textPixels(dry) > 50);

        ball.setShowWave(true);
        // the window gaining focus redraws the waves: they keep their colours
        ball.onWindowFocusChanged(true);
        Bitmap drawn = draw(ball);

        Bitmap water = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        water.eraseColor(Color.WHITE);
        Canvas waterCanvas = new Canvas(water);
        // the 2 px wave lines, one per pixel column, cover each pixel twice
        waterCanvas.drawColor(BEHIND);
        waterCanvas.drawColor(BEHIND);
        waterCanvas.drawColor(FRONT);
        waterCanvas.drawColor(FRONT);
        assertColor(water.getPixel(0, 0), drawn.getPixel(100, 185));
        assertEquals(Color.WHITE, drawn.getPixel(100, 30));
        assertEquals(BORDER, drawn.getPixel(100, 5));
        assertTrue(textPixels(drawn) > 50);
    }

    private static int textPixels(Bitmap drawn) {
        int textPixels = 0;
        for (int x = 40; x < 160; x++) {
            for (int y = 60; y < 100; y++) {
                if (drawn.getPixel(x, y) == TEXT) {
                    textPixels++;
                }
            }
        }
        return textPixels;
    }

    @Test
    public void theWaterRisesWithTheLevelSetBeforeLayout() {
        // at 200 px the surface (the front wave's crest over the middle column) sits 60 px above or 40 px below y=90
        assertEquals(30, waterSurface(0.8f), 2);
        assertEquals(130, waterSurface(0.3f), 2);
    }

    @Test
    public void aResizedBallDrawsItsWaterAsOneFirstLaidOutAtTheNewSize() {
        BoostBallView resized = waterBall(0.6f);
        resized.layout(0, 0, 100, 100);
        resized.layout(0, 0, 200, 200);
        BoostBallView ball = waterBall(0.6f);
        ball.layout(0, 0, 200, 200);
        assertTrue(draw(ball).sameAs(draw(resized)));
    }

    @Test
    public void theFillReportsItsEndWhenTheLevelIsReachedWhileTheWavesRollOn() {
        // so the fill can be seen midway
        ShadowChoreographer.setPaused(true);
        BoostBallView ball = waterBall(0f);
        WaterBallAnimator animator = new WaterBallAnimator(ball);
        final int[] fillEnds = {0};
        animator.addListener(new WaterBallListener() {
            @Override
            public void onFillEnd() {
                fillEnds[0]++;
            }
        });
        animator.prepareFill(60);
        animator.startFill();
        UtilTest.runFrames(1800);
        assertEquals(1, fillEnds[0]);
        assertEquals(60, ball.getMemoryPercentage());
        assertEquals(0.6f, ball.getWaterLevelRatio(), 0.001f);
        float shift = ball.getWaveShiftRatio();
        UtilTest.runFrames(100);
        assertTrue(shift != ball.getWaveShiftRatio());
        animator.cancelFill();
        assertEquals(1, fillEnds[0]);
    }

    /** As BoostWindow does: level and colours set before layout. */
    private static BoostBallView waterBall(float level) {
        BoostBallView ball = new BoostBallView(RuntimeEnvironment.getApplication());
        ball.setWaterLevelRatio(level);
        ball.setBoarder(0, 0, 10, BORDER);
        ball.setPercentageText(Color.TRANSPARENT, 32);
        ball.setShowWave(true);
        ball.setWaveColor(BEHIND, FRONT);
        return ball;
    }

    /** The first non-white row of the middle column. */
    private static int waterSurface(float level) {
        BoostBallView ball = waterBall(level);
        ball.layout(0, 0, 200, 200);
        Bitmap drawn = draw(ball);
        int y = 12;
        while (drawn.getPixel(100, y) == Color.WHITE) {
            y++;
        }
        return y;
    }

    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 2);
        assertTrue(message, Math.abs(Color.green(expected) - Color.green(actual)) <= 2);
        assertTrue(message, Math.abs(Color.blue(expected) - Color.blue(actual)) <= 2);
        assertEquals(message, 255, Color.alpha(actual));
    }
}
