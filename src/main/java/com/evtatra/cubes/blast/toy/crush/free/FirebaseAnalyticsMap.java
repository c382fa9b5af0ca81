/*
 * Looks up a string by key in a HashMap, returning an empty string when the key is absent.
 */
package com.evtatra.cubes.blast.toy.crush.free;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAnalyticsMap {
    Map mapID;
    public FirebaseAnalyticsMap()
    {
        mapID = new HashMap();
        mapID.clear();
    }

    public String GetIDByKey(String strKey)
    {
        if(mapID.containsKey(strKey))
            return (String)mapID.get(strKey);
        return "";
    }
}
