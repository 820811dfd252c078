// Stands in for the Baidu map SDK's ReverseGeoCodeResult: the answer to a reverse lookup, which the
// code never asks for (its listeners only have to take one).
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
    private ReverseGeoCodeResult() {
    }
}
