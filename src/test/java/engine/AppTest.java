package engine;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import support.FakeServices;
import support.Fx;

/**
 * The city prompt and dashboard as App.start joins them, against the test's own services.
 */
class AppTest {
    static FakeServices services;
    App app;
    Stage stage;

    @BeforeAll
    static void serve() throws Exception { services = new FakeServices(); }

    @AfterAll
    static void close() { services.close(); }

    void start() throws Exception {
        services.cities.clear();
        Fx.call(() -> {
            stage = new Stage();
            app = new App();
            app.start(stage);
            return null;
        });
    }

    @AfterEach
    void end() throws Exception {
        app.weatherPoller.stop();
        Fx.call(() -> { stage.hide(); return null; });
    }

    List<Node> children(Class<?> type) {
        return stage.getScene().getRoot().getChildrenUnmodifiable().stream().filter(type::isInstance).collect(Collectors.toList());
    }

    Button startButton() { return (Button) stage.getScene().getRoot().lookupAll(".button").stream()
            .filter(b -> ((Button) b).getText().equals("Start")).findFirst().orElseThrow(); }

    TextField field() { return (TextField) stage.getScene().getRoot().lookup(".text-field"); }

    static List<String> toasts() {
        return Window.getWindows().stream().filter(w -> w instanceof Popup && w.isShowing())
                .flatMap(w -> ((Popup) w).getContent().stream()).map(n -> ((Label) n).getText()).collect(Collectors.toList());
    }

    @Test
    void promptShowsAndABlankCityTurnsTheFieldRed() throws Exception {
        start();
        Fx.call(() -> {
            assertTrue(stage.isShowing());
            assertEquals("x", ((Button) children(Button.class).get(0)).getText());
            assertEquals(64, ((Canvas) children(Canvas.class).get(0)).getWidth(), "the launch animation");
            assertEquals("Enter a City", field().getPromptText());
            field().setText("   ");
            startButton().fire();
            assertTrue(field().getStyle().contains("#5a0f0f"));
            return null;
        });
        Thread.sleep(300);
        assertTrue(services.cities.isEmpty(), "nothing polled");
    }

    @Test
    void aCityOpensTheDashboardWithItsTaskbar() throws Exception {
        services.version = "2.0.0";
        start();
        Fx.call(() -> {
            field().setText("new   town , nt");
            field().fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false));
            return null;
        });
        Fx.waitFor(() -> !(stage.getScene().getRoot() instanceof VBox));
        services.version = "1.4.0";
        assertEquals("new town,NT,US", services.cities.get(0));
        assertEquals("new%20town,NT,US", app.applicationContext.city);
        Fx.call(() -> {
            assertEquals(5, children(Canvas.class).size());
            Parent bar = (Group) children(Group.class).get(0);
            assertEquals("New Town,nt,us", ((Text) bar.getChildrenUnmodifiable().get(1)).getText());
            assertEquals(2, bar.getChildrenUnmodifiable().stream().filter(n -> n instanceof Button).count(),
                    "close and update buttons");
            assertTrue(toasts().containsAll(List.of("SUCCESS", "SEE TRAY")));
            return null;
        });
    }

    @Test
    void anUnknownCityEnablesTheInputAgainAndPollsThePreviousCity() throws Exception {
        start();
        Fx.call(() -> {
            field().setText("Nowhere City");
            startButton().fire();
            assertTrue(field().isDisabled());
            return null;
        });
        Fx.waitFor(() -> !field().isDisabled() && !startButton().isDisabled());
        Fx.call(() -> {
            assertTrue(toasts().contains("❌ Try format: Los Angeles,CA,US"));
            return null;
        });
        Fx.waitFor(() -> services.cities.contains("Los Angeles"));
        assertEquals("Los%20Angeles", app.applicationContext.city);
        assertTrue(stage.getScene().getRoot() instanceof VBox, "the prompt stays");
    }
}
