/*
 * Links the game to a payment server over one socket, with the address read from metadata. A send
 * thread checks PayService.orderId every 5 seconds and writes each id it has not yet written. A
 * receive thread parses each read from the server as JSON and passes it to the static recharge
 * handler. Both threads share the socket; the static queue and handler are shared by all
 * instances.
 */
package com.fenredor.example.test.recharge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.powerking.sdkclient.PayService;
import com.fenredor.powerking.sdkclient.Util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.CharBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class GameClient {
	/**
	 * Holds the order ids already sent, so each PayService.orderId value is written only once. It
	 * holds the 20 latest ids; the oldest is dropped to make room.
	 */
	private static final BlockingQueue<String> queue = new ArrayBlockingQueue<String>(
			20);

	/**
	 * 发送orderId
	 */
	class SendThread extends Thread {
		private Socket socket;

		public SendThread(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			while (true) {
				try {
					String orderId = "";
					if (PayService.orderId != null
							&& !queue.contains(PayService.orderId)) {
						// ArrayBlockingQueue.add throws when the queue is full, so a slot is freed
						// first.
						if (queue.remainingCapacity() == 0) queue.poll();
						queue.add(PayService.orderId);
						orderId = PayService.orderId;
						// The writer is never closed, because closing it would close the socket's
						// output stream.
						PrintWriter pw = new PrintWriter(
								new OutputStreamWriter(socket.getOutputStream()));
						pw.write(orderId);
						pw.flush();
					} else {
						// No new id was found, so the thread waits 5 seconds before checking
						// again.
						Thread.sleep(5000);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public String getSend() throws InterruptedException {
			Thread.sleep(10000);
			// Whole units of 100 seconds since the epoch, for example 1700000000000 ms gives
			// "17000000".
			return System.currentTimeMillis() / 100000 + "";
		}
	}

	/**
	 * 接收充值通知
	 */
	class ReceiveThread extends Thread {
		private Socket socket;

		public ReceiveThread(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			while (true) {
				try {
					Reader reader = new InputStreamReader(socket.getInputStream());
					CharBuffer charBuffer = CharBuffer.allocate(8192);
					int index = -1;
					while ((index = reader.read(charBuffer)) != -1) {
						// Flipping limits toString to the chars just read; clear() at the end
						// readies the buffer for the next read.
						charBuffer.flip();
						try {
							// Each read is parsed on its own, so a notice split across two reads
							// fails to parse and is only logged.
							JSONObject nodifyObj = JSON.parseObject(charBuffer.toString());
							nodifyRecharge(nodifyObj);
							System.out.println(index + "client:" + nodifyObj);
						} catch (Exception e) {
							e.printStackTrace();
						}
						charBuffer.clear();
					}
					// The server closed the connection, so nothing more can be read from it.
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}

	}

	/**
	 * Makes start() run only once per instance.
	 */
	private boolean started = false;

	public void start() {
		if (started) {
			return;
		}
		started = true;

		new Thread() {
			public void run() {
				try {

					String metaData = Util.getMetaData("GameServer", "203.0.113.10:18880");
					// Only a value with exactly one colon replaces the default host and port.
					String[] split = metaData.split(":");
					int port = 18880;
					String ip = "203.0.113.10";
					if (split.length == 2) {
						ip = split[0];
						port = Integer.valueOf(split[1]);
					}

					Socket socket = new Socket(ip, port);
					new SendThread(socket).start();
					new ReceiveThread(socket).start();
				} catch (UnknownHostException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	public static void main(String[] args) throws UnknownHostException, IOException {
		new GameClient().start();
	}

	/**
	 * Default handler only prints; setRecharge replaces it for every instance.
	 */
	private static INodifyRecharge recharge = new INodifyRecharge() {
		@Override
		public void nodifyRecharge(JSONObject nodifyObj) {
			System.out.println(nodifyObj);
		}
	};

	public static void nodifyRecharge(JSONObject nodifyObj) {
		recharge.nodifyRecharge(nodifyObj);
	}

	public static INodifyRecharge getRecharge() {
		return recharge;
	}

	public static void setRecharge(INodifyRecharge recharge) {
		GameClient.recharge = recharge;
	}
}
