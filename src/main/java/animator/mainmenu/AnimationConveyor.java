package animator.mainmenu;

import animator.ContentsAnim;

import java.util.ArrayList;

import javafx.animation.AnimationTimer;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;

/**
 * A canvas that steps its animation layers and draws their current frames, one over the other.
 */
public class AnimationConveyor {
    private final ArrayList<ContentsAnim> contents;
    private final Canvas canvas;

    public AnimationConveyor(ArrayList<ContentsAnim> contents, int x, int y, int width, int height) {
        this.contents = contents;
        this.canvas = new Canvas(width, height);
        canvas.setLayoutX(x);
        canvas.setLayoutY(y);
    }

    public void addToRoot(Pane root) {
        root.getChildren().add(canvas);
        GraphicsContext gc = canvas.getGraphicsContext2D();
        new AnimationTimer() {
            @Override
            public void handle(long now) {
                gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
                for (ContentsAnim content : contents) {
                    content.updateIndex(now);
                    Image image = content.getCurrentImage();
                    if (image != null) {
                        gc.drawImage(image, 0, 0, canvas.getWidth(), canvas.getHeight());
                    }
                }
            }
        }.start();
    }
}
