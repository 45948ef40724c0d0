/*
 * Stand-in for the ISD authorization host, a server that cannot be had here. It is not part of
 * the library: it lets the SDK, the toolkit, the tests and the example run on this machine.
 *
 * It listens on loopback only: TCP for fixed-format requests (4 length digits first) and
 * name-value-pair requests (ending in '~'), HTTP POST for XML requests. Each request is decoded
 * with the library's own message definitions (xml/ims_spec.xml) and processors, and answered
 * from what was received: the response definition's fields are copied from the request where
 * they share a name, RESP_MESS approves when TEND_AMOU is a positive number and ACCO_NUMB all
 * digits, ACTIVE_KEY_UPDATE is Y when the request's KEY_ID is older than the newest key issued,
 * and a KM request gets a fresh KEY_ID and CURR_KEY.
 *
 * Start: java -cp target/classes:target/test-classes isdhost.IsdHostStandIn [tcpPort [httpPort]]
 */
package isdhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvirix.jec.crypto.StandInKeyIssuer;
import com.welvirix.jec.util.StreamUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cydalin.common.container.mf.FieldFormatDfn;
import cydalin.common.container.mf.IMSMessageMgr;
import cydalin.common.container.mf.IMSMsgFormatDfn;
import cydalin.common.format.ISDFixedFormatProcessor;
import cydalin.common.format.MspNvpProcessor;
import cydalin.common.format.XMLProcessor;

import symevex.xml.SpecificationParser;

import com.welvirix.toolkit.spec.IsdJavaToolkitMsgSpecificationHandler;

public class IsdHostStandIn
{
	public static final String APPROVED = "T44556APPROVED";
	public static final String DECLINED = "T00000DECLINED";

	/** Every request received, decoded, oldest first. */
	public static final List<Map> RECEIVED = Collections.synchronizedList(new ArrayList<Map>());

	private static int lastKeyId = 0;

	public static void main(String[] args) throws Exception
	{
		int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 4002;
		int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		start(tcpPort, httpPort);
		System.out.println("IsdHostStandIn: listening on loopback, TCP " + tcpPort + ", HTTP " + httpPort);
		Thread.currentThread().join();
	}

	/**
	 * Loads the message definitions and starts both listeners on daemon threads.
	 */
	public static void start(int tcpPort, int httpPort) throws Exception
	{
		new SpecificationParser(new IsdJavaToolkitMsgSpecificationHandler())
				.parse(IsdHostStandIn.class.getClassLoader().getResourceAsStream("xml/ims_spec.xml"));

		final ServerSocket server = new ServerSocket(tcpPort, 50, InetAddress.getLoopbackAddress());
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						final Socket socket = server.accept();
						daemon(new Runnable() {
							public void run() { serve(socket); }
						});
					} catch (IOException e) {
						return;
					}
				}
			}
		});

		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				XMLProcessor xml = new XMLProcessor();
				String reply = xml.createISDXMLFormatMessage(answer(xml.decodeMessage(StreamUtil.readBytes(exchange.getRequestBody()), null)), "S");
				byte[] body = reply == null ? new byte[0] : reply.getBytes();
				exchange.getResponseHeaders().set("Content-Type", "text/xml");
				exchange.sendResponseHeaders(reply == null ? 400 : 200, body.length == 0 ? -1 : body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		http.start();
	}

	private static void daemon(Runnable task)
	{
		Thread thread = new Thread(task, "IsdHostStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers the requests of one connection until the client closes it. */
	private static void serve(Socket socket)
	{
		try {
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			int first;
			while ((first = in.read()) >= 0) {
				ByteArrayOutputStream request = new ByteArrayOutputStream();
				request.write(first);
				if (Character.isDigit(first)) {
					copy(in, request, 3);
					copy(in, request, Integer.parseInt(request.toString()) - 4);
					out.write(fixedReply(request.toByteArray()));
				} else {
					int b;
					while ((b = in.read()) >= 0 && b != '~') {
						request.write(b);
					}
					MspNvpProcessor nvp = new MspNvpProcessor();
					out.write((nvp.createNVP_Message(answer(nvp.parseNVP_Message(request.toString()))) + "~").getBytes());
				}
				out.flush();
			}
		} catch (Exception e) {
			System.out.println("IsdHostStandIn: connection ended: " + e);
		} finally {
			try { socket.close(); } catch (IOException e) { }
		}
	}

	private static void copy(InputStream in, ByteArrayOutputStream to, int count) throws IOException
	{
		for (int i = 0; i < count; i++) {
			int b = in.read();
			if (b < 0) throw new IOException("request ended early");
			to.write(b);
		}
	}

	private static byte[] fixedReply(byte[] request) throws Exception
	{
		String id = new String(request, 4, 2).trim();
		IMSMsgFormatDfn requestDfn = IMSMessageMgr.getInstance().getMessageDfn(id, "Q");
		IMSMsgFormatDfn replyDfn = IMSMessageMgr.getInstance().getMessageDfn(id, "S");
		if (requestDfn == null || replyDfn == null) {
			throw new IOException("no definition for message " + id);
		}
		HashMap decoded = new HashMap();
		new ISDFixedFormatProcessor().decodeMessage(request, decoded, requestDfn);
		return new ISDFixedFormatProcessor().encodeMessage(answer(decoded), replyDfn);
	}

	/** Builds the reply map for a decoded request. */
	static synchronized HashMap answer(Map request)
	{
		RECEIVED.add(request);
		String id = String.valueOf(request.get("MESS_ID")).trim();
		System.out.println("IsdHostStandIn: received " + id + " " + request);

		HashMap reply = new HashMap();
		IMSMsgFormatDfn replyDfn = IMSMessageMgr.getInstance().getMessageDfn(id, "S");
		if (replyDfn != null) {
			List fields = replyDfn.getFieldFormatList();
			for (int i = 1; i < fields.size(); i++) {
				String name = ((FieldFormatDfn)fields.get(i)).getName();
				if (request.containsKey(name)) {
					reply.put(name, request.get(name));
				}
			}
		}
		reply.put("MESS_ID", id);
		if (id.equals("KM")) {
			try {
				reply.put("CURR_KEY", StandInKeyIssuer.newKey());
				reply.put("KEY_ID", String.valueOf(++lastKeyId));
			} catch (Exception e) {
				System.out.println("IsdHostStandIn: no key issued: " + e);
			}
		} else {
			reply.put("RESP_MESS", approves(request) ? APPROVED : DECLINED);
			// A client that encrypts with an older key than the newest issued is told to update.
			String keyId = String.valueOf(request.get("KEY_ID")).trim();
			reply.put("ACTIVE_KEY_UPDATE", keyId.matches("0*[1-9][0-9]*") && Integer.parseInt(keyId) < lastKeyId ? "Y" : "N");
		}
		return reply;
	}

	private static boolean approves(Map request)
	{
		String amount = String.valueOf(request.get("TEND_AMOU")).trim();
		String account = String.valueOf(request.get("ACCO_NUMB")).trim();
		return amount.matches("0*[1-9][0-9]*") && account.matches("[0-9]+");
	}
}
