/*
 * Fetches current weather and a forecast for a city over HTTP and parses both with Gson. callData
 * rejects responses that lack the fields it needs, then groups forecast items by day to get each
 * day's minimum, maximum and average temperature. It returns five WeatherData entries: today's
 * from the current reading and the next four from forecast days.
 */
package weather;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import util.Debug;

public class WeatherClient {
    private static final String API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";

    /**
     * Base address of the weather service: system property weather.api, else environment
     * variable WEATHER_API, else the public service.
     */
    private static String apiBase() {
        return System.getProperty("weather.api", System.getenv().getOrDefault("WEATHER_API", "https://api.openweathermap.org"));
    }
    /**
     * Each call creates a new client and sends a GET request. The body is returned whatever the
     * status code, so an error body reaches Gson just like a normal one.
     */
    private static String getResponse(String url) throws Exception{
        HttpClient client = HttpClient.newHttpClient();

        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(url))
                .build();

        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

        return response.body();
    }

    public static String getCurrentWeather(String city) throws Exception{
        // The city is first turned into a String, so null becomes "null". A literal %20 is then
        // turned back into a space before encoding, so "New%20York" and "New York" both encode to
        // "New+York". Imperial units give temperatures in Fahrenheit.
        String weathersURL = apiBase() + "/data/2.5/weather" +
                "?q=" + URLEncoder.encode(String.valueOf(city).replace("%20", " "), StandardCharsets.UTF_8) +
                "&units=imperial" +
                "&appid=" + API_KEY;
        return getResponse(weathersURL);
    }
    public static String getCurrentForecast(String city) throws Exception{
        String forecastURL = apiBase() + "/data/2.5/forecast" +
                "?q=" + URLEncoder.encode(String.valueOf(city).replace("%20", " "), StandardCharsets.UTF_8) +
                "&units=imperial" +
                "&appid=" + API_KEY;
        return getResponse(forecastURL);
    }

    public static WeatherData[] callData(String city) throws Exception{
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        String jsonCurrent = getCurrentWeather(city);

        String jsonForecast = getCurrentForecast(city);

        WeatherResponse current = gson.fromJson(jsonCurrent, WeatherResponse.class);

        ForecastResponse forecast = gson.fromJson(jsonForecast, ForecastResponse.class);

        Debug.println(current+"\n\n");

        // 1) ensure minimal current-weather data is present:
        if (current == null
                || current.main == null
                || current.sys == null
                || current.weather == null || current.weather.isEmpty()) {
            throw new IllegalArgumentException("Invalid city or API response for: " + city);
        }

        // 2) ensure forecast is present and has a list:
        if (forecast == null
                || forecast.list == null
                || forecast.list.isEmpty()) {
            throw new IllegalArgumentException("Forecast lookup failed for city: " + city);
        }
        Debug.println(forecast.toString());


        //gets a list of items by date.
        Map<String, List<ForecastResponse.ForecastItem>> days = new LinkedHashMap<>();
        // An empty lastDay means no item has been seen yet.
        String lastDay = "";
        //holds the data for the adding of the min temp, max temp, and avg temp.
        Map<String, Double[]> temps = new LinkedHashMap<>();
        // The array holds min, max and average. Min starts at 999 and max at -999, so the first
        // reading replaces both.
        Double[] min_max_avg = {999.0,-999.0,0.0};
        double avgTemp = 0; int dayCount = 0;

        for (ForecastResponse.ForecastItem item : forecast.list) {
            // Totals are flushed only when the day key changes, so each day's items must be
            // consecutive in the list. Otherwise a later run of the same day overwrites that day's
            // entry in temps.
            String day = item.dt_txt.substring(0, 10);
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(item);

            if(lastDay.isEmpty()){
                lastDay = day;
            }else if(!day.equals(lastDay)){
                // Closes out the previous day. For example, temps of 60, 64 and 65 give an average
                // of 63.0, rounded to two places.
                min_max_avg[2] = (avgTemp/dayCount);
                min_max_avg[2] = Math.round(min_max_avg[2] * 100.0) / 100.0; // 2 decimal places
                temps.put(lastDay, min_max_avg.clone());
                avgTemp = 0; dayCount = 0;
                min_max_avg = new Double[]{999.0, -999.0, 0.0};
                lastDay = day;
            }
            // The average is built from temp, while the minimum and maximum come from temp_min and
            // temp_max.
            avgTemp += item.main.temp; dayCount+=1;
            min_max_avg[0] = Math.min(item.main.temp_min, min_max_avg[0]);
            min_max_avg[0] = Math.round(min_max_avg[0] * 100.0) / 100.0; // 2 decimal places

            min_max_avg[1] = Math.max(item.main.temp_max, min_max_avg[1]);
            min_max_avg[1] = Math.round(min_max_avg[1] * 100.0) / 100.0; // 2 decimal places
        }
        // The loop never flushes the final day, so this stores it.
        if(!lastDay.isEmpty()){
            min_max_avg[2] = (avgTemp / dayCount);
            min_max_avg[2] = Math.round(min_max_avg[2] * 100.0) / 100.0; // 2 decimal places
            temps.put(lastDay, min_max_avg.clone());
        }


        WeatherData[] daysOfData = new WeatherData[5];
        //first in the list is today's
        daysOfData[0] = new WeatherData.WeatherDataToday(
                current.weather.get(0).id,current.main.temp,
                current.main.tempMax,current.main.tempMin,
                current.main.feelsLike,
                current.sys.sunrise,current.sys.sunset);


        // Reading indices 1 to 4 needs at least five distinct days in the forecast, or get throws.
        // Key 0, the first forecast day, is skipped because slot 0 comes from current weather.
        List<String> keys = new ArrayList<>(days.keySet());
        //the rest include all the other days.
        for(int i = 1; i<=4; i++){
            String day = keys.get(i);
            List<ForecastResponse.ForecastItem> items = days.get(day);
            //gets the middle of them.
            ForecastResponse.ForecastItem mid = items.get(items.size() / 2);
            // temps holds [min, max, avg], and the constructor takes temp, max, min, so the
            // indices run 2, 1, 0.
            daysOfData[i] = new WeatherData(
                    mid.weather.get(0).id,temps.get(day)[2],
                    temps.get(day)[1],temps.get(day)[0],
                    mid.main.feels_like);
        }

        return daysOfData;
    }

}
