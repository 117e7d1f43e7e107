package com.gallabex.messeinfo.email;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SmtpHelper {
	
	/**
	 * Check whether we can create a connection to the SMTP server and it answers with a 220 greeting
	 * 
	 * @param host
	 * @param port
	 * @return true if the server is reachable and ready, false otherwise
	 */
	public static boolean isSmtpServerReachable(String host, int port) {
		Socket socket = new Socket();
		InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
		try {
			// Connecting gives up after 4000 ms, and the resulting exception makes the method
			// return false.
			socket.connect(inetSocketAddress, 4000);
			socket.setSoTimeout(4000);
			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String line = br.readLine();
			
			if (line != null) {
				// An SMTP server signals readiness with reply code 220 in its greeting. Any other
				// first line counts as not ready.
				if (line.startsWith("220")) {
					return true;
				}
			}
		}
		catch (IOException e) {
			return false;
		}
		finally {
			// Runs on every path, including the successful return, so the connection is always
			// closed.
			quit(socket);
		}
		return false;
	}

	
	private static void quit(Socket socket) {
		if (socket != null) {
			try {
				if (socket.isConnected()) {
					PrintStream out = new PrintStream(socket.getOutputStream());
					out.println("QUIT");
					out.close();
				}
				socket.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
