package animator;

import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.image.Image;

import org.junit.jupiter.api.Test;

import support.Fx;

class ContentsAnimTest {

    @Test
    void stepsOnceAFrameTimeAndWraps() throws Exception {
        Fx.call(() -> {
            ContentsAnim wind = new ContentsAnim("wind", 8, 6, 100);
            wind.updateIndex(1000);
            assertSame(wind.copy(7).getCurrentImage(), wind.getCurrentImage());
            wind.updateIndex(1000);
            wind.updateIndex(1099);
            assertSame(wind.copy(7).getCurrentImage(), wind.getCurrentImage(), "same now or too soon: no step");
            wind.updateIndex(1100);
            assertSame(wind.copy(0).getCurrentImage(), wind.getCurrentImage(), "wraps to the first frame");
            return null;
        });
    }

    @Test
    void stillLayersAndEmptySlides() throws Exception {
        Fx.call(() -> {
            ContentsAnim night = new ContentsAnim("night", 1, 0, 0);
            Image first = night.getCurrentImage();
            night.updateIndex(5_000_000_000L);
            assertSame(first, night.getCurrentImage());

            ContentsAnim none = new ContentsAnim(new Image[0], 0, 0, 240000000);
            none.updateIndex(5_000_000_000L);
            assertNull(none.getCurrentImage());
            assertFalse(none.fileBaseName.startsWith("snow"));
            return null;
        });
    }
}
