/*
 * Builds a small "x" close button at a given position. Its background colour changes as the mouse
 * enters, presses, releases and leaves the button, and a click runs a list of exit actions
 * supplied by the caller.
 */
package ui.interfacewindow;

import javafx.scene.control.Button;

public class ClosableFactory {

        /**
         * pos needs at least two entries, with pos[0] as the layout X and pos[1] as the layout Y.
         * rExits is only read when the button is clicked, so a null array fails at click time, not
         * here.
         */
        public static Button getFormattedCloseButton(Runnable[] rExits, int[] pos){
            Button closeButton = new Button("x");
            closeButton.setLayoutX(pos[0]);
            closeButton.setLayoutY(pos[1]);

            // Each colour ends with a semicolon so it can be joined directly before the next CSS
            // property, and each is an eight-digit hex that carries an alpha channel.
            String baseCol = "#08537654;",
                    hovrCol = "#7b070776;",
                    clikCol = "#05c33b76;";
            // === Hover / click colour FX ===
            closeButton.setOnMousePressed(event -> closeButton.setStyle(
                    "-fx-background-color: " + clikCol +
                            "-fx-text-fill: white;" +
                            "-fx-background-radius: 4;" +
                            "-fx-padding: 4 8;"));
            // Releasing the button restores the base colour, not the hover colour, so the button
            // shows base until the mouse leaves and enters again.
            closeButton.setOnMouseReleased(event -> closeButton.setStyle(
                    "-fx-background-color: " + baseCol +
                            "-fx-text-fill: white;" +
                            "-fx-background-radius: 4;" +
                            "-fx-padding: 4 8;"));

            closeButton.setOnMouseEntered(event -> closeButton.setStyle(
                    "-fx-background-color: " + hovrCol +
                            "-fx-text-fill: white;" +
                            "-fx-background-radius: 4;" +
                            "-fx-padding: 4 8;"));
            closeButton.setOnMouseExited(event -> closeButton.setStyle(
                    "-fx-background-color: " + baseCol +
                            "-fx-text-fill: white;" +
                            "-fx-background-radius: 4;" +
                            "-fx-padding: 4 8;"));

            // === Base background ===
            closeButton.setStyle(
                    "-fx-background-color: " + baseCol +
                            "-fx-text-fill: white;" +
                            "-fx-background-radius: 4;" +
                            "-fx-padding: 4 8;");

            // The actions run in array order. An exception thrown by one of them skips the rest.
            closeButton.setOnMouseClicked(e -> { for(Runnable r : rExits){r.run();}; });
            return closeButton;
        }

}
