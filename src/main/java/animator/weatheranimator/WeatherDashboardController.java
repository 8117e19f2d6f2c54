/*
 * Stacks one canvas view for today and one per forecast day in a column of 128-pixel panels, and
 * switches which of them show. The views are built from the state arrays in the
 * ApplicationContext, added to a pane by start, and moved by setPos or invertLayout. Each
 * visibility change also sets that view's update flag to match, so hidden panels stop advancing.
 */
package animator.weatheranimator;

import engine.ApplicationContext;

import javafx.application.Application;
import javafx.scene.layout.Pane;

public class WeatherDashboardController {

	public WeatherCanvasView todayAnimationUnit;
	/**
	 * This array has four fixed slots. The constructor fills one slot per day state, and the
	 * for-each loops below expect all four to be filled.
	 */
	public WeatherCanvasView[] forecastAnimations = new WeatherCanvasView[4];

	WeatherDrawingState[] daysOfWeekStates;

	private int sprWidth;
	private int sprHeight;

	public WeatherDashboardController(Application application, ApplicationContext appContext) {
		WeatherDrawingState todayState = appContext.weatherDrawingState;
		daysOfWeekStates = appContext.DOWDrawingStates;

		sprWidth = 128;
		sprHeight = 128;

		this.todayAnimationUnit = new WeatherCanvasView(0, 0, sprWidth, sprHeight, todayState);

		for (int i = 0; i < daysOfWeekStates.length; i++) {
			forecastAnimations[i] = new WeatherCanvasView(0, 0 + sprHeight * (i + 1), sprWidth,
					sprHeight, daysOfWeekStates[i]);
		}
	}

	public void setPos(int x, int y, int yOffset) {
		this.todayAnimationUnit.setPos(x, yOffset);

		for (int i = 0; i < daysOfWeekStates.length; i++) {
			this.forecastAnimations[i].setPos(x, yOffset + sprHeight * (i + 1));
		}
	}

	public void invertLayout(int taskbarOffsetH, boolean in) {
		int count = this.daysOfWeekStates.length+1;
		int height = sprHeight * count;
		for (int i = 0; i < count; i++) {
			// When in is true the column is flipped: with four forecasts the height is 640, today
			// goes to 512 and the last forecast to 0. Otherwise the panels run down from
			// taskbarOffsetH.
			double newYPos = in ? (height - sprHeight - i * sprHeight)
					: taskbarOffsetH + i *sprHeight;
			if (i == 0) {
				this.todayAnimationUnit.setY(newYPos);
			} else {
				this.forecastAnimations[i - 1].setY(newYPos);
			}
		}

	}

	
	public void start(Pane root) {
		this.todayAnimationUnit.start(root);
		
		for (int i = 0; i < daysOfWeekStates.length; i++) {
			this.forecastAnimations[i].start(root);
		}
		
	}
	
	//Minimize presses status:
	//initialization status is two
	// 0: all hidden
	// 1: today is shown
	// 2: forecasts are shown
	// 3: today is shown
	int minimizeStep = 2;
	/**
	 * Starting from 2, the first press gives 3 (today only). Further presses give 0 (all hidden),
	 * 1 (today shown, forecasts still hidden), 2 (forecasts added) and then 3 again.
	 */
	public void onMinimizePressed() {
		minimizeStep++;
		
		switch(minimizeStep%4) {
		case 0:
			todayAnimationUnit.setVisible(false);
			todayAnimationUnit.setShouldUpdate(todayAnimationUnit.isVisible());
			for(WeatherCanvasView animationUnit: this.forecastAnimations) {
				animationUnit.setVisible(false);
				animationUnit.setShouldUpdate(animationUnit.isVisible());
				}
			break;
		case 1:
			todayAnimationUnit.setVisible(true);
			todayAnimationUnit.setShouldUpdate(todayAnimationUnit.isVisible());
			break;
		case 2:
			for(WeatherCanvasView animationUnit: this.forecastAnimations) {
			animationUnit.setVisible(true);
			animationUnit.setShouldUpdate(animationUnit.isVisible());
			}
			break;
		case 3:
			todayAnimationUnit.setVisible(true);
			todayAnimationUnit.setShouldUpdate(todayAnimationUnit.isVisible());
			for(WeatherCanvasView animationUnit: this.forecastAnimations) {
			animationUnit.setVisible(false);
			animationUnit.setShouldUpdate(animationUnit.isVisible());
			}
			break;
		}
		
	}

	public void onForecastPressed() {
		// A hidden today panel counts as minimized, so the cycle is advanced once before the
		// update flags are resynced.
		if(this.isMinimized()) {
			this.onMinimizePressed();
		}
		
		
		todayAnimationUnit.setShouldUpdate(todayAnimationUnit.isVisible());

		for(WeatherCanvasView animationUnit: this.forecastAnimations) {
			animationUnit.setShouldUpdate(animationUnit.isVisible());
			}
		
	}

	public boolean isMinimized() {
		return !this.todayAnimationUnit.isVisible();
	}
	
	public boolean isExpanded() {
		
		return this.todayAnimationUnit.isVisible();
	}

	public boolean isForecastExpanded() {
		// Only the first forecast is checked, since every path here shows or hides all four
		// together.
		return this.forecastAnimations[0].isVisible();
	}

	public void setForecastExpanded(boolean b) {
		for(WeatherCanvasView animationUnit: this.forecastAnimations) {
		animationUnit.setVisible(b);
		animationUnit.setShouldUpdate(animationUnit.isVisible());
		}
	}

}
