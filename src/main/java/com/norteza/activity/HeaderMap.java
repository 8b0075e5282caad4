/*
 * A HashMap of String keys to String values whose toString renders each entry as an HTML line: a
 * bold key with a colon, then the value and a <br>, in the map's own unspecified iteration order.
 */
package com.norteza.activity;

import java.util.HashMap;

public class HeaderMap extends HashMap<String, String>{
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String key: this.keySet()) {
            stringBuilder.append("<b>" + key + ":</b> " + this.get(key) + "<br>");
        }
        return stringBuilder.toString();    
    }
}
