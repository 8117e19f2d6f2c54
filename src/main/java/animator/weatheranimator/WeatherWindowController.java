/*
 * Builds the always-on-top transparent weather window: a pane 128 pixels wide and five 128-pixel
 * rows tall. WeatherDashboardController fills the pane, and a CustomTaskBar overlaid on it shows
 * while the pointer is over the window. start must run before invertLayout, because start sets the
 * window height that invertLayout uses for clamping. Shutdown listeners collect in a list that is
 * handed to the task bar in start.
 */
package animator.weatheranimator;

import engine.ApplicationContext;
import engine.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.layout.Background;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import ui.CustomTaskBar;

public class WeatherWindowController
{
    //Member Data
    WeatherDashboardController weatherDashboardController;
    Pane root;
    public Stage stage;
    int animWidth = 128;
    int animHeight = 128;

    HBox hBox = new HBox();
    boolean isPinned = true;
    private double screenWidth;
    private double screenHeight;
    private boolean showForcast = false;
    /**
     * Passed to CustomTaskBar in start, and addShutDownListener adds to this same list.
     */
    private ArrayList<Runnable> shutdownL = new ArrayList<>();
    private boolean couldUpdateApp;
    private ApplicationContext appContext;

    // Constructor
    public WeatherWindowController(Application app, ApplicationContext appContext, Stage stage,
                                   boolean couldUpdateApp)
    {
        this.stage = stage;
        this.couldUpdateApp = couldUpdateApp;
        this.appContext = appContext;
        weatherDashboardController = new WeatherDashboardController(app, appContext);
        this.screenWidth = appContext.screenWidth;
        this.screenHeight = appContext.screenHeight;
    }

    //Start
    public void start()
    {
        // This local pane, not the root field, is the one placed in the scene.
        Pane root = new Pane();
        String city = appContext.city;
        // For example, "los%20angeles" becomes "Los Angeles". Splitting with limit -1 keeps the
        // empty words from doubled spaces, so that spacing survives the join.
        city = city.replace("%20", " "); // Converts to words
        city = Arrays.stream(city.split(" ", -1)).map(
                w -> w.isEmpty() ? w : Character.toUpperCase(w.charAt(0)) + w.substring(1).toLowerCase()
        ).collect(Collectors.joining(" "));


        // Cut to 15 characters before it goes to the task bar. For example, "San Francisco Bay"
        // becomes "San Francisco B".
        city = city.length() > 15? city.substring(0, 15) : city;
        // Set up scene
        root.setBackground(Background.EMPTY);
        // 128 times 5 gives 640. The value is stored in the field for invertLayout.
        fullHeight = animHeight * 5;
        Scene scene = new Scene(root, animWidth, fullHeight);
        scene.setFill(Color.TRANSPARENT);
        weatherDashboardController.start(root);
        // Added after the canvases so the bar sits over them; it shows while the pointer is over
        // the window.
        CustomTaskBar.setTaskDim(animWidth, 24);
        CustomTaskBar taskBar = new CustomTaskBar(root, city, shutdownL, couldUpdateApp);
        root.setOnMouseEntered(e -> taskBar.show());
        root.setOnMouseExited(e -> taskBar.hide());

        stage.setScene(scene);
        stage.setWidth(animWidth);
        stage.setHeight(fullHeight);
        stage.setOpacity(1);
        stage.setAlwaysOnTop(true);
        stage.setScene(scene);
        Position.setPos(stage);
        stage.show();
    }

    boolean invert = false;
    int fullHeight;
    /**
     * Toggles the dashboard layout, then keeps the 640-pixel window on screen. For example, with a
     * 1080 screen and y at 500, the bottom would reach 1140, so y moves to 440.
     */
    public void invertLayout()
    {
        invert = !invert;
        weatherDashboardController.invertLayout(0,invert);
        if(stage.getY() + fullHeight> screenHeight)
        {
            stage.setY(screenHeight - fullHeight);
        }
        if(stage.getY() < 0)
        {
            stage.setY(0);
        }
    }

    public boolean isShowForcast()
    {
        return showForcast;
    }

    public void show()
    {
        stage.show();
    }
     public void hide()
     {
         stage.hide();
     }

    public void setPosition(double x, double y)
    {
        stage.setX(x);
        stage.setY(y);
    }
    public void addShutDownListener(Runnable r)
    {
        shutdownL.add(r);
    }

    public Stage getStage() {
        return stage;
    }

    public WeatherDashboardController getWeatherDashboardController() {
        return weatherDashboardController;
    }
}
