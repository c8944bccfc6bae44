package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * The service cell of the weather-header screen.
 */
public class ServiceViewBinder3 extends ServiceViewBinder {
}
