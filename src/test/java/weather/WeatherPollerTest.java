package weather;

import static org.junit.jupiter.api.Assertions.*;

import animator.weatheranimator.WeatherDashboardController;

import engine.ApplicationContext;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import support.FakeServices;
import support.Fx;

class WeatherPollerTest {

    @Test
    void pollsIntoTheContextStatesThenCancelsAndStops() throws Exception {
        try (FakeServices services = new FakeServices()) {
            ApplicationContext context = new ApplicationContext();
            WeatherDashboardController dashboard = Fx.call(() -> new WeatherDashboardController(null, context));
            WeatherPoller poller = new WeatherPoller(dashboard, context.weatherDrawingState, context.DOWDrawingStates);

            CompletableFuture<Boolean> first = new CompletableFuture<>();
            poller.start("Testville,US", first::complete);
            assertTrue(first.get(20, TimeUnit.SECONDS));
            Fx.waitFor(() -> context.DOWDrawingStates[3].weatherID == 804);
            LocalDate today = LocalDate.now();
            assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), context.weatherDrawingState.dayString);
            assertEquals(today.plusDays(4).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    context.DOWDrawingStates[3].dayString);
            assertEquals(43.5, context.DOWDrawingStates[3].weatherData.temp);

            poller.cancel();
            CompletableFuture<Boolean> unknown = new CompletableFuture<>();
            poller.start("Nowhere,US", unknown::complete);
            assertFalse(unknown.get(20, TimeUnit.SECONDS));
            poller.stop();
            assertThrows(RejectedExecutionException.class, () -> poller.start("Testville,US", ok -> { }));
        }
    }
}
