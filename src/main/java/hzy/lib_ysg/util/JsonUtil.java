/*
 * Reports whether a string parses as a JSON object; null or any parse failure gives false.
 */
package hzy.lib_ysg.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类
 */
public class JsonUtil {
	/**
	 * 验证是否是json
	 */
	public static boolean IsJson(String Response) {
		if (Response == null) {
			return false;
		}
		try {
			// A top-level JSON array string also throws here, so it returns false.
			JSONObject json = new JSONObject(Response);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
}
