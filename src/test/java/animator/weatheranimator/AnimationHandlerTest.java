package animator.weatheranimator;

import static org.junit.jupiter.api.Assertions.*;

import animator.ContentsAnim;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.FakeServices;
import support.Fx;
import weather.WeatherData;

class AnimationHandlerTest {
    static FakeServices services;

    @BeforeAll
    static void serve() throws Exception { services = new FakeServices(); }

    @AfterAll
    static void stop() { services.close(); }

    static List<ContentsAnim> drawList(int id, int isNight) throws Exception {
        return Fx.call(() -> {
            AnimationHandler handler = new AnimationHandler();
            handler.procureAnim_Contents(new WeatherDrawingState(new WeatherData(id, 0, 0, 0, 0), isNight, 1));
            return handler.getDrawList();
        });
    }

    static List<String> layers(int id, int isNight) throws Exception {
        return drawList(id, isNight).stream().map(c -> c.fileBaseName).collect(Collectors.toList());
    }

    @Test
    void drawListFollowsTheConditionWithSlidesOnTop() throws Exception {
        services.slideCount = "2";
        assertEquals(List.of("clouds_4_", "lightning", "tree", "details", "rain", "rain", "rain", "wind", "remote"),
                layers(202, 0));
        List<ContentsAnim> partlyCloudyNight = drawList(801, 1);
        assertEquals(List.of("clouds_1_", "tree", "details", "night", "remote"),
                partlyCloudyNight.stream().map(c -> c.fileBaseName).collect(Collectors.toList()));
        assertFalse(partlyCloudyNight.get(4).getCurrentImage().isError(), "the slide is loaded");
    }

    @Test
    void heavySnowDrawsTheFourSnowLayers() throws Exception {
        services.slideCount = "0";
        assertEquals(List.of("clouds_4_", "tree", "details", "snow", "snow", "snow", "snow", "ground_snow", "remote"),
                layers(622, 0));
    }

    @Test
    void aBadSlideCountDrawsTheErrorLayer() throws Exception {
        services.slideCount = "many";
        List<String> names = layers(800, 0);
        assertTrue(names.contains("ground_error"));
        assertFalse(names.contains("remote"));
    }
}
