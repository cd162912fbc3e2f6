/*
 * Stand-in for the frame server that DownloadFrameActivity and the PIP gallery read, which can't
 * be had here. It serves, on 127.0.0.1 only:
 *   GET /frames.json      a JSON array of frame file names
 *   GET /frames/<name>    that frame: a PNG drawn here, a coloured ring with a clear middle
 *   GET /pip.json         the PIP categories PIPActivity's gallery lists: a JSON array of
 *                         {"name", "images": [{"id", "thumb_url", "original_url"}]}; frame 0 is
 *                         "Warm", the others "Cool"; thumb_<i>.png is frame i's thumbnail
 * Run it with:  java stubs/frameserver/FrameServer.java [port]   (port 8089 by default, the one the
 * string resource frame_server_url names). Tests start it in-process on a free port.
 */
package frameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class FrameServer {
    /** Frame i is frame_i.png, a ring in COLORS[i]. */
    public static final Color[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Frame server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Port 0 takes a free port; read it back from getAddress(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/frames.json", exchange -> {
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < COLORS.length; i++) {
                json.append(i > 0 ? "," : "").append("\"frame_").append(i).append(".png\"");
            }
            send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/pip.json", exchange -> {
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/frames/";
            StringBuilder[] images = {new StringBuilder(), new StringBuilder()};
            for (int i = 0; i < COLORS.length; i++) {
                StringBuilder list = images[i == 0 ? 0 : 1];
                list.append(list.length() > 0 ? "," : "").append(String.format(
                        "{\"id\":\"pip_%d\",\"thumb_url\":\"%sthumb_%d.png\",\"original_url\":\"%sframe_%d.png\"}",
                        i, base, i, base, i));
            }
            String json = "[{\"name\":\"Warm\",\"images\":[" + images[0] + "]},{\"name\":\"Cool\",\"images\":["
                    + images[1] + "]}]";
            send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/frames/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/frames/".length());
            for (int i = 0; i < COLORS.length; i++) {
                if (name.equals("frame_" + i + ".png") || name.equals("thumb_" + i + ".png")) {
                    send(exchange, 200, "image/png", ring(COLORS[i]));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "no such frame".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static byte[] ring(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.setStroke(new BasicStroke(8));
        g.drawRect(4, 4, 56, 56);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
