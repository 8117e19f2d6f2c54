package weather;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import support.FakeServices;

class WeatherClientTest {

    @Test
    void groupsTheForecastIntoFourDaysAfterToday() throws Exception {
        try (FakeServices services = new FakeServices()) {
            WeatherData[] days = WeatherClient.callData("New%20Town,NT,US");
            assertEquals(List.of("New Town,NT,US", "New Town,NT,US"), services.cities);

            assertInstanceOf(WeatherData.WeatherDataToday.class, days[0]);
            assertEquals(500, days[0].ID);
            assertEquals(61.5, days[0].temp);
            assertEquals(55, days[0].temp_min);
            assertEquals(70, days[0].temp_max);
            for (int d = 1; d <= 4; d++) {
                assertEquals(800 + d, days[d].ID);
                assertEquals(10 * d - 1, days[d].temp_min);
                assertEquals(10 * d + 3.5, days[d].temp);
                assertEquals(10 * d + 8, days[d].temp_max);
            }
        }
    }

    @Test
    void anUnknownCityIsAnIllegalArgument() throws Exception {
        try (FakeServices services = new FakeServices()) {
            assertThrows(IllegalArgumentException.class, () -> WeatherClient.callData("Nowhere%20City,US"));
        }
    }
}
