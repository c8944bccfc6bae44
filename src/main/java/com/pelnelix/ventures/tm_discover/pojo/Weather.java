/*
 * Public-field model of the current reading, its air quality and its city; nested objects can be
 * null, and WeatherViewBinder checks each one before reading it.
 */
package com.pelnelix.ventures.tm_discover.pojo;

public class Weather {
    public NowWeather nowWeather;
    public City city;

    public static class NowWeather {
        public String weatherPic;
        public String temperature;
        public String humidity;
        /**
         * HH:mm of the reading.
         */
        public String temperatureTime;
        public Aqi aqi;
    }

    public static class Aqi {
        public String quality;
    }

    public static class City {
        public String city;
        public String distinct;
    }
}
