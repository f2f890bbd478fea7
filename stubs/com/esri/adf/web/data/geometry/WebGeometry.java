// Stand-in for the framework's geometry base class.
package com.esri.adf.web.data.geometry;

public abstract class WebGeometry {
    public abstract String getGeometryType();
}
