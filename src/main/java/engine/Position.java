/*
 * Places a stage at the bottom right of the primary screen's usable area, 10 pixels in from the
 * right edge, then shows it and brings it to the front. Before the stage has a size, the scene's
 * size is used instead.
 */
package engine;

import javafx.geometry.Rectangle2D;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class Position
{
    public static void setPos(Stage stage)
    {
        Rectangle2D visualBounds = Screen.getPrimary().getVisualBounds();
        double width = stage.getWidth() > 0 ? stage.getWidth() : stage.getScene().getWidth();
        double height = stage.getHeight() > 0 ? stage.getHeight() : stage.getScene().getHeight();
        double padding = 10;
        stage.setX(visualBounds.getMaxX() - width - padding);
        stage.setY(visualBounds.getMaxY() - height);
        stage.show();
        stage.toFront();
    }
}
