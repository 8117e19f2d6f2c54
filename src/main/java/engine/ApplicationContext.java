/*
 * Holds values shared across the program: version, a city name with %20 for spaces, an offline
 * flag, screen size and the drawing states passed to the poller. Each placeholder state is built
 * from ID 800 with -999 in the other WeatherData arguments, so it has clouds 0 and no other
 * effect.
 */
package engine;

import animator.weatheranimator.WeatherDrawingState;

import weather.WeatherData;
import weather.WeatherPoller;

public class ApplicationContext {
    public String version = Version.version; //Set version
    public String city = "Los%20Angeles";
    public boolean offline = false;
    public WeatherPoller weatherPoller;
    public WeatherDrawingState weatherDrawingState = new WeatherDrawingState(new WeatherData(800, -999, -999, -999, -999), -1, -1);
    public WeatherDrawingState[] DOWDrawingStates = new WeatherDrawingState[]
            {new WeatherDrawingState(new WeatherData(800, -999, -999, -999, -999), -1, -5),
                    new WeatherDrawingState(new WeatherData(800, -999, -999, -999, -999), -1, -5),
                    new WeatherDrawingState(new WeatherData(800, -999, -999, -999, -999), -1, -5),
                    new WeatherDrawingState(new WeatherData(800, -999, -999, -999, -999), -1, -5)};
    public double screenWidth;
    public double screenHeight;
}
