// Stand-in for the framework's point, in map units.
package com.esri.adf.web.data.geometry;

public class WebPoint extends WebGeometry {
    private final double x;
    private final double y;

    public WebPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public String getGeometryType() {
        return "point";
    }
}
