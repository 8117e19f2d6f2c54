package util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import support.Fx;

class ImageGrabberTest {

    @Test
    void loadsResourcesWithOrWithoutTheTrailingSlash() throws Exception {
        Fx.call(() -> {
            assertEquals(128, ImageGrabber.getImage("/images/menu/", "menu", ".png").getWidth());
            assertNull(ImageGrabber.getImage("/images/menu", "", ".png"));
            assertNull(ImageGrabber.getImage("/images/menu", "missing", ".png"));
            return null;
        });
        assertNotNull(ImageGrabber.getImageAwt("/images", "icon", ".png"));
        assertNull(ImageGrabber.getImageAwt("/images", "missing", ".png"));
    }
}
