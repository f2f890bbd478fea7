// Does the framework's part: see README.md.
import com.esri.adf.web.data.WebContext;
import com.esri.adf.web.data.WebLayerInfo;
import com.esri.adf.web.data.geometry.WebPoint;
import com.esri.adf.web.data.geometry.WebSpatialReference;
import com.esri.adf.web.data.query.IdentifyCriteria;
import com.esri.adf.web.data.query.QueryResult;
import com.esri.adf.web.data.query.WebQuery;
import com.esri.adf.web.wms.data.WMSMapResource;
import com.esri.adf.web.wms.data.query.WMSQueryFunctionality;
import com.esri.wms.client.Layer;
import com.esri.wms.client.Map;

import java.util.List;

public class IdentifyExample {
    public static void main(String[] args) throws Exception {
        // The extent is 0 to 100 map units on both axes, drawn at 400 by 400 pixels, so one map
        // unit is four pixels and the map's 3-pixel hit tolerance is 0.75 map units.
        Map map = new Map(0, 0, 100, 100, 400, 400);
        Layer trees = new Layer("Trees", true);
        trees.addFeature(10, 20, "ID", "1", "NAME", "Oak", "HEIGHT", "12");
        // Roads is not queryable, so it gets no query layer and its feature is never returned,
        // even though it sits at the same spot as the others.
        Layer roads = new Layer("Roads", false);
        roads.addFeature(10, 20, "NAME", "Main Street");
        Layer wells = new Layer("Wells", true);
        wells.addFeature(10, 20, "DEPTH", "40", "OWNER", "Town");
        map.addLayer(trees);
        map.addLayer(roads);
        map.addLayer(wells);
        WMSMapResource resource = new WMSMapResource(map, new WebSpatialReference());
        WebContext context = new WebContext();
        context.addResource("wms", resource);
        WMSQueryFunctionality functionality = new WMSQueryFunctionality();
        functionality.initFunctionality(resource);
        List<WebLayerInfo> layers = functionality.getQueryLayers();
        for (WebLayerInfo layer : layers) {
            System.out.println("Query layer " + layer.getId() + ": " + layer.getName());
        }
        // args[0] and args[1] are x and y in map units, and both are required. For example, "10
        // 20" should hit Oak and the Town well but not Main Street.
        WebPoint point = new WebPoint(Double.parseDouble(args[0]), Double.parseDouble(args[1]));
        // No layer definitions are passed, so only the criteria's own settings take part.
        List<QueryResult> results = functionality.find(new IdentifyCriteria(point), new WebQuery(context, null), layers);
        System.out.println(results.size() + " results");
        for (QueryResult result : results) {
            // getDetails prints null when details are not fetched.
            System.out.println(result.getLayer().getName() + ": " + result.getName() + " " + result.getDetails());
        }
    }
}
