/*
 * A serializable map configuration holding an id, name, origin coordinates, rotation, description
 * and a property map. toString joins these into one line. The id defaults to 1 and the property
 * map starts empty.
 */
package app.map.model;

import app.camera.StringBuilderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GeoConfig implements Serializable {

    public Long id = 1L;
    public String name;
    public Double lonOrigin;
    public Double latOrigin;
    public Float rotation;
    public String description;
    public Map properties = new HashMap();

    public GeoConfig() {
        new HashMap();
        new HashMap();
        new ArrayList();
    }

    @Override
    public final String toString() {
        // Produces, for example, "1: Hall, lonOrigin = 8.5, latOrigin = 47.3, rotation = 0.0,
        // description = '" followed by the description and the closing quote.
        StringBuilder sb = new StringBuilder();
        sb.append(this.id);
        sb.append(": ");
        sb.append(this.name);
        sb.append(", lonOrigin = ");
        sb.append(this.lonOrigin);
        sb.append(", latOrigin = ");
        sb.append(this.latOrigin);
        sb.append(", rotation = ");
        sb.append(this.rotation);
        sb.append(", description = '");
        return StringBuilderUtil.join(sb, this.description, "'");
    }
}
