/*
 * Draws a taskbar strip into a given pane: a stretched background image, the city title, a close
 * button and, when couldUpdateApp is set, an update button, all in one Group. Its size comes from
 * the static width and height, so setTaskDim must run before construction, because both the image
 * fit and the button sizes read them. The bar starts hidden; show and hide toggle the visibility
 * of each child, and the layout accessors move the whole group. Clicking close exits the FX
 * platform and then runs each shutdown runnable.
 */
package ui;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;

import util.ImageGrabber;

public class CustomTaskBar {
    /**
     * Shared by every instance; both stay zero until setTaskDim is called.
     */
    public static int width, height;
    /**
     * Decides whether the update button is added to the bar.
     */
    boolean couldUpdateApp;

    Button closeButton, minimizeButton, invertButton, updateButton;
    Text titleCity;
    Image taskbarImg;
    Group container;
    ImageView taskbarView;

    public static void setTaskDim(int width, int height) {
        CustomTaskBar.width = width;
        CustomTaskBar.height = height;
    }

    public static int getHeight() { return CustomTaskBar.height; }

    public static int getWidth() { return CustomTaskBar.width; }

    public CustomTaskBar(Pane root, String city, ArrayList<Runnable> shutdownL, boolean couldUpdateApp) {
        this.couldUpdateApp = couldUpdateApp;
        this.taskbarImg = ImageGrabber.getImage("/images/menu", "taskbar", ".png");
        // Turns the encoded spaces back into spaces for display, so "Los%20Angeles,CA,US" shows as
        // "Los Angeles,CA,US".
        city = city.replace("%20", " ");

        this.titleCity = new Text(city);
        this.titleCity.setLayoutX(6); this.titleCity.setLayoutY(17); this.titleCity.setFill(Color.WHITE);

        this.taskbarView = new ImageView(this.taskbarImg);
        this.taskbarView.setLayoutX(0); this.taskbarView.setLayoutY(0); this.taskbarView.setFitWidth(width); this.taskbarView.setFitHeight(height);
        this.container = new Group(this.taskbarView, this.titleCity);
        root.getChildren().add(this.container);
        // Buttons are added after the image and title, so they are drawn on top of them.
        initButtons(this.container, shutdownL);
        // hide runs after initButtons, so the buttons also start hidden.
        this.hide();
    }

    public void show() {
        // Only the group's children change visibility; the Group node itself keeps its own flag.
        for (Node n : this.container.getChildren()) {
            n.setVisible(true);
        }
    }

    public void hide() {
        for (Node n : this.container.getChildren()) {
            n.setVisible(false);
        }
    }

    public double getLayoutX() {
        return this.container.getLayoutX();
    }

    public double getLayoutY() {
        return this.container.getLayoutY();
    }

    public void setLayoutX(double layoutX) {
        this.container.setLayoutX(layoutX);
    }

    public void setLayoutY(double layoutY) {
        this.container.setLayoutY(layoutY);
    }

    public void initButtons(Group container, ArrayList<Runnable> shutdownL) {
        this.minimizeButton = new Button("-");
        this.closeButton = new Button("x");
        this.updateButton = this.getUpdateButton();
        this.invertButton = new Button("⇅");

        // Each button is a square 6 pixels shorter than the bar. With layoutY 3 this leaves 3
        // pixels above and below, so a 24-high bar gets 18-pixel buttons centred vertically.
        double buttonSize = CustomTaskBar.height - 6;
        for (Button b : new Button[]{this.minimizeButton, this.closeButton, this.updateButton, this.invertButton}) {
            b.setMinSize(buttonSize, buttonSize); b.setPrefSize(buttonSize, buttonSize); b.setMaxSize(buttonSize, buttonSize);
        }
        // Puts the close button's left edge 22 pixels from the bar's right edge.
        this.closeButton.setLayoutX(CustomTaskBar.width - 22);
        this.updateButton.setLayoutX(23); this.updateButton.setLayoutY(3); this.closeButton.setLayoutY(3);
        this.updateButton.setTooltip(new Tooltip("New Update Available"));
        installButtonStyling(this.closeButton); installButtonStyling(this.updateButton);
        // Platform.exit is called first, and the shutdown runnables then run in order within the
        // same handler.
        this.closeButton.setOnMouseClicked(event -> {
            Platform.exit();
            for (Runnable r : shutdownL) { r.run(); }
        });
        container.getChildren().add(this.closeButton);
        // Without couldUpdateApp the update button is still created and sized but never shown.
        if (this.couldUpdateApp) {
            container.getChildren().add(this.updateButton);
        }
    }

    private void installButtonStyling(Button button) {
        // Each colour string ends in a semicolon because it is concatenated directly before
        // "-fx-text-fill" in the style string.
        String baseCol = "#098bd151;"; String hovrCol = "#7b070776;"; String clikCol = "#05c33b76;";
        installButtonStyling(button, baseCol, hovrCol, clikCol);
    }

    private void installButtonStyling(Button button, String baseCol, String hovrCol, String clikCol) {
        String baseStyle = "-fx-background-color: " + baseCol + "-fx-text-fill: white;-fx-background-radius: 4;-fx-padding: 0;-fx-font-size: 12px;-fx-alignment: center;";
        String hoverStyle = "-fx-background-color: " + hovrCol + "-fx-text-fill: white;-fx-background-radius: 4;-fx-padding: 0;-fx-font-size: 12px;-fx-alignment: center;";
        String clickStyle = "-fx-background-color: " + clikCol + "-fx-text-fill: white;-fx-background-radius: 4;-fx-padding: 0;-fx-font-size: 12px;-fx-alignment: center;";
        button.setStyle(baseStyle);
        // Releasing the mouse returns the button to the base style even while the pointer is still
        // over it, so the hover colour comes back only on the next mouse entry.
        button.setOnMousePressed((e -> button.setStyle(clickStyle)));
        button.setOnMouseReleased((e -> button.setStyle(baseStyle)));
        button.setOnMouseEntered((e -> button.setStyle(hoverStyle)));
        button.setOnMouseExited((e -> button.setStyle(baseStyle)));
    }

    private void installDragBehavior(Pane root) {
    }

    private Button getUpdateButton() {
        Image image = ImageGrabber.getImage("/images/menu", "updatebutton", ".png");
        ImageView imageView = new ImageView(image);
        // Scales the icon to fit 16 by 16 while keeping its aspect ratio.
        imageView.setFitWidth(16); imageView.setFitHeight(16); imageView.setPreserveRatio(true);

        Button button = new Button();
        button.setGraphic(imageView);
        return button;
    }
}
