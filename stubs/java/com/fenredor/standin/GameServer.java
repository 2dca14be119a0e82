// Stand-in for the game's server that GameClient talks to: it reads the order ids the client
// writes (32 characters each, no delimiter) and, for each order that billing marked paid in the
// SdkServer stand-in, sends one recharge notice with the order's price and product.
package com.fenredor.standin;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class GameServer {
    private static final int ORDER_ID_LENGTH = 32;
    private final SdkServer sdkServer;
    private final ServerSocket serverSocket;

    public GameServer(SdkServer sdkServer, int port) throws IOException {
        this.sdkServer = sdkServer;
        serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::accept, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = serverSocket.accept();
                System.out.println("game server: client connected from " + socket.getRemoteSocketAddress());
                Thread client = new Thread(() -> serve(socket), "game-server-client");
                client.setDaemon(true);
                client.start();
            }
        } catch (IOException e) {
            // stopped
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            StringBuilder pending = new StringBuilder();
            char[] buffer = new char[256];
            for (int len; (len = in.read(buffer)) != -1; ) {
                pending.append(buffer, 0, len);
                while (pending.length() >= ORDER_ID_LENGTH) {
                    String orderId = pending.substring(0, ORDER_ID_LENGTH);
                    pending.delete(0, ORDER_ID_LENGTH);
                    JSONObject order = sdkServer.getOrder(orderId);
                    String state = order == null ? "unknown" : order.getString("state");
                    System.out.println("game server: order " + orderId + " is " + state);
                    if ("paid".equals(state)) {
                        JSONObject notice = new JSONObject();
                        notice.put("orderId", orderId);
                        notice.put("appGoodsAmount", order.getString("price"));
                        notice.put("appGoodsDesc", order.getString("productName"));
                        out.write(notice.toJSONString().getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    }
                }
            }
        } catch (IOException e) {
            // client gone
        }
    }
}
