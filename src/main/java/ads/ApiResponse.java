/*
 * Converts between a JSON object with string fields "ret" and "data" and an ApiResponse whose data
 * list is flat, with keys at even indexes and values at odd ones. fromJson splits data on ';' into
 * entries and each entry on '=' into a pair, and toJson joins the pairs back the same way. A field
 * missing in fromJson is skipped, which leaves ret null or the list empty.
 */
package ads;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse implements Serializable{
	private static final long serialVersionUID = 6509741605066968790L;
	private String ret =null;
	private List<String> data;
	public ApiResponse()
	{
		data = new ArrayList<String>();
	}
	public String getRet() {
		return ret;
	}
	public List<String> getData(){
		return data;
	}

	public static ApiResponse fromJson(JSONObject json)
	{
		ApiResponse res = new ApiResponse();
		try
		{
			res.ret = json.getString("ret");
		} catch (JSONException e)
		{

		}
		try
		{
			String elements[] = json.getString("data").split(";");
			for (String e : elements)
			{
				// An empty value ("a=") is kept; an entry with no '=', such as the empty data that an
				// empty list gives, adds nothing.
				String dt[] = e.split("=", -1);
				if (dt.length < 2)
				{
					continue;
				}

				// With "a=b=c" the split gives three parts, and only "a" and "b" are stored.
				res.data.add(dt[0]);
				res.data.add(dt[1]);
			}
		} catch (JSONException e)
		{

		}

		return res;
	}

    public static JSONObject toJson(ApiResponse res)
    {
        if(res == null)
        	return null;
        JSONObject json = new JSONObject();

        try
        {
            json.put("ret", res.getRet());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
		String packagedAppsData = "";
		// Steps two entries at a time, key then value: ["k1","v1","k2","v2"] becomes
		// "k1=v1;k2=v2", and an empty list gives an empty string.
		for (int i = 0; i <= res.getData().size() - 1; i += 2)
		{
			if (i != 0)
			{
				packagedAppsData += ";";
			}
			packagedAppsData += res.getData().get(i) + "=" + res.getData().get(i + 1);
		}

        try
        {
            json.put("data", packagedAppsData);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }
}
