package animator.weatheranimator;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import weather.WeatherData;

class WeatherDrawingStateTest {

    @Test
    void getAllGivesTheLevelsTheConditionSets() {
        WeatherDrawingState sleet = new WeatherDrawingState(new WeatherData(621, 0, 0, 0, 0), 1, 7);
        // rain, snow, wind, clouds, lightning, fog, ground snow, night
        assertArrayEquals(new int[]{-1, 6, -1, 4, -1, -1, 1, 1}, sleet.getAll());
        assertEquals("Sunday", sleet.dayString);
    }
}
