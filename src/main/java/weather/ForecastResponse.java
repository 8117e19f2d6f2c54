/*
 * Mirrors the JSON of a forecast response so Gson can fill it: a list of timed items, each holding
 * weather conditions and temperature readings.
 */
package weather;

import java.util.List;

public class ForecastResponse {
    public List<ForecastItem> list;

    public static class ForecastItem {
        public long dt;
        /**
         * WeatherClient.callData uses the first ten characters of this text as the key that groups
         * items by day.
         */
        public String dt_txt;
        public List<Weather> weather;
        public Main main;

    }

    public static class Weather {
        public int id;
        public String main;
        public String description;
        public String icon;
    }
    public static class Main{
        public double temp;
        public double feels_like;
        public double temp_min;
        public double temp_max;
    }

    @Override
    public String toString() {
        // Builds the text by repeated concatenation. A null list or weather list throws here.
        String ret = "";
        for(ForecastItem f: list){
            ret+="DATE:"+f.dt_txt+"\n";
            for(Weather w: f.weather){
                ret+="--WEATHERID: "+w.id+"\n";
                ret+="-- --DESCRIPTION: "+w.description+"\n";
            }
        }
        return ret;
    }
}
