/*
 * Stand-in for the game's push server: java stubs/pushserver/PushServer.java PORT
 * Listens on loopback, prints each device id that registers (its first line), and sends every
 * line typed on standard input to the devices connected.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer {
	public static void main(String[] args) throws Exception {
		final List<PrintWriter> devices = new CopyOnWriteArrayList<PrintWriter>();
		final ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					String id = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
					System.out.println("registered " + id);
					devices.add(new PrintWriter(s.getOutputStream(), true));
				} catch (Exception e) {
					System.out.println(e);
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = stdin.readLine()) != null; ) {
			for (PrintWriter device : devices) {
				device.println(line);
			}
		}
		server.close();
	}
}
