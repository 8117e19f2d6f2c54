/*
 * Starts the program on the JavaFX stage. It sets up the tray icon, makes the stage transparent
 * and fixed in size, and builds the shared ApplicationContext with the primary screen size. It
 * then creates the weather window, main menu and weather poller, giving the poller the dashboard
 * controller and the context's current and day-of-week drawing states. One runnable that stops the
 * poller is registered with both the window and the tray. Closing the window or stopping the
 * application also stops the poller before the process ends.
 */
package engine;

import animator.weatheranimator.WeatherWindowController;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.image.Image;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import mainmenu.MainMenuController;

import util.Debug;

import weather.WeatherPoller;

public class App extends Application
{
    SystemFxTray sysTray;
    public ApplicationContext applicationContext;
    public WeatherPoller weatherPoller;
    public WeatherWindowController weatherWindowController;
    public MainMenuController mainMenuController;
    @Override
    public void start(Stage s)
    {
        sysTray = new SystemFxTray();
        try
        {
            // A tray failure is only logged, so the app still starts without a tray.
            sysTray.start(s);
        }catch (Exception e)
        {
            Debug.println("sys Tray issue");
            e.printStackTrace();
        }

        s.getIcons().add(new Image(new File("images/icon.png").toURI().toString()));
        // Must come before the stage is first shown, which Position.setPos below does.
        s.initStyle(StageStyle.TRANSPARENT);

        s.setResizable(false);
        Image icon = new Image(new File("resources/images/icon.png").toURI().toString());
        s.getIcons().add(icon);
        applicationContext = new ApplicationContext();
        applicationContext.screenWidth = Screen.getPrimary().getBounds().getWidth();
        applicationContext.screenHeight = Screen.getPrimary().getBounds().getHeight();
        // The update check runs here, so start waits for the server's reply or failure before
        // building the window.
        weatherWindowController = new WeatherWindowController(this,applicationContext,s, getCouldUpdate(applicationContext.version));
        mainMenuController = new MainMenuController(this,applicationContext,s);
        weatherPoller = new WeatherPoller(weatherWindowController.getWeatherDashboardController(),applicationContext.weatherDrawingState,applicationContext.DOWDrawingStates);
        Runnable r = () -> {
            weatherPoller.stop();
        };

        weatherWindowController.addShutDownListener(r);
        sysTray.addShutDownListener(r);
        Position.setPos(s);
        s.setOnCloseRequest(event -> {
            // Stop the poller/timers
            if (weatherPoller != null) weatherPoller.stop();

            // Allow JavaFX to exit gracefully
            Platform.exit();
        });
    }

    /**
     * Returns true only when the server answers 200 and the trimmed body differs from the given
     * version. For example, body "1.4.1" against "1.4.0" gives true. A matching body, any other
     * status, or an I/O or interrupt error gives false.
     */
    private boolean getCouldUpdate(String version)
    {
        // Base address: system property weather.updates, else environment variable WEATHER_UPDATES.
        URI numUri = URI.create(System.getProperty("weather.updates", System.getenv().getOrDefault("WEATHER_UPDATES", "https://app-updates.example")) + "/version.txt");
        HttpClient client = HttpClient.newHttpClient();
        HttpRequest req = HttpRequest.newBuilder(numUri).build();
        try
        {
            HttpResponse<String> res = client.send(req, HttpResponse.BodyHandlers.ofString());
            if (res.statusCode() == 200)
            {
                if (res.body().trim().equals(version))
                {

                    return false;
                } else
                {
                    Debug.println(version + "?=" + res.body().trim());
                    return true;
                }
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e)
        {
            e.printStackTrace();
            return false;
        }
    return false;
    }

    @Override
    public void stop()
    {
        if (weatherPoller != null) weatherPoller.stop();
        // A tray icon keeps AWT's thread alive after Platform.exit, so the process is ended here.
        System.exit(0);
    }
}
