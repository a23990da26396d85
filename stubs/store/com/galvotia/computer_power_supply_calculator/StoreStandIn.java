package com.galvotia.computer_power_supply_calculator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app store's details page, compiled with the tests only: nothing here can reach
 * the store. A small HTTP server on 127.0.0.1 answers /store/apps/details?id=... with the version
 * that serve() was given, in the two markups that the app reads (an itemprop="softwareVersion"
 * element, and elements of class htlgb, the seventh holding the version), or 404 Not Found when
 * no version is set. The store's https requests reach it through a URL stream handler factory,
 * installed once per JVM; every other protocol and host is left to the JDK.
 */
final class StoreStandIn {

	private static final String STORE_HOST = "play.google.com";
	private static final String PORT_PROPERTY = "store.standin.port";
	private static HttpServer server;
	private static volatile String version;

	private StoreStandIn() {
	}

	/** Serves the given version from now on; null makes the page answer 404. */
	static synchronized void serve(String storeVersion) throws IOException {
		version = storeVersion;
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/store/apps/details", StoreStandIn::answer);
			server.start();
		}
		// The factory may only be set once per JVM, and the tests' class loaders may each load
		// this class: the property says it is set, and where to send the requests now.
		if (System.getProperty(PORT_PROPERTY) == null) {
			URL https = new URL("https://" + STORE_HOST + "/");
			URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					if (!STORE_HOST.equals(url.getHost())) {
						return new URL(https, url.toExternalForm()).openConnection();
					}
					int port = Integer.parseInt(System.getProperty(PORT_PROPERTY));
					return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
				}
			} : null);
		}
		System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String served = version;
		if (served == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String id = exchange.getRequestURI().getQuery().replaceAll(".*\\bid=([^&]*).*", "$1");
		StringBuilder page = new StringBuilder("<html><head><title>" + id + "</title></head><body>");
		page.append("<div itemprop=\"softwareVersion\">").append(served).append("</div>");
		for (int i = 1; i < 7; i++) {
			page.append("<div class=\"htlgb\">Detail ").append(i).append("</div>");
		}
		page.append("<div class=\"htlgb\">").append(served).append("</div></body></html>");
		byte[] body = page.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
