// Stand-in for the skins backend (/project/skinsapi.php) and its image hosts (/girls2023/, /sfm/teach/).
package com.norlavik.skinsforgirls.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class SkinsServer {
    public static final String DATA_FILE = "stubs/server/skins.tsv";
    private static final Pattern SKIN = Pattern.compile("/girls2023/(Skins2d/)?(\\d{1,5})\\.png");
    private static final Pattern TEACH = Pattern.compile("/sfm/teach/([1-7])\\.jpg");
    // u, v, width, height, depth of each box in the texture; x, y of its front in the 16x32 figure
    private static final int[][] PARTS = {
            {0, 0, 8, 8, 8, 4, 0}, {32, 0, 8, 8, 8, 4, 0},        // head, hat
            {16, 16, 8, 12, 4, 4, 8}, {16, 32, 8, 12, 4, 4, 8},   // body, jacket
            {40, 16, 4, 12, 4, 0, 8}, {40, 32, 4, 12, 4, 0, 8},   // right arm, sleeve
            {32, 48, 4, 12, 4, 12, 8}, {48, 48, 4, 12, 4, 12, 8}, // left arm, sleeve
            {0, 16, 4, 12, 4, 4, 20}, {0, 32, 4, 12, 4, 4, 20},   // right leg, pants
            {16, 48, 4, 12, 4, 8, 20}, {0, 48, 4, 12, 4, 8, 20}}; // left leg, pants
    private static final Gson GSON = new Gson();

    private static class Skin {
        int likes, downloads, views;
        String author = "unknown", comment = "", date = "";
    }

    private final Map<Integer, Skin> skins = new HashMap<>();
    private final HttpServer server;

    private SkinsServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get(DATA_FILE))) {
            if (line.startsWith("#") || line.isBlank()) continue;
            String[] f = line.split("\t", -1);
            Skin s = skin(Integer.parseInt(f[0]));
            s.likes = Integer.parseInt(f[1]);
            s.downloads = Integer.parseInt(f[2]);
            s.views = Integer.parseInt(f[3]);
            s.author = f[4];
            s.date = f[5];
            s.comment = f[6];
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static SkinsServer start() throws IOException {
        SkinsServer s = new SkinsServer();
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int likes(int id) {
        return skin(id).likes;
    }

    public synchronized int downloads(int id) {
        return skin(id).downloads;
    }

    public synchronized int views(int id) {
        return skin(id).views;
    }

    private synchronized Skin skin(int id) {
        return skins.computeIfAbsent(id, k -> new Skin());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher m;
        byte[] body = null;
        if (path.equals("/project/skinsapi.php")) {
            body = api(query(ex.getRequestURI().getRawQuery()));
        } else if ((m = SKIN.matcher(path)).matches() && Integer.parseInt(m.group(2)) <= 11000) {
            int id = Integer.parseInt(m.group(2));
            body = encode(m.group(1) == null ? texture(id) : preview(texture(id)), "png");
        } else if ((m = TEACH.matcher(path)).matches()) {
            body = encode(teachPage(Integer.parseInt(m.group(1))), "jpg");
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".php") ? "application/json" : path.endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) ex.getResponseBody().write(body);
        ex.close();
    }

    private byte[] api(Map<String, String> q) throws IOException {
        String act = q.getOrDefault("act", "");
        if (act.equals("get_top_likes_new")) {
            List<Map<String, String>> top = new ArrayList<>();
            synchronized (this) {
                skins.entrySet().stream().filter(e -> e.getValue().likes > 0)
                        .sorted((a, b) -> a.getValue().likes != b.getValue().likes ? b.getValue().likes - a.getValue().likes : a.getKey() - b.getKey())
                        .limit(Integer.parseInt(q.getOrDefault("limit", "100")))
                        .forEach(e -> top.add(Map.of("id", String.valueOf(e.getKey()))));
            }
            return json(top);
        }
        if (!act.equals("get_new") && !act.equals("likes") && !act.equals("downloads")) return null;
        int id = q.getOrDefault("id", "").matches("\\d{1,5}") ? Integer.parseInt(q.get("id")) : -1;
        if (id < 0 || id > 11000) return json(Map.of("response", "404"));
        Map<String, String> info = new LinkedHashMap<>();
        synchronized (this) {
            Skin s = skin(id);
            if (act.equals("likes")) s.likes++;
            if (act.equals("downloads")) s.downloads++;
            if (!act.equals("get_new")) return json(Map.of("response", "200"));
            s.views++;
            info.put("id", String.valueOf(id));
            info.put("likes", String.valueOf(s.likes));
            info.put("downloads", String.valueOf(s.downloads));
            info.put("views", String.valueOf(s.views));
            info.put("comment", s.comment);
            info.put("author", s.author);
            info.put("date", s.date);
        }
        try {
            info.put("hash", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(encode(texture(id), "png")))));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return json(info);
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            String[] kv = p.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static int armWidth(BufferedImage tex, int part) {
        // slim textures leave x 54..55, y 20..31 transparent
        return part >= 4 && part <= 7 && (tex.getRGB(54, 20) >>> 24) == 0 ? 3 : PARTS[part][2];
    }

    /** id % 3: 0 classic 64x64, 1 slim 64x64, 2 legacy 64x32; colours from the id. */
    static BufferedImage texture(int id) {
        BufferedImage img = new BufferedImage(64, id % 3 == 2 ? 32 : 64, BufferedImage.TYPE_INT_ARGB);
        Random r = new Random(id);
        Color skinTone = new Color(255 - r.nextInt(80), 215 - r.nextInt(80), 180 - r.nextInt(80));
        Color hair = new Color(r.nextInt()), shirt = new Color(r.nextInt()), legs = new Color(r.nextInt()), eyes = new Color(r.nextInt());
        Color[] colors = {skinTone, hair, shirt, null, skinTone, null, skinTone, null, legs, null, legs, null};
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < PARTS.length; i++) {
            int[] p = PARTS[i];
            if (colors[i] == null || p[1] >= img.getHeight()) continue;
            int w = i >= 4 && i <= 7 && id % 3 == 1 ? 3 : p[2];
            g.setColor(colors[i]);
            g.fillRect(p[0] + p[4], p[1], 2 * w, p[4]);                    // top, bottom
            g.fillRect(p[0], p[1] + p[4], 2 * (p[4] + w), p[3]);           // right, front, left, back
        }
        g.setComposite(AlphaComposite.Clear);
        g.fillRect(40, 10, 8, 6);                                          // hair leaves the face free
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(eyes);
        g.fillRect(9, 12, 2, 1);
        g.fillRect(13, 12, 2, 1);
        g.setColor(skinTone.darker());
        g.fillRect(11, 14, 2, 1);
        g.dispose();
        return img;
    }

    /** The figure's front scaled 10x at the top left; the app crops 165 px right and 60 px bottom. */
    static BufferedImage preview(BufferedImage tex) {
        int s = 10;
        BufferedImage img = new BufferedImage(16 * s + 185, 32 * s + 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        for (int i = 0; i < PARTS.length; i++) {
            int[] p = PARTS[i];
            int src = i, w = armWidth(tex, i), x = i == 4 || i == 5 ? 4 - w : p[5];
            boolean mirror = p[1] + p[4] >= tex.getHeight();
            if (mirror && i % 2 == 1) continue;                            // legacy: no outer layers there
            if (mirror) src = i - 2;                                       // legacy: left limbs mirror the right
            int sx = PARTS[src][0] + p[4], sy = PARTS[src][1] + p[4], dx = 10 + x * s, dy = 10 + p[6] * s;
            g.drawImage(tex, dx, dy, dx + w * s, dy + p[3] * s, mirror ? sx + w : sx, sy, mirror ? sx : sx + w, sy + p[3], null);
        }
        g.dispose();
        return img;
    }

    static BufferedImage teachPage(int n) {
        BufferedImage img = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(230, 240 - n * 10, 200 + n * 5));
        g.fillRect(0, 0, 480, 800);
        g.setColor(new Color(60, 90, 40 + n * 25));
        g.fillRect(0, 0, 480, 90);
        for (int i = 0; i < n; i++) g.fillOval(40 + (i % 4) * 110, 160 + (i / 4) * 110, 70, 70);
        g.dispose();
        return img;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }
}
