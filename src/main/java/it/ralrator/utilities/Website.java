package it.ralrator.utilities;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

public class Website {

	public enum Method {
		GET, POST
	}

	private static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	public static String getContent(String url) throws IOException {
		return getContent(url, Method.GET, null);
	}

	public static String getContent(String url, Method method, String parameters) throws IOException {
		return getContent(url, method, null, null, parameters);
	}

	/**
	 * @param headers     extra request headers, or null
	 * @param contentType the type of the POST body, or null for a form
	 * @param parameters  url-encoded parameters: appended to the url (GET) or sent as the body (POST), or null
	 * @return the body of the response, without the last line break
	 * @throws IOException with the text "HTTP Response" if the server does not answer with a 2xx status
	 */
	public static String getContent(String url, Method method, Map<String, String> headers, String contentType, String parameters) throws IOException {
		if (parameters != null && method == Method.GET)
			url += (url.contains("?") ? "&" : "?") + (parameters.startsWith("?") ? parameters.substring(1) : parameters);
		HttpRequest.Builder request;
		try {
			request = HttpRequest.newBuilder(URI.create(url));
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid URL " + url, e);
		}
		if (headers != null) headers.forEach(request::header);
		if (method == Method.POST) request.header("Content-Type", contentType != null ? contentType : "application/x-www-form-urlencoded");
		request.method(method.name(), method == Method.POST && parameters != null ? HttpRequest.BodyPublishers.ofString(parameters) : HttpRequest.BodyPublishers.noBody());

		HttpResponse<String> response;
		try {
			response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new InterruptedIOException("Interrupted while waiting for " + url);
		}
		if (response.statusCode() < 200 || response.statusCode() > 299)
			throw new IOException("HTTP Response code " + response.statusCode() + " for URL " + url);
		return response.body().replaceAll("\\R+$", "");
	}

}
