/*
 * Looks up a string ID by key in an internal map and returns an empty string when the key is
 * absent.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalyticsMap {
    Map<String, String> mapID;
    public FirebaseAnalyticsMap()
    {
        mapID = new HashMap<>();
        mapID.clear();
    }

    public String GetIDByKey(String strKey)
    {
        // An absent key gives "" instead of null, so callers can use the result without a null
        // check.
        if(mapID.containsKey(strKey))
            return mapID.get(strKey);
        return "";
    }
}
