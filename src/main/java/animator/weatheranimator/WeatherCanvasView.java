/*
 * Paints one weather panel onto its own fixed-size canvas each frame. The constructor loads the
 * text font, places the canvas at absolute layout coordinates, creates an AnimationHandler and
 * starts timers that call draw. draw clears the canvas and paints the menu icon. It then paints
 * every non-null current image from the handler's draw list in list order, scaled and centred, and
 * finally the day label and three temperatures from the shared WeatherDrawingState.
 */
package animator.weatheranimator;

import animator.ContentsAnim;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javafx.animation.AnimationTimer;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import util.ImageGrabber;

public class WeatherCanvasView {
    private final Canvas canvas;

    public final AnimationHandler handler;

    private final AnimationTimer timer;

    private WeatherDrawingState ws;

    private GraphicsContext gc;

    private Font textFont;

    public enum FontFormatLocal {
	/**
	 * Each constant pairs a classpath font path, resolved from the root, with the point size
	 * passed to Font.loadFont.
	 */
	Djuwara("font/Djuwara/Djuwara-1jgBe.ttf", 12), Museno("font/Museno/Museno-3l4yp.ttf", 16);

	private String url;
	private int size;

	private FontFormatLocal(String _url, int _size) {
	    size = _size;
	    url = _url;
	}
	
	
	public String getUrl() {
	    return url;
	}

	public int getSize() {
	    return size;
	}
    }

    private int[] textPos = { 10, 25 };

    Image menu = ImageGrabber.getImage("/images/menu", "menu", ".png");
    /**
     * Fits the menu icon into a 128 by 128 box while keeping its aspect ratio. For example, a 256
     * by 512 icon gives min(0.5, 0.25) = 0.25 and is drawn at 64 by 128.
     */
    double scale = Math.min(128 / menu.getWidth(), 128 / menu.getHeight());
    
    FontFormatLocal font;
    
    private boolean shouldDraw = true;

    public void setX(double x) {
	this.canvas.setLayoutX(x);
    }

    public void setY(double y) {
	this.canvas.setLayoutY(y);
    }

    public double getX() {
	return this.canvas.getLayoutX();
    }

    public double getY() {
	return this.canvas.getLayoutY();
    }

    public WeatherCanvasView(double x, double y, int spriteW, int spriteH, WeatherDrawingState ws) {
	font = FontFormatLocal.Museno;
	// Font.loadFont leaves the stream open, so it is closed here.
	try (InputStream stream  = getClass().getResourceAsStream("/" + font.getUrl())) {
	    this.textFont = Font.loadFont(stream, font.getSize());
	} catch (IOException e) {
	    e.printStackTrace();
	}
	this.ws = ws;
	
	canvas = new Canvas(spriteW, spriteH);
	//THE LAYOUT PROPERTY IS IMPORTANT FOR ABSOLUTE POSITIONING!
	canvas.setLayoutX(x);
	canvas.setLayoutY(y);

	handler = new AnimationHandler();
	
	this.gc = canvas.getGraphicsContext2D();
	timer = new AnimationTimer() {
	    @Override
	    public void handle(long now) {
		draw();
	    }
	};
	timer.start();
	this.startAnimation();
    }
    
    public void setPos(int x, int y) {
	canvas.setLayoutX(x);
	canvas.setLayoutY(y);
    }

    public void procureAnim_Contents(WeatherDrawingState ws) {
	handler.procureAnim_Contents(ws);
    }

    public Canvas getCanvas() {
	return canvas;
    }

    private void startAnimation() {
	new AnimationTimer() {

	    @Override
	    public void handle(long now) {

		draw();

	    }

	}.start();

    }

    public void setShouldUpdate(boolean shouldUpdate) {
     	handler.setshouldUpdate(shouldUpdate);
    }
    
    public void setVisible(boolean isVisible) {
	this.canvas.setVisible(isVisible);
    }
    
    public boolean isVisible() {
	return this.canvas.isVisible();
    }
    

    public void draw() {
	// The clear runs before the visibility check, so a hidden view, or one with shouldDraw false,
	// ends each frame blank.
	gc.clearRect(0, 0, canvas.getWidth(), canvas.getHeight());
	if (this.canvas.isVisible() && this.shouldDraw) {
	    String dayString = ws.dayString == null ? "null" : ws.dayString;
	    ArrayList<ContentsAnim> list = handler.getDrawList();
	    // i counts only the images actually drawn, because a null frame skips the increment.
	    int i = 0;
	    gc.drawImage(menu, 0, 0, menu.getWidth() * scale, menu.getHeight() * scale);
	    for (ContentsAnim animationContents : list) {

		Image image = animationContents.getCurrentImage();
		if (image == null) {
		    continue;
		}
		// This local scale shadows the field and fits each image inside the canvas while keeping
		// its aspect ratio.
		double scale = Math.min(canvas.getWidth() / image.getWidth(), canvas.getHeight() / image.getHeight());
		double w = image.getWidth() * scale;
		double h = image.getHeight() * scale;
		double x, y;
		if (animationContents.fileBaseName.startsWith("night")) {
		    
		}
		// snow and rain layers are spread out a little so the copies don't overlap
		if (animationContents.fileBaseName.startsWith("snow")) {
		    // The spread uses list.size(), which counts every layer. With 5 layers and i = 3 the
		    // shift is 18 - 12 = 6 pixels right, and an odd i also moves the image 3 pixels down.
		    double offsetX = i * 6 - (list.size() - 1) * 3;
		    double offsetY = i % 2 == 0 ? 0 : 3;
		     x = (canvas.getWidth() - w) / 2 + offsetX;
		     y = (canvas.getHeight() - h) / 2 + offsetY;
		} else if (animationContents.fileBaseName.startsWith("rain")) {
		    double offsetX = i * 6 - (list.size() - 1) * 3;
		    double offsetY = i % 2 == 0 ? 0 : 3;
		     x = (canvas.getWidth() - w) / 2 + offsetX;
		     y = (canvas.getHeight() - h) / 2 + offsetY;
		} else {
		    x = (canvas.getWidth() - w) / 2;
		    y = (canvas.getHeight() - h) / 2;
		}

		gc.drawImage(image, x, y, w, h);

		i++;
	    }

	    //to create a rounded backed thing put in a transparent background, then write over it
	    gc.setFill(new Color(0, 0, 0, 0.5));
	    gc.setFont(textFont);
	    // The box width allows half the font size per character, so a 16-point font and "Monday"
	    // give 48 pixels. The 12-pixel box ends at the text baseline.
	    int length = (int) (textFont.getSize() * dayString.length() * 0.5);
	    gc.fillRoundRect(textPos[0], textPos[1] - 12, length, 12, 10, 10);
	    gc.setFill(Color.WHITE);
	    gc.fillText(dayString, textPos[0], textPos[1]);
	    // The minimum, current and maximum temperatures share one row, in columns starting at 0,
	    // one third and two thirds of the width.
	    gc.fillText("" + ws.weatherData.temp_min, textPos[0], textPos[1] + canvas.getHeight() * 0.8);
	    gc.fillText("" +  ws.weatherData.temp, textPos[0] + canvas.getWidth() / 3, textPos[1] + canvas.getHeight() * 0.8);
	    gc.fillText("" +  ws.weatherData.temp_max, textPos[0] + canvas.getWidth() / 3 * 2, textPos[1] + canvas.getHeight() * 0.8);
	}
    }

    public void start(Pane root) {
	// The view's timers already call draw before this, but the canvas only appears once it is
	// added to the pane.
	root.getChildren().add(canvas);

    }

}
