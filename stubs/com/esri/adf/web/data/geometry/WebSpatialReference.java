// Stand-in for the framework's spatial reference.
package com.esri.adf.web.data.geometry;

public class WebSpatialReference {
}
