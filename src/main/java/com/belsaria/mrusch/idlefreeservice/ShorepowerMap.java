package com.belsaria.mrusch.idlefreeservice;

/**
 * Map of Shorepower electrification sites: a map search centred on the dealer map's point and
 * zoom, shown as IdleFreeMap shows its map.
 */
public class ShorepowerMap extends IdleFreeMap {

    @Override
    protected String mapUrl () {
        return "https://www.google.com/maps/search/Shorepower/@41.117595084208155,-96.57140192500003,5z";
    }
}
