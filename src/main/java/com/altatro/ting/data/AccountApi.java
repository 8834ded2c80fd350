/*
 * Wraps the dictionary service's account endpoints: registration, password login, password reset,
 * two OAuth code logins, VIP lookup, daily check-in, nickname change and avatar upload. Requests
 * go out through get2 and postJson (HttpURLConnection) or through Apache HttpClient. Each carries
 * the cached user agent and an Authorization header from HttpApi.buildAuthHeader. Non-2xx replies
 * in get2 and postJson reach checkResponse, which throws with the status code inside the message,
 * and public methods turn that text into int codes. Successful login bodies go through
 * saveLoginInfo into the tool_auth_* app settings, which isVip later reads.
 */
package com.altatro.ting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.altatro.dict.CustomizeManager;
import com.altatro.dict.util.SslHttpClients;
import com.altatro.dict.util.HttpsHelper;
import com.altatro.dict.util.JniApi;
import com.altatro.ting.EudicApplication;
import com.altatro.ting.io.model.LoginResponse;
import com.altatro.ting.ResourceIds;
import com.altatro.ting.util.TranslationHolder;
import com.altatro.ting.util.TranslateException;
import com.altatro.ting.util.TranslateParseException;
import com.altatro.ting.util.HttpApi;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountApi {
	/**
	 * Built once in the constructor and sent as both User-Agent and EudicUserAgent on every
	 * request this class builds itself; postForm sends neither header.
	 */
	private final String userAgent;

    private final Context context;

	/**
	 * Fills a resource format string with the product name resource, the app version and the
	 * device's ANDROID_ID, in that argument order.
	 */
	public AccountApi(final Context context) {
		this.context = context;
		final String aid = Settings.Secure.getString(
				this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		userAgent = String.format(
				context.getString(ResourceIds.user_agent_format), context.getString(ResourceIds.user_agent_product),
				CustomizeManager.getAppVersion(), aid);

	}

	/**
	 * Returns 1 after storing the login reply, 2 when the failure message contains "409", and 0 on
	 * any other failure. The code is found in the message because checkResponse builds text such
	 * as "Error response 409 Conflict for ...".
	 */
	public int register(String username, String password) {
		String url = null;
		try {
			// UTF-8 is a charset every Java platform must support, so the catch below is not
			// expected to run.
			url = String
					.format("http://api.dictionary.example/api/v2/auth/newaccount?username=%s&password=%s",
							URLEncoder.encode(username, "UTF-8"), URLEncoder
									.encode(password, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			saveLoginInfo(get2(url));
			return 1;
		} catch (Exception e) {
			if (e.getMessage().contains("409")) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Returns the raw response body, or null when get2 throws.
	 */
	public String resetPassword(String username) {
		String url = null;
		try {
			url = String.format(
					"http://api.dictionary.example/api/v2/auth/ResetPassword/%s",
					URLEncoder.encode(username, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String result = null;
		try {
			result = get2(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same flow as register, but a message containing "401" maps to 3 instead of 2.
	 */
	public int authorize(String username, String password) {
		String url = null;
		try {
			url = String
					.format("http://api.dictionary.example/api/v2/auth/authorize?username=%s&password=%s",
							URLEncoder.encode(username, "UTF-8"), URLEncoder
									.encode(password, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			saveLoginInfo(get2(url));
			return 1;
		} catch (Exception e) {
			if (e.getMessage().contains("401")) {
				return 3;
			}
		}
		return 0;
	}

	/**
	 * Trades an OAuth authorization code for an access token by form POST, with client id and
	 * secret looked up through JniApi under the "sina" key. It returns false when postForm yields
	 * null, meaning a non-200 reply or an error.
	 */
	public boolean loginWithWeibo(String code) {
		boolean ret = false;
		// http request with Client
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("code", code));
		list
				.add(new BasicNameValuePair("client_id", JniApi
						.getApiKey(context.getString(ResourceIds.api_key_app), "sina")));
		list.add(new BasicNameValuePair("client_secret", JniApi
				.getApiSecret(context.getString(ResourceIds.api_key_app), "sina")));
		list.add(new BasicNameValuePair("redirect_uri", context
				.getString(ResourceIds.weibo_redirect_uri)));

		String request = postForm(
				"https://api.weibo.com/oauth2/access_token", list);
		if (request != null) {
			Gson gson = new Gson();
			// Gson reads into a raw map, so a numeric uid arrives as a Double and is written into
			// the login JSON that way.
			HashMap<?, ?> params = gson.fromJson(request, HashMap.class);
			JSONObject json = new JSONObject();
			try {
				json.put("openid_accesstoken", (String) params.get("access_token"));
				json.put("openid_type", "weibo");
				json.put("openid", params.get("uid"));
				ret = loginWithOpenId(json.toString());

			} catch (JSONException e) {
				// The throw keyword lets the compiler see this branch end; sneakyThrow itself
				// never returns.
				throw AccountApi.<RuntimeException>sneakyThrow(e);
			}
		}
		return ret;
	}

	/**
	 * Lower-casing before the contains check makes the https test case-insensitive. Each call
	 * creates its own client and shuts its connection manager down in finally, so no client
	 * outlives one call.
	 */
	static private String postForm(String urlStr, List<NameValuePair> params) {
		String ret = null;
		HttpClient httpclient = null;
		try {
			String urlStr1 = urlStr.toLowerCase();
			if (urlStr1.contains("https://")) {
				httpclient = SslHttpClients.createHttpClient();
			} else {
				httpclient = new DefaultHttpClient();
			}
			HttpPost httppost = new HttpPost(urlStr);
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
			httppost.setEntity(entity);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();
			// The body is read whatever the status and joined without line breaks; it is only
			// returned when the status is exactly 200, otherwise null is returned.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			if (response.getStatusLine().getStatusCode() == 200) {
				ret = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return ret;
	}

	/**
	 * Unlike the other login, a non-2xx reply here makes get2 throw IOException out of this method
	 * instead of returning false.
	 */
	public boolean loginWithQq(String code) throws IOException, JSONException {
		String accessToken = null;
		String openId = null;
		boolean ret = false;

		String request = get2(String
				.format("https://graph.qq.com/oauth2.0/token?grant_type=authorization_code&client_id=%s&client_secret=%s&code=%s&state=dictapp&redirect_uri=http%%3A%%2F%%2Fwww.dictionary.example",
						JniApi.getApiKey(context.getString(ResourceIds.api_key_app), "qq"),
						JniApi.getApiSecret(context.getString(ResourceIds.api_key_app), "qq"),
						code));
		if (request != null) {
			// The token endpoint answers in form-encoded text, and 13 is the length of
			// "access_token=". For "access_token=ABC&expires_in=7", pos1 is 0 and end is 16,
			// giving substring(13, 16) = "ABC". Without a following '&' the value runs to the end
			// of the text.
			int pos1 = request.indexOf("access_token=");
			if (pos1 < 0) {
				return false;
			}
			int end = request.indexOf('&', pos1 + 13);
			accessToken = request.substring(pos1 + 13, end < 0 ? request.length() : end);
			request = get2(String.format(
					"https://graph.qq.com/oauth2.0/me?access_token=%1$s",
					accessToken));
			if (request != null) {
				// 9 is the length of openid":" (quote included). For {"openid":"XYZ"}, pos1 is 2,
				// the closing quote sits at 14, and substring(11, 14) = "XYZ".
				pos1 = request.indexOf("openid\":\"");
				if (pos1 < 0 || (end = request.indexOf('"', pos1 + 9)) < 0) {
					return false;
				}
				openId = request.substring(pos1 + 9, end);
				JSONObject json = new JSONObject();
				json.put("openid_accesstoken", accessToken);
				json.put("openid_type", "qq");
				json.put("openid", openId);
				ret = loginWithOpenId(json.toString());
			}
		}
		return ret;
	}

	/**
	 * Any failure, from HTTP or parsing, is printed and reported as false.
	 */
	private boolean loginWithOpenId(String json) {
		boolean ret = false;
		try {
			String result = postJson(
					"http://api.dictionary.example/api/v2/auth/LoginAccountWithOpenId",
					json, "application/json");
			saveLoginInfo(result);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

    public boolean isVip() {
		// No stored user id means no login, so false is returned without a network call.
		if (JniApi.getAppSetting("tool_auth_UserId") == null) {
			return false;
		} else {
			String result = null;
			try {
				result = get2("http://api.dictionary.example/api/v2/auth/UserInfo");
				if (result != null) {
					// Rewriting the JSON literals true and false into quoted "1" and "0" makes the
					// VIP flag a string. For example, "istingvip":true becomes "istingvip":"1",
					// which Integer.parseInt reads as 1. The rewritten text, not the original, is
					// what gets cached.
					result = result.replace("true", "\"1\"").replace("false", "\"0\"");
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editor.putString("key_user_info",result);
					// commit writes the preference synchronously before the VIP value is parsed.
					editor.commit();
					Gson gson = new Gson();
					HashMap<?, ?> params = gson.fromJson(result, HashMap.class);
					Object vipValue = params.get("istingvip");
					if (vipValue != null) {
						String status = String.valueOf(vipValue);
						EudicApplication.setVipStatus(status);
						return Integer.parseInt(status) == 1;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * The Authorization header may be null when the URL fails URI parsing. The body is encoded
	 * with the platform default charset. checkResponse must run before getInputStream so that
	 * error statuses become messages carrying the code.
	 */
	private String postJson(String urlStr, String content, String contentType)
			throws IOException {
		String urlStr1 = urlStr.toLowerCase();
		if (urlStr1.contains("https://")) {
			HttpsHelper.prepare();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(urlStr)
				.openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setRequestProperty("EudicUserAgent", userAgent);
		if (contentType != null) {
			connection.setRequestProperty("Content-Type", contentType);
		}
		String auth = null;
		try {
			auth = HttpApi.buildAuthHeader(new URI(urlStr));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		connection.setRequestProperty("Authorization", auth);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.connect();
		if (content != null) {
			OutputStream out = connection.getOutputStream();
			out.write(content.getBytes());
			out.flush();
			out.close();
		}
		try {
			checkResponse(connection);
			InputStream stream = connection.getInputStream();
			return readStream(stream);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * It first reads the reply as a raw map with a nested "profile" map, where missing fields
	 * become the string "null" through String.valueOf. If any step throws, for example when
	 * "profile" is absent and the get on null fails, keys already written stay until the
	 * LoginResponse fallback writes all six again. Failures in the fallback are only printed, so
	 * callers still report success.
	 */
	private static void saveLoginInfo(String json) {
		Gson gson = new Gson();
		try {
			HashMap<?, ?> params = gson.fromJson(json, HashMap.class);
			JniApi.setAppSetting("tool_auth_UserId",
					String.valueOf(params.get("userid")));
			JniApi.setAppSetting("tool_auth_AccessToken",
					String.valueOf(params.get("token")));
			JniApi.setAppSetting("tool_auth_UserName",
					String.valueOf(params.get("username")));
			JniApi.setAppSetting("tool_auth_profile_nickname",
					String.valueOf(((HashMap<?, ?>) params.get("profile")).get("nickname")));
			JniApi.setAppSetting("tool_auth_profile_email",
					String.valueOf(((HashMap<?, ?>) params.get("profile")).get("email")));
			JniApi.setAppSetting("tool_auth_profile_gender",
					String.valueOf(((HashMap<?, ?>) params.get("profile")).get("gender")));
		} catch (Exception e) {
			try {
				LoginResponse response = gson.fromJson(json, LoginResponse.class);
				JniApi.setAppSetting("tool_auth_UserId",
                        response.getUserid());
				JniApi.setAppSetting("tool_auth_AccessToken",
                        response.getToken());
				JniApi.setAppSetting("tool_auth_UserName",
                        response.getUsername());
				JniApi.setAppSetting("tool_auth_profile_nickname",
                        response.getNickname());
				JniApi.setAppSetting("tool_auth_profile_email",
                        response.getEmail());
				JniApi.setAppSetting("tool_auth_profile_gender",
                        response.getGender());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Returns 1 for status 200, 2 for 409 (any other status or an exception gives 0); the body is
	 * never read.
	 */
	public int checkIn() {
		HttpClient httpclient = new DefaultHttpClient();
		int result = 0;
		try {
			HttpPost httppost = createPost("http://api.dictionary.example/api/v3/user/checkin");
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = 1;
			} else if (response.getStatusLine().getStatusCode() == 409) {
				result = 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * The stored email is sent with the new nickname. The reply maps to 1 on success, -1 when the
	 * message contains "304", and 0 for "404", for a JSONException or for anything else.
	 */
	public int updateNickname(String nickname) {
		try {
			JSONObject json = new JSONObject();
			json.put("nickname", nickname);
			json.put("email", JniApi.getAppSetting("tool_auth_profile_email"));
			postJson("http://api.dictionary.example/api/v3/user/nickname",
					json.toString(), "application/json");
			return 1;
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			String msg = e2.getMessage();
			if (msg.contains("404")) {
				return 0;
			} else if (msg.contains("304")) {
				return -1;
			}
		}
		return 0;
	}

	/**
	 * Returns 0 on every path; an IOException from get2 is only printed.
	 */
	private int fetchProfile() {
		try {
			String result = get2("http://api.dictionary.example/api/v3/user/profile");
			if (TextUtils.isEmpty(result)) {
				saveLoginInfo(result);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * The multipart part is named FileBody with file name userIcon.jpg and is added only for a
	 * non-empty array. Only status 201 counts as success, and the body is read and dropped.
	 */
	public boolean uploadAvatar(byte[] file) {
		boolean ret = false;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(
					"http://api.dictionary.example/api/v3/user/avatar");

			httpPost.addHeader("User-Agent", userAgent);
			httpPost.addHeader("EudicUserAgent", userAgent);
			String auth = null;
			try {
				auth = HttpApi.buildAuthHeader(new URI(
						"http://api.dictionary.example/api/v3/user/avatar"));
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			httpPost.addHeader("Authorization", auth);

			MultipartEntity multipartEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE)
					;
			if (file.length > 0) {
				multipartEntity.addPart("FileBody", new ByteArrayBody(file,
						"userIcon.jpg"));
			}
			httpPost.setEntity(multipartEntity);
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			if (response.getStatusLine().getStatusCode() == 201) {
				ret = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return ret;
	}

	/**
	 * setHeader here and addHeader in createPost give the same headers on a fresh request, since
	 * none exist yet.
	 */
	private HttpGet createGet(String urlStr) {
		HttpGet get = new HttpGet(urlStr);
		get.setHeader("User-Agent", userAgent);
		get.setHeader("EudicUserAgent", userAgent);
		String auth = null;
		try {
			auth = HttpApi.buildAuthHeader(new URI(urlStr));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		get.setHeader("Authorization", auth);
		return get;
	}

	private HttpPost createPost(String urlStr) {
		HttpPost post = new HttpPost(urlStr);
		post.addHeader("User-Agent", userAgent);
		post.addHeader("EudicUserAgent", userAgent);
		String auth = null;
		try {
			auth = HttpApi.buildAuthHeader(new URI(urlStr));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		post.addHeader("Authorization", auth);
		return post;
	}

	/**
	 * Mirror of postJson without a request body; any non-2xx status leaves through checkResponse
	 * as an exception.
	 */
	private String get2(String urlStr) throws IOException {
		String urlStr1 = urlStr.toLowerCase();
		if (urlStr1.contains("https://")) {
			HttpsHelper.prepare();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(urlStr)
				.openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		connection.setRequestProperty("EudicUserAgent", userAgent);
		String auth = null;
		try {
			auth = HttpApi.buildAuthHeader(new URI(urlStr));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		connection.setRequestProperty("Authorization", auth);
		connection.setRequestMethod("GET");
		connection.connect();
		try {
			checkResponse(connection);
			InputStream stream = connection.getInputStream();
			return readStream(stream);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Lines are joined without their line breaks, and the reader is closed in finally even when
	 * reading fails.
	 */
	private static String readStream(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder builder = new StringBuilder();
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} finally {
			reader.close();
		}
		return builder.toString();
	}

	/**
	 * An IOException from getResponseCode leaves the code at 0, which falls outside 200–299 and so
	 * still throws.
	 */
	private static void checkResponse(HttpURLConnection connection) throws IOException {
		int responseCode = 0;
		try {
			responseCode = connection.getResponseCode();
		} catch (IOException e) {
		}
		if (responseCode >= 200 && responseCode < 300) {
			return;
		}
		String errorMessage = null;
		// A null error stream, unparsable JSON or a missing result all land in the empty catch and
		// leave errorMessage null.
		try {
			String msg = readStream(connection.getErrorStream());
			Gson gson = new Gson();
			TranslationHolder err = gson.fromJson(msg, TranslationHolder.class);
			errorMessage = err.result.message;
		} catch (Exception e) {
		}
		String message = "Error response " + responseCode + " "
				+ connection.getResponseMessage()
				+ (errorMessage == null ? "" : ": " + errorMessage) + " for "
				+ connection.getURL();

		// An error message containing "auth" in any case selects TranslateParseException; every
		// other failure becomes TranslateException.
		boolean tokenExpired = ((errorMessage != null) && (errorMessage
				.toLowerCase().contains("auth")));
		if (tokenExpired) {
			throw new TranslateParseException(message);
		} else {
			throw new TranslateException(message);
		}

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, and T is inferred as RuntimeException at the call
		// site, so the original checked exception propagates unchanged and undeclared.
		throw (T) thrown;
	}

}
