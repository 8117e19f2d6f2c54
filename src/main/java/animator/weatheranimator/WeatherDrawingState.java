/*
 * Turns a numeric weather condition ID, a night flag and a day number into integer draw levels for
 * each weather effect, leaving -1 in any effect the ID does not set. The constructor picks a
 * branch by ID range and passes the rain, snow and atmosphere ranges to private helpers. It then
 * snapshots the levels into the array that getAll returns. That array holds copies of the int
 * values, so it does not change when the public fields are written later. copyFrom overwrites the
 * fields and rebuilds the array, keeping this object's own WeatherData.
 */
package animator.weatheranimator;

import java.util.Date;

import weather.WeatherData;

public class WeatherDrawingState
{
    /**
     * Each draw level stays -1 unless the constructor's branch for the ID sets it. drawAlert is
     * changed only through copyFrom and is not part of getAll or toString.
     */
    public int drawRain = -1;
    public int drawSnow = -1;
    public int drawWind = -1;
    public int drawClouds = -1;
    public int drawFog = -1;
    public int drawLightning = -1;
    public int drawSnowOnTheGround = -1;
    public int drawNight = -1;
    public int drawAlert = -1;
    /**
     * Taken from weatherData.ID. The value -1 marks error and -2 marks connectError, and both stop
     * the constructor before any draw level is set.
     */
    public int weatherID = -1;
    public boolean error = false;
    /**
     * Built when the field initializers run, so it starts as eight -1 values. It stays that way
     * when the constructor returns early for ID -1 or -2.
     */
    private int[] allDraws = new int[]{drawRain,drawSnow,drawWind,drawClouds,drawLightning,drawFog,drawSnowOnTheGround,drawNight};
    public String dayString;
    public WeatherData weatherData;
    public boolean connectError;
    public boolean limitError;
    public WeatherData getWeatherData()
    {
        return weatherData;
    }
    @Override
    public String toString()
    {
        // Appends the current time from a new Date, so two calls on an unchanged state give
        // different text. drawAlert and the error flags are not included.
        return "WEATHERID = " + weatherID + "\n" +
               "drawRain = " + drawRain + "\n" +
               "drawSnow = " + drawSnow + "\n" +
               "drawWind = " + drawWind + "\n" +
               "drawClouds = " + drawClouds + "\n" +
               "drawLightning = " + drawLightning + "\n" +
               "drawFog = " + drawFog + "\n" +
               "drawSnowOnTheGround = " + drawSnowOnTheGround + "\n" +
               "drawNight = " + drawNight + "\n" +
               "DAY = " + dayString + "\n" +
               "timeTIME = " + new Date().toString();
    }
    /**
     * Order is rain, snow, wind, clouds, lightning, fog, ground snow, night. This differs from the
     * order in toString. The array is rebuilt at the end of the constructor and in copyFrom.
     */
    public int[] getAll()
    {
        return allDraws;
    }

    public WeatherDrawingState(WeatherData weatherData, int isNight, int day)
    {
        // The day name is worked out before the sentinel checks, so dayString is filled even for
        // error IDs.
        int weatherID = weatherData.ID;
        this.weatherData = weatherData;
        // Days 1 to 7 map to Monday through Sunday. Anything else, such as the -5 used for
        // placeholder states, gives "UnknownDay ID: -5".
        switch (day)
        {
            case 1:
                dayString = "Monday";
                break;
            case 2:
                dayString = "Tuesday";
                break;
            case 3:
                dayString = "Wednesday";
                break;
            case 4:
                dayString = "Thursday";
                break;
            case 5:
                dayString = "Friday";
                break;
            case 6:
                dayString = "Saturday";
                break;
            case 7:
                dayString = "Sunday";
                break;
            default:
                dayString = "UnknownDay ID: " + day;
        }
        this.weatherID = weatherID;
        if (weatherID == -1)
        {
            error = true;
            return;
        }
        if (weatherID == -2)
        {
            connectError = true;
            return;
        }
        // Night is recorded only for IDs that got past the two sentinel checks.
        drawNight = isNight;
        // Any other negative ID is flagged here but still carries on into the under-300 branch
        // below.
        if (weatherID < 0) error = true;
        // Every ID below 300 starts with clouds 4, lightning 2 and wind 1, and the switch raises
        // rain or wind for the listed IDs. For example, 202 ends with rain 3 and wind 2, while 210
        // keeps rain at -1.
        if (weatherID < 300)
        {
            drawClouds = 4;
            drawLightning = 2;
            drawWind = 1;
            switch (weatherID)
            {
                case 200:
                    drawRain = 1;
                    break;
                case 201:
                    drawRain = 2;
                    break;
                case 202:
                    drawRain = 3;
                    drawWind = 2;
                    break;
                case 230:
                    drawRain = 1;
                    break;
                case 231:
                    drawRain = 1;
                    break;
                case 232:
                    drawRain = 2;
                    break;
                case 212:
                    drawWind = 2;
                    break;
                case 221:
                    drawWind = 2;
                    break;
            }
        } else if (weatherID < 400)
        {
            // The whole 300 range gets these same levels whatever the exact ID.
            drawClouds = 4;
            drawRain = 1;
        } else if (weatherID < 600)
        {
            drawClouds = 4;
            handleRainSwitches(weatherID);
        } else if (weatherID < 700)
        {
            drawClouds = 4;
            handleSnowSwitches(weatherID);
            // Ground snow follows from the snow level. For example, 602 (snow 3) and 621 (snow 6)
            // turn it on, while 600 (snow 1) does not.
            if (drawSnow >= 3) drawSnowOnTheGround = 1;
        } else if (weatherID < 800)
        {
            handleAtmosphereSwitches(weatherID);
            // This runs after the helper, so fog ends at 4 for every ID in this range and replaces
            // the 1 the helper writes. Only wind and clouds keep the helper's values.
            drawFog = 4;
        } else if (weatherID == 800)
        {
            // IDs 800 to 804 map directly to cloud levels 0 to 4. An ID above 804 sets nothing but
            // the night flag.
            drawClouds = 0;
        } else if (weatherID == 801)
        {
            drawClouds = 1;
        } else if (weatherID == 802)
        {
            drawClouds = 2;
        } else if (weatherID == 803)
        {
            drawClouds = 3;
        } else if (weatherID == 804)
        {
            drawClouds = 4;
        }
        // Rebuilt here so getAll sees the final levels. The early returns above skip this step.
        allDraws = new int[]{drawRain,drawSnow,drawWind,drawClouds,drawLightning,drawFog,drawSnowOnTheGround,drawNight};
    }

