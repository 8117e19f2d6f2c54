package animator.weatheranimator;

import static org.junit.jupiter.api.Assertions.*;

import engine.ApplicationContext;

import org.junit.jupiter.api.Test;

import support.Fx;

class WeatherDashboardControllerTest {

    @Test
    void minimiseCycleForecastToggleAndInvertedLayout() throws Exception {
        Fx.call(() -> {
            WeatherDashboardController dashboard = new WeatherDashboardController(null, new ApplicationContext());
            dashboard.onMinimizePressed();
            assertTrue(dashboard.isExpanded());
            assertFalse(dashboard.isForecastExpanded());
            dashboard.onMinimizePressed();
            assertTrue(dashboard.isMinimized());
            assertFalse(dashboard.isForecastExpanded());
            dashboard.onForecastPressed();
            assertTrue(dashboard.isExpanded());
            dashboard.onMinimizePressed();
            assertTrue(dashboard.isForecastExpanded());

            dashboard.invertLayout(0, true);
            assertEquals(512, dashboard.todayAnimationUnit.getY());
            assertEquals(0, dashboard.forecastAnimations[3].getY());
            dashboard.invertLayout(24, false);
            assertEquals(24, dashboard.todayAnimationUnit.getY());
            assertEquals(24 + 4 * 128, dashboard.forecastAnimations[3].getY());
            return null;
        });
    }
}
