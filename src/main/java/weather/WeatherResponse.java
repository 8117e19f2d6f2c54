package weather;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The current-weather reply; Gson fills the fields from the JSON keys.
 */
public class WeatherResponse {
    public Main main;
    public Sys sys;
    public List<ForecastResponse.Weather> weather;

    public static class Main {
        public double temp;
        @SerializedName("temp_max")
        public double tempMax;
        @SerializedName("temp_min")
        public double tempMin;
        @SerializedName("feels_like")
        public double feelsLike;
    }

    /**
     * Epoch seconds.
     */
    public static class Sys {
        public long sunrise;
        public long sunset;
    }
}
