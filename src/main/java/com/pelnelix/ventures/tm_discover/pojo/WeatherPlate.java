package com.pelnelix.ventures.tm_discover.pojo;

/**
 * The weather plate of the grid, with the weather once it is loaded.
 */
public class WeatherPlate {
    public Plates.Plate plate;
    public Weather weather;
}
