package animator.weatheranimator;

import static org.junit.jupiter.api.Assertions.*;

import engine.ApplicationContext;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import support.Fx;

class WeatherWindowControllerTest {

    static MouseEvent mouse(javafx.event.EventType<MouseEvent> type) {
        return new MouseEvent(type, 0, 0, 0, 0, MouseButton.NONE, 0,
                false, false, false, false, false, false, false, false, false, false, null);
    }

    @Test
    void taskbarWithoutUpdateShowsWhilePointerIsOver() throws Exception {
        Fx.call(() -> {
            ApplicationContext context = new ApplicationContext();
            context.city = "los%20ANGELES,CA,US";
            Stage stage = new Stage();
            new WeatherWindowController(null, context, stage, false).start();
            Pane root = (Pane) stage.getScene().getRoot();
            Group bar = (Group) root.getChildren().get(root.getChildren().size() - 1);
            Text title = (Text) bar.getChildren().get(1);
            assertEquals("Los Angeles,ca,", title.getText());
            assertEquals(1, bar.getChildren().stream().filter(n -> n instanceof Button).count(), "close button only");

            assertFalse(title.isVisible());
            root.fireEvent(mouse(MouseEvent.MOUSE_ENTERED));
            assertTrue(bar.getChildren().stream().allMatch(Node::isVisible));
            root.fireEvent(mouse(MouseEvent.MOUSE_EXITED));
            assertFalse(title.isVisible());
            stage.hide();
            return null;
        });
    }

    @Test
    void invertLayoutLeavesAWindowThatFitsWhereItIs() throws Exception {
        Fx.call(() -> {
            ApplicationContext context = new ApplicationContext();
            context.city = "Seattle";
            context.screenHeight = 1000;
            WeatherWindowController window = new WeatherWindowController(null, context, new Stage(), false);
            window.start();
            window.setPosition(10, 300);
            window.invertLayout();
            assertEquals(300, window.getStage().getY());
            window.setPosition(10, 500);
            window.invertLayout();
            assertEquals(1000 - 640, window.getStage().getY());
            window.hide();
            return null;
        });
    }
}
