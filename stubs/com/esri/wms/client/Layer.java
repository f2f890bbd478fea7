// Stand-in for the WMS client library's layer; as the WMS server's stand-in it also holds its features.
package com.esri.wms.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Layer {
    private final String title;
    private final boolean queryable;
    final List<Point> positions = new ArrayList<Point>();
    final List<java.util.Map<String, String>> features = new ArrayList<java.util.Map<String, String>>();

    public Layer(String title, boolean queryable) {
        this.title = title;
        this.queryable = queryable;
    }

    public String getTitle() {
        return title;
    }

    public boolean isQueryable() {
        return queryable;
    }

    public void addFeature(double x, double y, String... fieldsAndValues) {
        Point position = new Point();
        position.setX(x);
        position.setY(y);
        java.util.Map<String, String> feature = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
            feature.put(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        positions.add(position);
        features.add(feature);
    }
}
