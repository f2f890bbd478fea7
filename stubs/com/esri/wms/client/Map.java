// Stand-in for the WMS client library's map; query answers GetFeatureInfo in place of a WMS server.
package com.esri.wms.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Map {
    private static final double TOLERANCE_PIXELS = 3;
    private final List<Layer> layers = new ArrayList<Layer>();
    private final double minX;
    private final double maxY;
    private final double pixelsPerUnitX;
    private final double pixelsPerUnitY;

    public Map(double minX, double minY, double maxX, double maxY, int width, int height) {
        this.minX = minX;
        this.maxY = maxY;
        pixelsPerUnitX = width / (maxX - minX);
        pixelsPerUnitY = height / (maxY - minY);
    }

    public void addLayer(Layer layer) {
        layers.add(layer);
    }

    public List<Layer> getQueryableLayers() {
        List<Layer> queryable = new ArrayList<Layer>();
        for (Layer layer : layers) {
            if (layer.isQueryable()) {
                queryable.add(layer);
            }
        }
        return queryable;
    }

    public Point toScreenPoint(Point mapPoint) {
        Point screenPoint = new Point();
        screenPoint.setX((mapPoint.getX() - minX) * pixelsPerUnitX);
        screenPoint.setY((maxY - mapPoint.getY()) * pixelsPerUnitY);
        return screenPoint;
    }

    /**
     * This stub ignores infoFormat and always answers with field maps, whereas a WMS client sends
     * it as GetFeatureInfo's INFO_FORMAT parameter, which picks the format of the server's answer.
     */
    public FeatureInfoResponse query(Point screenPoint, List<Layer> queryLayers, int featureCount, String infoFormat) {
        List<java.util.Map<String, String>> found = new ArrayList<java.util.Map<String, String>>();
        for (Layer layer : queryLayers) {
            for (int i = 0; i < layer.positions.size() && found.size() < featureCount; i++) {
                Point position = toScreenPoint(layer.positions.get(i));
                if (Math.hypot(position.getX() - screenPoint.getX(),
                        position.getY() - screenPoint.getY()) <= TOLERANCE_PIXELS) {
                    found.add(new LinkedHashMap<String, String>(layer.features.get(i)));
                }
            }
        }
        return new FeatureInfoResponse(found);
    }
}
