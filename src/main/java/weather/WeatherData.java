/*
 * Holds one day's weather condition ID and temperatures. A nested subclass adds sunrise and sunset
 * for the current day.
 */
package weather;

public class WeatherData {

    public int ID = -9999;
    public double temp = -9999,temp_min = -9999,
            temp_max = -9999,feels_like = -9999;

    @Override
    public String toString() {
        return "ID: "+ID+"\n"+
                "temp: "+temp+"\n"+
                "temp_min: "+temp_min+"\n"+
                "temp_max: "+temp_max+"\n"+
                "feels_like: "+feels_like+"\n";
    }

    /**
     * The parameters take max before min, which differs from the order the fields are declared in.
     */
    public WeatherData(int ID, double temp, double temp_max, double temp_min, double feels_like){
        this.ID = ID;
        this.temp = temp;
        this.temp_max = temp_max;
        this.temp_min = temp_min;
        this.feels_like = feels_like;
    }

    public static class WeatherDataToday extends WeatherData{
        /**
         * WeatherPoller reads these as epoch seconds through Instant.ofEpochSecond.
         */
        long sunrise,sunset;
        public WeatherDataToday(int ID, double temp, double temp_max, double temp_min, double feels_like, long sunrise, long sunset) {
            super(ID, temp, temp_max, temp_min, feels_like);
            this.sunrise = sunrise;
            this.sunset = sunset;
        }
    }

    /**
     * Copies only the five base fields, so sunrise and sunset are not copied.
     */
    public void copyFrom(WeatherData w){
        ID = w.ID;
        temp = w.temp;
        temp_max = w.temp_max;
        temp_min = w.temp_min;
        feels_like = w.feels_like;
    }

}
