/*
 * Polls the weather for a city on a single background thread. Each fetch turns five WeatherData
 * entries into WeatherDrawingState objects, then copies them on the JavaFX thread into the shared
 * drawing states and passes them to the animation handlers. start runs the first poll at once and
 * then every 15 minutes. cancel stops the scheduled task but keeps the executor, while stop shuts
 * the executor down so start can no longer schedule.
 */
package weather;

import animator.weatheranimator.AnimationHandler;
import animator.weatheranimator.WeatherCanvasView;
import animator.weatheranimator.WeatherDashboardController;
import animator.weatheranimator.WeatherDrawingState;

import java.time.Instant;
import java.time.LocalDate;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javafx.application.Platform;

public class WeatherPoller {
    private final ScheduledExecutorService scheduler =
            Executors.newSingleThreadScheduledExecutor();
    private String city;

    public WeatherDrawingState weatherDrawingState;
    private WeatherDrawingState[] DOWDrawingState;

    private AnimationHandler primaryAnimationHandler;
    private WeatherCanvasView[] forecastAnimations;
    /**
     * Set by fetchAndBuildStates and read by poll right after it, both on the scheduler thread.
     */
    private boolean fetchOk;

    private ScheduledFuture<?> task;

    /**
     * Any failure, including fewer than five entries, sets fetchOk to false and returns null.
     */
    private WeatherDrawingState[] fetchAndBuildStates(String city) {
        WeatherData[] data = null;
        fetchOk = true;
        //this fetch may not work so we must do some pre-checking.
        try{
            data = WeatherClient.callData(city);
            if(data == null || data.length < 5) {
                throw new IllegalStateException("Weather data incomplete for city: " + city);
            }
        }catch(Exception e){
            fetchOk = false;
            return null;
        }
        Instant now = Instant.now();
        // ISO day of week, 1 for Monday to 7 for Sunday, read at every fetch.
        int day = LocalDate.now().getDayOfWeek().getValue();
        //data[0] would be today
        long sunset = ((WeatherData.WeatherDataToday) data[0]).sunset;
        long sunrise = ((WeatherData.WeatherDataToday) data[0]).sunrise;
        //check sunset and sunrise times to tell if it is night.
        boolean isNight = now.isBefore(Instant.ofEpochSecond(sunrise)) ||
                now.isAfter(Instant.ofEpochSecond(sunset));

        WeatherDrawingState today = new WeatherDrawingState(data[0],
                (isNight ? 1 : 0),day);

        WeatherDrawingState[] days = new WeatherDrawingState[5];
        days[0] = today;
        for(int i = 1; i<5;i++){
            // Each forecast day gets the weekday after the previous one, wrapping from 7 back to
            // 1. For example, with day 7 and i=1, (7+0)%7+1 gives 1, and i=4 gives 4.
            days[i] = new WeatherDrawingState(data[i],0,((day+(i-1))%7)+1);

        }
        return days;
    }

    /**
     * The controller's todayAnimationUnit.handler and forecastAnimations must already be set when
     * the poller is built.
     */
    public WeatherPoller(WeatherDashboardController controller,
                         WeatherDrawingState weatherDrawingState,
                         WeatherDrawingState[] DOWDrawingStates) {
        this.weatherDrawingState = weatherDrawingState;
        this.forecastAnimations = controller.forecastAnimations;
        this.DOWDrawingState = DOWDrawingStates;
        this.primaryAnimationHandler = controller.todayAnimationUnit.handler;
    }

    //e.g. start("New York") polls every 15 minutes.
    public void start(String city,Consumer<Boolean> onFirstFetch){
        this.city = city;
        // Atomic so the callback fires only on the first run of this start call.
        final AtomicBoolean first = new AtomicBoolean(true);
        // If onFirstFetch throws, the executor suppresses every later run of this task.
        task = scheduler.scheduleAtFixedRate(
                () -> {
                    boolean ok = poll();
                    if (first.getAndSet(false)) {
                        onFirstFetch.accept(ok);      // fired once per start()
                    }
                },
                0, 15, TimeUnit.MINUTES
        );
    }

    /**
     * Interrupts a poll in progress, and any later start call is rejected by the executor.
     */
    public void stop(){
        scheduler.shutdownNow();
    }

    /**
     * A failed fetch returns null, so indexing it throws. The catch then prints the trace and
     * returns false.
     */
    boolean poll(){
        try {
            WeatherDrawingState[] newForcastState = fetchAndBuildStates(city);
            WeatherDrawingState newTodayState = newForcastState[0];
            // The shared states and handlers are touched only on the FX thread. Each of the
            // forecastAnimations entries needs a matching DOWDrawingState entry and state i+1, so
            // five states allow at most four animations.
            Platform.runLater(() -> {
                weatherDrawingState.copyFrom(newTodayState);
                primaryAnimationHandler.procureAnim_Contents(newTodayState);
                for(int i = 0; i< forecastAnimations.length; i++){
                    WeatherDrawingState s = newForcastState[i+1];
                    DOWDrawingState[i].copyFrom(s);
                    forecastAnimations[i].procureAnim_Contents(s);
                }
            });
            // This value is returned before the runLater body has run.
            return fetchOk;
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Passing false lets a poll already running finish. The executor stays alive.
     */
    public void cancel() {
        if (task != null) {
            task.cancel(false);
        }
    }
}
