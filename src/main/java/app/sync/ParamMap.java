/*
 * Map of string parameters in insertion order. Storing a "download" entry also stores a derived
 * "checksum" entry.
 */
package app.sync;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamMap extends LinkedHashMap
{
    public String tag;
    public String note = null;

    public String putParam(String name, String val)
    {
        String previous = (String) super.put(name, val);
        if ("download".equals(name))
        {
            // a "download" entry also gets a "checksum" copy of its JSON
            try
            {
                // If the value is not valid JSON, the empty catch leaves only the plain download
                // entry in place.
                JSONObject obj = new JSONObject(val);
                obj.put("work", "checksum");
                super.put("checksum", obj.toString());
            }
            catch (JSONException e)
            {

            }
        }
        return previous;
    }

    /**
     * Generic put goes through putParam, so a key or value that is not a String throws
     * ClassCastException.
     */
    @Override
    public Object put(Object name, Object val)
    {
        return putParam((String) name, (String) val);
    }
}
