/*
 * Builds the city-entry window: a transparent scene holding a close button, an animation conveyor,
 * a text field and a Start button, then shows it on the given stage. Pressing Enter in the field
 * and clicking Start both go through submitCity, which rejects blank input and otherwise passes
 * the text to initAnimator. initAnimator normalizes the city into a comma-separated query with
 * encoded spaces, disables input and starts the weather poller. Its callback runs on the FX thread
 * and either falls back to the previous city or stores the new one and starts the weather window,
 * with toast popups reporting progress.
 */
package mainmenu;

import animator.ContentsAnim;
import animator.mainmenu.AnimationConveyor;

import engine.App;
import engine.ApplicationContext;

import java.util.ArrayList;

import javafx.animation.PauseTransition;
import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.Background;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.util.Duration;

import ui.interfacewindow.ClosableFactory;

public class MainMenuController {
    Scene scene;
    private ApplicationContext applicationContext;
    AnimationConveyor conveyor;
    Button confirmButton;
    TextField textBox;

    /**
     * start runs before applicationContext is assigned, so this field is still null while the
     * scene is built; the submit path reads app.applicationContext instead.
     */
    public MainMenuController(App app, ApplicationContext applicationContext, Stage stage) {
        this.start(app, stage);
        this.applicationContext = applicationContext;
    }

    /**
     * Builds a conveyor that holds a single ContentsAnim entry.
     */
    private AnimationConveyor initConveyor() {
        ArrayList<ContentsAnim> contents = new ArrayList<>();
        ContentsAnim launchAnim = new ContentsAnim("launchimage", 2, 0, 240000000L);
        contents.add(launchAnim);
        return new AnimationConveyor(contents, 0, 0, 64, 64);
    }

    public void start(App app, Stage stage) {
        // The close button's only action stops the weather poller before exiting the FX platform.
        Runnable[] runnables = {
            new Runnable() {
                public void run() {
                    app.weatherPoller.stop();
                    Platform.exit();
                }
            }
        };
        final Button closeButton = ClosableFactory.getFormattedCloseButton(runnables, new int[]{20, 0});
        this.confirmButton = new Button("Start");
        this.confirmButton.setOpacity(0.8);
        closeButton.setOpacity(0.8);

        VBox root = new VBox(0);
        root.setAlignment(Pos.CENTER);
        root.getChildren().add(closeButton);
        root.setBackground( Background.EMPTY );

        this.conveyor = this.initConveyor();
        this.conveyor.addToRoot(root);

        this.textBox = new TextField();
        this.textBox.setAlignment(Pos.CENTER);
        this.textBox.setMaxSize(200, 30);
        this.textBox.setPromptText("Enter a City");
        this.textBox.setStyle("-fx-control-inner-background: #00000054; -fx-text-fill: white; -fx-prompt-text-fill: white;");
        this.textBox.setOpacity(0.8);
        this.textBox.selectNextWord();
        this.textBox.setFocusTraversable(true);

        root.getChildren().addAll(this.textBox);
        // Enter and the Start button share submitCity, so both paths get the same blank check.
        this.textBox.setOnKeyPressed(e -> {if(e.getCode() == KeyCode.ENTER){this.submitCity(app,stage,this.textBox);}});
        this.confirmButton.setOnAction(e -> {this.submitCity(app,stage,this.textBox);});
        root.getChildren().add(this.confirmButton);
        // The transparent fill and the empty root background together leave only the controls
        // drawn.
        Scene scene = new Scene(root, 300, 200);
        scene.setFill(Color.TRANSPARENT);
        this.scene = scene;
        stage.setTitle("8 Bit Weather");
        stage.setScene(scene);
        stage.show();
    }

    private void submitCity(App app, Stage stage, TextField textBox) {
        String rawCity = textBox.getText();
        // A null text becomes "", so null, empty and whitespace-only input all take the error
        // branch.
        String city = (rawCity == null ? "" : rawCity.trim());
        if (city.isEmpty()) {
            textBox.setStyle("-fx-control-inner-background: #5a0f0f; -fx-text-fill: white; -fx-prompt-text-fill: white;");
            textBox.requestFocus();
            return;
        }
        // Restores the normal style in case an earlier blank submission tinted the field red.
        textBox.setStyle("-fx-control-inner-background: #00000054; -fx-text-fill: white; -fx-prompt-text-fill: white;");
        initAnimator(app, stage, city);
    }