    /**
     * Sets clouds and wind for IDs 700 to 799. For example, 731 gives wind 2 and clouds 3, and 711
     * leaves both at -1. An unlisted ID also sets both to -1.
     */
    private void handleAtmosphereSwitches(int weatherID)
    {
        drawFog = 1;

        switch (weatherID)
        {
            case 701:
                drawClouds = 2;
                break;
            case 711:
                break;
            case 721:
                drawClouds = 3;
                break;
            case 731:
                drawWind = 2;
                drawClouds = 3;
                break;
            case 741:
                drawClouds = 4;
                break;
            case 751:
                drawClouds = 2;
                drawWind = 3;
                break;
            case 761:
                drawClouds = 2;
                drawWind = 3;
                break;
            case 771:
                drawWind = 4;
                drawClouds = 6;
                break;
            case 781:
                drawWind = 4;
                drawClouds = 8;
                break;
            default:
                drawWind = -1;
                drawClouds = -1;
        }
    }

    /**
     * Sets rain, and wind or snow for some IDs, in the 400 to 599 range. For example, 511 gives
     * rain 3 with snow 3. Any unlisted ID, including all of 400 to 499, leaves rain at -1.
     */
    private void handleRainSwitches(int weatherID)
    {
        switch (weatherID)
        {
            case 500:
                drawRain = 1;
                break;
            case 501:
                drawRain = 2;
                break;
            case 502:
                drawRain = 3;
                break;
            case 503:
                drawRain = 4;
                break;
            case 504:
                drawRain = 4;
                drawWind = 3;
                break;
            case 511:
                drawRain = 3;
                drawSnow = 3;
                break;
            case 520:
                drawRain = 1;
                break;
            case 521:
                drawRain = 2;
                break;
            case 522:
                drawRain = 4;
                break;
            case 531:
                drawRain = 4;
                drawWind = 4;
                break;
            default:
                drawRain = -1;
        }
    }

    /**
     * Sets snow in the 600 range, plus rain for 611 and 616. An unlisted ID falls back to snow 2,
     * so every ID in this range draws some snow.
     */
    private void handleSnowSwitches(int weatherID)
    {
        switch (weatherID)
        {
            case 600:
                drawSnow = 1;
                break;
            case 601:
                drawSnow = 2;
                break;
            case 602:
                drawSnow = 3;
                break;
            case 611:
                drawSnow = 2;
                drawRain = 2;
                break;
            case 612:
                drawSnow = 3;
                drawSnow = 3;
                break;
            case 613:
                drawSnow = 3;
                drawSnow = 3;
                break;
            case 615:
                drawSnow = 2;
                break;
            case 616:
                drawSnow = 2;
                drawRain = 2;
                break;
            case 620:
                drawSnow = 3;
                break;
            case 621:
                drawSnow = 6;
                break;
            case 622:
                drawSnow = 8;
                break;
            default:
                drawSnow = 2;
        }
    }

    /**
     * Updates this state in place. It keeps the same WeatherData object and passes the new data to
     * that object's copyFrom instead of swapping the reference. allDraws is rebuilt last so it
     * matches the copied levels.
     */
    public void copyFrom(WeatherDrawingState newState)
    {
        // Fails with NullPointerException if this state has no WeatherData.
        weatherData.copyFrom(newState.weatherData);
        this.dayString = newState.dayString;
        this.weatherID = newState.weatherID;
        this.drawRain = newState.drawRain;
        this.drawSnow = newState.drawSnow;
        this.drawWind = newState.drawWind;
        this.drawClouds = newState.drawClouds;
        this.drawFog = newState.drawFog;
        this.drawLightning = newState.drawLightning;
        this.drawSnowOnTheGround = newState.drawSnowOnTheGround;
        this.drawNight = newState.drawNight;
        this.drawAlert = newState.drawAlert;
        this.allDraws = new int[]{drawRain,drawSnow,drawWind,drawClouds,drawLightning,drawFog,drawSnowOnTheGround,drawNight};
    }
}
