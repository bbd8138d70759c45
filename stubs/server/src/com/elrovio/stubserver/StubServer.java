/*
 * Stand-in for the company server (SKELETON: the net-layer work fills in the methods).
 */
package com.elrovio.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StubServer {
	private final HttpServer http;

	private StubServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port). */
	public static StubServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.start();
		return new StubServer(http);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
	}
}