    public void initAnimator(App app, Stage stage, String city) {
        toast(stage, "Gathering Information", 100);
        // Example: " los  angeles , ca " trims and collapses to "los  angeles,ca", splits into two
        // parts and ends as "los%20angeles,CA,US". The -1 limit keeps trailing empty parts, so
        // "Paris," yields "Paris,,US".
        String compactCity = city.trim().replaceAll("\\s*,\\s*", ",");
        String [] parts = compactCity.split(",", -1);
        for (int i = 0; i < parts.length; i ++) { parts[i] = parts[i].trim(); }
        String normalizedCity;
        if (parts.length == 1) {
            normalizedCity = parts[0].replaceAll("\\s+", " ") + ",US";
        } else if (parts.length == 2) {
            normalizedCity = parts[0].replaceAll("\\s+", " ") + "," + parts[1].toUpperCase() + ",US";
        } else { normalizedCity = parts[0].replaceAll("\\s+", " ") + "," + parts[1].toUpperCase() + "," + parts[2].toUpperCase(); }
        normalizedCity = normalizedCity.replace(" ", "%20");
        final String finalNormalizedCity = normalizedCity;
        // Captured before the poller restarts, so a failed lookup can restart it with the previous
        // city.
        String oldCity = app.applicationContext.city;
        // Both inputs stay disabled until the poller's callback runs.
        this.confirmButton.setDisable(true);
        this.textBox.setDisable(true);
        // The callback is wrapped in Platform.runLater, so the control and toast changes below run
        // on the FX thread whatever thread the poller reports from.
        app.weatherPoller.start(finalNormalizedCity, ok -> {Platform.runLater(() -> {
            if (!ok) {
                if (oldCity != null) {
                    app.weatherPoller.start(oldCity, x -> {});
                } else {
                    app.weatherPoller.cancel();
                }
                this.confirmButton.setDisable(false);
                this.textBox.setDisable(false);
                toast(stage, "❌ Try format: Los Angeles,CA,US", 50);
                return;
            }
            app.applicationContext.city = finalNormalizedCity;
            app.weatherWindowController.start();
            toast(stage, "SUCCESS", 0);
            // Places the second toast 20 pixels above the stage's bottom edge.
            toast(stage, "SEE TRAY", stage.getHeight() - 20);
        });});
    }

    /**
     * Uses a default display time of 5 seconds.
     */
    public static void toast(Stage owner, String msg, double vertPos) {
        toast(owner, msg, 5, vertPos);
    }

    public static void toast(Stage owner, String msg, int dur, double vertPos) {
        Label label = new Label(msg);
        label.setStyle("-fx-background-color: rgba(2, 45, 79, 0.5); -fx-text-fill: white; "
            + "-fx-padding: 8 14; -fx-font-family: 'Courier New', monospace;");
        label.setAlignment(Pos.TOP_CENTER);

        label.setMinWidth(Region.USE_PREF_SIZE);
        Popup popup = new Popup();
        popup.getContent().add(label);
        // CSS and autosize are applied first so the label has a real width before it is read for
        // centring. Example: an owner at x=100 that is 300 wide and a 120-wide label give
        // x=100+90=190.
        label.applyCss();
        label.autosize();
        double popupWidth = label.getWidth();
        double x = owner.getX() + (owner.getWidth() - popupWidth ) / 2; // pixels from left of screen
        double y = owner.getY() + vertPos;
        popup.show(owner, x, y);

        // Each toast owns its own popup and timer, so toasts shown at the same vertPos overlap
        // rather than queue.
        PauseTransition pause = new PauseTransition(Duration.seconds(dur));
        pause.setOnFinished(e -> popup.hide());
        pause.play();
    }
}
