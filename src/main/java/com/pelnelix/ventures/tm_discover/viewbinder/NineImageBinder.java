package com.pelnelix.ventures.tm_discover.viewbinder;

/**
 * A service cell of a nine-grid ("jgg") plate, three in a row.
 */
public class NineImageBinder extends ServiceViewBinder {
}
