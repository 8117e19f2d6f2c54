package engine;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

import util.ImageGrabber;

/**
 * Extends Application but is started by calling start directly with the main stage, not launched
 * on its own.
 */
public class SystemFxTray extends Application
{

    MenuItem exitItem;
    private final ArrayList<Runnable> shutdownL = new ArrayList<>();
    @Override
    public void start(Stage primaryStage) throws Exception
    {
        // Prevent JavaFX from exiting
        Platform.setImplicitExit(false);

        setupSystemTray(primaryStage);
    }

    private void setupSystemTray(Stage stage) throws AWTException
    {
        if (!SystemTray.isSupported()) {
            return;
        }
        // The window hides when it loses focus, so it acts as a popup of the tray icon. This
        // listener is added only where the tray can bring the window back.
        stage.focusedProperty().addListener((obs, wasFocused, isNowFocused) -> {
            if (!isNowFocused) {
                stage.hide();
            }
        });

        final SystemTray tray = SystemTray.getSystemTray();
        Image image = ImageGrabber.getImageAwt("/images", "icon",".png");
        // Create a popup menu
        PopupMenu popup = new PopupMenu();
        MenuItem openItem = new MenuItem("8-Bit-Weather");
        exitItem = new MenuItem("Exit");

        openItem.addActionListener(e -> Platform.runLater(() -> Position.setPos(stage)));

        exitItem.addActionListener(e -> {
            // Registered shutdown listeners run first, as System.exit below ends the process.
            for (Runnable r : shutdownL) { r.run(); }
            // Remove tray icon and exit
            tray.remove(tray.getTrayIcons()[0]);
            Platform.exit();
            // System.exit ends the process even if other non-daemon threads are still running.
            System.exit(0);
        });

        // Add components to popup menu
        popup.add(openItem);
        popup.addSeparator();


        popup.add(exitItem);

        // Create a tray icon
        TrayIcon trayIcon = new TrayIcon(image, "8-Bit-Forecast", popup);
        trayIcon.setImageAutoSize(true);

        // Show stage on left click
        trayIcon.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON1) { // left click
                    // Mouse events arrive on the AWT thread, so stage calls are passed to the
                    // JavaFX thread.
                    Platform.runLater(() -> {
                        if (stage.isShowing()) {
                            stage.hide();
                        } else {
                            Position.setPos(stage);
                        }
                    });
                }
            }
        });

        // Add tray icon to system tray
        tray.add(trayIcon);
    }

    public void addShutDownListener(Runnable shutdownListener)
    {
        // No exit item exists when the system tray is unsupported
        if (exitItem == null) {
            return;
        }
        shutdownL.add(shutdownListener);
    }
}
